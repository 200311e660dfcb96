/*
 * Shows one of four web pages (registration agreement, usage help, sample rules, return notes) in
 * a WebView, chosen by the integer "flag" intent extra, and sets a matching title. The extra is
 * read after the views bind, and it then drives both which page loads and how going back works, so
 * it must be set before initWeb runs. Only the help page (flag 2) lets the close button and the
 * back key step through WebView history; on the other pages they close the screen.
 */
package com.melsania.fresh.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
* @description :协议与帮助页面
*/

@EActivity(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    WebView wb_protocol;
    @App
    AppContext mApplication;
    private int flag;

    @AfterInject
    void initInject(){
        // Registers with the shared AppManager stack as soon as injection completes.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews(){
        // A missing extra gives 0, which matches no branch in initWeb, so the title stays unset
        // and no page is loaded.
        flag = getIntent().getIntExtra("flag",0);
        initWeb();
    }



    private void initWeb() {
        wb_protocol.setVerticalScrollbarOverlay(true);
        WebSettings ws = wb_protocol.getSettings();
        //不使用缓存数据
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(true); // 支持缩放
        if(flag == 1){
            tv_title.setText("注册协议");
            wb_protocol.loadUrl("http://www.shop-app.example/app/html/fresh/xieyi/register.html");
        }else if(flag == 2){
            tv_title.setText("使用帮助");
            wb_protocol.loadUrl("http://www.shop-app.example/app/html/fresh/help/main.html");

        }else if(flag == 3){
            tv_title.setText("样品规则");
            wb_protocol.loadUrl("http://www.shop-app.example/app/html/fresh/help/yangpinqu.html");

        }else if(flag == 4){
            tv_title.setText("退货说明");
            wb_protocol.loadUrl("http://www.shop-app.example/app/html/fresh/help/return.html");
        }

        // Loads every clicked link into this same WebView, so navigation stays inside the screen
        // instead of passing to another app.
        wb_protocol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Click(R.id.btn_cancel)
    void click(View v){
        switch (v.getId()){
            case R.id.btn_cancel:
                // For flag 2 with history, for example after following a link from the help index,
                // the button returns to the previous page; in every other case it closes.
                if(flag == 2&& wb_protocol.canGoBack()){
                    wb_protocol.goBack();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without WebView history the key goes to the default handling; with history, only flag 2
        // steps back and any other page finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb_protocol.canGoBack()) {
            if(flag==2){
                wb_protocol.goBack();
            }else{
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
