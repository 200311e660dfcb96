/*
 * Pairs a head with a single EarlyGroupBean body, unlike the list of groups in
 * GetEarlyWarningAnalysisList. Both fields stay null until their setters run.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.EarlyGroupBean;

import java.io.Serializable;

//早期预警图表数据
public class GetEarlyWarningAnalysis implements Serializable {
    private EarlyGroupBean body;
    private JsonHead head;

    public EarlyGroupBean getBody() {
        return body;
    }

    public void setBody(EarlyGroupBean body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
