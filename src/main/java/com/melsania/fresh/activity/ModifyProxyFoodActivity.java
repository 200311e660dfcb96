/*
 * Shows one factory food item and lets the user edit its markup rates before posting them back.
 * The item id arrives as the "foodId" intent extra. It is fetched once after the views are
 * injected; a good reply fills the text views and two in-memory lists, one of per-level rates and
 * one of per-restaurant rates. Two child screens, started for a result, replace those lists in
 * place. The bottom button then checks the level rates, builds a request body from both lists and
 * posts it; the screen closes only when the server reports success.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PostProxyFoodBody;
import com.melsania.fresh.bean.ProxyFoodMessage;
import com.melsania.fresh.bean.ProxyFoodMessage.AssignLeverBean;
import com.melsania.fresh.bean.RestaurantLeverBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_modify_proxy_food)
public class ModifyProxyFoodActivity extends SimpleActivity {

    /**
     * These labels stay empty until getFactoryFoodMessage gets a successful reply.
     */
    @ViewById(R.id.tv_goods_name)
    TextView tvGoodName;
    @ViewById(R.id.tv_good_sn)
    TextView tvGoodSn;
    @ViewById(R.id.tv_category_name)
    TextView tvCategoryName;
    @ViewById(R.id.tv_price)
    TextView tvPrice;
    @ViewById(R.id.tv_suppiler_name)
    TextView tvSuppilerName;
    /**
     * Both lists are created as ArrayList and only ever changed through clear and addAll, so the
     * ArrayList casts in onClick hold and the lists can be passed as Serializable extras.
     */
    private List<RestaurantLeverBean> mRestaurantList = new ArrayList<>();
    private List<AssignLeverBean> mAssignList = new ArrayList<>();
    /**
     * The two request codes let onActivityResult tell which child screen returned and which list
     * to replace.
     */
    private static final int REQUEST_CODE_RATE_INCREASE = 100;//统一加价率
    private static final int REQUEST_CODE_SPECIFIC_RATE_INCREASE = 101;//特定加价率

    /**
     * Null until the fetch parses a reply, so the click handlers use it as a "data loaded" flag.
     */
    private ProxyFoodMessage mProxyFoodMessage;

    private String mFoodId;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        TextView toolBarTitle = toolbarHelper.getToolBarTitleText();
        toolBarTitle.setText("修改食材");
    }

    @AfterViews
    void afterViews() {
        // A missing extra gives null, which is still sent as the foodId parameter.
        mFoodId = getIntent().getStringExtra("foodId");
        getFactoryFoodMessage(mFoodId);
        tvSuppilerName.setText("美鲜商城");
    }

    @Click({R.id.btn_bottom, R.id.rl_grade_rate_increase, R.id.ll_specific_rate_increase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // Saving is refused until the item has loaded, so a fast tap cannot post empty
                // lists.
                if (mProxyFoodMessage == null) {
                    ToastUtil.getInstance().showToast("会员信息为空，请稍后重试");
                    return;
                }
                PostProxyFoodBody request = new PostProxyFoodBody();
                request.setFoodId(mFoodId);

                // Every level rate must be above zero, for example rates 1.2 and 0 stop at the
                // second with a toast and nothing is sent. An empty list passes this check.
                for (RestaurantLeverBean bean : mRestaurantList) {
                    if (bean.getMarkupRate() <= 0) {
                        ToastUtil.getInstance().showToast("请对所有会员等级设定加价率");
                        return;
                    }
                }

                request.setRestaurantLever(mRestaurantList);
                // The fetched per-restaurant beans and the request body's beans are separate
                // types, so each one is copied field by field: rate, restaurant id and name.
                List<PostProxyFoodBody.AssignLeverBean> assignList = new ArrayList<>();
                for (AssignLeverBean bean : mAssignList) {
                    PostProxyFoodBody.AssignLeverBean newBean = new PostProxyFoodBody.AssignLeverBean();
                    newBean.setMarkupRate(bean.getMarkupRate());
                    newBean.setResId(bean.getResId());
                    newBean.setResName(bean.getResName());
                    assignList.add(newBean);
                }
                request.setAssignLever(assignList);
                setFactoryFoodMessage(request);
                break;
            case R.id.rl_grade_rate_increase:
                // Unlike the other actions, this one also needs the server to have returned at
                // least one member level to edit.
                if (mProxyFoodMessage == null || mProxyFoodMessage.getRestaurantLever() == null || mProxyFoodMessage.getRestaurantLever().size() == 0) {
                    ToastUtil.getInstance().showToast("会员等级信息为空，请稍后重试");
                    return;
                }
                Intent intent = new Intent(this, RateIncreaseActivity_.class);
                // The list goes out under "RestaurantLeverList", and onActivityResult reads the
                // edited list back under the same key.
                intent.putExtra("RestaurantLeverList", (ArrayList<RestaurantLeverBean>) mRestaurantList);
                startActivityForResult(intent, REQUEST_CODE_RATE_INCREASE);
                break;
            case R.id.ll_specific_rate_increase:
                if (mProxyFoodMessage == null) {
                    ToastUtil.getInstance().showToast("会员信息为空，请稍后重试");
                    return;
                }
                Intent lastIntent = new Intent(this, SpecificRateIncreaseActivity_.class);
                // This list goes out under "restaurant_list_key", but the result is read back
                // under "AssignLeverBeanList".
                lastIntent.putExtra("restaurant_list_key", (ArrayList<AssignLeverBean>) mAssignList);
                startActivityForResult(lastIntent, REQUEST_CODE_SPECIFIC_RATE_INCREASE);
                break;
        }

    }

    //获取工厂食材信息
    private void getFactoryFoodMessage(String foodId) {
        Map<String, String> params = new HashMap<>();
        params.put("foodId", foodId);
        // The what value of 0 is echoed back to onResponse. onBefore and onAfter bracket the
        // request with the loading indicator.
        JsonUtil.postString("getFactoryFoodMessage", params, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int what, @NonNull JsonHead head, String body) {
                // A result of 0 means the server refused the request, and its message is shown.
                // Any other value is treated as success and the body is parsed.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    try {
                        mProxyFoodMessage = JsonUtil.fromJson(body, ProxyFoodMessage.class);
                        if (mProxyFoodMessage != null) {
                            tvGoodName.setText(mProxyFoodMessage.getFoodName());
                            tvGoodSn.setText(mProxyFoodMessage.getGoods_sn());
                            tvCategoryName.setText(mProxyFoodMessage.getCateGoryName());
                            tvPrice.setText(mProxyFoodMessage.getPrice() + "");

                            List<RestaurantLeverBean> leverList = mProxyFoodMessage.getRestaurantLever();
                            if (leverList != null) {
                                // This adds to the list, which is still empty at this point
                                // because the fetch runs once from afterViews.
                                mRestaurantList.addAll(leverList);
                            }

                            List<AssignLeverBean> assignLeverList = mProxyFoodMessage.getAssignLever();
                            if (assignLeverList != null) {
                                // The per-restaurant list is cleared before it is filled, so it
                                // ends up matching the reply exactly.
                                mAssignList.clear();
                                mAssignList.addAll(assignLeverList);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    //修改工厂食材信息
    private void setFactoryFoodMessage(PostProxyFoodBody request) {
        // The same postString path as the fetch, but here the body object is sent instead of a
        // parameter map.
        JsonUtil.postString("setFactoryFoodMessage", request, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int what, @NonNull JsonHead head, String body) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("修改成功");
                    // The screen closes only on success. On a refusal or a network error it stays
                    // open with the user's edits, so saving can be tried again.
                    finish();
                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user cancels or no data comes back, both lists keep their current values.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_RATE_INCREASE:
                    ArrayList<RestaurantLeverBean> list = (ArrayList<RestaurantLeverBean>) data.getSerializableExtra("RestaurantLeverList");
                    if (list != null) {
                        // The list is replaced in place rather than reassigned, which keeps it the
                        // same ArrayList object that the field comment relies on.
                        mRestaurantList.clear();
                        mRestaurantList.addAll(list);
                    }
                    break;
                case REQUEST_CODE_SPECIFIC_RATE_INCREASE:
                    List<AssignLeverBean> assignList = (List<AssignLeverBean>) data.getSerializableExtra("AssignLeverBeanList");
                    if (assignList != null) {
                        mAssignList.clear();
                        mAssignList.addAll(assignList);
                    }
                    break;
            }
        }
    }
}
