/*
 * Shows the recharge explanation page in a WebView, choosing the page by the logged-in user's auth
 * status. Pages are always fetched without cache, and tapped links load inside the same WebView.
 */
package com.melsania.fresh.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.UserBean;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rechargeexplain)
public class RechargeexplainActivity extends AppCompatActivity {

    @ViewById WebView web_recharge_explain;
    @ViewById TextView tv_title;

    @App
    AppContext mApplication;

    @AfterInject
    void initInject(){
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews(){
        tv_title.setText("充值说明");
        //设置滚动
        web_recharge_explain.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = web_recharge_explain.getSettings();
        // LOAD_NO_CACHE ignores the cache and loads from the network every time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView可触摸放大缩小
        webSettings.setSupportZoom(true);
        // Without user info, no page is loaded and no WebViewClient is set.
        UserBean muser = mApplication.getUserInfo();
        if(muser!=null) {
            // Status 0, 1 or 2 gets one page and status 3 gets another. Any other status loads
            // nothing.
            if (muser.getAuthStatus() == 0 || muser.getAuthStatus() == 1 || muser.getAuthStatus() == 2) {
                web_recharge_explain.loadUrl(AppContext.APP_HOSE+"/chongzhishuoming_ct");
            }else if(muser.getAuthStatus() == 3){
                web_recharge_explain.loadUrl(AppContext.APP_HOSE + "/chongzhishuoming_jxs");
            }
            web_recharge_explain.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(
                        WebView view, String url) {
                    // Navigations are loaded into this WebView rather than handed to another app.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    @Click(R.id.btn_cancel)
    void click(View view){
        switch (view.getId()){
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
