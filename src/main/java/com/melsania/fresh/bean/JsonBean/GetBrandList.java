/*
 * Wraps a brand reply as a JsonHead and a Body holding two BrandBean lists, datas and tuijian. The
 * getter for tuijian is named getTujian while its setter is setTuijian, and both read and write
 * the same tuijian field.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.BrandBean;

import java.io.Serializable;
import java.util.List;

public class GetBrandList implements Serializable {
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

    public static class Body {
        private List<BrandBean> datas;
        private List<BrandBean> tuijian;

        public List<BrandBean> getTujian() {
            return tuijian;
        }

        public void setTuijian(List<BrandBean> tujian) {
            this.tuijian = tujian;
        }

        public List<BrandBean> getDatas() {
            return datas;
        }

        public void setDatas(List<BrandBean> datas) {
            this.datas = datas;
        }
    }
}
