/*
 * Loads the head shop's home page data from the server once views are bound, and again whenever a
 * launched screen returns. It fills in the shop name and images, then draws either an order bar
 * chart or a sales 3D pie chart inside one container. The order and sales buttons act as two tabs
 * sharing the isOrderShow flag. Each draws its chart from the order and money beans cached by the
 * last load, so switching tabs never triggers a new request. Other buttons open the related
 * management screens.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.ShopMainPageBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.charts.BarChartsView;
import com.melsania.fresh.views.charts.PieChart3DView;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xclcharts.common.DensityUtil;

@EActivity(R.layout.activity_chain_restaurant_head_shop)
public class ChainRestaurantHeadShopActivity extends SimpleActivity {
    @ViewById(R.id.iv_shop_image)
    SimpleDraweeView ivShopImage;

    @ViewById(R.id.img_head)
    SimpleDraweeView ivShopIcon;

    @ViewById(R.id.tv_store_name)
    TextView tvStoreName;

    @ViewById(R.id.tv_order)
    TextView tvOrder;

    @ViewById(R.id.tv_sales)
    TextView tvSales;

    @ViewById(R.id.tv_dingdan_holder)
    TextView tvDingdanHolder;

    /**
     * The two placeholders are never shown together: tvDingdanHolder appears when there are no
     * orders to chart and tvXiaoShouHolder when there are no sales to chart.
     */
    @ViewById(R.id.tv_xiaoshou_holder)
    TextView tvXiaoShouHolder;

    @ViewById(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * Selected tab, starting on orders. A load only rebuilds the chart while this is true. Each
     * tab button acts only when it flips the flag, so pressing the already selected tab does
     * nothing.
     */
    private boolean isOrderShow = true;

    /**
     * The details screen is opened with this code, but onActivityResult reloads the page for any
     * result without checking it.
     */
    private final static int REQUEST_CODE_HEADSHOP_DETAILS = 1000;
    private Context mContext;
    private ShopMainPageBean mShopMainPageBean;
    //订单概况
    private ShopMainPageBean.OrderDetailsBean orderDetailsBean;
    //销售概况
    private ShopMainPageBean.MoneyDistributionBean moneyDistribution;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.getToolBarTitleText().setText("总店首页");
    }

    @AfterViews
    void afterViews() {
        // The activity is kept as the Context for the chart views, so this must be set before
        // getShopMainPage builds any chart.
        mContext = this;
        getShopMainPage();
    }

    private void getShopMainPage() {
        JsonUtil.postString("getShopMainPage", null, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A result of 0 means the server refused the request, so only its message is
                // shown. Every other result is treated as success and parsed.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    // Any exception thrown while parsing or filling views is only logged. Fields
                    // assigned before the failure keep their new values, and the views may be left
                    // half updated.
                    try {
                        mShopMainPageBean = JsonUtil.fromJson(bodyJson, ShopMainPageBean.class);
                        orderDetailsBean = mShopMainPageBean.getOrderDetails();
                        moneyDistribution = mShopMainPageBean.getMoneyDistribution();

                        tvStoreName.setText(mShopMainPageBean.getShopName());

                        //设置店铺图片和头像
                        if (mShopMainPageBean.getShopImage() != null) {
                            ivShopImage.setImageURI(Uri.parse(mShopMainPageBean.getShopImage()));
                        }
                        if (mShopMainPageBean.getShopIcon() != null) {
                            ivShopIcon.setImageURI(Uri.parse(mShopMainPageBean.getShopIcon()));
                        }
                        /*****  构造订单概况的柱状图* *****/
                        if (isOrderShow) {
                            if (orderDetailsBean == null) {
                                tvDingdanHolder.setVisibility(View.VISIBLE);
                                tvXiaoShouHolder.setVisibility(View.GONE);
                            } else {
                                // The container is emptied before a new chart is added, so that
                                // each reload does not stack another chart under the old one.
                                linearlayout.removeAllViews();
                                int notPlayMent = orderDetailsBean.getNotPlayment();
                                int recCommoditys = orderDetailsBean.getRevCommoditys();
                                int complet = orderDetailsBean.getComplet();
                                int returnX = orderDetailsBean.getReturnCount();

                                // With all four counts at zero there is nothing to draw, so the
                                // order placeholder is shown instead. A single non-zero count,
                                // such as 3,0,0,0, is enough to build the chart.
                                if (notPlayMent == 0 && recCommoditys == 0 && complet == 0 && returnX == 0) {
                                    tvDingdanHolder.setVisibility(View.VISIBLE);
                                    tvXiaoShouHolder.setVisibility(View.GONE);
                                } else {
                                    BarChartsView barChartsView = initBarChartsView(notPlayMent, recCommoditys, complet, returnX);
                                    tvDingdanHolder.setVisibility(View.GONE);
                                    tvXiaoShouHolder.setVisibility(View.GONE);
                                    linearlayout.addView(barChartsView);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e("YCTest", "getShopMainPage发生异常：" + e);
                    }
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    /**
     * Builds a bar chart that fills its parent. The same four counts, in the same order, feed both
     * the axis and the data. The chart is rendered before the caller adds it to the layout.
     */
    private BarChartsView initBarChartsView(int notPlayMent, int recCommoditys, int complet, int returnX) {
        BarChartsView barChartsView = new BarChartsView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT);
        barChartsView.setLayoutParams(layoutParams);
        barChartsView.setDataAxis(notPlayMent, recCommoditys, complet, returnX);
        barChartsView.setChartData(notPlayMent, recCommoditys, complet, returnX);
        barChartsView.startRender();
        return barChartsView;
    }

    @Click({R.id.iv_shop_image, R.id.tv_order, R.id.tv_sales, R.id.tv_ingredients_plan, R.id.tv_vip_manager, R.id.tv_financial_manager, R.id.tv_marketing_manager, R.id.tv_provider_manager, R.id.tv_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_image:
                // The details screen opens only once a load has succeeded. Before that, the tap is
                // ignored because there is no data to pass.
                if (mShopMainPageBean != null) {
                    Intent intent = new Intent(ChainRestaurantHeadShopActivity.this, HeadShopDetailsActivity_.class);
                    intent.putExtra("shop_shop_name_key", mShopMainPageBean.getShopName());
                    intent.putExtra("shop_shop_icon_key", mShopMainPageBean.getShopIcon());
                    intent.putExtra("shop_shop_image_key", mShopMainPageBean.getShopImage());
                    intent.putExtra("shop_shop_tel_key", mShopMainPageBean.getShopPhone());
                    intent.putExtra("shop_store_time_key", mShopMainPageBean.getShopStartTime());
                    // This key is upper case while the other six keys are lower case. The
                    // receiving screen has to read it with exactly this spelling.
                    intent.putExtra("SHOP_COMPANY_ADDRESS_KEY", mShopMainPageBean.getShopAddress());
                    intent.putExtra("shop_company_name_key", mShopMainPageBean.getCompanyName());
                    startActivityForResult(intent, REQUEST_CODE_HEADSHOP_DETAILS);
                }
                break;
            case R.id.tv_order:
                if (!isOrderShow) {
                    // Swaps the button styles so the order tab looks selected. The sales branch
                    // below applies the mirror image of these four calls.
                    tvOrder.setBackgroundResource(R.drawable.shape_order_normal_bg);
                    tvSales.setBackgroundResource(R.drawable.shape_sales_selected_bg);
                    tvOrder.setTextColor(getResources().getColor(R.color.white));
                    tvSales.setTextColor(Color.parseColor("#FC7B5B"));


                    isOrderShow = true;

                    // The container is cleared even when only a placeholder will follow, so the
                    // pie chart never stays behind the order placeholder.
                    linearlayout.removeAllViews();

                    if (orderDetailsBean == null) {
                        tvDingdanHolder.setVisibility(View.VISIBLE);
                        tvXiaoShouHolder.setVisibility(View.GONE);
                    } else {

                        int notPlayMent = orderDetailsBean.getNotPlayment();
                        int recCommoditys = orderDetailsBean.getRevCommoditys();
                        int complet = orderDetailsBean.getComplet();
                        int returnX = orderDetailsBean.getReturnCount();
                        if (notPlayMent == 0 && recCommoditys == 0 && complet == 0 && returnX == 0) {
                            tvDingdanHolder.setVisibility(View.VISIBLE);
                            tvXiaoShouHolder.setVisibility(View.GONE);
                        } else {
                            // Builds the chart inline with the same steps as initBarChartsView.
                            BarChartsView barChartsView = new BarChartsView(mContext);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.MATCH_PARENT);
                            barChartsView.setLayoutParams(layoutParams);
                            barChartsView.setDataAxis(notPlayMent, recCommoditys, complet, returnX);
                            barChartsView.setChartData(notPlayMent, recCommoditys, complet, returnX);
                            barChartsView.startRender();
                            tvDingdanHolder.setVisibility(View.GONE);
                            tvXiaoShouHolder.setVisibility(View.GONE);
                            linearlayout.addView(barChartsView);
                        }
                    }
                }
                break;
            case R.id.tv_sales:
                if (isOrderShow) {
                    tvOrder.setBackgroundResource(R.drawable.shape_order_selected_bg);
                    tvSales.setBackgroundResource(R.drawable.shape_sales_normal_bg);
                    tvSales.setTextColor(getResources().getColor(R.color.white));
                    tvOrder.setTextColor(Color.parseColor("#FC7B5B"));


                    isOrderShow = false;
                    linearlayout.removeAllViews();
                    // The pie view and its layout are built before the data is checked. When there
                    // is nothing to chart, the view is simply never added.
                    PieChart3DView pieChart3DView = new PieChart3DView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT);
                    // Keeps 30 dp free on the left and right of the pie. DensityUtil converts that
                    // to pixels for the current screen density.
                    int off = DensityUtil.dip2px(mContext, 30);
                    layoutParams.setMargins(off, 0, off, 0);
                    pieChart3DView.setLayoutParams(layoutParams);
                    //3DPie
                    if (moneyDistribution == null) {
                        tvDingdanHolder.setVisibility(View.GONE);
                        tvXiaoShouHolder.setVisibility(View.VISIBLE);
                    } else {
                        float cost = moneyDistribution.getCost();
                        float profits = moneyDistribution.getProfits();
                        // Cost and profits both at zero means an empty pie, so the sales
                        // placeholder is shown. Any single non-zero value draws the chart.
                        if (cost == 0 && profits == 0) {
                            tvDingdanHolder.setVisibility(View.GONE);
                            tvXiaoShouHolder.setVisibility(View.VISIBLE);
                        } else {
                            pieChart3DView.chartDataSet(cost, profits);
                            tvDingdanHolder.setVisibility(View.GONE);
                            tvXiaoShouHolder.setVisibility(View.GONE);
                            linearlayout.addView(pieChart3DView);
                        }
                    }
                }
                break;
            case R.id.tv_ingredients_plan:
                startActivity(new Intent(this, IngredientsPlanActivity_.class));
                break;
            case R.id.tv_report:
                startActivity(new Intent(this, ControlWarningActivity_.class));
                break;
            case R.id.tv_vip_manager:
                startActivity(new Intent(this, MemberManagerActivity_.class));
                break;
            case R.id.tv_provider_manager:
                // Unlike the other targets, this one is started by its plain class name rather
                // than the generated class ending in an underscore.
                startActivity(new Intent(this, ProviderManagerActivity.class));
                break;
            case R.id.tv_financial_manager:
                startActivity(new Intent(this, FinancialManagerActivity_.class));
                break;
            case R.id.tv_marketing_manager:
                startActivity(new Intent(this, OperationsManagerActivity_.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading here refreshes the name and images even when the details screen was cancelled.
        // The order chart is rebuilt only if the order tab is selected.
        getShopMainPage();
    }
}
