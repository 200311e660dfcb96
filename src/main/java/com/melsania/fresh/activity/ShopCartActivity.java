/*
 * Hosts the shopping-cart fragment as a standalone screen. AndroidAnnotations calls initInject
 * before initViews, so the activity is registered with AppManager before the fragment is added
 * into shopcart_content. The fragment reports back through onIntent and the two loading callbacks.
 * onRestart asks it to reload whenever this screen comes back to the foreground.
 */
package com.melsania.fresh.activity;

import android.content.Intent;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.fragment.ShopCartFragment;
import com.melsania.fresh.activity.fragment.ShopCartFragment_;
import com.melsania.fresh.interfaces.OnFragmentToActivityListener;
import com.melsania.fresh.utils.IntentHelper;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

/**
 * 购物车页面：单独打开购物车（商品详情、菜谱详情、样品中心），内容与首页购物车标签相同，
 * 标题栏显示返回键
 */
@EActivity(R.layout.activity_shop_cart)
public class ShopCartActivity extends BaseActivity implements OnFragmentToActivityListener {

    @App
    AppContext mApplication;
    private ShopCartFragment shopCartFragment;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        // ShopCartFragment_ is the annotation-generated subclass. commitAllowingStateLoss lets the
        // add go through even after state has been saved, at the cost that the transaction may be
        // lost on restore.
        shopCartFragment = new ShopCartFragment_();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.shopcart_content, shopCartFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从其他页面（如下单、支付）返回时刷新购物车
        if (shopCartFragment != null) {
            shopCartFragment.onRefresh();
        }
    }

    @Override
    public void onIntent(String text) {
        // Commands are plain strings sent from the fragment; any text not matched here is ignored.
        switch (text) {
            case "shopcartActivity_finish":  //返回
                finish();
                break;
            case "goto_class":  //去逛逛：回到首页的分类标签
                // The broadcast goes to receivers of BROADCAST_MAIN_ACTION and carries the
                // class-fragment jump type. This screen then closes so the screen underneath
                // shows.
                Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                intent.putExtra("main_jump_type", IntentHelper.BROADCAST_MAIN_ACTION_CLASSFRAGMENT);
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * The fragment's requests to show or hide loading are forwarded to BaseActivity's own
     * showLoading and dismissLoading.
     */
    @Override
    public void showMainLoading() {
        showLoading();
    }

    @Override
    public void dismissMainLoading() {
        dismissLoading();
    }
}
