/*
 * Holds the selectable region tree as three nested levels: provinces, each with its cities, each
 * city with its districts. Each level pairs an int id with a display name, and every nested class
 * also implements Serializable. That is needed because serializing the outer object walks the
 * whole tree, and any level without it would fail with NotSerializableException.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可选地址（省 - 市 - 区三级）
 */
public class AvailableAddress implements Serializable {
    /**
     * Top of the tree; null until set, so callers walking it must check before iterating.
     */
    private List<OneCityBean> oneCity; // 省列表

    public List<OneCityBean> getOneCity() {
        return oneCity;
    }

    public void setOneCity(List<OneCityBean> oneCity) {
        this.oneCity = oneCity;
    }

    /**
     * 省
     */
    public static class OneCityBean implements Serializable {
        /**
         * Primitive int, so a missing id reads as 0.
         */
        private int regionId; // 地区id
        private String regionName; // 地区名称
        private List<TwoCityBean> twoCity; // 市列表

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public List<TwoCityBean> getTwoCity() {
            return twoCity;
        }

        public void setTwoCity(List<TwoCityBean> twoCity) {
            this.twoCity = twoCity;
        }

        /**
         * 市
         */
        public static class TwoCityBean implements Serializable {
            private int regionId; // 地区id
            private String regionName; // 地区名称
            private List<ThreeCityBean> threeCity; // 区列表

            public int getRegionId() {
                return regionId;
            }

            public void setRegionId(int regionId) {
                this.regionId = regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public List<ThreeCityBean> getThreeCity() {
                return threeCity;
            }

            public void setThreeCity(List<ThreeCityBean> threeCity) {
                this.threeCity = threeCity;
            }

            /**
             * 区
             */
            public static class ThreeCityBean implements Serializable {
                private int regionId; // 地区id
                private String regionName; // 地区名称

                public int getRegionId() {
                    return regionId;
                }

                public void setRegionId(int regionId) {
                    this.regionId = regionId;
                }

                public String getRegionName() {
                    return regionName;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }
            }
        }
    }
}
