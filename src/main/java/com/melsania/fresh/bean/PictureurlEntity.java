package com.melsania.fresh.bean;

/**
 * Carries the pair of icon URLs for a tab, one shown when it is selected and one when it is not.
 */
public class PictureurlEntity {

    /**
     * selected : image url of the selected tab icon
     * unSelect : image url of the unselected tab icon
     */

    private String selected;
    private String unSelect;

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setUnSelect(String unSelect) {
        this.unSelect = unSelect;
    }

    public String getSelected() {
        return selected;
    }

    public String getUnSelect() {
        return unSelect;
    }
}
