/*
 * Full-width popup activity that shares a product link to WeChat as a web page. afterInject reads
 * the CommodityShareBean from the "order_payType" extra and registers the app with the WeChat SDK
 * using Keys.APP_ID. Each share button calls share with either the chat scene or the Moments
 * scene; share checks the data and the WeChat install, builds the web page message, sends it and
 * closes the screen.
 */
package com.melsania.fresh.activity.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.bean.CommodityShareBean;
import com.melsania.fresh.pay.Keys;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 商品分享：把商品的分享链接以网页的形式分享给微信好友或朋友圈
 */
@EActivity(R.layout.dialog_share)
public class ShareDialog extends BaseActivity {

    @App
    AppContext mApplication;
    private CommodityShareBean shareBean;
    private IWXAPI api;

    @AfterInject
    void afterInject() {
        // A missing extra yields null, which share reports with a toast.
        shareBean = (CommodityShareBean) getIntent().getSerializableExtra("order_payType");
        api = WXAPIFactory.createWXAPI(this, Keys.APP_ID, true);
        api.registerApp(Keys.APP_ID);
    }

    @AfterViews
    void initViews() {
        // 从底部弹出，宽度铺满屏幕
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Click({R.id.ll_share_wechat, R.id.ll_share_circle, R.id.btn_cancel_share})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_wechat:    //微信好友
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.ll_share_circle:    //朋友圈
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.btn_cancel_share:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 分享网页到微信
     *
     * @param scene 微信好友或朋友圈
     */
    private void share(int scene) {
        // This check comes before the install check, so a missing link is reported even on devices
        // without WeChat.
        if (shareBean == null || StringUtils.isEmpty(shareBean.getLinkUrl())) {
            ToastUtil.getInstance().showToast("未获取到分享数据");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.getInstance().showToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject(shareBean.getLinkUrl());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title is the app name, and the description text is the same for every product.
        msg.title = getString(R.string.app_name);
        msg.description = "点击查看商品详情";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp suffix gives each request its own transaction id, even when the button is
        // tapped repeatedly.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // The activity closes right after sending and does not wait for the outcome of the share.
        api.sendReq(req);
        finish();
    }
}
