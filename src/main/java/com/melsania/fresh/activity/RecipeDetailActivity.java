/*
 * Shows one recipe's details, taking its id from the "recipe_ID" intent extra. That id is posted
 * as a getRecipesInfo request, and the response fills two snap pages, the cart-count badge, the
 * buy button's enabled state and buyList. The request is first sent in initAfterInject, before
 * views are bound, while the response handler writes to views and to the page objects that
 * initViews creates. Clicks close the screen, return to the top, call support, open the cart or
 * start a purchase, checking login and auth status first. Some result codes from launched screens
 * trigger a refresh or close this screen.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.GetRecipesInfo;
import com.melsania.fresh.bean.RecipesCommodityBean;
import com.melsania.fresh.bean.UnitsBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.RecipeDetailSecondView;
import com.melsania.fresh.viewgroup.RecipeDetailSecondView_;
import com.melsania.fresh.viewgroup.RecipeDetailView;
import com.melsania.fresh.viewgroup.RecipeDetailView_;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 菜谱详情
 *
 */
@EActivity(R.layout.activity_recipe_detail)
public class RecipeDetailActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    Button btn_recipe_buy;
    @ViewById
    DetailPageLayout recipedetail_pagelayout;
    @ViewById
    ImageButton go_recipe_top;
    /**
     * Cart-count badge; onResponse sets its text and switches it between VISIBLE and INVISIBLE.
     */
    @ViewById
    CircleTextView tv_recipe_cartnum;

    @App
    AppContext mApplication;
    /**
     * Recipe id read once from the intent and reused by every refresh in onActivityResult.
     */
    private String id;

    RecipeDetailView recipeDetailView;
    RecipeDetailSecondView recipeDetailSecondView;

    /**
     * Commodities of the latest response, handed to RecipeBuyActivity. It stays empty until a
     * response with a non-null commodity list arrives, so buying earlier sends an empty list.
     */
    private List<RecipesCommodityBean> buyList = new ArrayList<>();

    /**
     * Registers this activity with AppManager and sends the first detail request as soon as
     * injection finishes.
     */
    @AfterInject
    void initAfterInject() {
        AppManager.getAppManager().addActivity(this);

        id = getIntent().getStringExtra("recipe_ID");
        getData(id);
    }

    @AfterViews
    void initViews() {

        tv_title.setText("菜谱详情");
        tv_recipe_cartnum.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));

        // Both page views must be built before a response is handled, because onResponse calls
        // setData on each and the back-to-top click calls goToTop on each.
        recipeDetailView = RecipeDetailView_.build(this);
        recipeDetailSecondView = RecipeDetailSecondView_.build(this);
        recipedetail_pagelayout.setSnapPages(recipeDetailView, recipeDetailSecondView);
        // Shows the back-to-top button only while the second page is snapped in, and hides it
        // again when the layout snaps back to the first page.
        recipedetail_pagelayout.setPageSnapListener(new DetailPageLayout.PageSnapedListener() {
            @Override
            public void onSnapedCompleted(int derection) {
                // 1: snapped to the second page, -1: back to the first page
                if (derection == 1) {
                    go_recipe_top.setVisibility(View.VISIBLE);
                } else if (derection == -1) {
                    go_recipe_top.setVisibility(View.GONE);
                }

            }
        });
    }

    @Click({R.id.btn_cancel, R.id.go_recipe_top, R.id.btn_recipe_serverphone,
            R.id.btn_recipe_shopcart, R.id.btn_recipe_buy})
    void click(View view) {
        switch (view.getId()) {

            case R.id.btn_cancel:
                finish();
                break;

            // Besides snapping back to the first page, this scrolls both pages to their tops, so a
            // later snap down opens the second page at its start.
            case R.id.go_recipe_top://返回顶部
                go_recipe_top.setVisibility(View.GONE);
                recipedetail_pagelayout.snapToPrev();
                recipeDetailView.goToTop();
                recipeDetailSecondView.goToTop();

                break;

            case R.id.btn_recipe_serverphone://联系客服
                String serviceTel = "4000-123-456";
                if (!StringUtils.isEmpty(serviceTel)) {
                    IntentHelper.goToCallPhone(RecipeDetailActivity.this, serviceTel);
                }
                break;

            case R.id.btn_recipe_shopcart://购物车
                // Without a logged-in user, login opens with request code 1; otherwise the cart
                // opens with 9001. onActivityResult switches only on resultCode, so these request
                // codes do not affect what happens on return.
                if (mApplication.getUserInfo() == null) {
                    startActivityForResult(new Intent(this, LoginActivity_.class), 1);
                } else {
                    startActivityForResult(new Intent(this, ShopCartActivity_.class), 9001);
                }
                break;

            case R.id.btn_recipe_buy://下单
                if (mApplication.getUserInfo() == null) {
                    startActivityForResult(new Intent(this, LoginActivity_.class), 1);
                } else {
                    // Only an auth status of 2 may buy; any other status just shows the toast.
                    if (mApplication.getUserInfo().getAuthStatus() == 2) {
                        Intent intentBuy = new Intent(this, RecipeBuyActivity_.class);
                        // buyList is the ArrayList made at its declaration, which implements
                        // Serializable, so the cast holds; it carries whatever the last response
                        // stored.
                        intentBuy.putExtra("buyList", (Serializable) buyList);
                        startActivityForResult(intentBuy, 1);
                    } else {
                        ToastUtil.getInstance().showToast("只有认证为餐厅才可以购买哟~");
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode alone, whichever screen returned them.
        switch (resultCode) {
            // Result 106 closes this screen only when a user is logged in and their auth status is
            // 3; in every other case nothing happens.
            case 106:
                if (mApplication.getUserInfo() != null) {
                    if (mApplication.getUserInfo().getAuthStatus() == 3) {
                        finish();
                    }
                }
                break;
            // Refetches the details so the cart badge shows the new count, then offers a dialog
            // that either goes to checkout or continues shopping.
            case 10037://加入购物车成功
                getData(id);

                CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(RecipeDetailActivity.this);
                buil2.setCanClose(true);
                buil2.setImgIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.success));
                buil2.setTitle("加入购物车成功");
                buil2.setMessage("", 1);
                // The checkout button opens the cart with request code 9001 and then dismisses the
                // dialog.
                buil2.setClearButton("去结算", R.drawable.shape_gary_round,
                        ContextCompat.getColor(getApplicationContext(), R.color.gray_textf),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(RecipeDetailActivity.this, ShopCartActivity_.class), 9001);
                                dialog.dismiss();
                            }
                        });
                buil2.setSureButton("继续购物", R.drawable.button_round_green_bg,
                        ContextCompat.getColor(getApplicationContext(), R.color.white),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                buil2.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil2.create().show();

                break;
            // Result 10038 only refreshes the details, without showing any dialog.
            case 10038:
                getData(id);
                break;
        }
    }

    /**
     * 获取菜谱详情
     */
    private void getData(String id) {
        // JsonUtil wraps the "Id" parameter into the body for the getRecipesInfo method. The call
        // is tagged 80001 so onResponse can tell which request answered. If building the body
        // throws JSONException, the trace is printed and no request is sent.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("Id", id);
            String path = JsonUtil.JsonPost(mApplication, "getRecipesInfo", map);
            OkHttpUtils.postString()
                    .url("https://www.fresh-api.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onResponse acts; onError and inProgress are empty, so a failed request leaves the
     * screen as it was.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);

        }

        @Override
        public void onAfter() {
            super.onAfter();

        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            // type is the tag passed to execute in getData.
            switch (type) {
                case 80001:
                    try {
                        // A parse failure throws IOException, which is caught below; nothing on
                        // screen changes then.
                        GetRecipesInfo getRecipesInfo = JsonUtil.fromJson(response, GetRecipesInfo.class);
                        if (getRecipesInfo != null) {
                            if (getRecipesInfo.getBody() != null) {
                                Log.e("--", "--------------count:"+getRecipesInfo.getBody().getCartCount());
                                // The count string goes through StringUtils.toInt. For example,
                                // "150" shows "99+", "7" shows "7", and 0 makes the badge
                                // INVISIBLE, which keeps its layout space.
                                if (StringUtils.toInt(getRecipesInfo.getBody().getCartCount()) > 0) {
                                    tv_recipe_cartnum.setVisibility(View.VISIBLE);
                                    if (StringUtils.toInt(getRecipesInfo.getBody().getCartCount()) > 99){
                                        tv_recipe_cartnum.setText("99+");
                                    }else {
                                        tv_recipe_cartnum.setText("" + StringUtils.toInt(getRecipesInfo.getBody().getCartCount()));
                                    }
                                } else {
                                    tv_recipe_cartnum.setVisibility(View.INVISIBLE);
                                }

                                // Enables the buy button if any warehouse under any unit of any
                                // commodity has inventory above zero. The break leaves only the
                                // warehouse loop, and the outer loops keep scanning, so later
                                // matches call setEnabled(true) again with no change. Nothing here
                                // disables the button. These loops call size() on every unit list
                                // and warehouse list without a null check.
                                if (getRecipesInfo.getBody().getCommoditys() != null) {
                                    for (int i = 0; i < getRecipesInfo.getBody().getCommoditys().size(); i++) {
                                        for (int j = 0; j < getRecipesInfo.getBody().getCommoditys().get(i).getUnits().size(); j++) {
                                            for (int n = 0; n < getRecipesInfo.getBody().getCommoditys().get(i).getUnits().get(j).getWarehouse().size(); n++) {
                                                if (getRecipesInfo.getBody().getCommoditys().get(i).getUnits().get(j).getWarehouse().get(n).getInventory() > 0) {
                                                    btn_recipe_buy.setEnabled(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Both pages receive the same response body; each shows its own
                                // part of it.
                                recipeDetailView.setData(getRecipesInfo.getBody());
                                recipeDetailSecondView.setData(getRecipesInfo.getBody());

                                // buyList is replaced only when the commodity list is non-null;
                                // otherwise the previous list is kept for the next purchase.
                                if (getRecipesInfo.getBody().getCommoditys() != null) {
                                    buyList.clear();
                                    buyList.addAll(getRecipesInfo.getBody().getCommoditys());
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    }

}
