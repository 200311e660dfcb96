/*
 * Adds an ingredient after the user picks a supplier. The supplier list starts with one fixed
 * in-house entry and is extended by a getSupplierList request started during injection. Picking
 * the in-house entry reveals a keyword search; its first hit is kept in mFoodBean and can be
 * submitted through addFactoryFood. Picking any other supplier hands off to
 * AddSelfIngredientsActivity_ and closes this screen. All three requests show a loading indicator
 * in onBefore and hide it in onAfter.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.FoodBean;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.MyEditText;
import com.melsania.fresh.views.SelectOneItemPopuwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_ingredients)
public class AddIngredientsActivity extends SimpleActivity {

    /**
     * The id of the seeded first supplier. onConfirmClick compares the chosen supplier's id
     * against it to choose between the in-page search and the hand-off screen.
     */
    private static final String MEIXIANID = "-1000";     //商城自营的供应商id

    private Context mContext;

    @ViewById(R.id.et_class_search)
    MyEditText etClassSearch;

    @ViewById(R.id.rl_food)
    RelativeLayout rlFood;

    @ViewById(R.id.tv_food_name)
    TextView tvFoodName;

    @ViewById(R.id.tv_price)
    TextView tvPrice;

    @ViewById(R.id.tv_supplier_name)
    TextView tvSupplierName;

    @ViewById(R.id.ll_search)
    LinearLayout llSearch;

    @ViewById
    Button btnBottom;

    private List<FoodBean> foodList = new ArrayList<>();

    private List<SupplierBean> mSupplierBeanList = new ArrayList<>();

    /**
     * The item that btn_bottom submits. It stays null before any search, and is reset to null
     * after a failed, empty or errored search, so a stale hit cannot be sent.
     */
    private FoodBean mFoodBean = null;

    @AfterInject
    void afterInject() {
        mContext = this;
        // Seeded before the server list is requested, so this entry always comes first and the
        // server's suppliers are appended after it.
        SupplierBean bean = new SupplierBean();
        bean.setSupplierId(MEIXIANID);
        bean.setSupplierName("示例商城");
        mSupplierBeanList.add(bean);
        // Until this response arrives, and also if it fails, the list holds only the seeded entry.
        getSupplierList();
    }

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("添加食材");
    }

    /**
     * 搜索商品
     */
    private void searchFood(String keyword) {
        // Only the first page of up to 10 results is asked for, and only the first of those is
        // ever used.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        JsonUtil.postString("searchFood", map, 0, new JsonResponseListener() {


            @Override
            public void onBefore(Request request) {
                showLoading();
            }


            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // A result of 0 counts as failure: the server message is shown and the previous
                // hit is hidden and cleared.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                    rlFood.setVisibility(View.GONE);
                    btnBottom.setVisibility(View.GONE);
                    mFoodBean = null;
                } else {
                    // The old results are replaced rather than added to, so foodList always
                    // mirrors the latest search.
                    List<FoodBean> foodBeanList = JsonUtil.getBeans(body, FoodBean.class);
                    foodList.clear();
                    foodList.addAll(foodBeanList);
                    // An empty result list hides the previous item and clears mFoodBean.
                    if (foodList.size() != 0) {
                        // Only the first match is shown and made selectable. For example, a
                        // keyword that matches 3 items displays the first of them.
                        mFoodBean = foodList.get(0);
                        rlFood.setVisibility(View.VISIBLE);
                        btnBottom.setVisibility(View.VISIBLE);
                        tvFoodName.setText(mFoodBean.getFoodName());
                        tvPrice.setText("￥" + mFoodBean.getPrice());
                    } else {
                        rlFood.setVisibility(View.GONE);
                        btnBottom.setVisibility(View.GONE);
                        mFoodBean = null;
                    }
                }
            }


            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
                // A network error also hides and clears the previous hit, the same as a failed
                // result.
                rlFood.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);
                mFoodBean = null;
            }
        });
    }

    @Click({R.id.rl_choose_supplier, R.id.btn_search, R.id.btn_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_supplier:
                //选择供应商
                SelectOneItemPopuwindow<SupplierBean> bankPopup = new SelectOneItemPopuwindow<>(this, new SelectOneItemPopuwindow.SelectItemListener<SupplierBean>() {

                    @Override
                    public void onConfirmClick(SupplierBean supplierBean) {
                        tvSupplierName.setText(supplierBean.getSupplierName());
                        // Calling equals on the constant keeps the comparison working even if the
                        // supplier id is null.
                        if (MEIXIANID.equals(supplierBean.getSupplierId())) {
                            llSearch.setVisibility(View.VISIBLE);
                        } else {
                            llSearch.setVisibility(View.GONE);
                            // For any other supplier, the chosen bean and action code 1000 are
                            // passed to AddSelfIngredientsActivity_. This activity then finishes,
                            // so pressing back does not return to it.
                            btnBottom.setVisibility(View.GONE);
                            Intent intent = new Intent(mContext, AddSelfIngredientsActivity_.class);
                            intent.putExtra("SupplierBean", supplierBean);
                            intent.putExtra("action", 1000);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                bankPopup.setItemList(mSupplierBeanList);
                bankPopup.setTitle("供应商");
                bankPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_search:
                //搜索商品
                String keyword = etClassSearch.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtil.getInstance().showToast("请输入商品货号");
                    break;
                }
                searchFood(keyword);
                break;
            case R.id.btn_bottom:
                // Blocks a submit before any search has succeeded, or after the last search
                // cleared mFoodBean.
                if (mFoodBean == null) {
                    ToastUtil.getInstance().showToast("请先搜索商品");
                } else {
                    // Only the food id is sent. Price and name are display-only.
                    addFactoryFood(mFoodBean.getFoodId());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 添加食材
     */
    private void addFactoryFood(String foodId) {
        Map<String, String> map = new HashMap<>();
        map.put("foodId", foodId);
        JsonUtil.postString("addFactoryFood", map, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
                showLoading();
            }


            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // On failure the server message is shown and the screen stays open for another
                // try. On success it closes.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("提交成功");
                    finish();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉网络异常，请稍后重试");
            }
        });
    }

    /**
     * 获取供应商列表
     */
    private void getSupplierList() {
        JsonUtil.postString("getSupplierList", null, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
                showLoading();
            }


            @Override
            public void onAfter() {
                dismissLoading();
            }


            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // On failure only the message is shown, and the supplier list keeps just the
                // seeded entry.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<SupplierBean> list = JsonUtil.getBeans(body, SupplierBean.class);
                    mSupplierBeanList.addAll(list);

                }
            }


            // Empty, so a network failure silently leaves only the seeded supplier to choose from.
            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }
}
