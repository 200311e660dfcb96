/*
 * Full-screen advert Activity, built with AndroidAnnotations, that shows one home-page advert
 * image and records when it was shown. The advert comes from a serialized home-page list in the
 * "homeAdvert" intent extra. A logged-in user with auth status 3 gets the second full advert, and
 * everyone else gets the first. A cache key for that choice is stamped with the current time. A
 * shared helper flag marks the dialog as showing from onCreate until onDestroy. Tapping the advert
 * opens its picture target, and tapping the frame closes the Activity.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeAdvertImageHolderView;
import com.melsania.fresh.bean.JsonBean.GetHomePageList;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.helper.HomeViewDialogHelper;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dialog_main_advert)
public class HomeAdvertDialog extends Activity {
    @ViewById
    ConvenientBanner convenientBanner;
    @App
    AppContext mApplication;

    private GetHomePageList homeList;
    /**
     * Always holds exactly one advert, added in afterInject, which is why the click handler reads
     * index 0.
     */
    private List<PicBean> mBannerDatas = new ArrayList<>();

    /**
     * AndroidAnnotations runs this after injection, so mApplication is already set here, and it
     * runs before the views exist, so the banner is filled later in initViews.
     */
    @AfterInject
    void afterInject() {
        PicBean dataBean;
        // The extra must be present and its body must hold both advert fields, because neither is
        // checked for null.
        homeList = (GetHomePageList) getIntent().getSerializableExtra("homeAdvert");
        if (mApplication.isLogin() && mApplication.getUserAuthStatus() ==3) {
            PicBean pic =homeList.getBody().getAdFull2();
            dataBean =pic;
            // Each branch stamps its own key with the time in milliseconds, so the two adverts
            // keep separate last-shown times.
            CacheUtils.setProperty(mApplication, "Home_dialog_Advert_J", "" + new Date().getTime());
        } else {
            PicBean pic =   homeList.getBody().getAdFull();
            dataBean = pic;
            CacheUtils.setProperty(mApplication, "Home_dialog_Advert", "" + new Date().getTime());
        }


        mBannerDatas.add(dataBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised here and lowered in onDestroy, so the flag stays true for the whole life of this
        // Activity.
        HomeViewDialogHelper.getInstance().setHomeViewDialogIsShow(true);
    }

    @AfterViews
    void initViews() {
        initBannerViews();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_launcher);
    }

    void initBannerViews() {
        // The holder creator makes a new HomeAdvertImageHolderView each time the banner asks for a
        // page view.
        convenientBanner.setPages(new CBViewHolderCreator<HomeAdvertImageHolderView>() {
            @Override
            public HomeAdvertImageHolderView createHolder() {
                return new HomeAdvertImageHolderView();
            }
        }, mBannerDatas);
        convenientBanner.stopTurning();
        stopBanner();
    }

    /**
     * Locks the banner to its first page: no swiping, no page dots, no auto-turning and no
     * looping.
     */
    void stopBanner() {
        convenientBanner.setManualPageable(false);//禁止滑动
        convenientBanner.setPointViewVisible(false);
        convenientBanner.stopTurning();//停止翻页
        convenientBanner.setCanLoop(false);
        convenientBanner.setcurrentitem(0);
    }

    /**
     * The root frame (f_dialog) acts as a close button, while the advert area (rl_advert) opens
     * the advert before closing.
     */
    @Click({R.id.f_dialog, R.id.rl_advert})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_advert:
                IntentHelper.goToPic(this, mBannerDatas.get(0));
                finish();
                break;
            case R.id.f_dialog:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the flag stays set until the Activity is destroyed.
        HomeViewDialogHelper.getInstance().setHomeViewDialogIsShow(false);
    }
}
