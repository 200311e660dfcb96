/*
 * Models a paged result under an int code and a DataEntity, not the head and body pair of its
 * sibling classes. DataEntity holds the paging values and a list of ResultEntity records. Each
 * record has identity strings, a devicetype, a time string, lat and lng doubles and an otheralarm
 * int, plus single DriverinfoEntity, ElecinfoEntity and SiteinfoEntity sub-records and a list of
 * ProbeinfoEntity entries. Every class is a plain holder: getters return exactly what setters
 * stored, with no parsing, validation or unit conversion, and unset fields read as null, 0 or 0.0
 * by type.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

public class OrderviewBean {

    /**
     * Reads 0 when never set, so a caller cannot tell a zero code from a missing one.
     */
    private int code;
    private DataEntity data;


    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * An int, while pageSize and totalCount beside it are Strings. Any arithmetic that
         * combines them needs Integer.parseInt first, which throws NumberFormatException on null
         * or non-numeric text.
         */
        private int pageNo;
        /**
         * Held as text, so comparing two sizes as Strings is lexical: "9".compareTo("10") is
         * positive, because '9' sorts after '1'.
         */
        private String pageSize;
        private String totalCount;
        /**
         * Returned as the same list object and null until setResult runs, so iterate only after a
         * null check.
         */
        private List<ResultEntity> result;

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setResult(List<ResultEntity> result) {
            this.result = result;
        }

        public int getPageNo() {
            return pageNo;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public List<ResultEntity> getResult() {
            return result;
        }

        /**
         * One entry of the result list. Its three single sub-objects and its probe list use
         * separate static classes, so each can be built and set on its own.
         */
        public static class ResultEntity {

            private String truckid;
            private String gpsno;
            private String carnum;
            private String orgcode;
            private String orgname;
            /**
             * Stored as an int with no range check; it reads 0 when never set.
             */
            private int devicetype;
            /**
             * Kept as the string given; nothing here parses it, so its format is whatever was set.
             */
            private String time;
            /**
             * Each of these three sub-objects is null until its setter runs, so
             * getDriverinfo().getDrivername() throws NullPointerException on a record built
             * without driverinfo.
             */
            private DriverinfoEntity driverinfo;
            private ElecinfoEntity elecinfo;
            private SiteinfoEntity siteinfo;
            /**
             * acc, compressor, door and speed are all Strings. Even speed needs parsing before any
             * numeric use; for example, Double.parseDouble("35.5") gives 35.5.
             */
            private String acc;
            private String compressor;
            private String door;
            private String speed;
            /**
             * lat and lng read 0.0 when never set, and 0.0 is an ordinary double value, so it
             * alone does not show that the value was missing.
             */
            private double lat;
            private double lng;
            /**
             * An int that reads 0 when unset; no bits or codes in it are interpreted here.
             */
            private int otheralarm;
            /**
             * Null until setProbeinfo runs, so calling isEmpty on getProbeinfo() for such a record
             * throws NullPointerException.
             */
            private List<ProbeinfoEntity> probeinfo;

            public void setTruckid(String truckid) {
                this.truckid = truckid;
            }

            public void setGpsno(String gpsno) {
                this.gpsno = gpsno;
            }

            public void setCarnum(String carnum) {
                this.carnum = carnum;
            }

            public void setOrgcode(String orgcode) {
                this.orgcode = orgcode;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public void setDevicetype(int devicetype) {
                this.devicetype = devicetype;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setDriverinfo(DriverinfoEntity driverinfo) {
                this.driverinfo = driverinfo;
            }

            public void setElecinfo(ElecinfoEntity elecinfo) {
                this.elecinfo = elecinfo;
            }

            public void setSiteinfo(SiteinfoEntity siteinfo) {
                this.siteinfo = siteinfo;
            }

            public void setAcc(String acc) {
                this.acc = acc;
            }

            public void setCompressor(String compressor) {
                this.compressor = compressor;
            }

            public void setDoor(String door) {
                this.door = door;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public void setOtheralarm(int otheralarm) {
                this.otheralarm = otheralarm;
            }

            public void setProbeinfo(List<ProbeinfoEntity> probeinfo) {
                this.probeinfo = probeinfo;
            }

            public String getTruckid() {
                return truckid;
            }

            public String getGpsno() {
                return gpsno;
            }

            public String getCarnum() {
                return carnum;
            }

            public String getOrgcode() {
                return orgcode;
            }

            public String getOrgname() {
                return orgname;
            }

            public int getDevicetype() {
                return devicetype;
            }

            public String getTime() {
                return time;
            }

            public DriverinfoEntity getDriverinfo() {
                return driverinfo;
            }

            public ElecinfoEntity getElecinfo() {
                return elecinfo;
            }

            public SiteinfoEntity getSiteinfo() {
                return siteinfo;
            }

            public String getAcc() {
                return acc;
            }

            public String getCompressor() {
                return compressor;
            }

            public String getDoor() {
                return door;
            }

            public String getSpeed() {
                return speed;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public int getOtheralarm() {
                return otheralarm;
            }

            public List<ProbeinfoEntity> getProbeinfo() {
                return probeinfo;
            }

            /**
             * Two strings, driverid and drivername, stored and returned unchanged.
             */
            public static class DriverinfoEntity {

                private String driverid;
                private String drivername;

                public void setDriverid(String driverid) {
                    this.driverid = driverid;
                }

                public void setDrivername(String drivername) {
                    this.drivername = drivername;
                }

                public String getDriverid() {
                    return driverid;
                }

                public String getDrivername() {
                    return drivername;
                }
            }

            /**
             * voltage, elecvalue and elecstatus are all Strings, so any numeric use requires
             * parsing, and no unit is attached to them.
             */
            public static class ElecinfoEntity {

                private String voltage;
                private String elecvalue;
                private String elecstatus;

                public void setVoltage(String voltage) {
                    this.voltage = voltage;
                }

                public void setElecvalue(String elecvalue) {
                    this.elecvalue = elecvalue;
                }

                public void setElecstatus(String elecstatus) {
                    this.elecstatus = elecstatus;
                }

                public String getVoltage() {
                    return voltage;
                }

                public String getElecvalue() {
                    return elecvalue;
                }

                public String getElecstatus() {
                    return elecstatus;
                }
            }

            /**
             * siteid and sitename are plain strings, with no lookup or check against other
             * records.
             */
            public static class SiteinfoEntity {

                private String siteid;
                private String sitename;

                public void setSiteid(String siteid) {
                    this.siteid = siteid;
                }

                public void setSitename(String sitename) {
                    this.sitename = sitename;
                }

                public String getSiteid() {
                    return siteid;
                }

                public String getSitename() {
                    return sitename;
                }
            }

            /**
             * One entry of probeinfo. probeid is the only int and defaults to 0 when unset;
             * probename, probetemp, probedampness and probestatus are Strings.
             */
            public static class ProbeinfoEntity {

                private int probeid;
                private String probename;
                /**
                 * Text, so values must be parsed before a numeric comparison:
                 * "10.2".compareTo("9.5") is negative even though 10.2 is the larger number.
                 */
                private String probetemp;
                private String probedampness;
                private String probestatus;

                public void setProbeid(int probeid) {
                    this.probeid = probeid;
                }

                public void setProbename(String probename) {
                    this.probename = probename;
                }

                public void setProbetemp(String probetemp) {
                    this.probetemp = probetemp;
                }

                public void setProbedampness(String probedampness) {
                    this.probedampness = probedampness;
                }

                public void setProbestatus(String probestatus) {
                    this.probestatus = probestatus;
                }

                public int getProbeid() {
                    return probeid;
                }

                public String getProbename() {
                    return probename;
                }

                public String getProbetemp() {
                    return probetemp;
                }

                public String getProbedampness() {
                    return probedampness;
                }

                public String getProbestatus() {
                    return probestatus;
                }
            }
        }
    }
}
