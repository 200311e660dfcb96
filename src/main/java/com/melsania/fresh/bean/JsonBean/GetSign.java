/*
 * Holds a response made of a JsonHead and a Body. The Body has five int counters (signDay,
 * integral, day, addIntegral and tomorrowIntegral) plus a detailed list of SignBean entries.
 * Values are stored as given; nothing relates one counter to another or to the list's length.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.SignBean;

import java.io.Serializable;
import java.util.List;

public class GetSign implements Serializable {
    private Body body;
    private JsonHead head;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class Body implements Serializable {

        /**
         * All five ints default to 0, so a Body built without calling their setters reports 0 for
         * each rather than a missing value.
         */
        private int signDay;
        private int integral;
        private int day;
        private int addIntegral;
        private int tomorrowIntegral;
        /**
         * getDetailed returns this same list, not a copy, so changes made through it show up in
         * this Body.
         */
        private List<SignBean> detailed;

        public int getSignDay() {
            return signDay;
        }

        public void setSignDay(int signDay) {
            this.signDay = signDay;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getAddIntegral() {
            return addIntegral;
        }

        public void setAddIntegral(int addIntegral) {
            this.addIntegral = addIntegral;
        }

        public int getTomorrowIntegral() {
            return tomorrowIntegral;
        }

        public void setTomorrowIntegral(int tomorrowIntegral) {
            this.tomorrowIntegral = tomorrowIntegral;
        }

        public List<SignBean> getDetailed() {
            return detailed;
        }

        public void setDetailed(List<SignBean> detailed) {
            this.detailed = detailed;
        }
    }
}
