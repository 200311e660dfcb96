/*
 * Holds the per-order personal requirements: the shared JsonHead plus a HomeBody made of tag
 * groups and one delivery-class block. Each SettingBean group holds SettingTag items. Peisonglei
 * holds three single SettingTag slots, for delayed delivery, the best delivery window and the
 * no-receiving window, reusing the same tag type. A SettingTag therefore carries both the general
 * fields and those that only delivery tags use, so which fields matter depends on its localType.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个性要求（订单标注）。HomeBody也作为setPersonSetting的请求body
 */
public class GetPersonSetting implements Serializable {

    private JsonHead head;
    private HomeBody body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public HomeBody getBody() {
        return body;
    }

    public void setBody(HomeBody body) {
        this.body = body;
    }

    public static class HomeBody implements Serializable {

        private List<SettingBean> setting;  //常规标签分组
        private Peisonglei peisonglei;  //配送类

        public List<SettingBean> getSetting() {
            return setting;
        }

        public void setSetting(List<SettingBean> setting) {
            this.setting = setting;
        }

        public Peisonglei getPeisonglei() {
            return peisonglei;
        }

        public void setPeisonglei(Peisonglei peisonglei) {
            this.peisonglei = peisonglei;
        }
    }

    /**
     * 标签分组
     */
    public static class SettingBean implements Serializable {

        private String id;  //分组id
        private String name;  //分组名称
        private List<SettingTag> tag;  //标签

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

        public List<SettingTag> getTag() {
            return tag;
        }

        public void setTag(List<SettingTag> tag) {
            this.tag = tag;
        }
    }

    /**
     * 标签
     */
    public static class SettingTag implements Serializable {

        private String id;  //标签id
        private String name;  //标签名称
        /**
         * Per their comments, 1 is the marked value for isUse and isPerpetual; any other value,
         * including the unset default 0, is not the marked case.
         */
        private int isUse;  //是否使用 1使用
        private int isPerpetual;  //是否永久 1永久
        /**
         * start and end are boxed Long, unlike the int fields, so they can be null; unboxing a
         * null into long throws NullPointerException. They count seconds, so multiply by 1000 for
         * a millisecond clock: 60 seconds becomes 60,000 ms.
         */
        private Long start;  //生效开始时间（秒）
        private Long end;  //生效截止时间（秒）
        /**
         * These are whole hours, so 9 and 11 describe a window from 9 to 11; the bean does not
         * check their order or range.
         */
        private int startHour;  //开始时
        private int endHour;  //结束时
        /**
         * day is the requested delay and maxDay its upper bound, but nothing here enforces day ≤
         * maxDay, so day 5 with maxDay 3 passes through unchanged.
         */
        private int day;  //延时天数
        private int maxDay;  //最多延时天数
        /**
         * An unset localType stays 0, which matches none of the listed kinds.
         */
        private int localType;  //本地类型 10延时 11最佳送货时段 12不接货时段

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

        public int getLocalType() {
            return localType;
        }

        public void setLocalType(int localType) {
            this.localType = localType;
        }
    }

    /**
     * 配送类标注
     */
    public static class Peisonglei implements Serializable {

        /**
         * Each slot holds at most one tag, and an unset slot is null, so check it before reading
         * its fields.
         */
        private SettingTag delayed;  //延时配送
        private SettingTag sofort;  //最佳送货时段
        private SettingTag unSofort;  //不接货时段

        public SettingTag getDelayed() {
            return delayed;
        }

        public void setDelayed(SettingTag delayed) {
            this.delayed = delayed;
        }

        public SettingTag getSofort() {
            return sofort;
        }

        public void setSofort(SettingTag sofort) {
            this.sofort = sofort;
        }

        public SettingTag getUnSofort() {
            return unSofort;
        }

        public void setUnSofort(SettingTag unSofort) {
            this.unSofort = unSofort;
        }
    }
}
