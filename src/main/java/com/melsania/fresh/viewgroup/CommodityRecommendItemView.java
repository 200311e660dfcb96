/*
 * Binds a HomeRecommendBean into a recommendation cell. It fills the image, the name, a bold price
 * followed by its unit, the source row chosen by shop id, and a promotion label chosen by the
 * bean's promotion code.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HomeRecommendBean;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_recommend_item)
public class CommodityRecommendItemView extends BaseItemView {

    @ViewById
    TextView tv_promotion;

    @ViewById
    SimpleDraweeView img_icon;

    @ViewById
    TextView tv_name;

    @ViewById
    TextView tv_price;

    @ViewById
    TextView tv_units;

    @ViewById
    TextView tv_produce_item_source;//商品展示的来源名称

    @ViewById
    TextView tv_store_name;//三方店铺名称

    @ViewById
    LinearLayout ll_three_store;//三方店铺

    @ViewById
    SimpleDraweeView icon_three_store;//三方图
    private int width;
    private Context mContext;

    public CommodityRecommendItemView(Context context) {
        super(context);
        this.mContext = context;
        width = PixelsUtils.getInstance().getWidth();
    }

    @Override
    public void onBind(Object mData, int position) {
        // The cast assumes callers pass only HomeRecommendBean; any other type throws
        // ClassCastException.
        HomeRecommendBean home = (HomeRecommendBean) mData;

        // Uri.parse throws on null, so a missing picture skips the load and leaves whatever image
        // the view already had.
        if (home.getPic() != null) {
            img_icon.setImageURI(Uri.parse(home.getPic()));
        }

        // Fake bold draws a heavier stroke without needing a bold typeface.
        tv_price.getPaint().setFakeBoldText(true);
        tv_name.setText(home.getName());
        tv_price.setText("￥" + StringUtils.formatNumber(StringUtils.toFloat(home.getPrice(), 0)));
        // The unit is prefixed with two spaces and a slash so it sits after the price.
        tv_units.setText("  /" + home.getUnitName());

        // The label is made visible on every bind before its text is chosen, so a view hidden by
        // an earlier item's unknown code comes back.
        tv_promotion.setVisibility(View.VISIBLE);

        // Shop id "0" shows the plain source name; any other id shows the third-party row with the
        // shop icon; null hides the row and both of its inner views.
        if (home.getShopid() != null) {
            if ("0".equals(home.getShopid())) {
                tv_produce_item_source.setVisibility(View.VISIBLE);
                ll_three_store.setVisibility(View.GONE);
                tv_produce_item_source.setText(home.getCommoditySource());
            } else {
                tv_produce_item_source.setVisibility(View.GONE);
                ll_three_store.setVisibility(View.VISIBLE);
                tv_store_name.setVisibility(View.VISIBLE);
                icon_three_store.setVisibility(View.VISIBLE);
                tv_store_name.setText(home.getCommoditySource());
                icon_three_store.setImageURI(Uri.parse(home.getShop_icon()));
            }
        } else {
            tv_produce_item_source.setVisibility(View.GONE);
            ll_three_store.setVisibility(View.GONE);
            tv_store_name.setVisibility(View.GONE);
            icon_three_store.setVisibility(View.GONE);
        }

        int jin = home.getPromotions();
        // Codes 0 and 4 to 8 each get their own label, and 1 to 3 share the presale label. Any
        // other code makes the label INVISIBLE, which unlike GONE keeps its space in the layout.
        switch (jin) {
            case 0:
                tv_promotion.setText("秒杀");
                break;
            case 1:
            case 2:
            case 3:
                tv_promotion.setText("预售");
                break;
            case 4:
                tv_promotion.setText("满送");
                break;
            case 5:
                tv_promotion.setText("满减");
                break;
            case 6:
                tv_promotion.setText("折扣");
                break;
            case 7:
                tv_promotion.setText("红包");
                break;
            case 8:
                tv_promotion.setText("促销");
                break;
            default:
                tv_promotion.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
