/*
 * Binds one product grid cell, using a display mode fixed at construction by one of the GRID_SHOW
 * constants. onBind switches on that mode. The promotion, flash-sale, expiring, unsold and
 * good-goods modes each fill the name, image, price text and source row, while the class mode and
 * any unknown mode only hide the second price line. Those five data modes cast mData to
 * PromotionCommodityBean, so callers must pass that type for them. The views are assigned by the
 * inflating subclass before any bind, and since a cell shows many rows in turn, branches set
 * visibility on the views they show or hide.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.PromotionCommodityBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/*
  促销商品的价格显示规则：
  原价与折扣价中取大于0的最小值为现价（原价可能为0，不参与计算）
 */

@EViewGroup(R.layout.adapter_commoditypreview_grid_itemview)
public class CommodityPreviewGridItemView extends BaseItemView {

    //用于区分是哪个界面商品
    private int showType;

    /**
     * Mode codes are passed to the constructor and matched in onBind. They are compared only by
     * value, so a code from another view's constants, such as the line view's 1002, would select
     * the promotion mode here.
     */
    public static final int GRID_SHOWTYPE_CLASS = 1001;

    public static final int GRID_SHOWTYPE_PROMOTION = 1002;

    public static final int GRID_SHOWTYPE_MIAOSHA = 1003;

    /*即将过期、滞销、优品三种商品共用同一布局，
    只是在数据展示上有些区别*/

    public static final int GRID_SHOW_TYPE_EXPIRING = 1004;

    public static final int GRID_SHOW_TYPE_UNSOLD = 1005;

    //优品展示布局
    public static final int GRID_SHOW_TYPE_GOOD_GOODS = 1006;

    @ViewById
    RelativeLayout grid_preview;

    /**
     * Corner badge used by the expiring and unsold modes; the unsold mode also swaps its
     * background to the recommend image.
     */
    @ViewById
    ImageView iv_badge;

    @ViewById
    SimpleDraweeView img_icon;

    /**
     * Second badge used only by the good-goods mode, loaded from the bean's icon URL.
     */
    @ViewById
    SimpleDraweeView iv_good;

    @ViewById
    TextView tv_name;

    @ViewById
    TextView tv_txt1;

    @ViewById
    TextView tv_txt2;

    /**
     * For a shop id of "0" this plain source text is shown; for any other non-null id the
     * third-party row (ll_three_store holding tv_store_name and icon_three_store) is shown
     * instead.
     */
    @ViewById
    TextView tv_produce_item_source;//商品展示的来源名称

    @ViewById
    TextView tv_store_name;//三方店铺名称

    @ViewById
    LinearLayout ll_three_store;//三方店铺

    @ViewById
    SimpleDraweeView icon_three_store;//三方图

    private int width;

    /**
     * showType is set only here, so each instance renders in one mode for its whole life.
     */
    public CommodityPreviewGridItemView(Context context, int type) {
        super(context);
        this.showType = type;
        width = PixelsUtils.getInstance().getWidth();
    }

