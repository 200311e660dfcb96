/*
 * Shows a paged recipe list with a picture banner and a side drawer of filters, and lets a phone
 * shake load another page. Recipe and filter data come from POST requests whose responses
 * MyStringCallback routes by request code into the backing lists, which the adapters and the
 * banner show after notifyDataSetChanged. The drawer holds three linked selections: a dish style
 * picks the cook types shown, a cook type picks the dishes shown, and confirming sends the chosen
 * style, cook type and dish ids as the list query. Paging state (pageNo, isLoadingEnd, goTotop) is
 * shared by load-more, the shake listener and the response handler. onRefresh reloads page one
 * when the list is empty, when no user info exists, or when the user id or auth status differs
 * from the values read in initInject.
 */
package com.melsania.fresh.activity.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.LayoutManager.FullyGridLayoutManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MainActivity;
import com.melsania.fresh.activity.RecipesearchActivity_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.RecipeCooktypeAdapter;
import com.melsania.fresh.adapter.RecipeDishAdapter;
import com.melsania.fresh.adapter.RecipeDishStyleAdapter;
import com.melsania.fresh.adapter.RecipecenterAdapter;
import com.melsania.fresh.bean.IdBean;
import com.melsania.fresh.bean.JsonBean.FastCartAdd;
import com.melsania.fresh.bean.JsonBean.GetMyRecipesList;
import com.melsania.fresh.bean.JsonBean.GetRecipesSearchList;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.PostGetRecipesList;
import com.melsania.fresh.bean.RecipeBean;
import com.melsania.fresh.interfaces.OnMainCartcountRefreshListener;
import com.melsania.fresh.interfaces.OnRecipeFragmentRefreshListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(R.layout.fragment_recipecenter)
public class RecipeFragment extends Fragment implements OnRecipeFragmentRefreshListener {
    @ViewById
    DrawerLayout recipe_drawerlayout;
    @ViewById
    RecyclerView recipecenter_dishstyle_recycler;
    @ViewById
    RecyclerView recipecenter_cooktype_recycler;
    @ViewById
    RecyclerView recipecenter_dish_recycler;
    @ViewById
    PullToRefreshRecyclerView recipecenter_recycler;
    @ViewById
    TextView recipecenter_drawer_open;/*下拉展开（收起）*/
    @ViewById
    TextView tv_recipe_filter;
    @ViewById
    LinearLayout ll_empty;
    @ViewById
    ScrollView scroll_recipecenter_drawer;
    @ViewById
    RelativeLayout rl_recipecenter_main;
    @ViewById
    ImageView iv_empty;
    /**
     * Each adapter is built once in initRecycler around one of the lists below and keeps that list
     * instance, so the lists are only cleared and refilled in place, never reassigned.
     */
    private RecipecenterAdapter recipecenterAdapter;
    private RecipeDishStyleAdapter recipeDishstyleAdapter;
    private RecipeCooktypeAdapter recipecooktypeAdapter;
    private RecipeDishAdapter recipeDishAdapter;
    /**
     * Recipes shown in recipecenter_recycler; page one replaces its content and later pages append
     * to it.
     */
    private List<RecipeBean> recipecenterList = new ArrayList<>();
    private ConvenientBanner reshelf_convenientbanner;
    /**
     * Banner pictures passed once to setPages; the 80002 handler refills it in place and then
     * notifies the banner.
     */
    private List<PicBean> mBannersList = new ArrayList<>();
    /**
     * Dish styles; index 0 is a local entry added in the 80001 handler ahead of the server's
     * styles, and selecting it clears every filter.
     */
    private List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> dishStyleList = new ArrayList<>();
    /**
     * Dishes of the selected cook type; these are the entries whose selected flag becomes the
     * cookSubId list on confirm.
     */
    private List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> dishList = new ArrayList<>();
    /**
     * Cook types of the selected dish style, keeping only those whose sub-type list is non-null
     * and non-empty.
     */
    private List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> cooktypeList = new ArrayList<>();
    /**
     * Index of the currently highlighted entry in each of the three lists, used to clear the old
     * highlight before a new one is set.
     */
    private int currentPos = 0;
    private int cookCurrentPos = 0;
    private int dishCurrentPos = 0;
    @App
    AppContext mApplication;
    /**
     * Time in milliseconds of the last shake that was acted on; 0 means no shake has been handled
     * yet.
     */
    private long time = 0;
    SensorManager sensorManager = null;
    Vibrator vibrator = null;
    private PathMeasure mPathMeasure;
    /**
     * Reused buffer that PathMeasure.getPosTan fills with the x and y of the current point on the
     * fly-to-cart curve.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * True once a page came back shorter than pageSize or empty, or the server reported failure;
     * while true, load-more and shake send no further requests.
     */
    private boolean isLoadingEnd = false;
    /**
     * Page last requested; it is raised before a request is sent and lowered again by the error
     * handler in getRecipesData.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Dish style id sent as searchType; "0" is used whenever no style filter is active.
     */
    private String searchType = "0";
    /**
     * Null until a filter path sets it; the initial and reset requests pass an empty string
     * instead.
     */
    private String cookId;
    /**
     * Ids of the dishes marked selected when the drawer was last confirmed, sent with every
     * following page request.
     */
    private List<IdBean> cookSubidList = new ArrayList<>();
    /**
     * Last list response; the banner click handler reads its pictures, so a click opens the
     * picture from the newest response.
     */
    private GetMyRecipesList getMyRecipesList;
    private LinearLayoutManager centerLayoutManager;
    /**
     * Set in onAttach from the host activity and called after a successful quick add to the cart.
     */
    private OnMainCartcountRefreshListener mMainCartcountRefreshListener;
    /**
     * 1 when the pending page was requested by a shake, which makes the response scroll to that
     * page's first item; load-more sets it back to 0.
     */
    private int goTotop = 0;
    /**
     * userId and authStatus hold the user state seen last, so onRefresh can detect a login, logout
     * or auth change; -1 stands for no user info.
     */
    private String userId = "";
    private int authStatus = -1;
    /**
     * The three positions below are replayed onto freshly loaded filter data in the 80001 handler;
     * -1 means nothing selected at that level.
     */
    private int cooksPos = -1; //现在点击的菜式
    private int cookPos = -1; //现在点击的菜系
    private int dishPos = -1; //现在点击的菜品
    private LocalUserInfo localUserInfo;

