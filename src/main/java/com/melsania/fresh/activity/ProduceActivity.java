/*
 * Shows a paged product list for a category or search keyword, lets the user re-sort it, switch
 * between list and grid, narrow it by sub-category from a popup, and add items to the cart. Each
 * load goes through getData, which posts a getCommodityList request whose tag (PULL_TOREFRESH or
 * PULL_LOADING) tells MyStringCallback whether to replace or append proList. That one list backs
 * both the list and grid adapters. A second request (getDataTwo, handled by LiCallBack) builds the
 * sub-category popup, whose clicks rewrite categoryId and reload page 1. Shared fields such as
 * sort, pageNo, categoryId and isLoadingEnd carry state between the click handlers, the pull
 * listener and the callbacks.
 */
package com.melsania.fresh.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ProduceGridAdapter;
import com.melsania.fresh.adapter.ProduceListAdapter;
import com.melsania.fresh.adapter.StoreListAdapter;
import com.melsania.fresh.bean.CategoryListBean;
import com.melsania.fresh.bean.CommodityBean;
import com.melsania.fresh.bean.JsonBean.CartAdd2;
import com.melsania.fresh.bean.JsonBean.GetCommodityList;
import com.melsania.fresh.bean.JsonBean.NewCategoryListBean;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.interfaces.OnMainMenuClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.mainmenu.MainMenuView;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * AndroidAnnotations generates the subclass ProduceActivity_, which inflates activity_produce and
 * fills the annotated fields. Screens are started through such generated classes, as this one does
 * with LoginActivity_ and ClassSearchActivity_.
 */
@EActivity(R.layout.activity_produce)
public class ProduceActivity extends BaseActivity {

    /**
     * Injected application object; it supplies the logged-in user, holds the cart count shown on
     * the menu badge, and is passed to JsonUtil.JsonPost to build each request body.
     */
    @App
    AppContext mApplication;

    /**
     * The list adapter and the grid adapter below both get proList in initViews. Refreshing that
     * one list updates whichever view is active, with no reload when switching.
     */
    @Bean
    ProduceListAdapter proListAdapter;

    @Bean
    ProduceGridAdapter proGridAdapter;

    /**
     * Pull-to-refresh list bound to the rv_produce_search id. Its refresh and load-more completion
     * flags must be cleared by every callback path, or the spinners stay up.
     */
    @ViewById(R.id.rv_produce_search)
    PullToRefreshRecyclerView rv_produce;

    @ViewById
    TextView tv_produce_default, tv_produce_price, tv_produce_sales, tv_produce_search;
    @ViewById
    ImageView iv_produce_price, iv_produce_exchange, iv_produce_all;

    @ViewById
    LinearLayout ll_produce_price;
    @ViewById
    RelativeLayout rl_produce_empty, rl_produce_search_bar;

    /**
     * Both layout managers are built once in initViews and swapped by the iv_produce_exchange
     * click together with the matching adapter.
     */
    private LinearLayoutManager mLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * The single backing list for the product rows. A PULL_TOREFRESH response clears and refills
     * it, a PULL_LOADING response appends, and adapter positions index into it.
     */
    private List<CommodityBean> proList = new ArrayList<>();

    /**
     * Passed as the tag argument of execute and returned as the type parameter of
     * MyStringCallback.onResponse, where it chooses between replacing and appending results.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;

    /**
     * Filled from the launching Intent in getDataFromPreviousUI. categoryId is later overwritten
     * when a popup row or the popup's "all" header is chosen.
     */
    private String twoname2, type, categoryId, keyword, s, isPaimian;
    private String name;
    /**
     * clickposition is the highlighted popup row, with -1 meaning the "all" header. threeposition
     * indexes the third-level list for id1, and po picks the entry of listcategorys whose children
     * fill the popup.
     */
    private int clickposition, threeposition, po;
    @ViewById
    View tab_view1, tab_view2, tab_view3;
    /**
     * Copy of the "flag" extra. Values 0 or 1 trigger the sub-category request, and 1 makes the
     * "all" header reload with the "twoid" extra instead of "categoryId".
     */
    private int flag1;
    /**
     * State of the price arrow. 0 means it is at rest; 1 means price_icon_anim has been played
     * with fillAfter, so the next price click or another tab plays price_icon_anim2 to return it.
     */
    private int flag = 0;
    /**
     * True until the price tab is clicked after another tab. The first price click then sorts with
     * "0" and plays no animation.
     */
    private boolean isFirst = true;
    /**
     * True while the linear list is showing. It starts true because initViews leaves the list
     * adapter attached last.
     */
    private boolean isListView = true;
    private PopupWindow popupWindow;
    private ListView popuListView;
    private TextView textView;
    private ImageView iv_selected, imageView_in_popuwindow;
    private PopuWindowListViewAdapter popuWindowListViewAdapter;
    private TextView tv_alldata;