    /**
     * position is not read; the result depends only on showType and mData.
     */
    @Override
    public void onBind(Object mData, int position) {
        switch (showType) {
            // Class mode sets no text or image and only hides the second price line.
            case GRID_SHOWTYPE_CLASS:
                tv_txt2.setVisibility(View.GONE);
                break;
            case GRID_SHOWTYPE_PROMOTION:
                PromotionCommodityBean bean = (PromotionCommodityBean) mData;
                //原价设置成中划线
                tv_txt2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_name.setText(bean.getName());

                // Candidates are kept only when positive, following the rule at the top of the
                // file. With sPrice 20 and discount 0.8 the discount price is 16, and an
                // originalPrice of 0 is dropped, leaving [16]. When neither value is positive the
                // list is empty, and minNumFloatList gets 0 as its second argument.
                float discountPrice = bean.getsPrice() * bean.getDiscount();
                float originalPrice = bean.getOriginalPrice();
                List<Float> prices = new ArrayList<>();
                if (originalPrice > 0) {
                    prices.add(originalPrice);
                }
                if (discountPrice > 0) {
                    prices.add(discountPrice);
                }
                float price = DataListUtil.minNumFloatList(prices, 0);

                // tv_txt1 shows the chosen current price, while tv_txt2, struck through, shows
                // sPrice before the discount.
                tv_txt1.setText("￥" + StringUtils.formatNumber(price));
                img_icon.setImageURI(Uri.parse(bean.getPic()));
                // tv_txt2 is shown only when sPrice > 0 and hidden otherwise, so a view reused
                // from a row with sPrice > 0 does not keep its old struck price.
                if (bean.getsPrice() > 0) {
                    tv_txt2.setVisibility(View.VISIBLE);
                    tv_txt2.setText("￥" + StringUtils.formatNumber(bean.getsPrice()));
                } else {
                    tv_txt2.setVisibility(View.GONE);
                }

                // Shop id "0" shows the plain source text; any other id swaps in the third-party
                // row and loads the shop icon. A null id hides all four source views, including
                // the two inner ones that the non-"0" branch turns back on.
                if (bean.getShopid() != null) {
                    if ("0".equals(bean.getShopid())) {
                        tv_produce_item_source.setVisibility(View.VISIBLE);
                        ll_three_store.setVisibility(View.GONE);
                        tv_produce_item_source.setText(bean.getCommoditySource());
                    } else {
                        tv_produce_item_source.setVisibility(View.GONE);
                        ll_three_store.setVisibility(View.VISIBLE);
                        tv_store_name.setVisibility(View.VISIBLE);
                        icon_three_store.setVisibility(View.VISIBLE);
                        tv_store_name.setText(bean.getCommoditySource());
                        icon_three_store.setImageURI(Uri.parse(bean.getShop_icon()));
                    }
                } else {
                    tv_produce_item_source.setVisibility(View.GONE);
                    ll_three_store.setVisibility(View.GONE);
                    tv_store_name.setVisibility(View.GONE);
                    icon_three_store.setVisibility(View.GONE);
                }
                break;

            case GRID_SHOWTYPE_MIAOSHA:
                // The flash-sale price comes from the bean's price string, parsed by toFloat with
                // 0 as the fallback, and no struck price is shown.
                PromotionCommodityBean beanMiaosha = (PromotionCommodityBean) mData;
                tv_name.setText(beanMiaosha.getName());
                img_icon.setImageURI(Uri.parse(beanMiaosha.getPic()));
                tv_txt1.setText("￥" + StringUtils.formatNumber(StringUtils.toFloat(beanMiaosha.getPrice(), 0)));
                tv_txt2.setVisibility(View.GONE);
                // As in the promotion branch, a null shop id hides the source views.
                if (beanMiaosha.getShopid() != null) {
                    if ("0".equals(beanMiaosha.getShopid())) {
                        tv_produce_item_source.setVisibility(View.VISIBLE);
                        ll_three_store.setVisibility(View.GONE);
                        tv_produce_item_source.setText(beanMiaosha.getCommoditySource());
                    } else {
                        tv_produce_item_source.setVisibility(View.GONE);
                        ll_three_store.setVisibility(View.VISIBLE);
                        tv_store_name.setText(beanMiaosha.getCommoditySource());
                        icon_three_store.setImageURI(Uri.parse(beanMiaosha.getShop_icon()));
                    }
                } else {
                    tv_produce_item_source.setVisibility(View.GONE);
                    ll_three_store.setVisibility(View.GONE);
                }
                break;

            case GRID_SHOW_TYPE_EXPIRING:
                PromotionCommodityBean expiringBean = (PromotionCommodityBean) mData;
                //判断后台角标标识，0隐藏、1临期
                if (expiringBean.getShowIdentifier() == 0) {
                    iv_badge.setVisibility(View.GONE);
                } else if (1 == expiringBean.getShowIdentifier()) {
                    iv_badge.setVisibility(View.VISIBLE);
                }
                img_icon.setImageURI(Uri.parse(expiringBean.getPic()));
                tv_name.setText(expiringBean.getName());
                // A null or non-numeric price falls back to 0 through toFloat.
                float mPrice = StringUtils.toFloat(expiringBean.getPrice(), 0);
                // tv_txt1 is built from ¥, the formatted price, " /" and the unit, drawn at 12sp.
                tv_txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_txt1.setText("¥" + StringUtils.formatNumber(mPrice) + " /" + expiringBean.getUnit());
                tv_txt2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price falls back to 0 the same way and is shown struck through
                // after the 原价 prefix, even when it is 0.
                float mOriginalPrice = StringUtils.toFloat(expiringBean.getOriginalprice(), 0);
                tv_txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_txt2.setText("原价¥" + StringUtils.formatNumber(mOriginalPrice));

                if (expiringBean.getShopid() != null) {
                    if ("0".equals(expiringBean.getShopid())) {
                        tv_produce_item_source.setVisibility(View.VISIBLE);
                        ll_three_store.setVisibility(View.GONE);
                        tv_produce_item_source.setText(expiringBean.getCommoditySource());
                    } else {
                        tv_produce_item_source.setVisibility(View.GONE);
                        ll_three_store.setVisibility(View.VISIBLE);
                        tv_store_name.setText(expiringBean.getCommoditySource());
                        icon_three_store.setImageURI(Uri.parse(expiringBean.getShop_icon()));
                    }
                } else {
                    tv_produce_item_source.setVisibility(View.GONE);
                    ll_three_store.setVisibility(View.GONE);
                }
                break;
            case GRID_SHOW_TYPE_UNSOLD:
                PromotionCommodityBean unsoldBean = (PromotionCommodityBean) mData;
                //判断后台角标标识，0隐藏、1临期、2推荐
                if (unsoldBean.getShowIdentifier() == 0) {
                    iv_badge.setVisibility(View.GONE);
                } else if (2 == unsoldBean.getShowIdentifier()) {
                    iv_badge.setVisibility(View.VISIBLE);
                    // The unsold badge image is set as a background resource, not as the
                    // ImageView's source.
                    iv_badge.setBackgroundResource(R.mipmap.shangcheng_tuijian);
                }
                img_icon.setImageURI(Uri.parse(unsoldBean.getPic()));
                tv_name.setText(unsoldBean.getName());
                float mUnsoldPrice = StringUtils.toFloat(unsoldBean.getPrice(), 0);
                tv_txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_txt1.setText("¥" + StringUtils.formatNumber(mUnsoldPrice) + " /" + unsoldBean.getUnit());
                tv_txt2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                float mUnsoldOriginalPrice = StringUtils.toFloat(unsoldBean.getOriginalprice(), 0);
                tv_txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_txt2.setText("原价¥" + StringUtils.formatNumber(mUnsoldOriginalPrice));

                if (unsoldBean.getShopid() != null) {
                    if ("0".equals(unsoldBean.getShopid())) {
                        tv_produce_item_source.setVisibility(View.VISIBLE);
                        ll_three_store.setVisibility(View.GONE);
                        tv_produce_item_source.setText(unsoldBean.getCommoditySource());
                    } else {
                        tv_produce_item_source.setVisibility(View.GONE);
                        ll_three_store.setVisibility(View.VISIBLE);
                        tv_store_name.setText(unsoldBean.getCommoditySource());
                        icon_three_store.setImageURI(Uri.parse(unsoldBean.getShop_icon()));
                    }
                } else {
                    tv_produce_item_source.setVisibility(View.GONE);
                    ll_three_store.setVisibility(View.GONE);
                }
                break;
            case GRID_SHOW_TYPE_GOOD_GOODS:
                PromotionCommodityBean goodGoodsBean = (PromotionCommodityBean) mData;
                //判断后台角标标识，0隐藏、1显示优品角标
                if (goodGoodsBean.getShowIdentifier() == 0) {
                    iv_good.setVisibility(View.GONE);
                } else if (1 == goodGoodsBean.getShowIdentifier()) {
                    iv_good.setVisibility(View.VISIBLE);
                    // The good-goods badge is a remote image loaded from getIconUrl rather than a
                    // resource.
                    iv_good.setImageURI(Uri.parse(goodGoodsBean.getIconUrl()));
                }
                img_icon.setImageURI(Uri.parse(goodGoodsBean.getPic()));
                tv_name.setText(goodGoodsBean.getName());
                float mGoodGoodsPrice = StringUtils.toFloat(goodGoodsBean.getPrice(), 0);
                tv_txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_txt1.setText("¥" + StringUtils.formatNumber(mGoodGoodsPrice) + " /" + goodGoodsBean.getUnit());
                // This mode shows no struck price; GONE here is View.GONE, reached through
                // inheritance from View.
                tv_txt2.setVisibility(GONE);

                if (goodGoodsBean.getShopid() != null) {
                    if ("0".equals(goodGoodsBean.getShopid())) {
                        tv_produce_item_source.setVisibility(View.VISIBLE);
                        ll_three_store.setVisibility(View.GONE);
                        tv_produce_item_source.setText(goodGoodsBean.getCommoditySource());
                    } else {
                        tv_produce_item_source.setVisibility(View.GONE);
                        ll_three_store.setVisibility(View.VISIBLE);
                        tv_store_name.setText(goodGoodsBean.getCommoditySource());
                        icon_three_store.setImageURI(Uri.parse(goodGoodsBean.getShop_icon()));
                    }
                } else {
                    tv_produce_item_source.setVisibility(View.GONE);
                    ll_three_store.setVisibility(View.GONE);
                }
                break;
            // Unknown modes only hide the second price line.
            default:
                tv_txt2.setVisibility(View.GONE);
                break;
        }
    }
}
