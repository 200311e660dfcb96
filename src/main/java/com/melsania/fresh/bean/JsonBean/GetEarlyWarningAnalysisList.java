/*
 * Holds a head and a body, where the body carries an int isUse and a list of EarlyGroupBean
 * groups. The same group type forms the whole body in GetEarlyWarningAnalysis.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.EarlyGroupBean;

import java.io.Serializable;
import java.util.List;

//早期预警图表页餐厅列表
public class GetEarlyWarningAnalysisList implements Serializable {
    private BodyEntity body;
    private JsonHead head;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class BodyEntity implements Serializable {
        /**
         * Reads 0 when never set, so a caller cannot tell an explicit 0 from a missing value.
         */
        private int isUse;
        private List<EarlyGroupBean> group;

        public int getIsUse() {
            return isUse;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public List<EarlyGroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<EarlyGroupBean> group) {
            this.group = group;
        }

    }
}