    /**
     * Sort code sent as the "sort" parameter: "2" for the default tab, "5" for sales, and "1" or
     * "0" alternating for price.
     */
    private String sort = "2";
    /**
     * pageSize also decides the last page: a response with fewer than pageSize items ends
     * load-more. pageNo is reset to 1 by every full reload.
     */
    private int pageSize = 10, pageNo = 1;
    /**
     * Last tab chosen: 1 default, 2 sales, 3 price. Starting at 0 means the first click on default
     * or sales always reloads; a repeat click on the same tab is ignored.
     */
    private int isClicked = 0;

    @ViewById
    RelativeLayout rl_zhujiemian;
    @ViewById
    LinearLayout tab_four;
    @ViewById
    MainMenuView tab_item;

    @ViewById
    ImageButton go_top;

    /**
     * Reused buffer that PathMeasure.getPosTan fills with the x,y point on each animation frame of
     * addCart.
     */
    private float[] mCurrentPosition = new float[2];

    /**
     * Rebuilt by each addCart call from that call's start and end points.
     */
    private PathMeasure mPathMeasure;

    /**
     * Set when a page comes back short or the server reports result 0, and it blocks onLoadMore.
     * Only a PULL_TOREFRESH call to getData clears it again.
     */
    private boolean isLoadingEnd = false;
    /**
     * Sub-category tree from LiCallBack. Responses are appended with addAll and the list is
     * indexed by po, so an added response leaves earlier entries at the same indexes.
     */
    private List<NewCategoryListBean.BodyEntity.Categorys> listcategorys = new ArrayList<>();
    /**
     * Backing list for storeListAdapter. Each successful commodity response clears it and refills
     * it only when shop info is shown.
     */
    private List<GetCommodityList.BodyEntity.ShopsEntity> shopsList = new ArrayList<>();
    private StoreListAdapter storeListAdapter;
    /**
     * unitId, commodityId and type1 are set from the tapped row just before getCartAdd is called
     * with them.
     */
    private String unitId;
    private String commodityId;
    private String id1;
    private int type1;
    @ViewById
    RecyclerView recyclerView;

    /**
     * Runs after AndroidAnnotations injection. Extras must be read before the first getData and
     * getDataTwo calls, because those calls send the fields they fill.
     */
    @AfterInject
    void initAfterInject() {
        AppManager.getAppManager().addActivity(this);
        getDataFromPreviousUI();
        getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
        // Only flag values 0 and 1 load the sub-category tree. For any other flag popupWindow
        // stays null, so the default-tab click has no popup to show.
        if (flag1 == 0 || flag1 == 1) {

            getDataTwo(s);
        }


        // The loading indicator is cleared by dismissLoading in MyStringCallback.onAfter.
        showLoading();
    }

    private void getDataFromPreviousUI() {
        twoname2 = getIntent().getStringExtra("twoname");
        // The same "selectedposition" extra is read twice. When it is absent, clickposition gets
        // -1 so the popup's "all" header is highlighted, while threeposition gets 0 so it can
        // still index the third-level list.
        clickposition = getIntent().getIntExtra("selectedposition", -1);
        threeposition = getIntent().getIntExtra("selectedposition", 0);

        name = getIntent().getStringExtra("name");
        // Defaults to 0 when the extra is missing, which still triggers the sub-category request
        // in initAfterInject.
        flag1 = getIntent().getIntExtra("flag", 0);

        type = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("categoryId");

        keyword = getIntent().getStringExtra("keyword");

        po = getIntent().getIntExtra("position", 0);
        s = getIntent().getStringExtra("s");


    }

