/*
 * Holds a menu response as a JsonHead plus a BodyEntity. The body's fristMenu list holds
 * ShopMenuBean1 entries, each with id, name and value strings and a list named three of imported
 * ShopMenuChildBean items. Every value is returned exactly as set, with no checks.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ShopMenuChildBean;

import java.io.Serializable;
import java.util.List;

public class GetShopMenu implements Serializable {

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

    public static class BodyEntity {
        /**
         * The getter returns this same list object, so a caller's edits to it change the body.
         */
        private List<ShopMenuBean1> fristMenu;

        public List<ShopMenuBean1> getFristMenu() {
            return fristMenu;
        }

        public void setFristMenu(List<ShopMenuBean1> fristMenu) {
            this.fristMenu = fristMenu;
        }

        public static class ShopMenuBean1 {

            private String id;
            private String name;
            private String value;
            /**
             * Null until setThree runs, so code iterating getThree() on an entry built without it
             * gets null, not an empty list.
             */
            private List<ShopMenuChildBean> three;

            public List<ShopMenuChildBean> getThree() {
                return three;
            }

            public void setThree(List<ShopMenuChildBean> three) {
                this.three = three;
            }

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

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
