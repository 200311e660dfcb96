/*
 * Displays a window pinned to the bottom of the screen, where the shopper picks a unit, a spec, a
 * shipping warehouse and a quantity for one commodity, then adds it to the cart or goes to
 * checkout. The commodity arrives as an intent extra. publishCommodityUI first computes each
 * promoted warehouse's purchase cap, then builds the unit and spec tag rows. The chosen unit then
 * drives initWareView and initWareHouse, which set stock, quota, quantity range and price. The
 * fields mUnitBean, mHouseBean and selectNum hold the current selection, and every request and the
 * order hand-off read them. Requests carry a numeric type that MyStringCallback switches on to
 * update the views, reload another spec or open order creation, and a formExpiring value of "1"
 * routes cart and checkout to their expiring variants.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.bean.CommoditySpecBean;
import com.melsania.fresh.bean.CommodityUnitsBean;
import com.melsania.fresh.bean.CommodityWareHouseBean;
import com.melsania.fresh.bean.ExpiringHintBean;
import com.melsania.fresh.bean.JsonBean.CommodityDetailBean;
import com.melsania.fresh.bean.JsonBean.GetCommodityInfo;
import com.melsania.fresh.bean.JsonBean.PostAddCartBean;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.JsonBean.ResultHead;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.CommodityUtil;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.BaseNumView;
import com.melsania.fresh.viewgroup.BaseNumView_;
import com.melsania.fresh.views.CommodityPropertyItemGroup;
import com.melsania.fresh.views.CountdownTimeView;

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
 * An activity styled as a dialog. AndroidAnnotations injects mApplication before afterInject runs,
 * and binds the views before initViews runs, so intent data is read first and the UI is built from
 * it afterwards.
 */
@EActivity(R.layout.dialog_commodity_property)
public class CommodityPropertyDialog extends BaseActivity {

    /**
     * Application object used for login state, user auth status, cart count and tag styling.
     */
    @App
    AppContext mApplication;

    @ViewById
    RelativeLayout rl_parent, rl_wholesale, rl_num, rl_active;
    @ViewById
    RecyclerView recycler_price;
    @ViewById
    TextView btn_wholesale, tv_price, tv_count, btn_jinan, btn_qingdao, tv_expiring
            ,tv_stock, tv_quota, tv_name, tv_oldPrice, tv_end_time;
    @ViewById
    ImageView btn_close;
    @ViewById
    Button btn_shopcart, btn_gopay;
    @ViewById
    LinearLayout ll_spec, ll_unit, ll_ware;
    @ViewById
    CommodityPropertyItemGroup group_spec, group_units;
    @ViewById
    CountdownTimeView ctv_time;

