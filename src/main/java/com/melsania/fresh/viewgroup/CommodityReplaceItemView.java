/*
 * Shows one replacement commodity in a list row. onBind casts the item to ReplaceCommodityBean,
 * loads its picture from a URI and fills in name, unit and price. Tapping the row's content_view
 * opens the commodity detail screen with the bound item's id and unit id, so a click relies on
 * onBind having stored mCommodity first.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.ReplaceCommodityBean;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_replace_item)
public class CommodityReplaceItemView extends BaseItemView {

    private AppContext mApplication;
    private Context mContext;

    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name, tv_units, tv_price;
    private ReplaceCommodityBean mCommodity;

    public CommodityReplaceItemView(Context context) {
        super(context);
        mContext = context;
        // The cast requires the application object to be an AppContext; any other Application
        // class throws ClassCastException here.
        mApplication = (AppContext) mContext.getApplicationContext();

    }

    @Override
    public void onBind(Object mData, int position) {
        mCommodity = (ReplaceCommodityBean) mData;
        img_icon.setImageURI(Uri.parse(mCommodity.getPic()));
        tv_name.setText(mCommodity.getName());
        // When the unit name is empty the label is cleared, so a recycled view does not keep the
        // previous item's "/unit" label.
        if (!StringUtils.isEmpty(mCommodity.getUnitIdName())) {
            tv_units.setText("/" + mCommodity.getUnitIdName());
        } else {
            tv_units.setText("");
        }

        // Visibility is set on every bind so the price shows whatever state the reused view was
        // left in.
        tv_price.setVisibility(View.VISIBLE);
        // The price is appended to the yuan sign as it comes from the getter, with no rounding or
        // decimal formatting applied.
        tv_price.setText("￥" + mCommodity.getPrice());

    }

    @Click(R.id.content_view)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.content_view:
                // The constructor's context is cast to Activity, so this view must be created with
                // an Activity context; mCommodity is null until onBind has run.
                IntentHelper.goToCommodityDetail((Activity) mContext, mCommodity.getId(), mCommodity.getUnitId());
                break;
            default:
                break;

        }
    }
}
