/*
 * Renders one shopping-cart row from a ShopCart record and reports user edits through the item
 * listener from BaseItemView. onBind reads the row's commodity and its combo member list, then
 * sets visibilities by cart state. States 1 to 3 go on to vies(), which fills name, price, tags,
 * stock prompts, the quantity stepper and the validity strip; state 4 fills the combo layout
 * itself. The isMobile and shopMobile flags mirror the two checkboxes and are flipped by onClick,
 * which sends selection changes as ShopCartPositionDataBean callbacks tagged with a numeric
 * callback type. Quantity changes from either stepper go out the same way with type 1.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityValidityActivity_;
import com.melsania.fresh.bean.JsonBean.ShopCart;
import com.melsania.fresh.bean.ShopCartCommodity;
import com.melsania.fresh.bean.ShopCartPositionDataBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.CommodityValidityView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_shopcart_commodity_item)
public class ShopCartCommodityItemView extends BaseItemView {


    /**
     * Passed to the constructor as the row type; only TITLE_TYPE shows the shop header, any other
     * value (CONTENT_TYPE included) hides it.
     */
    public static final int TITLE_TYPE = 1001;
    public static final int CONTENT_TYPE = 1002;
    /**
     * Quantity stepper for a single commodity, hosted in ll_num; numView2 is the combo stepper
     * hosted in ll_num2.
     */
    BaseNumView numView;
    BaseNumView numView2;
    private int showType;

    @ViewById
    View top_line;
    @ViewById
    View top_linebg;
    @ViewById
    RelativeLayout rl_shop;
    @ViewById
    CheckBox shop_box;
    @ViewById
    TextView shop_name;
    @ViewById
    TextView tv_name2;
    @ViewById
    TextView tv_name3;
    @ViewById
    TextView tv_price2;
    @ViewById
    TextView tv_price3;
    @ViewById
    ImageView icon_shop;
    @ViewById
    ImageView icon_right;
    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    SimpleDraweeView img_icon3;
    @ViewById
    TextView sample_num;
    @ViewById
    TextView sample_num3;
    @ViewById
    RelativeLayout rl_item3;
    @ViewById
    RelativeLayout rl_item2;
    @ViewById
    CheckBox check_box;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_units;
    @ViewById
    TextView tv_attType;
    @ViewById
    FrameLayout ll_num;
    @ViewById
    FrameLayout ll_num2;
    @ViewById
    LinearLayout ll_validity;
    @ViewById
    TextView tv_validity;
    @ViewById
    CommodityValidityView commodity_validity_view;
    @ViewById
    TextView tv_attached;
    @ViewById
    TextView tv_prompt;
    private ShopCartCommodity mCommodity;
    /**
     * Mirrors check_box's checked state: set from bound data in vies() or the combo branch, then
     * toggled by onClick.
     */
    private Boolean isMobile;
    /**
     * Mirrors shop_box's checked state; assigned only for TITLE_TYPE rows.
     */
    private Boolean shopMobile;
    private int maxShopNum = 0;
    private ShopCart shopCart;
    private List<ShopCartCommodity> shopCartBean = new ArrayList<>();
    private Context mContext;

    /**
     * Both steppers are built before the layout is bound, so initViews can attach them once the
     * frames exist.
     */
    public ShopCartCommodityItemView(Context context, int type) {
        super(context);
        mContext = context;
        numView = BaseNumView_.build(mContext);
        numView2 = BaseNumView_.build(mContext);
        showType = type;
    }

    /**
     * Runs once after view injection, so each stepper is added to its frame once per view
     * instance.
     */
    @AfterViews
    public void initViews() {
        ll_num.addView(numView);
        ll_num2.addView(numView2);
    }


    /**
     * Fills a non-combo row; onBind must have set shopCart and mCommodity first.
     */
    public void vies() {


        if (showType != TITLE_TYPE) {
            rl_shop.setVisibility(View.GONE);
            top_line.setVisibility(View.GONE);
            top_linebg.setVisibility(View.GONE);
        } else {
            // A warehouse count of 1 hides the shop header; 2 or any other count shows it with the
            // shop name. shopselect 0 means checked in every case.
            if (shopCart.getWarehouseCount() == 1) {//同一仓库下不需要展示仓库

                rl_shop.setVisibility(View.GONE);
                shopMobile = shopCart.getShopselect() == 0;
            } else if (shopCart.getWarehouseCount() == 2) {

                rl_shop.setVisibility(View.VISIBLE);
                shopMobile = shopCart.getShopselect() == 0;
                shop_name.setText(shopCart.getName());
            } else {
                rl_shop.setVisibility(View.VISIBLE);
                shopMobile = shopCart.getShopselect() == 0;
                shop_name.setText(shopCart.getName());
            }

            // Shop checkbox visibility is keyed on the commodity's selected value here, not on the
            // cart's shopselect.
            if (mCommodity.getSelected() == -1) {
                shop_box.setVisibility(View.INVISIBLE);
            } else {
                shop_box.setVisibility(View.VISIBLE);
                shop_box.setChecked(shopMobile);
            }
        }

        // -1 hides the item checkbox. The else branch only sets the checked state and relies on
        // onBind having made the box visible for states 1 to 3.
        if (mCommodity.getSelected() == -1) {
            check_box.setVisibility(View.INVISIBLE);
        } else {
            check_box.setChecked(mCommodity.getSelected() == 0);
        }
        isMobile = mCommodity.getSelected() == 0;
        img_icon.setImageURI(Uri.parse(mCommodity.getPic()));
        tv_name.setText(mCommodity.getName());
        tv_price.setText("￥" + mCommodity.getPrice());
        tv_price.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(mCommodity.getUnitId())) {
            tv_units.setVisibility(View.VISIBLE);
            tv_units.setText(mCommodity.getUnitId());
        } else {
            tv_units.setVisibility(View.GONE);
        }
        tv_units.setVisibility(View.GONE);

        // Non-zero attached shows the attached tag with a 10-pixel left margin.
        if (mCommodity.getAttached() == 0) {
            tv_attached.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams att_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            att_lp.setMargins(10, 0, 0, 0);
            tv_attached.setLayoutParams(att_lp);
            tv_attached.setVisibility(View.VISIBLE);
        }

        tv_attType.setVisibility(View.VISIBLE);
        // Activity type 1 shows a promotion tag, 2 and 4 a presale tag and 3 a flash-sale tag; any
        // other value hides the tag.
        switch (mCommodity.getActivityType()) {
            case 1:
                tv_attType.setText("促销商品");
                break;
            case 2:
                tv_attType.setText("预售商品");
                break;
            case 3:
                tv_attType.setText("秒杀商品");
                break;
            case 4:
                tv_attType.setText("预售商品");
                break;
            default:
                tv_attType.setVisibility(View.GONE);
                break;
        }

        // Status 1 warns of low stock, 2 of exceeding the warehouse limit and 3 of exceeding the
        // per-person limit; other values hide the prompt.
        switch (mCommodity.getStatus()) {
            case 1://库存不足
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText("库存数量不足，请重新确认数量");
                break;
            case 2:
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText("超出仓库限购，请重新确认数量");
                break;
            case 3:
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText("超出每人限购，请重新确认数量");

                break;
            default:
                tv_prompt.setVisibility(View.GONE);

                break;
        }

        List<Integer> maxShop = new ArrayList<>();
        if (StringUtils.toInt(mCommodity.getLimit(), 0) > 0) {
            maxShop.add(StringUtils.toInt(mCommodity.getLimit(), 0));
        }
        if (StringUtils.toInt(mCommodity.getWareLimit(), 0) > 0) {
            maxShop.add(StringUtils.toInt(mCommodity.getWareLimit(), 0));
        }
        if (StringUtils.toInt(mCommodity.getInventory(), 0) > 0) {
            maxShop.add(StringUtils.toInt(mCommodity.getInventory(), 0));
        }

        // shopNum runs after the status switch, so any prompt it sets replaces the status message;
        // its result is the stepper's cap.
        maxShopNum = shopNum(mCommodity);

        // Passes the start count, the current count and the cap computed above.
        numView.setNums(mCommodity.getStartCount(), StringUtils.toInt(mCommodity.getCount()), maxShopNum);
        numView.setOnBaseNumListener(new BaseNumView.OnBaseNumListener() {
            @Override
            public void onNum(int count) {
                ShopCartPositionDataBean posotionBean = new ShopCartPositionDataBean();
                posotionBean.setSelectNum(count);
                posotionBean.setCallbackType(1);
                // Callback type 1 marks a quantity change; ll_num is the source view, and its tag
                // carries the commodity id.
                getmOnItemByIdClickListener().onByIdClick(ll_num, R.id.ll_num, posotionBean);
            }
        });
        ll_num.setTag(mCommodity.getId());

        // showPeriod 0 shows the validity strip and 1 hides it; other values leave its visibility
        // as it was.
        if (mCommodity.getShowPeriod() == 0) {
            ll_validity.setVisibility(View.VISIBLE);
            commodity_validity_view.setTextHide();
            if (mCommodity.getPeriods() == null || mCommodity.getPeriods().size() == 0) {
                ll_validity.setVisibility(View.GONE);
            } else if (mCommodity.getPeriods().size() == 1) {

                if (mCommodity.getPeriods().get(0).getPhase() == 0) {

                    commodity_validity_view.setType(1, mCommodity.getPeriods().get(0).getRatio(), mCommodity.getLocation());
                } else if (mCommodity.getPeriods().get(0).getPhase() == 1) {

                    commodity_validity_view.setType(2, mCommodity.getPeriods().get(0).getRatio(), mCommodity.getLocation());
                } else if (mCommodity.getPeriods().get(0).getPhase() == 2) {

                    commodity_validity_view.setType(3, mCommodity.getPeriods().get(0).getRatio(), mCommodity.getLocation());
                }

            } else if (mCommodity.getPeriods().size() == 2) {

                // With two periods, a first phase of 0 pairs type 1 with type 2 or 3 according to
                // the second phase. Any other first phase always gives types 2 and 3.
                if (mCommodity.getPeriods().get(0).getPhase() == 0) {//先是一阶段
                    if (mCommodity.getPeriods().get(1).getPhase() == 1) {//再是二阶段

                        commodity_validity_view.setType(1,
                                mCommodity.getPeriods().get(0).getRatio(),
                                2,
                                mCommodity.getPeriods().get(1).getRatio(),
                                mCommodity.getLocation());
                    } else if (mCommodity.getPeriods().get(1).getPhase() == 2) {//再是三阶段

                        commodity_validity_view.setType(1,
                                mCommodity.getPeriods().get(0).getRatio(),
                                3,
                                mCommodity.getPeriods().get(1).getRatio(),
                                mCommodity.getLocation());
                    }
                } else {
                    commodity_validity_view.setType(2,
                            mCommodity.getPeriods().get(0).getRatio(),
                            3,
                            mCommodity.getPeriods().get(1).getRatio(),
                            mCommodity.getLocation());

                }

            } else if (mCommodity.getPeriods().size() == 3) {

                commodity_validity_view.setType(1,
                        mCommodity.getPeriods().get(0).getRatio(),
                        2,
                        mCommodity.getPeriods().get(1).getRatio(),
                        3,
                        mCommodity.getPeriods().get(2).getRatio(),
                        mCommodity.getLocation());
            }
        } else if (mCommodity.getShowPeriod() == 1) {
            ll_validity.setVisibility(View.GONE);
        }
    }

    /**
     * The cast and getters sit in the try, so a null or non-ShopCart item returns early and the
     * row keeps whatever it showed before.
     */
    @Override
    public void onBind(Object mData, int position) {
        try {
            shopCart = (ShopCart) mData;
            mCommodity = shopCart.getCommodity();
            shopCartBean = shopCart.getShopCartCommodities();
        } catch (Exception e) {
            return;
        }

        // State 1 is a plain item, 2 shows the store icon and the background line, 3 is a sample
        // and 4 is a combo. Any other state changes nothing.
        switch (shopCart.getState()) {
            case 1://普通商品
                icon_shop.setVisibility(View.GONE);
                icon_right.setVisibility(View.GONE);
                shop_box.setVisibility(View.VISIBLE);
                check_box.setVisibility(View.VISIBLE);
                ll_num.setVisibility(View.VISIBLE);
                sample_num.setVisibility(View.GONE);
                top_line.setVisibility(View.VISIBLE);
                top_linebg.setVisibility(View.GONE);
                rl_item3.setVisibility(View.GONE);
                rl_item2.setVisibility(View.GONE);

                vies();

                break;
            case 2:
                icon_shop.setVisibility(View.VISIBLE);
                icon_right.setVisibility(View.GONE);
                icon_shop.setImageResource(R.mipmap.icon_store);
                shop_box.setVisibility(View.VISIBLE);
                check_box.setVisibility(View.VISIBLE);
                ll_num.setVisibility(View.VISIBLE);
                sample_num.setVisibility(View.GONE);
                top_linebg.setVisibility(View.VISIBLE);
                top_line.setVisibility(View.GONE);
                rl_item3.setVisibility(View.GONE);
                rl_item2.setVisibility(View.GONE);

                vies();

                break;
            case 3://样品
                icon_shop.setVisibility(View.VISIBLE);
                icon_right.setVisibility(View.GONE);
                icon_shop.setImageResource(R.mipmap.icon_comm_sample);
                shop_box.setVisibility(View.VISIBLE);
                check_box.setVisibility(View.VISIBLE);
                // Samples hide the stepper and show a fixed count instead; a count of "2" reads
                // "x2".
                ll_num.setVisibility(View.GONE);
                sample_num.setVisibility(View.VISIBLE);
                sample_num.setText("x" + shopCart.getCommodity().getCount());
                top_line.setVisibility(View.VISIBLE);
                top_linebg.setVisibility(View.GONE);
                rl_item3.setVisibility(View.GONE);
                rl_item2.setVisibility(View.GONE);

                vies();

                break;
            // Combo rows skip vies() and fill the combo price line and original price directly.
            case 4://套餐
                tv_price.setVisibility(View.GONE);
                tv_name2.setText("套餐价：￥" + shopCart.getCombinationPrice());
                tv_price2.setText("原价：￥" + shopCart.getOriginalPrice());
                shop_name.setText("套餐");

                // Only with at least two members; the first two fill the main and third rows, and
                // a single-member list leaves those rows untouched.
                if (shopCartBean.size() > 1) {
                    img_icon.setImageURI(shopCartBean.get(0).getPic());
                    tv_name.setText(shopCartBean.get(0).getName());
                    tv_price.setVisibility(View.GONE);
                    sample_num.setVisibility(View.GONE);
                    check_box.setVisibility(View.INVISIBLE);

                    img_icon3.setImageURI(shopCartBean.get(1).getPic());
                    tv_name3.setText(shopCartBean.get(1).getName());
                    tv_price3.setVisibility(View.GONE);
                    sample_num3.setVisibility(View.GONE);
                    check_box.setVisibility(View.INVISIBLE);

                    rl_item3.setVisibility(View.VISIBLE);
                    rl_item2.setVisibility(View.VISIBLE);
                    check_box.setVisibility(View.INVISIBLE);
                    ll_num.setVisibility(View.GONE);
                }

                // Same header logic as vies(), but keyed on the cart's shopselect rather than the
                // commodity's selected value.
                if (showType != TITLE_TYPE) {
                    rl_shop.setVisibility(View.GONE);
                    top_line.setVisibility(View.GONE);
                    top_linebg.setVisibility(View.GONE);
                } else {
                    rl_shop.setVisibility(View.VISIBLE);
                    shopMobile = shopCart.getShopselect() == 0;
                    shop_name.setText(shopCart.getName());
                    if (shopCart.getShopselect() == -1) {
                        shop_box.setVisibility(View.INVISIBLE);
                    } else {
                        shop_box.setVisibility(View.VISIBLE);
                        shop_box.setChecked(shopMobile);
                    }
                }
                if (shopCart.getShopselect() == -1) {
                    check_box.setVisibility(View.INVISIBLE);
                } else {
                    check_box.setChecked(shopCart.getShopselect() == 0);
                }

                isMobile = shopCart.getShopselect() == 0;
                // The combo stepper starts at 1 and is capped by the combination limit; its
                // frame's tag carries the combination id.
                numView2.setNums(1, StringUtils.toInt(shopCart.getCombinationCount()), StringUtils.toInt(shopCart.getCombinationLimit()));
                numView2.setOnBaseNumListener(new BaseNumView.OnBaseNumListener() {
                    @Override
                    public void onNum(int count) {
                        ShopCartPositionDataBean posotionBean = new ShopCartPositionDataBean();
                        posotionBean.setSelectNum(count);
                        posotionBean.setCallbackType(1);
                        getmOnItemByIdClickListener().onByIdClick(ll_num2, R.id.ll_num2, posotionBean);
                    }
                });
                ll_num2.setTag(shopCart.getCombinationId());

                break;
        }


    }

    /**
     * Returns the purchase cap for the stepper and may set a stock prompt along the way; returns 0
     * when purchasing is blocked.
     */
    int shopNum(ShopCartCommodity mCommodity) {
        int maxShopNum = 0;
        List<Integer> maxShop = new ArrayList<>();
        // A limit of -1 means the activity was already joined today; the cap stays 0.
        if (StringUtils.toInt(mCommodity.getLimit(), 0) == -1) {
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText("今日已参加此活动，请明天再来");
        } else if (StringUtils.toInt(mCommodity.getInventory(), 0) <= 0) {
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText("库存不足，剩余0件商品");
        } else {
            // Collects only positive caps. For a limit of 5, a warehouse limit of 0 and an
            // inventory of 12, the list is [5, 12].
            if (StringUtils.toInt(mCommodity.getLimit(), 0) > 0) {
                maxShop.add(StringUtils.toInt(mCommodity.getLimit(), 0));
            }
            if (StringUtils.toInt(mCommodity.getWareLimit(), 0) > 0) {
                maxShop.add(StringUtils.toInt(mCommodity.getWareLimit(), 0));
            }
            if (StringUtils.toInt(mCommodity.getInventory(), 0) > 0) {
                maxShop.add(StringUtils.toInt(mCommodity.getInventory(), 0));
            }

            // The cap comes from DataListUtil.minNumList over the collected list, passing 0 as its
            // second argument.
            maxShopNum = DataListUtil.minNumList(maxShop, 0);
            // A current count above the cap shows the remaining amount; with a cap of 5 and a
            // count of 8, the prompt reports 5 items left.
            if (StringUtils.toInt(mCommodity.getCount(), 0) > maxShopNum) {
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText("库存不足，剩余" + maxShopNum + "件商品");
            }
        }

        return maxShopNum;
    }

    /**
     * Bound to the listed view ids; the switch below dispatches on the clicked view's id.
     */
    @Click({2131690906, 2131689962, 2131690095, 2131690917, 2131690624, 2131690995})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                // Flips the flag and the checkbox together so they stay in step with each other.
                if (isMobile) {
                    check_box.setChecked(false);
                    isMobile = false;

                } else {
                    check_box.setChecked(true);
                    isMobile = true;
                }

                ShopCartPositionDataBean commoditySelect = new ShopCartPositionDataBean();
                commoditySelect.setChildSelect(isMobile);
                commoditySelect.setCallbackType(2);

                // Callback type 2 reports the item's own selection.
                getmOnItemByIdClickListener().onByIdClick(v, R.id.check_box, commoditySelect);
                break;
            case R.id.shop_box:
                if (shopMobile) {
                    shop_box.setChecked(false);
                    shopMobile = false;

                } else {
                    shop_box.setChecked(true);
                    shopMobile = true;
                }
                // Combo rows send type 4 with shop_box as the id. Other rows send type 3 but
                // report check_box's id, so listeners distinguish them by callback type.
                if (shopCart.getState() == 4) {
                    ShopCartPositionDataBean shopSelect = new ShopCartPositionDataBean();
                    shopSelect.setParentSelect(shopMobile);
                    shopSelect.setCallbackType(4);
                    getmOnItemByIdClickListener().onByIdClick(v, R.id.shop_box, shopSelect);

                } else {
                    ShopCartPositionDataBean shopSelect = new ShopCartPositionDataBean();
                    shopSelect.setParentSelect(shopMobile);
                    shopSelect.setCallbackType(3);

                    getmOnItemByIdClickListener().onByIdClick(v, R.id.check_box, shopSelect);
                }


                break;
            case R.id.img_icon:
            case R.id.ll_commodity:
                // Only states 1 and 2 navigate. Activity types 0, 1 and 3 open the commodity
                // detail with id and unit id, type 2 opens the presale detail, and other types do
                // nothing. mContext must be an Activity for the cast.
                if (shopCart.getState() == 1 || shopCart.getState() == 2) {
                    switch (mCommodity.getActivityType()) {
                        case 0:
                        case 1:
                        case 3:
                            IntentHelper.goToCommodityDetail((Activity) mContext, mCommodity.getId(), mCommodity.getUnitId());
                            break;
                        case 2:
                            IntentHelper.goToPrefressDetail((Activity) mContext, mCommodity.getId(), 0);
                            break;
                    }

                }

                break;
            case R.id.tv_validity:
                // Passes the period description, location and period list. The list is cast to
                // Serializable, so a list that is not Serializable throws ClassCastException here.
                Intent validityIntent = new Intent(mContext, CommodityValidityActivity_.class);
                validityIntent.putExtra("periodDesc", mCommodity.getPeriodDesc());
                validityIntent.putExtra("location", mCommodity.getLocation());
                validityIntent.putExtra("periodsList", (Serializable) mCommodity.getPeriods());
                mContext.startActivity(validityIntent);

                break;
        }
    }
}
