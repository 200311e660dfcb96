/*
 * Holds references to one list row's child views: an image, a delete label, name and price labels
 * and a container layout. Each is looked up once by id when the holder is built, so binding code
 * can reuse them.
 */
package com.melsania.fresh.viewgroup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 类描述：关注列表viewhodler
 */
public class AttentionHodler extends ViewWrapper {
    public SimpleDraweeView sv_attention_item;
    public TextView tv_delete;
    public TextView tv_attention_name_item,tv_attention_price_item;
    public RelativeLayout layout;


    public AttentionHodler(View itemView) {
        super(itemView);
        // Each cast assumes the row layout declares that id with that widget type; a different
        // type throws ClassCastException here.
        this.sv_attention_item = (SimpleDraweeView)itemView.findViewById(R.id.sv_attention_item);
        this.tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        this.tv_attention_name_item = (TextView) itemView.findViewById(R.id.tv_attention_name_item);
        this.tv_attention_price_item = (TextView) itemView.findViewById(R.id.tv_attention_price_item);
        this.layout = (RelativeLayout) itemView.findViewById(R.id.layout);
    }
}
