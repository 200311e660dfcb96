/*
 * Shows a web page whose address and title arrive as intent extras, and lets that page call back
 * into the app. afterInject reads the extras before the views exist, so initViews can load the
 * address once the WebView is bound. A progress bar tracks loading through WebViewChClient. Page
 * scripts reach the app through WebAppInterface, registered under the name
 * meixianAppInterfaceName. Both the cancel button and the back key step back through page history,
 * closing the screen only when no earlier page remains.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_htmlweb)
public class HtmlWebActivity extends BaseActivity {
    @App
    AppContext mApplication;

    private String urlPath;
    private String title;
    private int type;

    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_cancel;
    @ViewById
    ProgressBar progressBar;

    @ViewById(R.id.info_wv)
    WebView mWebView;

    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
        urlPath = getIntent().getStringExtra("html_web_url");
        if (!StringUtils.isEmpty(urlPath)) {
            Log.e("x", "--------------D:" + urlPath);
            // One exact address that arrives with a query string is replaced by the same address
            // without it, so that page always loads with no query parameters.
            if (urlPath.equals("http://www.shop.example/app/html/fresh/chongzhi/recharge.html?ref=app")) {
                urlPath = "http://www.shop.example/app/html/fresh/chongzhi/recharge.html";
            }
            title = getIntent().getStringExtra("html_web_title");
        }
    }


    @AfterViews
    void initViews() {
        AppManager.getAppManager().addActivity(this);
        tv_title.setText(title);
        progressBar.setVisibility(View.VISIBLE); //进度条
        progressBar.setProgress(0);
        // With the maximum at 100, the 0–100 values the WebView reports to onProgressChanged map
        // straight onto the bar.
        progressBar.setMax(100);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSavePassword(false);// 禁用密码保存
        mWebView.loadData("", "text/html", "UTF-8"); // 清理WebView
        webSettings.setSaveFormData(false);// 禁用表单数据保存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        mWebView.setWebChromeClient(new WebViewChClient());

        mWebView.loadUrl(urlPath);
        mWebView.addJavascriptInterface(new WebAppInterface(this), "meixianAppInterfaceName");
        // Returning false lets this WebView load every followed link itself, so links stay inside
        // this screen and join the history that back navigation walks.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("x", "-----------Cmd:" + url);
                return false;
            }
        });


    }

    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Goes one page back in the WebView history; the activity closes only from the
                // first page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*拦截返回按键：网页可后退时后退，否则关闭页面。
		 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //往webview对象注册一个添加给JS调用的对象，这样JS才能访问我们暴露出去的方法
    public class WebAppInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }


        /**
         * Page script calls this with a command and a dash-separated parameter string. JavaScript
         * interface calls arrive off the UI thread, so the work is posted with runOnUiThread
         * before it touches the activity.
         */
        @JavascriptInterface
        public void toAppMethod(final String cmd, final String paras) {
            Log.e("x", "-----------Cmd:" + cmd + "Paras:" + paras);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String pass0 = "", pass1 = "";
                    if (!StringUtils.isEmpty(paras)) {
                        // Only the first two dash-separated parts are used: '12-a%20b' gives pass0
                        // '12' and pass1 'a%20b', which decodes to 'a b'. Null or empty input
                        // leaves both values empty, and any third part is ignored.
                        String[] pass = paras.split("-");
                        if (pass.length >= 1)
                            pass0 = pass[0];
                        if (pass.length >= 2)
                            pass1 = pass[1];
                    }

                    try {
                        String strUTF8 = URLDecoder.decode(pass1, "UTF-8");
                        IntentHelper.goToPop(HtmlWebActivity.this, pass0, strUTF8, cmd);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    private class WebViewChClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            //在这里获取网页加载的进度，然后给给ProgressBar
            showLoading();
            // showLoading runs on every progress update; dismissLoading and hiding the bar happen
            // only once progress reaches 100.
            progressBar.setProgress(progress);
            if (progress == 100) {
                dismissLoading();
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
