/*
 * Represents one region row of CITY_M, linked into a tree by parentId pointing at another row's
 * regionId. The id field is the SQLite row key, while regionId is the region's own identifier, so
 * the two need not match. The int fields are primitives, so an unset value is 0 and is always
 * written, which suits their NOT NULL columns in CityMDao.
 */
package com.melsania.fresh.database.bean;

/**
 * 省市区（assets/address.xml导入），表 "CITY_M"
 */
public class CityM {

    private Long id;
    private int regionId;  //地区id
    private int parentId;  //上级地区id
    private String regionName;  //地区名称
    /**
     * Expected values are 1, 2 or 3 as noted; nothing here checks the range, so any int is
     * accepted and stored.
     */
    private int regionType;  //地区级别：1省 2市 3区县

    public CityM() {
    }

    public CityM(Long id) {
        this.id = id;
    }

    /**
     * Argument order is the order CityMDao.readEntity passes cursor columns in; regionId and
     * parentId are both int, so swapping them compiles silently.
     */
    public CityM(Long id, int regionId, int parentId, String regionName, int regionType) {
        this.id = id;
        this.regionId = regionId;
        this.parentId = parentId;
        this.regionName = regionName;
        this.regionType = regionType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    // 地区滚轮显示地区名称
    @Override
    public String toString() {
        // Returns regionName unchanged, so a row with a NULL REGION_NAME yields null rather than
        // an empty label.
        return regionName;
    }
}
