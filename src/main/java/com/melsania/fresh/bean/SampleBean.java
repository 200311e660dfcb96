/*
 * Groups the sample area's product list with its carousel images. Both lists are returned by
 * reference and are null until set, so callers must handle a missing list as well as an empty one.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 样品区
 */
public class SampleBean implements Serializable {
    private List<Samplechild> commoditys; // 样品
    private List<PicBean> pic; // 轮播图

    public List<Samplechild> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<Samplechild> commoditys) {
        this.commoditys = commoditys;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }
}
