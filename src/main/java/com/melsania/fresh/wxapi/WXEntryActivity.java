/*
 * Receives the result of a WeChat share through the social SDK's callback activity, shows a toast
 * naming the outcome and closes itself. Requests coming from WeChat are passed on to the parent
 * class unchanged.
 */
package com.melsania.fresh.wxapi;

import android.os.Bundle;

import com.melsania.fresh.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every branch, the default included, calls finish(), so this screen closes after any
        // result; codes other than the three listed get a generic message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:  //分享被拒绝
                ToastUtil.getInstance().showToast("分享被拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:  //取消
                ToastUtil.getInstance().showToast("分享取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:           //成功
                ToastUtil.getInstance().showToast("分享成功");
                finish();
                break;
            default:
                ToastUtil.getInstance().showToast("分享返回");
                finish();
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }
}
