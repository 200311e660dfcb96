/*
 * Describes one picture with its title, image source and click target, and can be passed between
 * Android components either by Java serialization or as a Parcelable. Parceling writes the six
 * fields in a fixed order and the Parcel constructor reads them back in that same order; the
 * static CREATOR uses that constructor to rebuild single instances and sizes arrays for them.
 */
package com.melsania.fresh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片：轮播图、广告位、证书、晒图等，点击后按跳转类型和链接打开对应页面。
 * 列表既作为 Serializable 也作为 Parcelable 放入 Intent。
 */
public class PicBean implements Serializable, Parcelable {
    private int id; // 图片id（首页促销入口按 id 区分）
    private String name; // 名称 / 标题
    private String pic; // 图片地址或本地文件路径
    private String linkUrl; // 链接，如 "shangpin:商品id-单位id" 或网页地址
    /**
     * 跳转类型：0 应用内页面，1 网页；本地选择的图片用 4 标记“添加图片”项。
     */
    private int jmpType;
    /**
     * Unlike jmpType, which defaults to 0, this field starts at -1, so an object whose source
     * never set it matches neither target type; the Parcel round trip keeps the -1.
     */
    private int jumpType = -1; // 跳转类型（部分接口使用此字段）：0 应用内页面，1 网页；接口没给时不跳转

    public PicBean() {
    }

    /**
     * Leaves id 0, name and linkUrl null, jmpType 0 and jumpType -1.
     */
    public PicBean(String pic) {
        this.pic = pic;
    }

    public PicBean(int jmpType, String linkUrl, String name, String pic) {
        this.jmpType = jmpType;
        this.linkUrl = linkUrl;
        this.name = name;
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getJmpType() {
        return jmpType;
    }

    public void setJmpType(int jmpType) {
        this.jmpType = jmpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in the Parcel constructor; a
        // mismatch shifts every later value, for example reading an int where a string was
        // written.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(linkUrl);
        dest.writeInt(jmpType);
        dest.writeInt(jumpType);
    }

    protected PicBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pic = in.readString();
        linkUrl = in.readString();
        jmpType = in.readInt();
        jumpType = in.readInt();
    }

    public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel in) {
            return new PicBean(in);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };
}
