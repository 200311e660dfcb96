/*
 * Runs the recipe search screen, where a keyword typed by the user is sent page by page to the
 * getRecipesList endpoint and the results are shown in a pull-to-refresh recycler. Tapping the
 * search button clears the list and asks for page 1, and scrolling to the bottom asks for the next
 * page. Each request carries a state tag that MyStringCallback reads back in onResponse to decide
 * whether the reply is a first page or an extra page. The listeners and the callback share pageNo,
 * isLoadingEnd, searchContent and recipesearchList, so all paging state lives in this activity.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RecipecenterAdapter;
import com.melsania.fresh.bean.IdBean;
import com.melsania.fresh.bean.JsonBean.GetMyRecipesList;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.PostGetRecipesList;
import com.melsania.fresh.bean.RecipeBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.MyEditText;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 菜谱分类-搜索
 */
@EActivity(R.layout.activity_recipesearch)
public class RecipesearchActivity extends BaseActivity {
    /**
     * Tags passed to execute and handed back to onResponse as its tag argument, to pick how a
     * reply is handled.
     */
    private final static int PULL_TOREFRESH = 8001;
    private final static int PULL_LOADING = 8002;
    @ViewById
    PullToRefreshRecyclerView recipesearch_recycler;
    private RecipecenterAdapter recipecenterAdapter;
    /**
     * The adapter is built on this same list instance, so the code changes the list in place and
     * then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<RecipeBean> recipesearchList = new ArrayList<>();
    @App
    AppContext mApplication;
    @ViewById
    MyEditText et_recipesearch;
    @ViewById
    RelativeLayout rl_recipessearch_empty;// 搜索结果为空的页面
    private String searchContent;//搜索内容
    /**
     * Page currently requested; it goes up before a load-more request and back down in onError, so
     * a failed page is asked for again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Becomes true once a page comes back with fewer than 10 recipes or with a failure result;
     * while true, onLoadMore sends nothing.
     */
    private boolean isLoadingEnd = false;//加载更多到底标志

    @AfterInject
    void initInject() {
        // Registers the activity with AppManager as soon as injection finishes, before views are
        // bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        initRecycler();
    }