    /**
     * Runs after injection and before views exist, so it only reads services and takes a snapshot
     * of the user info.
     */
    @AfterInject
    void initInject() {
        // Either service may be null on a device without it; regist and unRegist check the sensor
        // manager for null before using it.
        sensorManager = (SensorManager) getActivity().getSystemService(getActivity().SENSOR_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        if (mApplication.getUserInfo() != null) {
            authStatus = mApplication.getUserInfo().getAuthStatus();
            if (mApplication.getUserInfo().getUserId() != null) {
                userId = mApplication.getUserInfo().getUserId();
            }
        }
    }

    /**
     * Runs once views are bound; the drawer is locked closed so swiping cannot open it, and only
     * the filter button opens it in code.
     */
    @AfterViews
    void initViews() {
        //侧拉
        recipe_drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        recipe_drawerlayout.dispatchSetActivated(true);
        initRecycler();
        showDialog();
        // Registers the shake listener; onPause unregisters it.
        regist();
        // Needed by the 80003 handler to store the updated cart count.
        localUserInfo = LocalUserInfo.getInstance(mApplication);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //摇一摇弹窗
    public void showDialog() {
        //常规对话框-自定义布局
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(getActivity());
        builder.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.recipe_shake));
        builder.setMessage("摇一摇可以换一组菜谱哦！", 1);
        // Both the confirm button and the close button only dismiss the dialog; it serves as a
        // hint and changes no state.
        builder.setSureButton("试一下", R.drawable.btn_chongzhi_shape,
                ContextCompat.getColor(getActivity().getApplicationContext(), R.color.white),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //初始化
    private void initRecycler() {
        // Starts from page one with no filters and sends the first request before the adapter is
        // attached; the response fills recipecenterList later.
        pageNo = 1;
        searchType = "0";
        getRecipesData(0, "", searchType, "", null, pageNo, pageSize);
        // Only load-more is enabled, so more data comes from scrolling to the end or from a shake.
        recipecenter_recycler.setPullRefreshEnabled(false);
        recipecenter_recycler.setLoadingMoreEnabled(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.recipecenter_header, null);
        // The inflated header holds the banner, which initRecyclerHead finds and sets up below.
        recipecenter_recycler.addHeaderView(view);
        centerLayoutManager = new LinearLayoutManager(getActivity());
        recipecenter_recycler.setLayoutManager(centerLayoutManager);
        recipecenterAdapter = new RecipecenterAdapter(getActivity(), recipecenterList);
        recipecenter_recycler.setAdapter(recipecenterAdapter);
        initRecyclerHead(view);
        recipecenter_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current filters but starts again at page one, which the
                // response handler treats as a replace rather than an append.
                pageNo = 1;
                isLoadingEnd = false;
                getRecipesData(0, "", searchType, cookId, cookSubidList, pageNo, pageSize);

            }

            @Override
            public void onLoadMore() {
                //加载更多
                if (!isLoadingEnd) {
                    // A scroll-driven page must not jump the list, unlike a shake-driven one.
                    goTotop = 0;
                    pageNo++;
                    getRecipesData(0, "", searchType, cookId, cookSubidList, pageNo, pageSize);
                }
            }
        });
        recipecenter_recycler.setmOnItemClickListener(new PullToRefreshRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Click positions run two ahead of recipecenterList indices, so position - 2 maps
                // a click to a recipe; the position just past the last recipe is skipped.
                if (recipecenterList.size() != position - 2) {
                    IntentHelper.goToRecipeDetail(getActivity(), recipecenterList.get(position - 2).getId());
                }
            }
        });
        recipecenterAdapter.OnAddcartListener(new RecipecenterAdapter.OnAddcartListener() {
            @Override
            public void onAddcartClick(int position, View view, SimpleDraweeView iv, String url) {
                // Guests are sent to login with request code 106; logged-in users go to the recipe
                // video for the tapped row.
                if (!mApplication.isLogin()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    IntentHelper.goToRecipeVideo(getActivity(), recipecenterList.get(position - 2).getId(), 0);
                }
            }
        });
        //菜式
        recipeDishstyleAdapter = new RecipeDishStyleAdapter(getActivity(), dishStyleList);
        // Dish styles and cook types use three-column grids sized to their full content, and
        // dishes use a full-height vertical list inside the drawer's ScrollView.
        recipecenter_dishstyle_recycler.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        recipecenter_dishstyle_recycler.setAdapter(recipeDishstyleAdapter);
        //菜系
        recipecooktypeAdapter = new RecipeCooktypeAdapter(getActivity(), cooktypeList);
        recipecenter_cooktype_recycler.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        recipecenter_cooktype_recycler.setAdapter(recipecooktypeAdapter);
        //菜品
        recipeDishAdapter = new RecipeDishAdapter(getActivity(), dishList);
        recipecenter_dish_recycler.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        recipecenter_dish_recycler.setAdapter(recipeDishAdapter);
        recipeDishstyleAdapter.setOnItemClickLitener(new RecipeDishStyleAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Remembered even when the tapped style is already selected, so a later filter
                // reload restores this style.
                cooksPos = position; //菜式真实位置
                // Acts only on an unselected style; tapping the selected style changes no lists.
                if (dishStyleList.get(position).getSelectDishStyle() == 0) {
                    dishStyleList.get(position).setSelectDishStyle(1);
                    // Clears the old highlight via currentPos, which still holds the previous
                    // index until the end of this handler.
                    dishStyleList.get(currentPos).setSelectDishStyle(0);

                    // The size check keeps dishCurrentPos from going out of range after dishList
                    // was rebuilt shorter.
                    if (dishList.size() > 0 && dishList.size() > dishCurrentPos) {
                        dishList.get(dishCurrentPos).setSelectDish(0);
                    }
                    if (position != 0) {
                        // A real style filters the list by its own id.
                        searchType = dishStyleList.get(position).getId();
                        //菜系
                        cooktypeList.clear();
                        // Rebuilds the cook types from this style, dropping any whose sub-type
                        // list is null or empty; for example, types with 3, 0 and 2 dishes leave
                        // two entries.
                        for (int i = 0; i < dishStyleList.get(position).getCookType().size(); i++) {
                            if (dishStyleList.get(position).getCookType().get(i).getCookSubType() != null) {
                                if (dishStyleList.get(position).getCookType().get(i).getCookSubType().size() > 0) {
                                    cooktypeList.add(dishStyleList.get(position).getCookType().get(i));
                                }
                            }
                        }
                        // Selects the first cook type left after the filtering above, if any.
                        if (cooktypeList.size() > 0) {
                            cooktypeList.get(0).setSelectCookType(1);
                            cookId = cooktypeList.get(0).getId();
                            cookPos = 0;
                        } else {
                            cookId = "";
                            cookPos = -1;
                        }
                        // A new style always starts with no dish chosen.
                        dishPos = -1;
                        for (int i = 1; i < cooktypeList.size(); i++) {
                            cooktypeList.get(i).setSelectCookType(0);
                        }
                        cookCurrentPos = 0;
                        // With three columns, entries from index 3 onward lie past the first row;
                        // they get isShow 1 and the toggle label is reset to match.
                        for (int i = 3; i < cooktypeList.size(); i++) {
                            cooktypeList.get(i).setIsShow(1);
                        }
                        recipecenter_drawer_open.setText("展开");
                        recipecooktypeAdapter.notifyDataSetChanged();
                        //菜品
                        dishList.clear();
                        if (cooktypeList.size() > 0 && cooktypeList.get(0) != null && cooktypeList.get(0).getCookSubType() != null) {
                            dishList.addAll(cooktypeList.get(0).getCookSubType());
                        }
                        recipeDishAdapter.notifyDataSetChanged();
                    } else {
                        //全部
                        cooksPos = -1;
                        // The "all" entry clears every level of the filter and empties both
                        // dependent lists.
                        cookPos = -1;
                        dishPos = -1;
                        searchType = "0";
                        cookId = "";
                        cooktypeList.clear();
                        recipecooktypeAdapter.notifyDataSetChanged();
                        dishList.clear();
                        recipeDishAdapter.notifyDataSetChanged();
                    }
                }
                recipeDishstyleAdapter.notifyDataSetChanged();
                // Updated after the flags are set, so the next tap clears this entry's highlight.
                currentPos = position;
                // Always points at index 0 because dishList was either rebuilt or left unchanged.
                dishCurrentPos = 0;
            }
        });
        //侧拉-菜系
        recipecooktypeAdapter.setOnitemClickListener(new RecipeCooktypeAdapter.OnitemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Guards against a stale position after cooktypeList was rebuilt.
                if (cooktypeList.size() > 0 && cooktypeList.size() > position) {
                    if (cooktypeList.get(position).getSelectCookType() == 0) {
                        // Clears the old cook type's flag before marking the new one, keeping a
                        // single cook type selected.
                        cooktypeList.get(cookCurrentPos).setSelectCookType(0);
                        cooktypeList.get(position).setSelectCookType(1);
                        cookId = cooktypeList.get(position).getId();
                        if (dishList.size() > 0 && dishList.size() > dishCurrentPos) {
                            dishList.get(dishCurrentPos).setSelectDish(0);
                        }
                        dishList.clear();
                        if (cooktypeList.get(position).getCookSubType() != null) {
                            dishList.addAll(cooktypeList.get(position).getCookSubType());
                        }
                        dishPos = -1;
                    }
                }
                // These updates run even when the tap is ignored, so cookPos follows the last tap,
                // and a tap on the selected cook type keeps its dish list.
                dishCurrentPos = 0;
                recipeDishAdapter.notifyDataSetChanged();
                recipecooktypeAdapter.notifyDataSetChanged();
                cookCurrentPos = position;
                cookPos = position; //菜系真实位置
            }
        });
        //侧拉-菜品
        recipeDishAdapter.setOnitemClickListener(new RecipeDishAdapter.OnitemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Dishes are single-select: a new tap moves the flag, and tapping the selected
                // dish leaves it selected.
                if (dishList.size() > 0 && dishList.size() > position) {
                    if (dishList.get(position).getSelectDish() == 0) {
                        dishPos = position;
                        // Bounds check against a dishCurrentPos left over from a longer earlier
                        // list.
                        if (dishList.size() > dishCurrentPos) {
                            dishList.get(dishCurrentPos).setSelectDish(0);
                        }
                        dishList.get(position).setSelectDish(1);
                        dishCurrentPos = position;
                    }
                }
                recipeDishAdapter.notifyDataSetChanged();
            }

        });

    }

    //头部
    private void initRecyclerHead(View view) {
        //轮播图
        reshelf_convenientbanner = (ConvenientBanner) view.findViewById(R.id.recipecenter_convenientbanner);
        // The banner sits in the list header, so it can only be set up after the header view has
        // been inflated.
        initBannerViews();
    }

    //轮播图
    void stopBanner() {
        // Turns off paging, indicator dots, auto-turn and looping, and shows item 0, which suits a
        // banner with at most one picture.
        reshelf_convenientbanner.setManualPageable(false);
        reshelf_convenientbanner.setPointViewVisible(false);
        reshelf_convenientbanner.stopTurning();
        reshelf_convenientbanner.setCanLoop(false);
        reshelf_convenientbanner.setcurrentitem(0);
    }

    public void initBannerViews() {
        // Height is 0.35 of the screen width from PixelsUtils; a width of 1080 px gives 378 px.
        float height = PixelsUtils.getInstance().getWidth() * 0.35f;//按照0.35的宽高比初始化banner大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        reshelf_convenientbanner.setLayoutParams(layoutParams);
        reshelf_convenientbanner.setPages(
                new CBViewHolderCreator<HomeBannerImageHolderView>() {
                    @Override
                    public HomeBannerImageHolderView createHolder() {
                        return new HomeBannerImageHolderView();
                    }
                }, mBannersList);
        // With zero or one picture loaded at setup time, the banner is frozen by stopBanner.
        if (mBannersList.size() <= 1) {
            stopBanner();
        }
        //设置指示器图标
        reshelf_convenientbanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        // Reads the picture from getMyRecipesList instead of mBannersList, and does nothing until
        // a list response with pictures exists.
        reshelf_convenientbanner.setOnItemClickListener(new OnBannerItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Opens the tapped picture of the last recipe response.
                if (getMyRecipesList != null && getMyRecipesList.getBody() != null
                        && getMyRecipesList.getBody().getPics() != null && getMyRecipesList.getBody().getPics().get(position) != null) {
                    IntentHelper.goToPic(getActivity(), getMyRecipesList.getBody().getPics().get(position));
                }
            }
        });
        // Refreshes the banner against the current content of mBannersList.
        reshelf_convenientbanner.notifyDataSetChanged();
    }

    //点击事件
    @Click({R.id.iv_recipecenter_search, R.id.tv_recipe_filter, R.id.recipecenter_drawer_cancel, R.id.recipecenter_drawer_sure, R.id.recipecenter_drawer_open})
    void click(View v) {
        // One handler serves all five clickable ids bound by @Click and branches on the view id.
        switch (v.getId()) {
            case R.id.iv_recipecenter_search:
                startActivity(new Intent(getActivity(), RecipesearchActivity_.class));
                break;
            case R.id.tv_recipe_filter:
                //侧拉
                recipe_drawerlayout.openDrawer(scroll_recipecenter_drawer);
                // Scrolls the drawer back to its top and fetches the filter data again each time
                // it is opened; the 80001 response rebuilds the lists and reapplies the remembered
                // selection.
                scroll_recipecenter_drawer.fullScroll(ScrollView.FOCUS_UP);
                getRecipesFilterData();
                break;
            case R.id.recipecenter_drawer_cancel:
                recipe_drawerlayout.closeDrawer(scroll_recipecenter_drawer);
                break;
            case R.id.recipecenter_drawer_sure:
                // Collects the id of every dish marked selected into cookSubidList, then reloads
                // page one with the chosen style and cook type.
                cookSubidList.clear();
                for (int i = 0; i < dishList.size(); i++) {
                    if (dishList.get(i).getSelectDish() == 1) {
                        IdBean idbean = new IdBean();
                        idbean.setId(dishList.get(i).getId());
                        cookSubidList.add(idbean);
                    }
                }
                // The list is emptied before the request, so only the filtered results are shown
                // once they arrive.
                pageNo = 1;
                recipecenterList.clear();
                recipecenterAdapter.notifyDataSetChanged();
                recipe_drawerlayout.closeDrawer(scroll_recipecenter_drawer);
                getRecipesData(0, "", searchType, cookId, cookSubidList, pageNo, pageSize);
                break;
            case R.id.recipecenter_drawer_open:
                //菜系
                for (int i = 3; i < cooktypeList.size(); i++) {
                    // Flips isShow between 0 and 1 for every cook type past the first grid row;
                    // any other value is left as is.
                    if (cooktypeList.get(i).getIsShow() == 1) {
                        cooktypeList.get(i).setIsShow(0);
                    } else if (cooktypeList.get(i).getIsShow() == 0) {
                        cooktypeList.get(i).setIsShow(1);
                    }
                }
                // Switches the label to its other text; a label with neither text stays unchanged.
                if (recipecenter_drawer_open.getText().toString().equals("收起")) {
                    recipecenter_drawer_open.setText("展开");
                } else if (recipecenter_drawer_open.getText().toString().equals("展开")) {
                    recipecenter_drawer_open.setText("收起");
                }
                recipecooktypeAdapter.notifyDataSetChanged();
                break;
        }
    }

    //获取菜谱门店条件列表
    private void getRecipesFilterData() {
        try {
            // The filter request sends no body and is tagged 80001; a JSONException while building
            // it is printed and no request is sent.
            String json = JsonUtil.JsonPost(mApplication, "getRecipesSearchList", null);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(json).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //菜谱列表
    private void getRecipesData(int sort, String keyword, String searchType, String cookId,
                                List<IdBean> list, int page, int rows) {
        try {
            // Packs the arguments into the request bean; cookId and the dish id list may be null
            // or empty, as in the first request.
            PostGetRecipesList postGetRecipesList = new PostGetRecipesList();
            postGetRecipesList.setSort(sort);
            postGetRecipesList.setKeyword(keyword);
            postGetRecipesList.setSearchType(searchType);
            postGetRecipesList.setCookId(cookId);
            postGetRecipesList.setPageNo(page);
            postGetRecipesList.setPageSize(rows);
            postGetRecipesList.setCookSubId(list);
            String json = JsonUtil.JsonPost(mApplication, "getRecipesList", postGetRecipesList);
            // Captured so the error handler knows which page this request asked for.
            final int requestedPage = page;
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(json).build().execute(new MyStringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Undoes the page increment only if no later request has moved pageNo;
                            // for example, a failed load from page 2 to 3 sets pageNo back to 2,
                            // so the next load-more asks for page 3 again. Page one is never
                            // decremented.
                            if (requestedPage > 1 && pageNo == requestedPage) {
                                pageNo--;
                            }
                            // Ends the recycler's load-more state so another attempt can start.
                            recipecenter_recycler.loadMoreComplete();
                        }
                    }, 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //快速加入购物车
    private void fastCartAdd(List<IdBean> list) {
        try {
            // Sends the id list tagged 80003; the response updates the cached cart count.
            String json = JsonUtil.JsonPost(mApplication, "fastCartAdd", list);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(json).build().execute(new MyStringCallback(), 80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //刷新界面
    @Override
    public void onRefresh() {
        // Clears the remembered drawer selection so the next filter reload starts at "all".
        cooksPos = -1; //现在点击的菜式
        cookPos = -1; //现在点击的菜系
        dishPos = -1; //现在点击的菜品
        // An empty list is reloaded from page one with all filters cleared.
        if (recipecenterList != null && recipecenterList.size() <= 0) {
            pageNo = 1;
            recipecenterList.clear();
            mBannersList.clear();
            reshelf_convenientbanner.notifyDataSetChanged();
            searchType = "0";
            cookId = "";
            cookSubidList.clear();
            getRecipesData(0, "", searchType, "", null, pageNo, pageSize);
        }
        // When user info exists, a changed auth status reloads first; only when the status is
        // unchanged is the user id compared.
        if (mApplication.getUserInfo() != null) {
            // Reload with all filters cleared, then store the new status so the same change does
            // not reload again.
            if (mApplication.getUserInfo().getAuthStatus() != authStatus) {
                pageNo = 1;
                mBannersList.clear();
                reshelf_convenientbanner.notifyDataSetChanged();
                searchType = "0";
                cookId = "";
                cookSubidList.clear();
                getRecipesData(0, "", searchType, "", null, pageNo, pageSize);
                authStatus = mApplication.getUserInfo().getAuthStatus();
            } else if (mApplication.getUserInfo().getUserId() != null) {
                // A different user id triggers the same reset and reload, then becomes the new
                // reference.
                if (!userId.equals(mApplication.getUserInfo().getUserId())) {
                    pageNo = 1;
                    mBannersList.clear();
                    reshelf_convenientbanner.notifyDataSetChanged();
                    searchType = "0";
                    cookId = "";
                    cookSubidList.clear();
                    getRecipesData(0, "", searchType, "", null, pageNo, pageSize);
                    userId = mApplication.getUserInfo().getUserId();
                }
            }
        } else {
            // Without user info every refresh reloads page one and sets authStatus back to -1.
            pageNo = 1;
            mBannersList.clear();
            reshelf_convenientbanner.notifyDataSetChanged();
            searchType = "0";
            cookId = "";
            cookSubidList.clear();
            getRecipesData(0, "", searchType, "", null, pageNo, pageSize);
            authStatus = -1;
        }
    }

    /**
     * Routes each response by the integer code given to execute: 80001 for filter data, 80002 for
     * recipe pages, 80003 for quick cart adds.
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

        /**
         * Empty, so a failed request changes nothing here; only the subclass in getRecipesData
         * overrides it.
         */
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int code, String response) {
            try {
                // An IOException from JSON parsing is caught below and printed, leaving state
                // unchanged.
                switch (code) {
                    case 80001:
                        // The response is applied only when its body and cook type list are
                        // non-null; the three lists are then rebuilt from scratch.
                        GetRecipesSearchList getRecipesSearchList = JsonUtil.fromJson(response, GetRecipesSearchList.class);
                        if (getRecipesSearchList != null && getRecipesSearchList.getBody() != null) {
                            GetRecipesSearchList.BodyEntity bodyEntity = getRecipesSearchList.getBody();
                            if (bodyEntity.getCooksType() != null) {
                                dishStyleList.clear();
                                cooktypeList.clear();
                                dishList.clear();
                                //菜式
                                GetRecipesSearchList.BodyEntity.CooksTypeEntity cooksTypeEntity = new GetRecipesSearchList.BodyEntity.CooksTypeEntity();
                                // The local "all" entry goes first, so server styles start at
                                // index 1 and cooksPos counts this entry.
                                cooksTypeEntity.setName("全部");
                                dishStyleList.add(cooksTypeEntity);
                                dishStyleList.addAll(bodyEntity.getCooksType());
                                dishStyleList.get(0).setSelectDishStyle(1);
                                currentPos = 0;
                                searchType = "0";
                                cookId = "";
                                // Replays the remembered dish style, then, if set, the cook type
                                // and dish, recomputing searchType and cookId from the new data.
                                if (cooksPos != -1) {
                                    dishStyleList.get(0).setSelectDishStyle(0);
                                    dishStyleList.get(cooksPos).setSelectDishStyle(1);
                                    currentPos = cooksPos;
                                    searchType = dishStyleList.get(cooksPos).getId();
                                    if (cookPos != -1) {
                                        //菜系
                                        if (dishStyleList.get(cooksPos).getCookType() != null) {
                                            for (int i = 0; i < dishStyleList.get(cooksPos).getCookType().size(); i++) {
                                                if (dishStyleList.get(cooksPos).getCookType().get(i).getCookSubType() != null) {
                                                    if (dishStyleList.get(cooksPos).getCookType().get(i).getCookSubType().size() > 0) {
                                                        cooktypeList.add(dishStyleList.get(cooksPos).getCookType().get(i));
                                                    }
                                                }
                                            }
                                        }
                                        // As in the style click handler, entries past the first
                                        // grid row start with isShow 1 and the label is reset.
                                        for (int i = 3; i < cooktypeList.size(); i++) {
                                            cooktypeList.get(i).setIsShow(1);
                                            recipecenter_drawer_open.setText("展开");
                                        }
                                        // Marks the remembered cook type and points cookCurrentPos
                                        // at it, so the next cook type tap clears it.
                                        if (cooktypeList != null && cooktypeList.size() > 0) {
                                            cooktypeList.get(cookPos).setSelectCookType(1);
                                            cookCurrentPos = cookPos;
                                            cookId = cooktypeList.get(cookPos).getId();
                                        }
                                        //菜品
                                        dishList.addAll(cooktypeList.get(cookPos).getCookSubType());
                                        // Re-marks the remembered dish and syncs dishCurrentPos
                                        // with it.
                                        if (dishPos != -1) {
                                            dishList.get(dishPos).setSelectDish(1);
                                            dishCurrentPos = dishPos;
                                        }
                                    }
                                }
                                recipeDishstyleAdapter.notifyDataSetChanged();
                                recipecooktypeAdapter.notifyDataSetChanged();
                                recipeDishAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 80002:
                        // Stored in the field as well, because banner clicks read pictures from
                        // it.
                        getMyRecipesList = JsonUtil.fromJson(response, GetMyRecipesList.class);
                        if (getMyRecipesList != null && getMyRecipesList.getHead() != null) {
                            if (getMyRecipesList.getHead().getResult() == 1) {
                                if (getMyRecipesList.getBody() != null) {
                                    // The filter button is hidden for chain restaurant users and
                                    // shown for everyone else.
                                    if (getMyRecipesList.getBody().getIsChainRestaurantUser() == 1) {
                                        tv_recipe_filter.setVisibility(View.GONE);
                                    } else {
                                        tv_recipe_filter.setVisibility(View.VISIBLE);
                                    }
                                    if (getMyRecipesList.getBody().getCommoditys() != null) {
                                        // A shake-driven page scrolls to its first row; with
                                        // pageNo 3 that is position 20.
                                        if (goTotop == 1) {
                                            centerLayoutManager.scrollToPositionWithOffset(pageNo * 10 - 10, 0);
                                        }
                                        // Page one replaces the list; later pages append.
                                        if (pageNo == 1) {
                                            recipecenterList.clear();
                                        }
                                        recipecenterList.addAll(getMyRecipesList.getBody().getCommoditys());
                                        recipecenterAdapter.notifyDataSetChanged();
                                        // A page shorter than pageSize marks the end; with
                                        // pageSize 10, a page of 7 items stops further loading.
                                        if (getMyRecipesList.getBody().getCommoditys().size() < pageSize) {
                                            isLoadingEnd = true;
                                            recipecenter_recycler.setIsLoadingEnd(true);
                                        } else {
                                            isLoadingEnd = false;
                                            recipecenter_recycler.setIsLoadingEnd(false);
                                            recipecenter_recycler.loadMoreComplete();
                                        }
                                    } else {
                                        // A missing item list also marks the end and stops both
                                        // loading indicators.
                                        isLoadingEnd = true;
                                        recipecenter_recycler.setIsLoadingEnd(true);
                                        recipecenter_recycler.loadMoreComplete();
                                        recipecenter_recycler.refreshComplete();
                                    }
                                    // Pictures replace the banner content only when the response
                                    // has them; otherwise the old pictures stay.
                                    if (getMyRecipesList.getBody().getPics() != null) {
                                        mBannersList.clear();
                                        mBannersList.addAll(getMyRecipesList.getBody().getPics());
                                        reshelf_convenientbanner.notifyDataSetChanged();
                                    }
                                }
                            } else if (getMyRecipesList.getHead().getResult() == 0) {
                                // Result 0 shows the server message, stops paging and reveals the
                                // empty view with its image.
                                ToastUtil.getInstance().showToast(getMyRecipesList.getHead().getRepMsg());
                                isLoadingEnd = true;
                                ll_empty.setVisibility(View.VISIBLE);
                                recipecenter_recycler.setIsLoadingEnd(true);
                                recipecenter_recycler.loadMoreComplete();
                                recipecenter_recycler.refreshComplete();
                                iv_empty.setImageResource(R.mipmap.yanfazhong);
                            }
                        }
                        break;
                    case 80003:
                        FastCartAdd fastCartAdd = JsonUtil.fromJson(response, FastCartAdd.class);
                        if (fastCartAdd != null && fastCartAdd.getHead() != null) {
                            // The head is passed to AppException.HeadError before the result is
                            // checked.
                            AppException.HeadError(getActivity(), fastCartAdd.getHead());
                            if (fastCartAdd.getHead().getResult() == 1) {
                                if (fastCartAdd.getBody() != null) {
                                    // Adds the added count to the cached cart count, stores it
                                    // through LocalUserInfo, and asks the host activity to refresh
                                    // its cart badge.
                                    int cartcount = mApplication.getUserInfo().getCartCount() + fastCartAdd.getBody().getCount();
                                    mApplication.getUserInfo().setCartCount(cartcount);
                                    localUserInfo.setUserInfo(mApplication.getUserInfo());
                                    mMainCartcountRefreshListener.onRefreshCartcount();
                                }
                            } else if (fastCartAdd.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast("" + fastCartAdd.getHead().getRepMsg());
                            }
                        }
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void inProgress(float progress) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnMainCartcountRefreshListener, otherwise this cast
        // throws ClassCastException.
        mMainCartcountRefreshListener = (OnMainCartcountRefreshListener) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops shake detection while the fragment is paused.
        unRegist();
    }

    //摇一摇注册
    public void regist() {

        if (sensorManager != null) {
            // SENSOR_DELAY_UI is a moderate event rate, enough to catch a shake.
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    //注销
    public void unRegist() {
        if (sensorManager != null) {
            // Unregistering the same listener instance stops all its sensor callbacks.
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * 摇一摇
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 传感器信息改变时执行该方法
            int sensorType = event.sensor.getType();
            // Values hold acceleration along x, y and z including gravity, in m/s².
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正
            int medumValue = 19; // 判定为摇晃的加速度阈值
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {

                // A shake counts when any single axis exceeds the threshold in either direction.
                if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                    long curTime = System.currentTimeMillis();

                    // Acts at most once per second: shakes at 5000 ms and 5600 ms give one action,
                    // and one at 6100 ms gives a second, since 1100 ms have passed since the last
                    // handled shake.
                    if (time == 0 || (curTime - time) > 1000) {
                        vibrator.vibrate(500);//摇晃时手机振动500毫秒提示用户
                        time = curTime;
                        // Once the end is reached a shake still vibrates but loads nothing;
                        // otherwise it requests the next page and marks it for the scroll to its
                        // first row.
                        if (!isLoadingEnd) {
                            goTotop = 1;
                            pageNo++;
                            getRecipesData(0, "", searchType, cookId, cookSubidList, pageNo, pageSize);
                        }
                    }
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * 动画添加购物车
     * 父容器开始位置和结束位置
     */
    public void addCart(final SimpleDraweeView iv, String url) {
        // A temporary 100 by 100 image is added to rl_recipecenter_main, moved along a curve to
        // the cart tab, and removed when the animation ends.
        final SimpleDraweeView goods = new SimpleDraweeView(getActivity());
        goods.setImageURI(Uri.parse(url));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                100, 100);
        rl_recipecenter_main.addView(goods, params);
        //父容器开始位置和结束位置
        // 父级容器起始坐标
        int[] parentLocation = new int[2];
        rl_recipecenter_main.getLocationInWindow(parentLocation);
        // 商品图片坐标
        int startLoc[] = new int[2];
        // All three positions are window coordinates, so subtracting the parent's position turns
        // them into coordinates inside the parent.
        iv.getLocationInWindow(startLoc);
        // 商品结束坐标
        int endLoc[] = new int[2];
        ((MainActivity) getActivity()).getTabShopCart().getLocationInWindow(endLoc);
        // 开始掉落的商品的起始点：商品起始点-父容器起始点+商品图片的1/2
        float startX = startLoc[0] - parentLocation[0] + goods.getWidth() / 2;
        // The offset uses the new view's size, read before it has been laid out.
        float startY = startLoc[1] - parentLocation[1] + goods.getHeight() / 2;
        // 商品掉落后的终点坐标：购物车起始点-父容器起始点+购物车图片长度的1/5
        int endLocx = endLoc[0] - parentLocation[0];
        // The end point is one fifth of the cart tab's width from its left edge, at its top edge.
        float toX = endLocx + ((MainActivity) getActivity()).getTabShopCart().getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        //开始绘制贝塞尔曲线
        Path path = new Path();
//移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
//使用二次贝塞尔曲线
        path.quadTo((startX + toX) / 2, startY, toX, toY);
//mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);
        // Animates a distance along the curve from 0 to its full length; the control point sits
        // halfway across at the start height, so start (100, 200) and end (500, 900) give control
        // point (300, 200).
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // With the linear interpolator the image covers equal curve lengths in equal times over
        // one second.
        valueAnimator.setDuration(1000);
//匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
// 当插值计算进行时，获取中间的每个值，
// 这里这些值是贝塞尔曲线上的点
                float value = (Float) animation.getAnimatedValue();
// 这里获取到贝塞尔曲线上的点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // Translation is measured from the image's layout position, so the curve
                // coordinates are applied as offsets from there.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
// 掉落动画结束后，移除商品图片

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the temporary image so each add leaves no view behind.
                rl_recipecenter_main.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is notified once more as the fragment is destroyed.
        reshelf_convenientbanner.notifyDataSetChanged();
    }

}
