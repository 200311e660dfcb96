/*
 * Home list item that shows a web page in a FoundWebView with a progress bar and lets the page
 * call back into the app. afterViews sets up the settings once and registers WebViewChClient and
 * WebAppInterface. Each onBind shows the bar and loads the bound string as a URL, and the chrome
 * client moves the bar forward and hides it at 100.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.FoundWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_home_promotion_webview)
public class HomePromotionWebView extends BaseItemView {

    @ViewById(R.id.info_wv)
    FoundWebView mWebView;

    @ViewById
    ProgressBar progressBar;
    private Context mContext;

    public HomePromotionWebView(Context context) {
        super(context);
        mContext=context;
    }


    @AfterViews
    void afterViews() {
        // The 0 to 100 range matches the newProgress values that WebViewChClient passes in.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);// 开启DOM storage API 功能

        webSettings.setSavePassword(false);
        mWebView.loadData("", "text/html", "UTF-8");
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        mWebView.setWebChromeClient(new WebViewChClient());
        // Page scripts reach WebAppInterface under this name, and only its @JavascriptInterface
        // methods are callable.
        mWebView.addJavascriptInterface(new WebAppInterface(mContext), "meixianAppInterfaceName");
    }


    @Override
    public void onBind(Object mData, int position) {
        // The bar is shown again on every bind and stays until the chrome client reports 100.
        progressBar.setVisibility(View.VISIBLE);
        // An empty or null URL string hides the web view; a non-empty one shows it.
        if(StringUtils.isEmpty((String) mData)){
            mWebView.setVisibility(View.GONE);
        }else{
            mWebView.setVisibility(View.VISIBLE);
        }
        mWebView.loadUrl((String) mData+"");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private class WebViewChClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar disappears only once loading reaches 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class WebAppInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Show a toast from the web page and open the requested page
         */
        @JavascriptInterface
        public void toAppMethod(final String cmd, final String paras) {
            // Shows cmd and paras joined in a long toast before navigating.
            Toast.makeText(mContext, cmd + paras, Toast.LENGTH_LONG).show();
            Activity activity = (Activity) mContext;
            // JavaScript interface calls arrive off the main thread, so the navigation is posted
            // to the UI thread; mContext must be an Activity for these casts.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // paras is split on "-": "12-34" passes "12" and "34" to goToPop, while "12"
                    // passes "12" and null; only the first two parts are ever used.
                    String[] pass = paras.split("-");
                    if (pass.length > 1) {
                        IntentHelper.goToPop((Activity) mContext, pass[0], pass[1], cmd);
                    } else {
                        IntentHelper.goToPop((Activity) mContext, pass[0], null, cmd);
                    }
                }
            });
        }
    }
}
