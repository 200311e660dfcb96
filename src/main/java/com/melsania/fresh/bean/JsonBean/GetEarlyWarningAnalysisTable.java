/*
 * Pairs a head with a body that is a list of EarlyWaringBean, a type resolved from this same
 * package since it is not imported. Both stay null until set.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

//早期预警图表页表格数据
public class GetEarlyWarningAnalysisTable implements Serializable {
    private List<EarlyWaringBean> body;
    private JsonHead head;

    public List<EarlyWaringBean> getBody() {
        return body;
    }

    public void setBody(List<EarlyWaringBean> body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
