/*
 * Serializable holder for a named group of pictures: a count string, an int named bitmap, and a
 * PictureBean list.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoBean implements Serializable {
    public String name;
    public String count;
    public int bitmap;
    public List<PictureBean> bitList = new ArrayList<>();

}
