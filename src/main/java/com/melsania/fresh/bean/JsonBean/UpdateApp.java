/*
 * Holds one update-check reply as two parts, a JsonHead and a BodyEntity, each filled only through
 * its setter and null until then. BodyEntity carries the update's details as plain fields with
 * matching getters and setters and no checks.
 */
package com.melsania.fresh.bean.JsonBean;

/**
 * UpdateApp 更新弹窗信息
 */

public class UpdateApp {
    private JsonHead head;
    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    public static class BodyEntity {
        /**
         * Plain int rather than Integer, so a reply that never sets it leaves 0; nothing in this
         * class gives any other value a meaning.
         */
        private int forceUpdate;

        /**
         * The five text fields stay null until set and are stored exactly as given, with no
         * trimming or validation.
         */
        private String changes;
        private String title;
        private String ver;
        private String date;
        private String url;

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setChanges(String changes) {
            this.changes = changes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getChanges() {
            return changes;
        }

        public String getTitle() {
            return title;
        }

        public String getVer() {
            return ver;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
