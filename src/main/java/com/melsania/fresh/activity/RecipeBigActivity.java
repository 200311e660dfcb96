/*
 * Shows a list of recipes under a picture banner, filled from one POST request, and lets the user
 * expand a recipe group, open a recipe, open a banner picture or follow and unfollow a recipe. The
 * view setup starts the list request, builds the adapter over recipebigList and adds the banner
 * header, whose pages come from mBannersList. One callback class handles both server calls and
 * routes each response by its int tag: 80001 fills both lists, and 80002 flips the follow flag of
 * the row at attentionPos. Adapter positions are turned into list indices by subtracting 2.
 */
package com.melsania.fresh.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.RecipeBigAdapter;
import com.melsania.fresh.bean.JsonBean.GetMyRecipesList;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.RecipeBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 大菜谱列表
 */
@EActivity(R.layout.activity_recipe_big)
public class RecipeBigActivity extends BaseActivity {
    @ViewById
    TextView                  tv_title;
    @ViewById
    PullToRefreshRecyclerView recipe_big_recycler;
    private RecipeBigAdapter recipebigAdapter;
    private List<RecipeBean> recipebigList = new ArrayList<>();
    @App
    AppContext mApplication;
    private GetMyRecipesList getMyRecipesList; //大菜谱列表
    /**
     * List index of the row whose follow button was tapped last. The 80002 response reads it to
     * know which row to flip, so only one pending follow toggle is tracked at a time.
     */
    private int attentionPos;