    /**
     * Handles all action buttons. Cart and checkout first require a logged-in user and a selected
     * warehouse, and only then pick the normal or expiring request from formExpiring.
     */
    @Click({2131691121, 2131691142, 2131691143, 2131690039, 2131691147, 2131690716, 2131691134})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopcart:
                if (!mApplication.isLogin()) {
                    // Opens login with request code 106. onActivityResult closes this dialog once
                    // a user is stored.
                    startActivityForResult(new Intent(this, LoginActivity_.class), 106);
                } else {
                    if (mHouseBean == null) {
                        ToastUtil.getInstance().showToast("请选择发货仓库");
                    } else {
                        if(formExpiring.equals("1")){
                            httpPost(HTTP_POST_EXPIRING_ADD_CART);
                        }else {
                            httpPost(HTTP_POST_ADDSHOPCART);
                        }
                    }
                }
                break;
            case R.id.btn_close:
                toFinish();
                break;
            case R.id.btn_wholesale:
                if (rl_wholesale.getVisibility() == View.VISIBLE) {
                    rl_wholesale.setVisibility(View.GONE);
                } else {
                    rl_wholesale.setVisibility(View.VISIBLE);
                    // The wholesale tiers of the current unit are reloaded into mPriceDatas every
                    // time the panel is opened, so switching units and reopening shows the new
                    // unit's tiers.
                    mPriceDatas = DataListUtil.handleListViewData(mPriceDatas, mUnitBean.getWholesale(), 2);
                    mPriceAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_jinan:
                // Choosing a warehouse also writes its id into the unit bean, so the unit returned
                // by toFinish carries the last chosen warehouse. initWareHouse then recomputes
                // range and price for it.
                mHouseBean = JinanHouse;
                mUnitBean.setHouseId(mHouseBean.getId());
                CommodityUtil.itemMenuState(mApplication, btn_jinan, 1);
                CommodityUtil.itemMenuState(mApplication, btn_qingdao, 0);
                initWareHouse();
                break;
            case R.id.btn_qingdao:
                mHouseBean = QingdaoHouse;
                mUnitBean.setHouseId(mHouseBean.getId());
                CommodityUtil.itemMenuState(mApplication, btn_jinan, 0);
                CommodityUtil.itemMenuState(mApplication, btn_qingdao, 1);
                initWareHouse();
                break;
            case R.id.btn_gopay:
                if (!mApplication.isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity_.class), 106);
                } else {
                    if (mHouseBean == null) {
                        ToastUtil.getInstance().showToast("请选择发货仓库");
                    } else {
                        if(formExpiring.equals("1")){
                            httpPost(HTTP_POST_EXPIRING_GOPAY);
                        }else {
                            httpPost(HTTP_POST_GOPAY);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Quantity stepper. It is built in afterInject and attached to rl_num in initViews, and its
     * callback updates selectNum.
     */
    BaseNumView baseNumView;

    @AfterInject
    void afterInject() {
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division happens before the multiply. For a 1920 px screen, 1920 / 3 = 640 and
        // 640 * 2 = 1280, and a 1921 px screen also gives 1280.
        lp.height = PixelsUtils.getInstance().getHeight() / 3 * 2;//设置窗口高度为屏幕高度的三分之二
        win.setAttributes(lp);

        baseNumView = BaseNumView_.build(this);

        // Both extras are read here, before views exist. Every later step dereferences mCommodity
        // and calls equals on formExpiring, so the launching intent must supply both.
        mCommodity = (CommodityDetailBean) getIntent().getSerializableExtra("MEM_COMMODITYDETAIL_PROPERTY_CHOOSE_KEY");
        formExpiring = getIntent().getStringExtra("formExpiring");
    }

    @AfterViews
    void initViews() {
        // Only "1" and "0" change the warehouse row. Any other value leaves its layout default
        // visibility.
        if (mCommodity.getShowWareHouse().equals("1")) {
            ll_ware.setVisibility(View.VISIBLE);
        }else if (mCommodity.getShowWareHouse().equals("0")) {
            ll_ware.setVisibility(View.GONE);
        }
        // The stepper is added before publishCommodityUI, whose initWareHouse sets its range.
        rl_num.addView(baseNumView);
        TextPaint tpprice = tv_price.getPaint();
        tpprice.setFakeBoldText(true);
        TextPaint tpname = tv_name.getPaint();
        tpname.setFakeBoldText(true);
        tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        initWholesaleView();
        publishCommodityUI();
        // Each quantity change updates selectNum. The price is recomputed only when the unit has
        // wholesale tiers, because only then does it depend on quantity. In expiring mode the hint
        // is also fetched for the new count.
        baseNumView.setOnBaseNumListener(new BaseNumView.OnBaseNumListener() {
            @Override
            public void onNum(int num) {
                selectNum = num;
                if (!DataListUtil.isEmpty(mUnitBean.getWholesale())) {
                    String price = CommodityUtil.disposePrice(mUnitBean, mHouseBean, selectNum);
                    tv_price.setText("￥" + price);
                }
                if(formExpiring.equals("1")){
                    httpPost(HTTP_POST_EXPIRING_HINT);
                }
            }
        });
    }

    /**
     * Current quantity. It starts at 1 and is reset to the unit's start count by initWareHouse. It
     * is sent as the count in every cart, hint and order request.
     */
    private int selectNum = 1;
    private CommodityDetailBean mCommodity;

    /**
     * Rebuilds all selection UI from mCommodity, both at start and after a spec switch replaces
     * it. isCommodityCanShop must run first so that activeNum is set before initWareHouse reads
     * it. The tag arrays are sized from the lists before initUnitView and initStandardView fill
     * them by index.
     */
    void publishCommodityUI() {
        if (mCommodity != null) {
            isCommodityCanShop();
            group_spec.removeAllViews();
            group_units.removeAllViews();
            if (!DataListUtil.isEmpty(mCommodity.getUnits())) {
                unitViews = new TextView[mCommodity.getUnits().size()];
            }
            if (!DataListUtil.isEmpty(mCommodity.getMultipleSpec())) {
                specViews = new TextView[mCommodity.getMultipleSpec().size()];
            }
            tv_name.setText(mCommodity.getName());
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("该商品当前:" + mCommodity.getInventoryDesc());
            if(formExpiring.equals("1")){
                // The description holds literal backslash-n sequences, which are turned into real
                // line breaks for display.
                tv_expiring.setText(mCommodity.getExpiringCommodityDesc().replace("\\n","\n"));
            }
            initUnitView();
            initStandardView();
        }
    }
    /**
     * For each warehouse with a promotion under each unit, this derives activeNum from activeLimit
     * and limit. A value of -1 for either means no cap and forces -1. A value of 0 substitutes the
     * inventory, and any other value is taken as is.
     */
    void isCommodityCanShop() {
        for (CommodityUnitsBean unitsBean : mCommodity.getUnits()){
            for (CommodityWareHouseBean houseBean : unitsBean.getWarehouse()){
                if (houseBean.getIshavePro() == 1) {
                    int activeNum = 0;
                    List<Integer> activeList = new ArrayList<>();
                    // Example: activeLimit 5 and limit 0 with inventory 12 put 5 and 12 in the
                    // list, and DataListUtil.minNumList turns that list into activeNum.
                    switch (houseBean.getActiveLimit()){
                        case -1:
                            activeNum = -1;
                            break;
                        case 0:
                            activeList.add(StringUtils.toInt(houseBean.getInventory()));
                            break;
                        default:
                            activeList.add(houseBean.getActiveLimit());
                            break;
                    }
                    // A -1 here keeps activeNum at -1 even if the first switch added a value,
                    // because the list is only consulted while activeNum is not -1.
                    switch (houseBean.getLimit()){
                        case -1:
                            activeNum = -1;
                            break;
                        case 0:
                            activeList.add(StringUtils.toInt(houseBean.getInventory()));
                            break;
                        default:
                            activeList.add(houseBean.getLimit());
                            break;
                    }
                    if (!DataListUtil.isEmpty(activeList)) {
                        if (activeNum != -1) {
                            activeNum = DataListUtil.minNumList(activeList, 0);
                        }
                    }
                    // Only warehouses with a promotion get activeNum set. Others keep whatever
                    // value the bean already had.
                    houseBean.setActiveNum(activeNum);
                }
            }
        }
    }
    /**
     * Selected unit. It defaults to the first unit, or to the one matching the commodity's unitId,
     * and is replaced when a unit tag is clicked.
     */
    private CommodityUnitsBean mUnitBean;

    @Bean
    BaseAdapter mPriceAdapter;
    /**
     * Backing list for the horizontal wholesale price row. The adapter receives this list in
     * initWholesaleView.
     */
    private List<CommodityIntervalPriceBean> mPriceDatas = new ArrayList<CommodityIntervalPriceBean>();

    /**
     * A horizontal FullyLinearLayoutManager lays the price tiers out in a single row inside the
     * wholesale panel.
     */
    void initWholesaleView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_price.setLayoutManager(linearLayoutManager);
        mPriceAdapter.setItemType(1025);
        mPriceAdapter.setDatas(mPriceDatas);
        recycler_price.setAdapter(mPriceAdapter);
    }

    private TextView[] specViews;

    /**
     * Builds one tag per spec and highlights the tag whose commodity id equals the shown
     * commodity. Type 2 listeners reload the whole commodity for the clicked spec.
     */
    void initStandardView() {
        if (DataListUtil.isEmpty(mCommodity.getMultipleSpec())) {
            ll_spec.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < mCommodity.getMultipleSpec().size(); i++) {
                TextView textView = CommodityUtil.getItemTextView(this);
                specViews[i] = textView;
                if (!StringUtils.isEmpty(mCommodity.getId()) && mCommodity.getId().equals(mCommodity.getMultipleSpec().get(i).getCommodityId())) {
                    CommodityUtil.itemMenuState(mApplication, specViews[i], 1);
                } else {
                    CommodityUtil.itemMenuState(mApplication, specViews[i], 0);
                }
                specViews[i].setText(mCommodity.getMultipleSpec().get(i).getCommodityName());
                group_spec.addView(specViews[i]);
                specViews[i].setOnClickListener(new LableClickListener(specViews, i, 2));
            }
        }
    }

    /**
     * Unit tags, indexed like mCommodity.getUnits(). LableClickListener uses the same array to
     * reset the other tags.
     */
    private TextView[] unitViews;

    void initUnitView() {
        if (DataListUtil.isEmpty(mCommodity.getUnits())) {
            ll_unit.setVisibility(View.GONE);
        } else {
            // If several units match unitId, the last match wins, because the loop keeps
            // overwriting mUnitBean.
            mUnitBean = mCommodity.getUnits().get(0);//没有匹配的单位时用第一个
            for (int i = 0; i < mCommodity.getUnits().size(); i++) {
                TextView textView = CommodityUtil.getItemTextView(this);
                unitViews[i] = textView;
                if (!StringUtils.isEmpty(mCommodity.getUnitId()) && mCommodity.getUnitId().equals(mCommodity.getUnits().get(i).getUnitId())) {
                    mUnitBean = mCommodity.getUnits().get(i);
                    CommodityUtil.itemMenuState(mApplication, unitViews[i], 1);
                } else {
                    CommodityUtil.itemMenuState(mApplication, unitViews[i], 0);
                }
                unitViews[i].setText(mCommodity.getUnits().get(i).getUnitName());
                group_units.addView(unitViews[i]);
                unitViews[i].setOnClickListener(new LableClickListener(unitViews, i, 1));
            }
            // Warehouses are built for the unit chosen above, after the loop has settled
            // mUnitBean.
            initWareView(mUnitBean.getWarehouse());
        }
    }

    /**
     * mHouseBean is the chosen warehouse and stays null until one is picked. The other two hold
     * the beans found under the two known warehouse ids, for the buttons to switch between.
     */
    private CommodityWareHouseBean mHouseBean, JinanHouse, QingdaoHouse;

    /**
     * Refreshes unit-dependent UI, such as the wholesale button, the promotion row and the
     * warehouse buttons, and then preselects a warehouse. It runs on first build and on every unit
     * click.
     */
    void initWareView(List<CommodityWareHouseBean> list) {
        if (!DataListUtil.isEmpty(mUnitBean.getWholesale())) {
            // The wholesale button appears only when the unit has tiers and the user's auth status
            // is exactly 3.
            if (mApplication.getUserAuthStatus() == 3) {
                btn_wholesale.setVisibility(View.VISIBLE);
            } else {
                btn_wholesale.setVisibility(View.GONE);
            }
        } else {
            btn_wholesale.setVisibility(View.GONE);
        }

        Log.e("x", "------------------ActiveType:" + mUnitBean.getActiveType());
        if (mUnitBean.getActiveType() > 0) {
            rl_active.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mUnitBean.getActiveTime())) {
                // The active time is in seconds and the countdown takes milliseconds. For example,
                // "3600" becomes 3,600,000.
                ctv_time.start(Long.valueOf(mUnitBean.getActiveTime()) * 1000);
            }
        } else {
            rl_active.setVisibility(View.GONE);
            tv_end_time.setVisibility(View.VISIBLE);
            tv_end_time.setText(mCommodity.getDate());
        }

        // The size checks do not depend on houseBean, so every pass recomputes the same button
        // visibility. Only the two id checks below use the loop variable. Ids other than
        // "jinan_store" and "qingdao_store" are skipped.
        for (CommodityWareHouseBean houseBean : list) {
            if(list.size() == 2) {
                btn_qingdao.setVisibility(View.VISIBLE);
            }else if(list.size() == 1 && list.get(0).getId().equals("jinan_store")) {
                btn_qingdao.setVisibility(View.GONE);
                btn_jinan.setVisibility(View.VISIBLE);
            }else if(list.size() == 1 &&list.get(0).getId().equals("qingdao_store")) {
                btn_jinan.setVisibility(View.GONE);
                btn_qingdao.setVisibility(View.VISIBLE);
            }

            if (houseBean.getId().equals("jinan_store")) {
                JinanHouse = houseBean;
                CommodityUtil.ShowWareHouseStock(btn_jinan, JinanHouse);
                CommodityUtil.itemMenuState(mApplication, btn_jinan, 0);
            }
            if (houseBean.getId().equals("qingdao_store")) {
                QingdaoHouse = houseBean;
                CommodityUtil.ShowWareHouseStock(btn_qingdao, QingdaoHouse);
                CommodityUtil.itemMenuState(mApplication, btn_qingdao, 0);
            }
        }

        // The unit's houseId picks the preselected warehouse. Any other id clears mHouseBean, and
        // initWareHouse then does nothing.
        switch (mUnitBean.getHouseId()) {
            case "jinan_store":
                CommodityUtil.itemMenuState(mApplication, btn_jinan, 1);
                mHouseBean = JinanHouse;
                break;
            case "qingdao_store":
                CommodityUtil.itemMenuState(mApplication, btn_qingdao, 1);
                mHouseBean = QingdaoHouse;
                break;
            default:
                mHouseBean = null;
                break;
        }
        initWareHouse();
    }

    /**
     * Minimum order quantity for the current unit and warehouse. It is used as both the lower
     * bound and the starting value of the stepper.
     */
    private int startCount = 1;

    /**
     * Applies the chosen warehouse to stock text, quota, stepper range, buttons and price. It does
     * nothing while mHouseBean is null, so the previous values stay.
     */
    void initWareHouse() {
        if (mHouseBean != null) {
            startCount = mUnitBean.getStartCount();
            Log.e("x", "--------------------------StartCount:" + startCount);
            // The quantity is reset to the start count on every warehouse change and after a
            // successful add to cart.
            selectNum = mUnitBean.getStartCount();

            Log.e("x", "--------------------------getIshavePro:" + JsonUtil.toJson(mHouseBean));
            // With a promotion, the stock line shows activeLimit. An activeNum of 0 or less with
            // stock present is shown as the day's promotion having ended, while -1 (unlimited)
            // shows no quota.
            if (mHouseBean.getIshavePro() == 1) {
                rl_active.setVisibility(View.VISIBLE);
                if (mHouseBean.getInventory() > 0) {
                    // Example: with inventory 50, activeLimit -1 shows 50 and activeLimit 8 shows
                    // 8.
                    tv_stock.setText("活动剩余 " + (mHouseBean.getActiveLimit() == -1 ? mHouseBean.getInventory() : mHouseBean.getActiveLimit()) + " 件");
                    if (mHouseBean.getActiveNum() == -1) {
                        tv_quota.setVisibility(View.GONE);
                    } else if (mHouseBean.getActiveNum() > 0) {
                        tv_quota.setVisibility(View.VISIBLE);
                        tv_quota.setText("活动限购 " + mHouseBean.getActiveNum() + " 件");
                    } else {
                        tv_stock.setText("暂无库存");
                        tv_quota.setVisibility(View.VISIBLE);
                        tv_quota.setText("当天活动已结束");
                    }
                } else {
                    tv_stock.setText("暂无库存");
                    tv_quota.setVisibility(View.GONE);
                }
            } else {
                rl_active.setVisibility(View.GONE);
                tv_quota.setVisibility(View.GONE);
            }

            if (mHouseBean.getInventory() >= startCount) {
                // The upper bound is the chosen warehouse's own stock; for example, stocks of 30
                // and 20 allow up to 30 from the first warehouse.
                baseNumView.setNums(startCount,startCount, mHouseBean.getInventory());
                btn_shopcart.setEnabled(true);
                btn_gopay.setEnabled(true);
            } else {
                // When stock is below the start count, for example 3 against a start count of 5,
                // the range maximum becomes 0 and both purchase buttons are disabled.
                baseNumView.setNums(startCount, startCount, 0);
                btn_shopcart.setEnabled(false);
                btn_gopay.setEnabled(false);
            }

            // The price comes from CommodityUtil.disposePrice for the current unit, warehouse and
            // quantity.
            String price = CommodityUtil.disposePrice(mUnitBean, mHouseBean, selectNum);
            // Users with auth status below 2 see the unit's paimian price whenever the commodity
            // has one above zero.
            if (mApplication.getUserAuthStatus() < 2) {
                if(mCommodity.getPaimianPrice() > 0){
                    price = ""+mUnitBean.getPaimianPrice();
                }
            }

            tv_price.setText("￥" + price);
            // The struck-through old price is shown only when the unit's list price is above the
            // shown price. For example, a list price of 12.5 against "9.9" shows ￥12.5.
            if (mUnitBean.getPrice() > 0 && mUnitBean.getPrice() > StringUtils.toFloat(price, 0)) {
                tv_oldPrice.setText("￥" + mUnitBean.getPrice());
            } else {
                tv_oldPrice.setText("");
            }
        }
    }

    /**
     * Any touch anywhere hides the wholesale panel before the touch reaches its target, and then
     * dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (rl_wholesale.getVisibility() == View.VISIBLE) {
            rl_wholesale.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Request type codes. Each is passed to execute and comes back as the type argument of
     * MyStringCallback.onResponse, which picks the handling branch.
     */
    public static final int HTTP_POST_ADDSHOPCART = 8001;
    public static final int HTTP_POST_GOPAY = 8002;
    public static final int HTTP_POST_COMMODITY = 8003;
    public static final int HTTP_POST_EXPIRING_ADD_CART = 8004;
    public static final int HTTP_POST_EXPIRING_GOPAY = 8005;
    public static final int HTTP_POST_EXPIRING_HINT = 8006;

    /**
     * Not reassigned in this class, so every cart request sends an empty source and a cart type of
     * 0.
     */
    private String source_key = "";
    private int cartType = 0;
    private String formExpiring;

    /**
     * Builds and sends the request for the given type. The two cart flavors build the payload on a
     * new thread and differ only in the action name, while the hint request is built on the
     * calling thread.
     */
    void httpPost(int postType) {
        switch (postType) {
            case HTTP_POST_ADDSHOPCART:
            case HTTP_POST_GOPAY:
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            List<PostAddCartBean> postList = new ArrayList<PostAddCartBean>();
                            PostAddCartBean addCartBean = new PostAddCartBean();
                            addCartBean.setCount(selectNum);
                            addCartBean.setCommodityId(mCommodity.getId());
                            addCartBean.setCopyCode(mCommodity.getCopyCode());
                            addCartBean.setUnitId(mUnitBean.getUnitId());
                            addCartBean.setCartType(cartType);
                            addCartBean.setSource(source_key);
                            // The paimian flag is sent whenever the commodity has a paimian price,
                            // whatever the user's auth status.
                            if(mCommodity.getPaimianPrice() > 0){
                                addCartBean.setIsPaimian("paimian");
                            }
                            // onClick only reaches here with a warehouse selected, but the guard
                            // keeps the field out of the payload if none is set.
                            if (mHouseBean != null) {
                                addCartBean.setWarehouseId(mHouseBean.getId());
                            }
                            addCartBean.setSource(source_key);
                            postList.add(addCartBean);
                            String json = JsonUtil.JsonPost(mApplication, "cartAdd", postList);
                            OkHttpUtils.postString()
                                    .url("https://api.shop.example/appapi/client.php?v=1.8")
                                    .content(json)
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case HTTP_POST_EXPIRING_ADD_CART:
            case HTTP_POST_EXPIRING_GOPAY:
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            List<PostAddCartBean> postList = new ArrayList<PostAddCartBean>();
                            PostAddCartBean addCartBean = new PostAddCartBean();
                            addCartBean.setCount(selectNum);
                            addCartBean.setCommodityId(mCommodity.getId());
                            addCartBean.setCopyCode(mCommodity.getCopyCode());
                            addCartBean.setUnitId(mUnitBean.getUnitId());
                            addCartBean.setCartType(cartType);
                            addCartBean.setSource(source_key);
                            if(mCommodity.getPaimianPrice() > 0){
                                addCartBean.setIsPaimian("paimian");
                            }
                            if (mHouseBean != null) {
                                addCartBean.setWarehouseId(mHouseBean.getId());
                            }
                            addCartBean.setSource(source_key);
                            postList.add(addCartBean);
                            String json = JsonUtil.JsonPost(mApplication, "expiringCartAdd", postList);
                            OkHttpUtils.postString()
                                    .url("https://api.shop.example/appapi/client.php?v=1.8")
                                    .content(json)
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            // Sends the commodity, the unit and the current count as a string, so a selectNum of 3
            // goes as "3". The response replaces the expiring description text.
            case HTTP_POST_EXPIRING_HINT :
                try {
                    Map<String, String> expiringInfoMap = new HashMap<String, String>();
                    expiringInfoMap.put("commodityId", mCommodity.getId());
                    expiringInfoMap.put("unitId", mUnitBean.getUnitId());
                    expiringInfoMap.put("count", selectNum+"");
                    String expiringInfoPath = JsonUtil.JsonPost(mApplication, "getExpiringCommodityPeriodGroupInfo", expiringInfoMap);
                    OkHttpUtils.postString()
                            .url("https://api.shop.example/appapi/client.php?v=1.8")
                            .content(expiringInfoPath)
                            .build()
                            .execute(new MyStringCallback(), postType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Asks for another commodity's info, used when a spec tag is clicked. The HTTP_POST_COMMODITY
     * response replaces mCommodity and rebuilds the UI.
     */
    void getCommodity(String commodityId, String unitId) {
        try {
            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("commodityId", commodityId);
            bodyMap.put("unitId", unitId);
            String json = JsonUtil.JsonPost(mApplication, "getCommodityInfo", bodyMap);
            OkHttpUtils.postString()
                    .url("https://api.shop.example/appapi/client.php?v=1.8")
                    .content(json)
                    .build()
                    .execute(new MyStringCallback(), HTTP_POST_COMMODITY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single-item order from the current selection, opens order creation, and closes this
     * dialog.
     */
    void goToPayOrder() {
        List<PostBeforeSubmitCommodity> sendList = new ArrayList<PostBeforeSubmitCommodity>();
        PostBeforeSubmitCommodity submitCommodity = new PostBeforeSubmitCommodity();
        submitCommodity.setId(mCommodity.getId());
        // Shop-sold items carry the shop id when present. Self-shop items carry the chosen
        // warehouse instead, which the checkout path in onClick ensures is set. Other selfShop
        // values carry neither.
        switch (mCommodity.getSelfShop()) {
            case 0:
                if (!StringUtils.isEmpty(mCommodity.getShopId())) {
                    submitCommodity.setShopId(mCommodity.getShopId());
                }
                break;
            case 1:
                submitCommodity.setWarehouseId(mHouseBean.getId());
                break;
        }
        submitCommodity.setCount(selectNum);
        submitCommodity.setUnit(mUnitBean.getUnitId());
        sendList.add(submitCommodity);
        IntentHelper.goToCreateOrder(this, sendList, 0, 0);
        finish();
    }

    /**
     * Click handler shared by unit tags (type 1) and spec tags (type 2). It keeps the tag array
     * and its own index so one click can restyle the whole row and look up the matching bean.
     */
    class LableClickListener implements View.OnClickListener {
        private int position;
        private TextView[] textViews;
        private int type;

        public LableClickListener(TextView[] views, int posi, int type) {
            position = posi;
            textViews = views;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // Highlights the clicked tag and resets every other tag, except tags whose tag value
            // is -1, which keep their current state.
            for (int i = 0; i < textViews.length; i++) {
                if (tv.equals(textViews[i])) {
                    CommodityUtil.itemMenuState(mApplication, textViews[i], 1);
                } else {
                    if ((int) textViews[i].getTag() != -1) {
                        CommodityUtil.itemMenuState(mApplication, textViews[i], 0);
                    }
                }
            }
            switch (type) {
                case 1:
                    // A unit click swaps the selected unit and rebuilds the warehouse state for
                    // it. In expiring mode it also refreshes the hint for the new unit.
                    mUnitBean = mCommodity.getUnits().get(position);
                    initWareView(mCommodity.getUnits().get(position).getWarehouse());
                    if (formExpiring.equals("1")) {
                        httpPost(HTTP_POST_EXPIRING_HINT);
                    }
                    break;
                case 2:
                    // A spec click does not change local state. The commodity reload in onResponse
                    // rebuilds everything.
                    getCommodity(mCommodity.getMultipleSpec().get(position).getCommodityId(), mCommodity.getMultipleSpec().get(position).getUnitId());
                    break;
            }

        }
    }

    /**
     * Shared response handler. It shows the loading indicator around each request and switches on
     * the echoed request type.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void inProgress(float progress) {

        }

        /**
         * Parse failures raise IOException, which is reported through AppException.JsonError. A
         * null body or head produces a toast for the cart types and silence for the others.
         */
        @Override
        public void onResponse(int type, String response) {
            try {
                switch (type) {
                    case HTTP_POST_ADDSHOPCART:
                        ResultHead info = JsonUtil.fromJson(response, ResultHead.class);
                        if (info != null && info.getHead() != null) {
                            if (info.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast("加入购物车成功");
                                if (mApplication.isLogin()) {
                                    // The cart badge is computed from the stored cart count plus
                                    // the quantity just added, for example 4 + 2 = 6. This runs
                                    // before initWareHouse resets selectNum to the start count.
                                    mApplication.setShopCartNum(mApplication.getUserInfo().getCartCount() + selectNum);
                                }
                                initWareHouse();
                            } else {
                                ToastUtil.getInstance().showToast(info.getHead().getRepMsg());
                            }

                        } else {
                            ToastUtil.getInstance().showToast("网络请求失败请稍后重试");
                        }
                        break;
                    // Both checkout flavors share this branch. Only a result of 1 proceeds to
                    // order creation, which finishes the dialog.
                    case HTTP_POST_GOPAY:
                    case HTTP_POST_EXPIRING_GOPAY:
                        ResultHead infoGoPay = JsonUtil.fromJson(response, ResultHead.class);
                        if (infoGoPay != null && infoGoPay.getHead() != null) {
                            if (infoGoPay.getHead().getResult() == 1) {

                                if (mApplication.isLogin()) {
                                    mApplication.setShopCartNum(mApplication.getUserInfo().getCartCount() + selectNum);
                                }
                                goToPayOrder();
                            } else {
                                ToastUtil.getInstance().showToast(infoGoPay.getHead().getRepMsg());
                            }
                        }

                        break;
                    case HTTP_POST_EXPIRING_ADD_CART:
                        ResultHead info2 = JsonUtil.fromJson(response, ResultHead.class);
                        if (info2 != null && info2.getHead() != null) {
                            if (info2.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast("加入购物车成功");
                                if (mApplication.isLogin()) {
                                    mApplication.setShopCartNum(mApplication.getUserInfo().getCartCount() + selectNum);
                                }
                                initWareHouse();
                            } else {
                                ToastUtil.getInstance().showToast(info2.getHead().getRepMsg());
                            }

                        } else {
                            ToastUtil.getInstance().showToast("网络请求失败请稍后重试");
                        }
                        break;
                    case HTTP_POST_EXPIRING_HINT:
                        ExpiringHintBean expiringHintBean = JsonUtil.fromJson(response, ExpiringHintBean.class);
                        // A result of 1 updates the hint text. Any other result with a head shows
                        // the server message, and a missing head is ignored.
                        if(expiringHintBean!=null&&expiringHintBean.getHead()!=null&&expiringHintBean.getHead().getResult()==1){
                            tv_expiring.setText(expiringHintBean.getBody().getExpiringCommodityDesc().replace("\\n","\n"));
                        }else if (expiringHintBean != null && expiringHintBean.getHead() != null) {
                            ToastUtil.getInstance().showToast(expiringHintBean.getHead().getRepMsg());
                        }
                        break;
                    case HTTP_POST_COMMODITY:
                        // The parsed info is cached in memory even when it is null. Only a
                        // non-null result broadcasts the spec refresh and rebuilds the dialog from
                        // the new commodity body.
                        GetCommodityInfo mCommodityInfo = JsonUtil.fromJson(response, GetCommodityInfo.class);
                        CacheUtils.setMemCache(mApplication, "GetCommodityInfo_Spec_Cache_key", mCommodityInfo);
                        if (mCommodityInfo != null) {
                            Intent cartcountIntent = new Intent("BROADCAST_COMMODITY_SPEC_REFUSH");
                            cartcountIntent.putExtra("main_jump_type", "broadcast_to_refreshCartCount");
                            sendBroadcast(cartcountIntent);
                            mCommodity = mCommodityInfo.getBody();
                            publishCommodityUI();
                        }
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppException.JsonError(CommodityPropertyDialog.this, e);
            }
        }
    }

    /**
     * Every close path, the close button and the back key, returns the selected unit under
     * "unit_key" with RESULT_OK.
     */
    void toFinish() {
        Intent intentf = new Intent();
        intentf.putExtra("unit_key", mUnitBean);
        setResult(RESULT_OK, intentf);
        finish();
    }

    /**
     * Back key-down closes through toFinish and returns without calling super, so the default back
     * handling does not run for that event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            toFinish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Switches on the result code rather than the request code. When it is 106 and a user is now
     * stored, the dialog closes with is_refresh set to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 106:
                if (mApplication.getUserInfo() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
