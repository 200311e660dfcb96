/*
 * A detail-page section that loads a commodity's web page into a FoundWebView and tells the
 * enclosing DetailPageLayout whether it is scrolled to the top. bind() configures the web view,
 * hooks scroll callbacks that update isTop, starts loading the URL and shows the progress bar. The
 * WebViewChClient advances the bar and, at 100 percent, hides it and tags the web view; that tag
 * is what makes later bind() calls do nothing, so a finished page is loaded only once.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.FoundWebView;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.activity_commodity_detail_web)
public class CommodityWebView extends LinearLayout implements DetailPageLayout.McoySnapPage {
    @ViewById
    FoundWebView info_detail;
    @ViewById
    ProgressBar progress_bar;

    private Context mContext;
    /**
     * Starts true so the page counts as at the top before any scroll event; any scroll clears it
     * and reaching the top sets it again.
     */
    private boolean isTop = true;

    public CommodityWebView(Context context) {
        super(context);
        this.mContext = context;
    }

    public void bind(String bean) {
        // Skips all work when the URL is empty or the page already finished loading; a bind during
        // an unfinished load runs the setup again and restarts loading.
        if (info_detail.getTag() == null && !StringUtils.isEmpty(bean)) {
            progress_bar.setMax(100);
            WebSettings webSettings = info_detail.getSettings();
            // Clears whatever the web view was showing before the new URL is loaded.
            info_detail.loadData("", "text/html", "UTF-8");
            webSettings.setSaveFormData(false);// 不保存表单数据
            webSettings.setJavaScriptEnabled(true);// 启用js脚本
            webSettings.setSupportZoom(false);// 不支持缩放
            info_detail.setWebChromeClient(new WebViewChClient());
            info_detail.setOnScrollWebChangeListener(new FoundWebView.OnScrollWebChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {


                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    isTop = true;

                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                    isTop = false;
                }
            });

            info_detail.loadUrl(bean);
            // TEXT_AUTOSIZING exists only from KitKat (API 19), so older devices fall back to
            // NORMAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                info_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                info_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            progress_bar.setVisibility(VISIBLE);
        }

    }

    @Override
    public View getRootView() {
        return this;
    }

    @Override
    public boolean isAtTop() {
        return isTop;
    }

    @Override
    public boolean isAtBottom() {
        // Always false, so the enclosing layout never treats this page as scrolled to its end.
        return false;
    }

    private class WebViewChClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_bar.setProgress(newProgress);
            // Only a full 100 hides the bar and sets the tag that bind() checks; a load that stops
            // earlier leaves both in place.
            if (newProgress == 100) {
                progress_bar.setVisibility(GONE);
                view.setTag(true);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
