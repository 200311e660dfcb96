/*
 * Describes one delivery area as an id plus an ordered list of boundary points. Latitude and
 * longitude are Strings here, so convert them with Double.parseDouble before any point-in-area
 * test. OrderConsigneeBean keeps its position as doubles.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送区域
 */
public class OrderConsigneeArea implements Serializable {
    private String id; // 区域id
    /**
     * Stays null until set. Point order matters when the points are joined into an outline.
     */
    private List<OrderCoordinate> coordinate; // 区域边界坐标

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OrderCoordinate> getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(List<OrderCoordinate> coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * 坐标点
     */
    public static class OrderCoordinate implements Serializable {
        private String lat; // 纬度
        private String lng; // 经度

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
