/*
 * Holds a product's previous evaluation: a JsonHead and a BodyBean with a score, the text and a
 * list of ImagesBean, each wrapping one image address.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的上次评价（追评时显示）
 */
public class GetLastEvaluate implements Serializable {

    private JsonHead head;
    private BodyBean body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        /**
         * The score is a String; parse it, for example Float.parseFloat("4.5") gives 4.5, and
         * expect NumberFormatException on empty text.
         */
        private String start;  //评分
        private String context;  //评价内容
        private List<ImagesBean> images;  //评价图片

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * Each image is wrapped in its own object, so collecting addresses means mapping each
         * entry to getImage() after checking that images is not null.
         */
        public static class ImagesBean implements Serializable {

            private String image;  //图片地址

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