    /**
     * Sends s as categoryId in a getVNewCategoryList request. On a JSONException the error is only
     * logged, so no popup is ever built.
     */
    void getDataTwo(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", s);
        try {
            String subCategorypath = JsonUtil.JsonPost(mApplication, "getVNewCategoryList", map);
            // The 80001 tag is passed through, but LiCallBack.onResponse does not look at it.
            OkHttpUtils.postString().url("https://www.freshshop.example/appapi/client.php?v=1.8").content(subCategorypath).build().execute(new LiCallBack(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        // A 0,0 transition is requested on start, resume and pause so that entering and returning
        // to this screen runs without window animation.
        overridePendingTransition(0, 0);
        super.onStart();
    }

    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);

        super.onPause();
    }

    @AfterViews
    void initViews() {
        // Flag 3 hides the dropdown arrow and sets a fixed label. Later twoname2 and then name
        // overwrite the label when present, so name wins if both extras are given.
        if (getIntent().getIntExtra("flag", 0) == 3) {
            iv_produce_all.setVisibility(View.INVISIBLE);
            tv_produce_default.setText("综合");
        }
        if (getIntent().getIntExtra("flag", 0) == 2) {
            iv_produce_all.setVisibility(View.INVISIBLE);
        }

        if (twoname2 != null) {
            tv_produce_default.setText(twoname2);
        }

        if (name != null) {
            tv_produce_default.setText(name);
        }
        // A null keyword also takes the first branch, because "".equals(null) is false. Only an
        // empty string shows the fixed prompt.
        if (!"".equals(keyword)) {
            tv_produce_search.setText(keyword);
        } else {
            tv_produce_search.setText("搜索美鲜商品");

        }

        //设置适配器
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two columns for the grid mode.
        gridLayoutManager = new GridLayoutManager(this, 2);

        proListAdapter.setDatas(proList);
        proGridAdapter.setDatas(proList);
        // The grid pair is set first and then replaced by the list pair, so the list shows at
        // start, matching isListView = true.
        rv_produce.setLayoutManager(gridLayoutManager);
        rv_produce.setAdapter(proGridAdapter);
        rv_produce.setLayoutManager(mLayoutManager);
        rv_produce.setAdapter(proListAdapter);
        rv_produce.setPullRefreshEnabled(true);
        rv_produce.setLoadingMoreEnabled(true);
        proGridAdapter.setOnItemClickLitener(new ProduceGridAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Grid positions are shifted down by one before indexing proList. List-adapter
                // positions below are used as they are.
                goToDetail(position - 1);
            }
        });


        proListAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                // viewId codes from ProduceListAdapter: 0 is the add-to-cart button, 1 opens the
                // detail page, 2 shows an out-of-stock toast.
                switch (viewId) {
                    case 0:
                        //点击添加商品到购物车
                        commodityId = proList.get(position).getId();
                        unitId = proList.get(position).getUnit();
                        // Maps the promotion code to the cart "type": 0 becomes 1, 1 becomes 2,
                        // and 2 through 7 and 20 become 3. Any other code leaves type1 at whatever
                        // the last tap set, or 0 on the first tap.
                        switch (proList.get(position).getPromotions()) {
                            case 0:
                                type1 = 1;
                                break;
                            case 1:
                                type1 = 2;
                                break;
                            case 2:
                                type1 = 3;
                                break;
                            case 3:
                                type1 = 3;

                                break;
                            case 4:
                                type1 = 3;
                                break;
                            case 5:
                                type1 = 3;

                                break;
                            case 6:
                                type1 = 3;
                                break;
                            case 7:
                                type1 = 3;

                                break;
                            case 20:
                                type1 = 3;
                                break;
                        }
                        // With no logged-in user the login screen opens with request code 106.
                        // onActivityResult reloads the list when the result code is 106.
                        if (mApplication.getUserInfo() == null) {
                            startActivityForResult(new Intent(mApplication, LoginActivity_.class), 106);
                        } else {
                            // "paimian" is sent only when the item has isPaimian 1 and the user's
                            // auth status is 0 or 1. Otherwise an empty string is sent.
                            if (proList.get(position).getIsPaimian() == 1 && (mApplication.getUserInfo().getAuthStatus() == 0 || mApplication.getUserInfo().getAuthStatus() == 1)) {
                                isPaimian = "paimian";
                            } else {
                                isPaimian = "";

                            }
                            getCartAdd(commodityId, unitId, type1, isPaimian);
                            // The adapter passes the row's image view as data; its on-screen
                            // position is the starting point of the fly-to-cart animation.
                            addCart((SimpleDraweeView) data, proList.get(position).getPic());
                        }
                        break;
                    case 1:
                        //点击item跳转到商品详情页
                        goToDetail(position);
                        break;
                    case 2:
                        ToastUtil.getInstance().showToast("该商品没有库存");
                        break;
                }
            }
        });

        rv_produce.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1. The tag makes the response replace proList
                // and clears isLoadingEnd in getData.
                pageNo = 1;
                getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);

            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // pageNo is advanced before the request. MyStringCallback.onError steps it
                    // back on failure, so a retry asks for the same page.
                    pageNo++;
                    getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_LOADING);
                }
            }
        });
        // Marks the second tab as current in the bottom menu.
        tab_item.onSelectedMenu(R.id.tab_two);
        // Menu taps do not navigate here. They broadcast BROADCAST_MAIN_ACTION with a key naming
        // the target tab and finish this activity. An unknown id sends an empty key.
        tab_item.setOnMainMenuClickListener(new OnMainMenuClickListener() {
            @Override
            public void onClick(int id) {
                Intent gotoIntent;
                gotoIntent = new Intent();
                gotoIntent.setAction("BROADCAST_MAIN_ACTION");
                String key = "";
                switch (id) {
                    case R.id.tab_one:
                        key = "broadcast_to_homeFragment";
                        break;
                    case R.id.tab_two:
                        key = "broadcast_to_classFragment";
                        break;

                    case R.id.tab_three:
                        key = "broadcast_to_recipeFragment";
                        break;
                    case R.id.tab_four:
                        key = "broadcast_to_shopCartFragment";

                        break;
                    case R.id.tab_five:
                        key = "broadcast_to_settingFragment";
                        break;
                }

                gotoIntent.putExtra("main_jump_type", key);
                sendBroadcast(gotoIntent);
                finish();
            }
        });

        // Shop rows shown above the products when the commodity response sets showShopInfo to 1.
        storeListAdapter = new StoreListAdapter(this, shopsList);

        // Vertical scrolling is disabled on this manager, so the shop list does not scroll on its
        // own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        // Tapping a shop opens StoreActivity with that shop's id as "shopId".
        storeListAdapter.OnItemListener(new StoreListAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, View view, String id) {
                Intent intent = new Intent(ProduceActivity.this, StoreActivity.class);
                intent.putExtra("shopId", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(storeListAdapter);
    }

    /**
     * Builds the sub-category popup from LiCallBack's response. It has a header row labelled
     * twoname that means "all", and a ListView of third-level categories. It is shown only from
     * the default-tab click.
     */
    private void initPopuWindow(List<CategoryListBean> list, final String twoname) {

        View view = View.inflate(this, R.layout.item_class_popuwindow, null);
        popuListView = (ListView) view.findViewById(R.id.listiew_popuwindow);
        tv_alldata = (TextView) view.findViewById(R.id.tv_alldata);
        tv_alldata.setText(twoname);
        imageView_in_popuwindow = (ImageView) view.findViewById(R.id.iv_select_popuwindow);
        // Choosing "all" clears the row highlight and reloads page 1. The assignment inside the
        // argument also writes the categoryId field, so later sorts and pages keep using the
        // restored id.
        tv_alldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_produce_default.setText(twoname);
                clickposition = -1;
                popuWindowListViewAdapter.notifyDataSetChanged();
                pageNo = 1;
                if (flag1 == 1) {
                    getData(sort, keyword, type, categoryId = getIntent().getStringExtra("twoid"), pageSize, pageNo, PULL_TOREFRESH);
                    showLoading();
                } else {
                    getData(sort, keyword, type, categoryId = getIntent().getStringExtra("categoryId"), pageSize, pageNo, PULL_TOREFRESH);
                    showLoading();
                }

                closepopuwindow();
            }
        });


        popuWindowListViewAdapter = new PopuWindowListViewAdapter(list);
        popuListView.setAdapter(popuWindowListViewAdapter);


        // The popup covers the screen with a transparent background. Any key, including back,
        // closes it through onKeyDown before the activity reacts.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.full_transparent_three));
        popupWindow.setTouchable(true);

    }


    /**
     * 关闭popuwindow
     */
    private void closepopuwindow() {
        // Does nothing when the popup has not been built or is not showing, so click handlers call
        // it without checking.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 跳转到详情页
     *
     * @param position
     */
    public void goToDetail(int position) {
        // Promotion 1 opens the promotion detail with mode 0 and promotion 3 with mode 1. Every
        // other code opens the normal commodity detail with the item's unit.
        CommodityBean commodityBean = proList.get(position);
        switch (commodityBean.getPromotions()) {
            case 1:
                IntentHelper.goToPrefressDetail(this, commodityBean.getId(), 0);
                break;
            case 3:
                IntentHelper.goToPrefressDetail(this, commodityBean.getId(), 1);
                break;
            default:
                IntentHelper.goToCommodityDetail(this, commodityBean.getId(), commodityBean.getUnit());
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code compares resultCode, not requestCode, with 106. The list is then cleared and
        // page 1 fetched again for the now logged-in user.
        if (resultCode == 106) {//登录成功
            if (mApplication.getUserInfo() != null) {
                pageNo = 1;
                proList.clear();
                getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                rv_produce.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Popup rows for third-level categories. getView inflates a new row each time and stores its
     * views in the activity fields iv_selected and textView, which therefore point at the last row
     * built.
     */
    class PopuWindowListViewAdapter extends BaseAdapter {


        private List<CategoryListBean> list1;

        public PopuWindowListViewAdapter(List list) {
            this.list1 = list;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the category; callers read the category from
            // list1 or listcategorys.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(ProduceActivity.this, R.layout.item_classdeatils_listview, null);
            iv_selected = (ImageView) view.findViewById(R.id.iv_select);
            textView = (TextView) view.findViewById(R.id.tv_calssdeatils_listview);
            textView.setText(list1.get(position).getCategoryName());

            // The row at clickposition is shown green with its check, and the header's check is
            // hidden and greyed. When clickposition is -1, every row is unchecked and the header
            // shows its check in green.
            if (position == clickposition) {

                textView.setTextColor(Color.parseColor("#088036"));
                iv_selected.setVisibility(View.VISIBLE);
                imageView_in_popuwindow.setVisibility(View.INVISIBLE);
                tv_alldata.setTextColor(getResources().getColor(R.color.gray_text4));
            } else if (clickposition == -1) {
                iv_selected.setVisibility(View.INVISIBLE);
                // Both branches set VISIBLE, so the header check always ends up visible in the
                // "all" state.
                int visibility = imageView_in_popuwindow.getVisibility();
                if (visibility == View.VISIBLE) {
                    imageView_in_popuwindow.setVisibility(View.VISIBLE);
                } else {
                    imageView_in_popuwindow.setVisibility(View.VISIBLE);
                }
                tv_alldata.setTextColor(Color.parseColor("#088036"));


            }
            return view;
        }
    }

    /**
     * Posts a cartAdd2 request with the row's ids, the mapped type as a string, and the paimian
     * marker. MyStringCallback1 handles the reply under tag 80001.
     */
    private void getCartAdd(String commodityId, String unitId, int type, String isPaimian) {
        //添加商品到购物车
        Map<String, String> map = new HashMap<>();
        map.put("commodityId", commodityId);
        map.put("unitId", unitId);
        map.put("type", type + "");
        map.put("isPaimian", isPaimian);

        try {
            String path = JsonUtil.JsonPost(mApplication, "cartAdd2", map);
            OkHttpUtils.postString().url("https://www.freshshop.example/appapi/client.php?v=1.8")
                    .content(path).build().execute(new MyStringCallback1(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载网络数据
     *
     * @param sort
     * @param keyword
     * @param type
     * @param categoryId
     * @param pageSize
     * @param pageNo
     * @param pullState
     */
    private void getData(String sort, String keyword, String type, String categoryId, int pageSize, int pageNo, int pullState) {
        // Only a full reload clears the end-of-list flag. A load-more keeps it so onLoadMore stays
        // blocked after the last page.
        if (pullState == PULL_TOREFRESH) {
            isLoadingEnd = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("keyword", keyword);
        map.put("type", type);
        map.put("id", categoryId);
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        try {
            String path = JsonUtil.JsonPost(mApplication, "getCommodityList", map);
            OkHttpUtils.postString().url("https://www.freshshop.example/appapi/client.php?v=1.8")
                    .content(path).build().execute(new MyStringCallback(), pullState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.ll_produce_price, R.id.tv_produce_sales, R.id.tv_produce_default, R.id.rl_produce_search, R.id.iv_produce_search_back, R.id.iv_produce_exchange})
    public void onClick(View v) {
        // price_icon_anim moves the price arrow into its second state and price_icon_anim2 moves
        // it back. Both are loaded on every click, whatever the target.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.price_icon_anim);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.price_icon_anim2);
        switch (v.getId()) {
            case R.id.iv_produce_exchange:
                // Swaps adapter and layout manager together. Both adapters read proList, so the
                // same rows appear without a new request.
                if (isListView) {
                    isListView = false;
                    iv_produce_exchange.setImageResource(R.mipmap.gridtype);
                    rv_produce.setAdapter(proGridAdapter);
                    rv_produce.setLayoutManager(gridLayoutManager);

                    rv_produce.getAdapter().notifyDataSetChanged();

                } else {
                    isListView = true;
                    iv_produce_exchange.setImageResource(R.mipmap.listtype);
                    rv_produce.setAdapter(proListAdapter);
                    rv_produce.setLayoutManager(mLayoutManager);

                    rv_produce.getAdapter().notifyDataSetChanged();
                }
                break;
            case R.id.iv_produce_search_back:
                finish();
                // Also removes this activity from AppManager's stack after finishing it.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_produce_search:
                Intent intent = new Intent(this, ClassSearchActivity_.class);
                startActivity(intent);
                // The search screen replaces this one rather than stacking on top.
                finish();

                break;
            case R.id.tv_produce_default:
                iv_produce_all.setImageResource(R.mipmap.priceselect1_down);
                int a3 = tab_view3.getVisibility();
                int a2 = tab_view2.getVisibility();
                // The equal check tells whether the default tab is already active. Price and sales
                // leave exactly one of tab_view2 and tab_view3 visible, and default hides both.
                // For example, after a sales click (view3 visible, view2 hidden) the first default
                // click re-sorts with "2", and the next one toggles the popup.
                if (a3 == a2) {

                    if (popupWindow != null && popupWindow.isShowing()) {
                        closepopuwindow();
                        iv_produce_all.setImageResource(R.mipmap.priceselect1_down);
                    } else {
                        if (popupWindow != null) {
                            // The popup drops down from the filter bar ll_produce_search_shaixuan.
                            // When popupWindow is still null nothing happens.
                            popupWindow.showAsDropDown(findViewById(R.id.ll_produce_search_shaixuan), 0, 0);
                            iv_produce_all.setImageResource(R.mipmap.priceselect);
                        }
                    }
                } else {
                    if (isClicked != 1) {
                        sort = "2";
                        pageNo = 1;
                        getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                        showLoading();
                        proList.clear();
                        rv_produce.getAdapter().notifyDataSetChanged();
                        tab_view2.setVisibility(View.INVISIBLE);
                        tab_view3.setVisibility(View.INVISIBLE);
                        tv_produce_default.setTextColor(Color.parseColor("#088036"));
                        tv_produce_price.setTextColor(Color.parseColor("#1F1F1F"));
                        tv_produce_sales.setTextColor(Color.parseColor("#1F1F1F"));
                        iv_produce_price.setImageResource(R.mipmap.pricenormal);
                        isFirst = true;
                        // If the price arrow was left in its second state, it is animated back so
                        // the price tab starts fresh next time.
                        if (flag == 1) {

                            iv_produce_price.startAnimation(animation1);
                            flag = 0;

                        }
                        isClicked = 1;
                    }
                }
                break;

            case R.id.tv_produce_sales:
                closepopuwindow();
                iv_produce_all.setImageResource(R.mipmap.grey_down);
                // Sales sorting uses code "5", and repeated sales clicks do nothing while
                // isClicked is 2.
                if (isClicked != 2) {
                    sort = "5";
                    pageNo = 1;
                    getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                    showLoading();
                    proList.clear();
                    rv_produce.getAdapter().notifyDataSetChanged();
                    tab_view1.setVisibility(View.INVISIBLE);
                    tab_view2.setVisibility(View.INVISIBLE);
                    tab_view3.setVisibility(View.VISIBLE);
                    tv_produce_default.setTextColor(Color.parseColor("#1F1F1F"));
                    tv_produce_price.setTextColor(Color.parseColor("#1F1F1F"));
                    tv_produce_sales.setTextColor(Color.parseColor("#088036"));
                    iv_produce_price.setImageResource(R.mipmap.pricenormal);
                    isFirst = true;
                    if (flag == 1) {

                        iv_produce_price.startAnimation(animation1);
                        flag = 0;

                    }
                    isClicked = 2;
                }

                break;


            case R.id.ll_produce_price:
                if (popupWindow != null && popupWindow.isShowing()) {
                    closepopuwindow();
                }
                iv_produce_all.setImageResource(R.mipmap.grey_down);

                tab_view1.setVisibility(View.INVISIBLE);
                tab_view2.setVisibility(View.VISIBLE);
                tab_view3.setVisibility(View.INVISIBLE);
                tv_produce_default.setTextColor(Color.parseColor("#1F1F1F"));
                tv_produce_price.setTextColor(Color.parseColor("#088036"));
                tv_produce_sales.setTextColor(Color.parseColor("#1F1F1F"));
                iv_produce_price.setImageResource(R.mipmap.priceselect);

                // After the first price click, each further click alternates. For example: first
                // click sends "0" with no animation; the second plays price_icon_anim, sets flag 1
                // and sends "1"; the third plays price_icon_anim2, sets flag 0 and sends "0"
                // again.
                if (!isFirst) {
                    if (flag == 0) {
                        // fillAfter keeps the arrow in the animation's end state instead of
                        // snapping back when the animation finishes.
                        animation.setFillAfter(true);
                        iv_produce_price.startAnimation(animation);
                        flag = 1;
                        sort = "1";
                        pageNo = 1;
                        getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                        showLoading();
                        proList.clear();
                        rv_produce.getAdapter().notifyDataSetChanged();
                    } else if (flag == 1) {
                        animation1.setFillAfter(true);
                        iv_produce_price.startAnimation(animation1);
                        flag = 0;
                        sort = "0";
                        pageNo = 1;
                        getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                        showLoading();
                        proList.clear();
                        rv_produce.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    sort = "0";
                    pageNo = 1;
                    getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                    showLoading();
                    proList.clear();
                    rv_produce.getAdapter().notifyDataSetChanged();

                }
                isFirst = false;
                // Marking price as the last tab means the next default or sales click passes its
                // isClicked guard and reloads.
                isClicked = 3;
                break;


        }
    }

    /**
     * Handles the add-to-cart reply. onAfter hides the loading indicator, and onError clears the
     * list's refresh and load-more states.
     */
    public class MyStringCallback1 extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);

        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            rv_produce.loadMoreComplete();
            rv_produce.refreshComplete();
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int type, String response) {
            // Only tag 80001 is processed; getCartAdd sends that tag.
            switch (type) {
                case 80001:
                    try {
                        CartAdd2 cartAdd2 = JsonUtil.fromJson(response, CartAdd2.class);
                        if (cartAdd2 != null && cartAdd2.getHead() != null) {
                            // Result 1 stores the new cart count, refreshes the menu badge and
                            // shows a success toast. Result 0 shows the server's repMsg. Any other
                            // result shows nothing, and a missing head shows a network-error
                            // toast.
                            if (cartAdd2.getHead().getResult() == 1) {

                                if (cartAdd2.getBody() != null) {

                                    mApplication.setShopCartNum(cartAdd2.getBody().getCartCount());
                                    if (tab_item != null) {
                                        tab_item.onRefreshCartCount();
                                    }
                                }
                                ToastUtil.getInstance().showToast("加入购物车成功");
                            } else if (cartAdd2.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(cartAdd2.getHead().getRepMsg() + "");
                            }

                        } else {
                            ToastUtil.getInstance().showToast("网络异常，请稍候重试");

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Flies a copy of the item image from the tapped row to the cart tab along a curve, then
     * removes it. The temporary view is a 100x100 child of rl_zhujiemian.
     */
    public void addCart(SimpleDraweeView iv, String url) {
        final SimpleDraweeView goods = new SimpleDraweeView(mApplication);
        goods.setImageURI(Uri.parse(url));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        rl_zhujiemian.addView(goods, params);
        //抛物线
        int[] parentLocation = new int[2];
        rl_zhujiemian.getLocationInWindow(parentLocation);

        int startLoc[] = new int[2];
        iv.getLocationInWindow(startLoc);
        int endLoc[] = new int[2];
        tab_four.getLocationInWindow(endLoc);
        // Window coordinates minus the parent's window coordinates give positions inside
        // rl_zhujiemian, which is where the temporary view's translation is measured from.
        float startX = startLoc[0] - parentLocation[0] + goods.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + goods.getHeight() / 2;
        // The target point is one fifth of the way across tab_four, at its top edge.
        float toX = endLoc[0] - parentLocation[0] + tab_four.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];


        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        //使用二次萨贝尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，

        mPathMeasure = new PathMeasure(path, false);
        //★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // Over one second with a linear interpolator, the view covers equal arc length per unit of
        // time.
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                // 当插值计算进行时，获取中间的每个值，
                                                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                                                float value = (Float) animation.getAnimatedValue();
                                                // ★★★★★获取当前点坐标封装到mCurrentPosition
                                                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                                                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                                                mPathMeasure.getPosTan(value, mCurrentPosition,
                                                        null);//mCurrentPosition此时就是中间距离点的坐标值

                                                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                                                goods.setTranslationX(mCurrentPosition[0]);
                                                // Translation is set to the absolute path point.
                                                // This works because the view is added at the
                                                // parent's top-left with no margins.
                                                goods.setTranslationY(mCurrentPosition[1]);

                                            }
                                        }

        );
        // 开始执行动画
        valueAnimator.start();
        // 动画结束后的一些操作
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view here stops the temporary images from piling up in the layout
                // after each add.
                rl_zhujiemian.removeView(goods);


            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the popup is open, any key press only closes it, because super.onKeyDown is not
        // called.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return false;
        } else {
            // Otherwise the activity is removed from AppManager's stack and the key is handled
            // normally, so back finishes the screen.
            AppManager.getAppManager().finishActivity(ProduceActivity.class);
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Handles commodity-list replies for both refresh and load-more, telling them apart by the
     * type tag. It updates proList, the shop list, the empty view, the cart badge and the
     * end-of-list state.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // Undoes the increment made in onLoadMore. For example, a failed load of page 3 sets
            // pageNo to 2, so the next load-more asks for page 3 again; page 1 is never reduced.
            if (pageNo > 1) {
                pageNo--;
            }
            rv_produce.loadMoreComplete();
            rv_produce.refreshComplete();
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int type, String response) {
            try {
                GetCommodityList getCommodityList = JsonUtil.fromJson(response, GetCommodityList.class);
                if (getCommodityList != null && getCommodityList.getHead() != null) {
                    if (getCommodityList.getHead().getResult() == 1) {
                        if (getCommodityList.getBody() != null) {
                            // showShopInfo 0 hides the shop list and 1 shows it, refilling it only
                            // when shops are present. Any other value leaves its visibility
                            // unchanged with the list emptied.
                            shopsList.clear();
                            if (getCommodityList.getBody().getShowShopInfo() == 0)
                                recyclerView.setVisibility(View.GONE);
                            else if (getCommodityList.getBody().getShowShopInfo() == 1) {
                                recyclerView.setVisibility(View.VISIBLE);
                                List<GetCommodityList.BodyEntity.ShopsEntity> shopResult = getCommodityList.getBody().getShops();
                                if (shopResult != null && shopResult.size() > 0) {
                                    shopsList.addAll(shopResult);
                                    storeListAdapter.notifyDataSetChanged();
                                }
                            }

                            rl_produce_empty.setVisibility(View.INVISIBLE);
                            rv_produce.setVisibility(View.VISIBLE);
                            // Each product reply also carries the cart count, so the badge stays
                            // current after login or adding items.
                            mApplication.setShopCartNum(getCommodityList.getBody().getCartCount());
                            if (tab_item != null) {
                                tab_item.onRefreshCartCount();
                            }
                            // A refresh replaces the rows and a load-more appends them. Other tags
                            // change neither the list nor the spinners.
                            switch (type) {
                                case PULL_TOREFRESH:
                                    rv_produce.refreshComplete();
                                    proList.clear();
                                    proList.addAll(getCommodityList.getBody().getCommoditys());
                                    break;
                                case PULL_LOADING:
                                    rv_produce.loadMoreComplete();
                                    proList.addAll(getCommodityList.getBody().getCommoditys());
                                    break;
                            }
                            // A short page marks the end. For example, with pageSize 10 a reply of
                            // 7 items stops load-more. A full page of exactly 10 keeps it on, so
                            // one more request may come back empty before the end is reached.
                            if (getCommodityList.getBody().getCommoditys().size() < pageSize) {
                                isLoadingEnd = true;
                                rv_produce.setIsLoadingEnd(true);
                            } else {
                                rv_produce.setIsLoadingEnd(false);
                            }
                            rv_produce.getAdapter().notifyDataSetChanged();
                        }
                    } else if (getCommodityList.getHead().getResult() == 0) {
                        // Result 0 is treated as "no more data". Only on page 1 does it swap the
                        // list for the empty view; on later pages the rows already loaded stay.
                        isLoadingEnd = true;
                        rv_produce.setIsLoadingEnd(true);
                        rv_produce.refreshComplete();
                        if (pageNo == 1) {
                            rl_produce_empty.setVisibility(View.VISIBLE);
                            rv_produce.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (IOException e) {
                // A parse failure clears both spinners so the list can be pulled again.
                e.printStackTrace();
                rv_produce.loadMoreComplete();
                rv_produce.refreshComplete();
            }
        }
    }

    /**
     * Handles the sub-category reply. It builds the popup for entry po, sets id1 from entry
     * threeposition, and attaches the row click handler.
     */
    public class LiCallBack extends StringCallback {


        @Override
        public void onError(Request request, Exception e) {
            // Shows the exception's text as the toast message.
            ToastUtil.getInstance().showToast(e + "");
        }


        @Override
        public void onResponse(int type1, String response) {


            try {
                final NewCategoryListBean newCategoryListBean = JsonUtil.fromJson(response, NewCategoryListBean.class);
                if (newCategoryListBean != null && newCategoryListBean.getBody() != null) {
                    NewCategoryListBean.BodyEntity bodyEntity = newCategoryListBean.getBody();

                    if (bodyEntity.getCategorys() != null) {
                        listcategorys.addAll(bodyEntity.getCategorys());
                        // The popup lists the third-level children of entry po and uses that
                        // entry's two-level name as its "all" header.
                        initPopuWindow(listcategorys.get(po).getThree(), listcategorys.get(po).getTwoCategoryName());
                        id1 = listcategorys.get(po).getThree().get(threeposition).getCategoryId();


                        // Attached here because popuListView exists only after initPopuWindow has
                        // run above.
                        popuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                iv_selected.setVisibility(View.VISIBLE);
                                clickposition = position;

                                popuWindowListViewAdapter.notifyDataSetChanged();
                                // The chosen row's id becomes both id1 and categoryId. It is kept
                                // for later sorts and pages until "all" or another row is chosen.
                                categoryId = id1 = listcategorys.get(po).getThree().get(position).getCategoryId();
                                tv_produce_default.setText(listcategorys.get(po).getThree().get(position).getCategoryName());

                                // A new category always restarts at page 1 with a refresh tag, so
                                // proList is replaced and load-more is re-enabled.
                                pageNo = 1;

                                getData(sort, keyword, type, categoryId, pageSize, pageNo, PULL_TOREFRESH);
                                showLoading();

                                closepopuwindow();
                            }
                        });
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
