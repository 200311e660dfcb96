/*
 * Holds a home refresh response as a head plus a body with a title, a page number and a list of
 * HomeRecommendBean entries. pageNo is kept as a String, so a caller paging forward must parse it,
 * and it may be null.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.HomeRecommendBean;

import java.io.Serializable;
import java.util.List;

public class GetHomeRefreshData implements Serializable {
    private HomeBody body;
    private JsonHead head;


    public HomeBody getBody() {
        return body;
    }

    public void setBody(HomeBody body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class HomeBody {
        private String title;
        /**
         * Declared public, so code may read or write it directly as well as through getPageNo and
         * setPageNo; both paths use the same field.
         */
        public String pageNo;
        private List<HomeRecommendBean> datas;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<HomeRecommendBean> getDatas() {
            return datas;
        }

        public void setDatas(List<HomeRecommendBean> datas) {
            this.datas = datas;
        }

        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }
    }
}
