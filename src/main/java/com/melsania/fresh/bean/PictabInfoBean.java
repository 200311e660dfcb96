/*
 * Serializable pair of a tab name and a URL, read and written through plain getters and setters.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class PictabInfoBean implements Serializable {//tab 一个
    /**
     * A fixed version id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1495608007L;
    private String tabName;
    private String mUrl;

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