    private void initRecycler() {
        recipecenterAdapter = new RecipecenterAdapter(this, recipesearchList);
        recipesearch_recycler.setLayoutManager(new LinearLayoutManager(this));
        recipesearch_recycler.setAdapter(recipecenterAdapter);
        // Pull-down refresh is turned off, so a new first page is only requested through the
        // search button; scrolling to load more stays on.
        recipesearch_recycler.setPullRefreshEnabled(false);
        recipesearch_recycler.setLoadingMoreEnabled(true);
        //菜谱点击事件
        recipesearch_recycler.setmOnItemClickListener(new PullToRefreshRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //菜谱详情
                IntentHelper.goToRecipeDetail(RecipesearchActivity.this,recipesearchList.get(position - 1).getId());
            }
        });
        //未登录先登录，否则跳转菜谱视频
        recipecenterAdapter.OnAddcartListener(new RecipecenterAdapter.OnAddcartListener() {
            @Override
            public void onAddcartClick(int position, View view, SimpleDraweeView simpleDraweeView, String img_url) {
                if (!mApplication.isLogin()) {//用户未登录
                    // Guests are sent to the login screen with request code 106 instead of the
                    // video.
                    startActivityForResult(new Intent(RecipesearchActivity.this, LoginActivity_.class), 106);
                } else {
                    IntentHelper.goToRecipeVideo(RecipesearchActivity.this, recipesearchList.get(position - 1).getId(),0);
                }
            }
        });
        recipesearch_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 also clears both end-of-list flags, in the activity and in
                // the view, so paging can run again.
                pageNo = 1;
                //刷新，重置加载标志
                isLoadingEnd = false;
                recipesearch_recycler.setIsLoadingEnd(false);
                getData(searchContent, pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // Stops extra requests once the last page was seen; without it pageNo would keep
                // growing past the end.
                if (!isLoadingEnd) {
                    // The counter goes up before the call, so on page 2 a failure rolls back to 2
                    // and the next scroll asks for page 3 again.
                    pageNo++;
                    getData(searchContent, pageNo, pageSize, PULL_LOADING);
                }
            }
        });
    }

    @Click({R.id.iv_recipesearch_back, R.id.tv_recipesearch})
    void click(View view) {
        //关闭软键盘
        switch (view.getId()) {
            case R.id.iv_recipesearch_back:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_recipesearch.getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_recipesearch:
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(et_recipesearch.getWindowToken(), 0);
                searchContent = et_recipesearch.getText().toString();
                // Only exactly empty text is rejected; text made only of spaces is not trimmed and
                // is sent as a keyword.
                if (!searchContent.isEmpty()) {
                    // Old results are dropped and shown as gone before the request, because the
                    // first-page handler only appends.
                    recipesearchList.clear();
                    recipecenterAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    //加载更多重置加载标志
                    isLoadingEnd = false;
                    recipesearch_recycler.setIsLoadingEnd(false);
                    // Sent with the first-page tag so the reply can switch between the result list
                    // and the empty-result view.
                    getData(searchContent, pageNo, pageSize, PULL_TOREFRESH);
                } else {
                    ToastUtil.getInstance().showToast("请输入搜索内容");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取搜索结果
     *
     * @param pageNo
     */
    private void getData(String keyword, int pageNo, int pageSize, int state) {
        try {
            PostGetRecipesList postGetRecipesList = new PostGetRecipesList();
            // Sort, search type, cook id and sub-id list are fixed values; only the keyword and
            // the paging numbers change between calls.
            postGetRecipesList.setSort(1);
            postGetRecipesList.setKeyword(keyword);
            postGetRecipesList.setSearchType("0");
            postGetRecipesList.setCookId("");
            postGetRecipesList.setPageNo(pageNo);
            postGetRecipesList.setPageSize(pageSize);
            List<IdBean> cookSubId = new ArrayList<>();
            postGetRecipesList.setCookSubId(cookSubId);
            // JsonUtil.JsonPost wraps the method name and the request bean into the string body
            // posted below.
            String path = JsonUtil.JsonPost(mApplication, "getRecipesList", postGetRecipesList);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fastCartAdd(List<IdBean> idBeens) {
        try {
            String path = JsonUtil.JsonPost(mApplication, "fastCartAdd", idBeens);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
        public void onError(Request call, Exception e) {
            // Undoes the increment made by onLoadMore, never going below page 1.
            if (pageNo > 1) {
                pageNo--;
            }
            // Both indicators are finished because the error does not say whether a refresh or a
            // load-more was pending.
            recipesearch_recycler.loadMoreComplete();
            recipesearch_recycler.refreshComplete();
            ToastUtil.getInstance().showToast("网络连接失败，请稍后重试");
        }
        @Override
        public void onResponse(int tag, String response)   {
            switch (tag) {
                case PULL_TOREFRESH:
                    try {
                        GetMyRecipesList getRecipesList = JsonUtil.fromJson(response, GetMyRecipesList.class);
                        if (getRecipesList != null && getRecipesList.getHead() != null) {
                            if (getRecipesList.getHead().getResult() == 1) {
                                if (getRecipesList.getBody() != null) {
                                    if (getRecipesList.getBody().getCommoditys() != null) {
                                        //搜索结果不为空
                                        rl_recipessearch_empty.setVisibility(View.INVISIBLE);
                                        recipesearch_recycler.setVisibility(View.VISIBLE);
                                        // Appends instead of replacing, which shows a fresh result
                                        // set only because the search click cleared the list
                                        // first.
                                        recipesearchList.addAll(getRecipesList.getBody().getCommoditys());
                                        recipecenterAdapter.notifyDataSetChanged();
                                        // A short page means the last page: 7 recipes sets the end
                                        // flag, while 10 leaves paging open, and if the total is a
                                        // multiple of 10 the following request returns fewer and
                                        // ends it then.
                                        if (getRecipesList.getBody().getCommoditys().size() < 10) {
                                            isLoadingEnd = true;
                                            recipesearch_recycler.setIsLoadingEnd(true);
                                        } else {
                                            recipesearch_recycler.setIsLoadingEnd(false);
                                            recipesearch_recycler.loadMoreComplete();
                                        }
                                    } else {
                                        // A successful reply without a recipe list counts as no
                                        // results: the empty view replaces the list and paging
                                        // stops.
                                        rl_recipessearch_empty.setVisibility(View.VISIBLE);
                                        recipesearch_recycler.setVisibility(View.INVISIBLE);
                                        isLoadingEnd = true;
                                        recipesearch_recycler.setIsLoadingEnd(true);
                                        recipesearch_recycler.loadMoreComplete();
                                        recipesearch_recycler.refreshComplete();
                                    }
                                } else {
                                    // A successful reply with no body also shows the empty view.
                                    rl_recipessearch_empty.setVisibility(View.VISIBLE);
                                    recipesearch_recycler.setVisibility(View.INVISIBLE);
                                }
                            } else if (getRecipesList.getHead().getResult() == 0) {
                                // A result of 0 is a failure: the server message is shown, the
                                // empty view replaces the list, and paging stops.
                                rl_recipessearch_empty.setVisibility(View.VISIBLE);
                                recipesearch_recycler.setVisibility(View.INVISIBLE);
                                ToastUtil.getInstance().showToast("" + getRecipesList.getHead().getRepMsg());
                                isLoadingEnd = true;
                                recipesearch_recycler.setIsLoadingEnd(true);
                                recipesearch_recycler.loadMoreComplete();
                                recipesearch_recycler.refreshComplete();
                            }
                        } else {
                            // A reply that does not parse into a head stops paging and closes both
                            // indicators.
                            isLoadingEnd = true;
                            recipesearch_recycler.setIsLoadingEnd(true);
                            recipesearch_recycler.loadMoreComplete();
                            recipesearch_recycler.refreshComplete();
                        }
                    } catch (IOException e) {
                        // A parse exception is only logged; the list and its indicators are left
                        // unchanged.
                        e.printStackTrace();

                    }
                    break;
                case PULL_LOADING:
                    try {
                        GetMyRecipesList getRecipesList = JsonUtil.fromJson(response, GetMyRecipesList.class);
                        if (getRecipesList != null && getRecipesList.getHead() != null) {
                            if (getRecipesList.getHead().getResult() == 1) {
                                // On an extra page, a missing recipe list leaves the list and
                                // flags unchanged.
                                if (getRecipesList.getBody() != null && getRecipesList.getBody().getCommoditys() != null) {
                                    recipesearchList.addAll(getRecipesList.getBody().getCommoditys());
                                    recipecenterAdapter.notifyDataSetChanged();
                                    if (getRecipesList.getBody().getCommoditys().size() < 10) {
                                        isLoadingEnd = true;
                                        recipesearch_recycler.setIsLoadingEnd(true);
                                    } else {
                                        recipesearch_recycler.setIsLoadingEnd(false);
                                        recipesearch_recycler.loadMoreComplete();
                                    }
                                }
                            } else if (getRecipesList.getHead().getResult() == 0) {
                                // A failed extra page keeps the recipes already shown visible and
                                // only stops further paging.
                                ToastUtil.getInstance().showToast("" + getRecipesList.getHead().getRepMsg());
                                isLoadingEnd = true;
                                recipesearch_recycler.setIsLoadingEnd(true);
                                recipesearch_recycler.loadMoreComplete();
                                recipesearch_recycler.refreshComplete();
                            }
                        } else {
                            isLoadingEnd = true;
                            recipesearch_recycler.setIsLoadingEnd(true);
                            recipesearch_recycler.loadMoreComplete();
                            recipesearch_recycler.refreshComplete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to fastCartAdd: the server message is shown whether the result is 1 or 0.
                case 80002:
                    try {
                        SetUserAuth loginBean = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (loginBean != null && loginBean.getHead() != null) {
                            if (loginBean.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast("" + loginBean.getHead().getRepMsg());
                            } else if (loginBean.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast("" + loginBean.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Upload progress is not shown.
         */
        @Override
        public void inProgress(float progress) {
        }
    }


}
