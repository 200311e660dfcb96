/*
 * Describes one row of the personal-requirements list: a tag, the group it belongs to, whether it
 * is in use, and its timing values. The type code tells which timing fields apply. By their
 * comments, day and maxDay go with the delay type, and startHour and endHour go with the two
 * time-window types. start and end bound the period in which the setting applies.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 个性要求列表的一行（由GetPersonSetting的标签展开）
 */
public class PersonSettingBean implements Serializable {

    private String groupId;  //分组id，配送类为"peisonglei"
    private String groupName;  //分组名称
    private String id;  //标签id
    private String name;  //标签名称
    /**
     * isUse and isPerpetual are int flags, not booleans. Compare them with 1. An unset value stays
     * 0.
     */
    private int isUse;  //是否使用 1使用
    private int isPerpetual;  //是否永久 1永久
    /**
     * start and end are boxed Long, so they are null when absent, unlike the int fields, which
     * default to 0. Compare them with null before unboxing. They count seconds, so multiply by
     * 1000 for millisecond APIs such as java.util.Date: 1500000000 becomes 1500000000000.
     */
    private Long start;  //生效开始时间（秒）
    private Long end;  //生效截止时间（秒）
    /**
     * Hours are ints, so an unset hour stays 0, which cannot be told apart from midnight.
     */
    private int startHour;  //开始时
    private int endHour;  //结束时
    private int day;  //延时天数
    private int maxDay;  //最多延时天数
    private int activityType;  //1下单页生成
    /**
     * An unset type stays 0, which is the same code as the regular type.
     */
    private int type;  //0常规 10延时 11最佳送货时段 12不接货时段

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public int getIsPerpetual() {
        return isPerpetual;
    }

    public void setIsPerpetual(int isPerpetual) {
        this.isPerpetual = isPerpetual;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
