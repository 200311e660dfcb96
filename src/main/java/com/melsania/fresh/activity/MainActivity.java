/*
 * Hosts the app's five tabs as fragments inside R.id.content and switches among them by hiding
 * every known fragment, then showing or adding the chosen one in a single transaction. Taps on the
 * menu, activity results, fragment callbacks, the back key and the main broadcast receiver all
 * lead to onClickMenu, which also keeps fragment pointing at the visible tab. The tab fields
 * double as refresh listeners, copied in onAttachFragment, so a tab's listener stays null until
 * that fragment has attached. At startup it also opens a VIEW deep link, replays a pending push
 * notification and checks the version; leaving the app takes two back presses within two seconds.
 */
package com.melsania.fresh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.fragment.ClassFragment;
import com.melsania.fresh.activity.fragment.FragmentFactory;
import com.melsania.fresh.activity.fragment.HomeFragment;
import com.melsania.fresh.activity.fragment.RecipeFragment;
import com.melsania.fresh.activity.fragment.SettingFragment;
import com.melsania.fresh.activity.fragment.ShopCartFragment;
import com.melsania.fresh.bean.JsonBean.UmentNotificationBean;
import com.melsania.fresh.helper.VersionUpdateManager;
import com.melsania.fresh.interfaces.OnClassFragmentRefreshListener;
import com.melsania.fresh.interfaces.OnExitLoginRefreshListener;
import com.melsania.fresh.interfaces.OnFragmentToActivityListener;
import com.melsania.fresh.interfaces.OnHomeFragmentRefreshListener;
import com.melsania.fresh.interfaces.OnMainCartcountRefreshListener;
import com.melsania.fresh.interfaces.OnMainMenuClickListener;
import com.melsania.fresh.interfaces.OnRecipeFragmentRefreshListener;
import com.melsania.fresh.interfaces.OnSettingFragmentRefreshListener;
import com.melsania.fresh.interfaces.OnShopCartFragmentRefreshListener;
import com.melsania.fresh.service.CheckVersionService;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.mainmenu.MainMenuView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements OnFragmentToActivityListener,
        OnMainCartcountRefreshListener, OnExitLoginRefreshListener {
    /**
     * Bottom menu bound from the layout; it reports taps as view ids and is told to mark a
     * selection, refresh itself and refresh its cart count.
     */
    @ViewById
    MainMenuView tab_item;
    @App
    AppContext mApplication;
    @ColorRes(R.color.green_e5)
    int green;
    @StringRes(R.string.app_name)
    String appname;
    @StringRes
    String shopcart_str;
    @StringRes
    String home_str;
    @StringRes
    String class_str;
    @StringRes
    String setting_str;

    /**
     * The fragment currently shown; set by publishUI and by each onClickMenu case, and compared in
     * onResume and dispatchKeyEvent.
     */
    private Fragment fragment;
    /**
     * Cached tab fragments, null until created through FragmentFactory or picked up again in
     * onAttachFragment after a restore.
     */
    private HomeFragment homeFrag;
    private ClassFragment classFrag;
    private ShopCartFragment shopFrag;
    private SettingFragment settingFrag;
    private RecipeFragment recipeFrag;

    /**
     * Used once, by publishUI for the first add; onClickMenu begins a fresh local transaction each
     * time because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * Each refresh listener holds the same object as its tab fragment field and stays null until
     * that fragment has attached.
     */
    private OnSettingFragmentRefreshListener settingRefreshListener;//定义一个监听器
    private OnShopCartFragmentRefreshListener shopCartRefreshListener;
    private OnClassFragmentRefreshListener classFragmentRefreshListener;
    private OnRecipeFragmentRefreshListener recipeFragmentRefreshListener;
    private OnHomeFragmentRefreshListener homeRefreshListener;
    private UmentNotificationBean notificationBean;
    private IntentFilter intentFilter;
    @StringRes
    String exit_app_message;

    /**
     * Runs before views are bound; prepares the fragment manager, the first transaction, the
     * intent filter and the back-press handler, then handles any deep link.
     */
    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
        notificationBean = mApplication.getNotificationBean();
        intentFilter = new IntentFilter();
        logoutHandler = new mLogoutHandler();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The extra defaults to 0, so only an explicit value of 1 turns the home advert off.
        first_login = getIntent().getIntExtra("first_login", 0);
        if (first_login == 1) {
            mApplication.setIsShowHomeAdvert(false);
        }
        // Snapshot of the auth status at creation; the cart-count broadcast compares the current
        // status with it to decide whether the home tab reloads.
        userID = mApplication.getUserAuthStatus();
        webToCommodityInfo();
    }


    /**
     * Order matters: the version check and first home fragment come before the receiver is
     * registered, and the pending notification is replayed only once the menu can be refreshed.
     */
    @AfterViews
    void initViews() {
        checkVersion();
        publishUI();
        registerBroadcast();
        onRefreshCartcount();
        onUmentNotifation();
        tab_item.setOnMainMenuClickListener(new OnMainMenuClickListener() {
            @Override
            public void onClick(int id) {
                onClickMenu(id);
            }
        });
    }

    @DimensionRes(R.dimen.fab_margin)
    float fontSizeDimension;

    private void checkVersion() {
        VersionUpdateManager versionUpdateManager = new VersionUpdateManager(this, false, null);
        versionUpdateManager.checkVersion();
    }

    /**
     * Starts CheckVersionService and registers the receiver for "BROADCAST_MAIN_ACTION"; onDestroy
     * undoes both.
     */
    private void registerBroadcast() {
        Intent checkVersionService = new Intent(this, CheckVersionService.class);
        startService(checkVersionService);
        intentFilter.addAction("BROADCAST_MAIN_ACTION");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Posted through AndroidAnnotations' UI-thread dispatch; commitAllowingStateLoss lets the
     * commit go through even if state was already saved.
     */
    @UiThread
    void publishUI() {
        // Index 1 yields HomeFragment; from the casts in onClickMenu, 2 is class, 3 recipe, 4 shop
        // cart and 5 settings.
        homeFrag = (HomeFragment) FragmentFactory.getInstanceByIndex(1);
        fragment = homeFrag;
        transaction.add(R.id.content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancels any toast, then hides every fragment created so far, skipping null fields; callers
     * show or add the target in the same transaction so only one tab is visible.
     */
    public void hideFragments(FragmentTransaction ft) {
        ToastUtil.getInstance().cancelToast();
        if (homeFrag != null) {
            ft.hide(homeFrag);
        }
        if (classFrag != null) {
            ft.hide(classFrag);
        }
        if (recipeFrag != null) {
            ft.hide(recipeFrag);
        }
        if (settingFrag != null) {
            ft.hide(settingFrag);
        }
        if (shopFrag != null) {
            ft.hide(shopFrag);
        }
    }


    /**
     * An id outside the five tabs commits an empty transaction, leaving the content unchanged
     * although the menu selection has already been updated.
     */
    void onClickMenu(int id) {

        dismissLoading();

        tab_item.onSelectedMenu(id);

        // fragmentManager is set in afterInject; the null check guards calls that arrive before
        // it.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (recipeFrag != null) {
                // The recipe tab's network listener is dropped on every switch and registered
                // again only when tab_three is chosen.
                recipeFrag.unRegist();
            }
            switch (id) {
                case R.id.tab_one:
                    //首页
                    hideFragments(transaction);
                    if (homeFrag != null) {
                        //直接显示
                        transaction.show(homeFrag);
                    } else {
                        homeFrag = (HomeFragment) FragmentFactory.getInstanceByIndex(1);
                        // The isAdded check keeps an instance the factory returns already attached
                        // from being added a second time.
                        if (!homeFrag.isAdded()) {
                            transaction.add(R.id.content, homeFrag);
                        }
                    }
                    fragment = homeFrag;
                    // Called on both paths; on first creation the listener is normally still null,
                    // because onAttachFragment runs only when the transaction executes.
                    if (homeRefreshListener != null) {
                        homeRefreshListener.onShowAdvert();
                    }
                    break;

                case R.id.tab_two:
                    //分类
                    hideFragments(transaction);
                    if (classFrag != null) {
                        //直接显示
                        transaction.show(classFrag);
                        // Only a fragment that already existed gets a refresh here; a newly added
                        // one gets no call.
                        if (classFragmentRefreshListener != null) {
                            classFragmentRefreshListener.onRefresh();
                        }
                    } else {
                        classFrag = (ClassFragment) FragmentFactory.getInstanceByIndex(2);
                        if (!classFrag.isAdded()) {
                            transaction.add(R.id.content, classFrag);
                        }
                    }
                    fragment = classFrag;
                    break;

                case R.id.tab_three:
                    //社区
                    hideFragments(transaction);
                    if (recipeFrag != null) {
                        //直接显示
                        transaction.show(recipeFrag);
                        if (recipeFragmentRefreshListener != null) {
                            recipeFragmentRefreshListener.onRefresh();
                        }
                    } else {
                        recipeFrag = (RecipeFragment) FragmentFactory.getInstanceByIndex(3);
                        if (!recipeFrag.isAdded()) {
                            transaction.add(R.id.content, recipeFrag);
                        }
                    }
                    fragment = recipeFrag;
                    // Runs after the show or add has been queued, pairing with the unRegist call
                    // at the top of this method.
                    recipeFrag.regist(); //对网络监听进行注册
                    break;

                case R.id.tab_four:
                    //购物车
                    hideFragments(transaction);
                    if (shopFrag != null) {
                        //直接显示
                        transaction.show(shopFrag);
                        if (shopCartRefreshListener != null) {
                            shopCartRefreshListener.onRefresh();
                        }
                    } else {
                        shopFrag = (ShopCartFragment) FragmentFactory.getInstanceByIndex(4);
                        if (!shopFrag.isAdded()) {
                            transaction.add(R.id.content, shopFrag);
                        }
                    }

                    fragment = shopFrag;

                    break;

                case R.id.tab_five:
                    //设置
                    hideFragments(transaction);
                    if (settingFrag != null) {
                        //直接显示
                        transaction.show(settingFrag);
                        if (settingRefreshListener != null) {
                            settingRefreshListener.onRefresh();
                        }
                    } else {
                        settingFrag = (SettingFragment) FragmentFactory.getInstanceByIndex(5);
                        if (!settingFrag.isAdded()) {
                            transaction.add(R.id.content, settingFrag);
                        }
                    }
                    fragment = settingFrag;
                    break;
            }
            // This method is reached from onActivityResult and broadcasts, possibly after state
            // has been saved; allowing state loss avoids IllegalStateException, at the cost of the
            // switch being lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the cart each time the activity returns while the cart tab is visible.
        if (shopFrag != null && fragment != null && fragment.equals(shopFrag) && shopCartRefreshListener != null) {
            shopCartRefreshListener.onRefresh();
        }

        tab_item.onRefresh();

        // Status 3 on the recipe tab sends the user home; onClickMenu then sets fragment to
        // homeFrag, so the check below fails and the recipe listener stays unregistered.
        if (mApplication.getUserAuthStatus() == 3 && recipeFrag != null && fragment != null && fragment.equals(recipeFrag)) {
            onClickMenu(R.id.tab_one);
        }

        if (recipeFrag != null && fragment != null && fragment.equals(recipeFrag)) {
            recipeFrag.regist();//对网络监听进行注册
        }
    }

    /**
     * Picks up fragments the system re-attaches after a restore, so the fields point at existing
     * instances and no duplicates are added.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only a null field is filled, so an instance already stored from FragmentFactory is kept,
        // and the else-if chain makes at most one assignment per call.
        if (homeFrag == null && fragment instanceof HomeFragment) {
            homeFrag = (HomeFragment) fragment;
        } else if (classFrag == null && fragment instanceof ClassFragment) {
            classFrag = (ClassFragment) fragment;
        } else if (shopFrag == null && fragment instanceof ShopCartFragment) {
            shopFrag = (ShopCartFragment) fragment;
        } else if (settingFrag == null && fragment instanceof SettingFragment) {
            settingFrag = (SettingFragment) fragment;
        } else if (recipeFrag == null && fragment instanceof RecipeFragment) {
            recipeFrag = (RecipeFragment) fragment;
        }

        try {
            // All five listeners are copied again from the fields on each attach, so a listener
            // becomes non-null on the first attach after its field is set.
            homeRefreshListener = homeFrag;
            shopCartRefreshListener = shopFrag;
            settingRefreshListener = settingFrag;
            classFragmentRefreshListener = classFrag;
            recipeFragmentRefreshListener = recipeFrag;
        } catch (Exception e) {
            throw new ClassCastException(
                    toString() + " must implement OnMainListener");
        }
        super.onAttachFragment(fragment);
    }


    /**
     * 根据返回的resultCode切换或刷新对应页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, and each case needs a non-null data
        // Intent; for example 120 with data opens the cart tab, while 120 with null data does
        // nothing.
        switch (resultCode) {
            case 120:
                if (data != null) {
                    onClickMenu(R.id.tab_four);
                }
                break;
            case 10019:
                if (data != null) {
                    onClickMenu(R.id.tab_one);
                }
                break;

            case 2:
                if (data != null) {
                    onClickMenu(R.id.tab_two);
                }
                break;

            case 106:
                //刷新
                if (data != null && settingRefreshListener != null) {
                    settingRefreshListener.onRefresh();
                }
                break;
        }
        // super still runs so FragmentActivity can forward results for requests started by
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 数据传递 从别的页面跳转到首页 首页根据type跳转到对应界面
     */
    @Override
    public void onIntent(String type) {
        // type must not be null, since a switch on a null String throws NullPointerException;
        // unknown values are ignored.
        switch (type) {
            case "goto_class":
                onClickMenu(R.id.tab_two);
                break;
            case "shopCart_num":
                onRefreshCartcount();
                break;
        }
    }

    @Override
    public void showMainLoading() {
        showLoading();
    }

    @Override
    public void dismissMainLoading() {
        dismissLoading();
    }

    /**
     * Acts only on ACTION_VIEW intents with data; for a query such as type=seckill&id=12&unitid=3
     * it opens the commodity detail with "12" and "3", and missing id or unitid parameters are
     * passed on as null.
     */
    void webToCommodityInfo() {
        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                String commodityid = uri.getQueryParameter("id");
                String unitId = uri.getQueryParameter("unitid");
                // 各类型商品均跳转到商品详情
                switch (type == null ? "" : type) {
                    case "normal":
                    case "seckill":
                    case "pre":
                    default:
                        IntentHelper.goToCommodityDetail(this, commodityid, unitId);
                        break;
                }
            }
        }
    }

    /**
     * Read only in afterInject from the launching intent.
     */
    int first_login = 0;
    private int userID;

    /**
     * Registered for "BROADCAST_MAIN_ACTION" and removed in onDestroy. A missing "main_jump_type"
     * extra is ignored. Most cases finish the home activity
     * through AppManager before switching tabs; the cart case does not.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("main_jump_type");
            if (key == null) {
                return;
            }
            switch (key) {
                case "broadcast_to_homeFragment":
                    //首页
                    AppManager.getAppManager().finishHomeActivity();
                    onClickMenu(R.id.tab_one);
                    break;
                case "broadcast_to_classFragment":
                    //分类
                    AppManager.getAppManager().finishHomeActivity();
                    onClickMenu(R.id.tab_two);
                    break;
                case "broadcast_to_recipeFragment":
                    //社区
                    AppManager.getAppManager().finishHomeActivity();
                    onClickMenu(R.id.tab_three);
                    break;
                case "broadcast_to_shopCartFragment":
                    //购物车
                    onClickMenu(R.id.tab_four);
                    break;
                case "broadcast_to_settingFragment":
                    //个人中心
                    AppManager.getAppManager().finishHomeActivity();
                    onClickMenu(R.id.tab_five);
                    break;
                case "broadcast_to_settingFragment_refresh":
                    //更新个人中心信息
                    if (settingRefreshListener != null) {
                        settingRefreshListener.onRefresh();
                    }
                    break;
                case "broadcast_to_settingFragment_orderCenter":
                    //全部订单
                    onClickMenu(R.id.tab_five);
                    fragmentManager.executePendingTransactions();
                    // Switching first means settingFrag exists. settingRefreshListener is set only
                    // when a fragment attaches, so the pending add is run at once before the
                    // jump.
                    if (settingRefreshListener != null) {
                        settingRefreshListener.toOrderCenter();
                    }
                    break;
                case "broadcast_to_refreshCartCount":
                    // Reloads home only when the auth status differs from the creation snapshot;
                    // for example snapshot 1 and current 3 triggers a reload, and because userID
                    // is never updated, every later broadcast reloads too.
                    onRefreshCartcount();
                    if (userID != mApplication.getUserAuthStatus())
                        homeRefreshListener.onRefresh();
                    break;
                case "broadcast_umeng_notification":
                    // Re-reads the notification bean from the application, so a notification saved
                    // after startup is handled here.
                    onUmentNotifation();
                    break;
                case "broadcast_to_accountYue":
                    onClickMenu(R.id.tab_five);
                    // Same pattern as the order-center case: the pending switch to the settings
                    // tab is executed at once so its listener exists before toAccountYue.
                    fragmentManager.executePendingTransactions();
                    if (settingRefreshListener != null) {
                        settingRefreshListener.toAccountYue();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefreshCartcount() {
        // tab_item is null until views are bound, so calls that arrive earlier are skipped.
        if (tab_item != null) {
            tab_item.onRefreshCartCount();
        }
    }

    /**
     * Acts only when the stored bean is marked to show, then dispatches on its key to a web page,
     * a commodity or flash-sale detail, or an order detail; unknown keys and other sources do
     * nothing.
     */
    public void onUmentNotifation() {
        notificationBean = mApplication.getNotificationBean();
        if (notificationBean != null && notificationBean.isShow()) {
            // The show flag is cleared and saved before navigating, so a later broadcast or
            // restart does not open the same notification twice.
            notificationBean.setShow(false);
            mApplication.saveNoficationBean(notificationBean);
            Log.e("x", "-------------------ID:" + notificationBean.getKey() + notificationBean.getOrderId());

            switch (notificationBean.getKey()) {
                case "zhuanti":  //专题
                    IntentHelper.goToHtmlWeb(this, "", notificationBean.getLinkUrl());
                    break;
                case "shangpin":  //商品
                    // An empty or missing source skips navigation; only "0" and "1" are handled.
                    if (notificationBean != null && !StringUtils.isEmpty(notificationBean.getSource())) {
                        switch (notificationBean.getSource()) {
                            case "0": //商品详情
                                IntentHelper.goToCommodityDetail(this, notificationBean.getCommodityId(), notificationBean.getUnitId());
                                break;
                            case "1": //限时抢购
                                IntentHelper.goToPrefressDetail(this, notificationBean.getCommodityId(), 0);
                                break;
                        }
                    }
                    break;
                case "orderId":  //订单
                    if (notificationBean != null) {
                        Log.e("x", "-------------------ID:" + notificationBean.getOrderId());
                        // An empty order id opens nothing.
                        if (!StringUtils.isEmpty(notificationBean.getOrderId())) {
                            IntentHelper.goToOrderDetail(this, notificationBean.getOrderId(), 1);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onExitLoginRefresh() {
        tab_item.onRefresh();
    }

    /**
     * Returns the menu item at index 4, or null while the menu view is not yet bound.
     */
    public LinearLayout getTabShopCart() {
        return tab_item == null ? null : tab_item.getMenuObj(4);
    }

    /**
     * Only the ACTION_DOWN of the back key is consumed here, returning false without calling
     * super; the matching ACTION_UP and all other keys still go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragment != null && fragment instanceof HomeFragment) {
                OutExit();
            } else {
                onClickMenu(R.id.tab_one);
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * First press sets isExit, shows a toast and schedules a reset after 2000 ms; a second press
     * before the reset exits. Presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
     * only show the toast again. The home advert flag is set on every press.
     */
    private void OutExit() {
        mApplication.setIsShowHomeAdvert(true);
        if (!isExit) {
            isExit = true;
            ToastUtil.getInstance().showToast(exit_app_message);
            logoutHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            isExit = false;
            AppManager.getAppManager().AppExit(this);
        }
    }


    /**
     * Static so the static handler below can clear it without holding a reference to the activity.
     */
    private static boolean isExit = false;

    /**
     * Created in afterInject on the main thread, so its messages run on the main looper; any
     * message clears isExit.
     */
    static class mLogoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    }

    private mLogoutHandler logoutHandler;

    @Override
    protected void onDestroy() {
        // Stops the service and removes the receiver that registerBroadcast started and
        // registered.
        super.onDestroy();
        stopService(new Intent(this, CheckVersionService.class));
        unregisterReceiver(receiver);
    }
}