    private ConvenientBanner  convenientBanner;
    private List<PicBean>     mBannersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("大菜谱");
        initRecycler();
    }

    private void initRecycler() {
        // The request is sent first. The adapter and banner that its response later updates are
        // created in the rest of this method.
        getRecipesData();
        recipe_big_recycler.setPullRefreshEnabled(false);
        recipe_big_recycler.setLoadingMoreEnabled(false);
        recipebigAdapter = new RecipeBigAdapter(this, recipebigList);

        recipe_big_recycler.setLayoutManager(new LinearLayoutManager(this));
        recipe_big_recycler.setAdapter(recipebigAdapter);

        recipebigAdapter.OnShowListener(new RecipeBigAdapter.OnShowListener() {
            @Override
            public void onShow(int position, View view) {
                // Turns the adapter position into a list index, e.g. position 5 becomes
                // recipebigList index 3.
                int pos = position - 2;

                // Toggles isShow on the contiguous run of rows after pos that share its className
                // and stops at the first row of another class. With classes [A,A,A,B] and pos 0,
                // rows 1 and 2 are toggled and row 3 ends the loop.
                String tag = recipebigList.get(pos).getClassName();
                for (int i = pos + 1; i < recipebigList.size(); i++) {
                    if (recipebigList.get(i).getClassName().equals(tag)) {
                        if (recipebigList.get(i).getIsShow()) {
                            recipebigList.get(i).setIsShow(false);
                        } else {
                            recipebigList.get(i).setIsShow(true);
                        }
                    } else {
                        break;
                    }
                }
                // The tapped row keeps its own open flag, toggled separately from the rows it
                // hides or shows.
                if (recipebigList.get(pos).isOpen()) {
                    recipebigList.get(pos).setIsOpen(false);
                } else {
                    recipebigList.get(pos).setIsOpen(true);
                }

                // Several rows may have changed, so the whole list is refreshed rather than one
                // item.
                recipebigAdapter.notifyDataSetChanged();
            }
        });

        recipebigAdapter.OnItemListener(new RecipeBigAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The same offset of 2 maps the tapped position to the recipe whose id is opened.
                IntentHelper.goToRecipeDetail(RecipeBigActivity.this, recipebigList.get(position - 2).getId());
            }
        });

        recipebigAdapter.OnAttentionListener(new RecipeBigAdapter.OnAttentionListener() {
            @Override
            public void onAttentionClick(int position, View view) {
                attentionPos = position - 2;

                // Sends 0 when the recipe's follow value is 0 and 1 for any other value, so the
                // server gets the current state, not the wanted one.
                setFollowRecipes(recipebigList.get(attentionPos).getId(), recipebigList.get(attentionPos).getFollow() == 0 ? 0 : 1);
            }
        });

        // Inflated without a parent because the recycler's addHeaderView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.include_sample_advert_header_view, null);
        recipe_big_recycler.addHeaderView(view);
        initBannerViews(view);
    }

    public void initBannerViews(View view) {
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // Banner height is 35% of the screen width from PixelsUtils, e.g. 1080 px wide gives 378
        // px.
        float height = PixelsUtils.getInstance().getWidth() * 0.35F;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        convenientBanner.setLayoutParams(params);

        //设置要显示的效果等
        convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, mBannersList);
        // With zero or one picture, stopBanner turns off manual paging, the indicator,
        // auto-turning and looping. At this point mBannersList holds only what has been added so
        // far.
        if (mBannersList.size() <= 1) {
            stopBanner();
        }

        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        //设置事件
        convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the picture from the parsed response rather than from mBannersList and
                // returns without navigating if any level of it is null.
                if (getMyRecipesList == null || getMyRecipesList.getBody() == null || getMyRecipesList.getBody().getPics() == null
                        || getMyRecipesList.getBody().getPics().get(position) == null) {
                    return;
                }
                IntentHelper.goToPic(RecipeBigActivity.this, getMyRecipesList.getBody().getPics().get(position));
            }
        });
    }

    /**
     * Leaves the banner fixed on its first page with no dots and no swiping.
     */
    void stopBanner() {
        convenientBanner.setManualPageable(false);
        convenientBanner.setPointViewVisible(false);
        convenientBanner.stopTurning();
        convenientBanner.setCanLoop(false);
        convenientBanner.setcurrentitem(0);
    }

    /**
     * The cancel button closes the activity, and no other id is bound here.
     */
    @Click({R.id.btn_cancel})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    //获取大菜谱列表数据
    private void getRecipesData() {
        try {
            // The list call sends no parameters. The tag 80001 is passed back to onResponse to
            // pick the list branch.
            String orderJson = JsonUtil.JsonPost(mApplication, "getBigRecipesList", null);
            OkHttpUtils.postString().url("https://www.freshshop.example/appapi/client.php?v=1.8").content(orderJson).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //订阅和取消大菜谱
    private void setFollowRecipes(String id, int type) {
        String orderJson = null;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            // The map holds only strings, so the type is added as text.
            map.put("type", type + "");
            orderJson = JsonUtil.JsonPost(mApplication, "setFollowRecipes", map);
            // The tag 80002 routes the reply to the follow branch.
            OkHttpUtils.postString().url("https://www.freshshop.example/appapi/client.php?v=1.8").content(orderJson).build().execute(new MyStringCallback(), 80002);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both requests; the int tag given to execute is what onResponse switches on.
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
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        // The parsed result is kept in the field so that banner clicks can later
                        // read its pictures.
                        getMyRecipesList = JsonUtil.fromJson(response, GetMyRecipesList.class);
                        if (getMyRecipesList != null && getMyRecipesList.getBody() != null) {
                            if (getMyRecipesList.getBody().getCommoditys() != null) {
                                // Appends to the rows already present rather than replacing them.
                                recipebigList.addAll(getMyRecipesList.getBody().getCommoditys());
                                recipebigAdapter.notifyDataSetChanged();
                            }
                            if (getMyRecipesList.getBody().getPics() != null) {
                                mBannersList.addAll(getMyRecipesList.getBody().getPics());
                                // The banner adapter must be told about the new pictures for the
                                // pages to appear.
                                convenientBanner.notifyDataSetChanged();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // The local follow flag is flipped only when the server's head reports
                            // result 1, so the list mirrors a confirmed change.
                            if (setUserAuth.getHead().getResult() == 1) {
                                recipebigList.get(attentionPos).setFollow(recipebigList.get(attentionPos).getFollow() == 0 ? 1 : 0);
                                recipebigAdapter.notifyDataSetChanged();
                            } else {
                                // For any other result, the server's message is shown as a toast
                                // and the row stays as it was.
                                ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }

    }
}
