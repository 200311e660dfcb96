/*
 * Runs the first-launch guide: a ViewPager of five full-screen images with a row of dots marking
 * the current page. onCreate reports app start to the push agent, then initView builds one page
 * view and one dot per image into list and ll_points. The inner adapter and onPageSelected both
 * index these by the same position. Selecting the last page wires its button to open MainActivity_
 * with first_login set to 1 and close this screen.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class WellcomeActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Page images in display order. Their count sets both the number of pages and the number of
     * dots.
     */
    private final int[] pics = new int[]{
            R.mipmap.welcome_page_1,
            R.mipmap.welcome_page_2,
            R.mipmap.welcome_page_3,
            R.mipmap.welcome_page_4,
            R.mipmap.welcome_page_5
    };
    private ViewPager mViewPager;
    private int currentIndex = 0;
    private LinearLayout ll_points;
    /**
     * Starts at 0, matching the first dot that initView highlights.
     */
    private int prePosition;
    private List<View> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wellcome);

        // Tells the Umeng push agent that the app has started, before any views are built.
        PushAgent.getInstance(this).onAppStart();
        IntentHelper.setUmengAttestation(this, "weirenzheng");
        initView();
    }

    private void initView() {
        ll_points = (LinearLayout) findViewById(R.id.ll_points);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter();
        // The adapter reads list, which is filled further down in this same method.
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentIndex);

        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        list = new ArrayList<View>();
        for (int i = 0; i < pics.length; i++) {
            Uri uri = Uri.parse("res://" + getPackageName() + "/" + pics[i]);
            View view_vp;
            // Only the last page uses the layout that holds the btn_appstart_experience button.
            if (i == pics.length - 1) {
                view_vp = LayoutInflater.from(this).inflate(R.layout.viewpager_appstart_view4, null);
                SimpleDraweeView iv = (SimpleDraweeView) view_vp.findViewById(R.id.iv_appstart_bg4);
                iv.setLayoutParams(Params);
                iv.setImageURI(uri);

            } else {
                view_vp = LayoutInflater.from(this).inflate(R.layout.viewpager_appstart_view, null);
                SimpleDraweeView iv = (SimpleDraweeView) view_vp.findViewById(R.id.iv_appstart_bg);
                iv.setLayoutParams(Params);
                iv.setImageURI(uri);

            }
            list.add(view_vp);
            //滚动的小点
            View view = new View(this);
            view.setBackgroundResource(R.mipmap
                    .appstart_hui);
            LinearLayout.LayoutParams param = new LinearLayout
                    .LayoutParams(PixelsUtils.getInstance().dp2px(10), PixelsUtils.getInstance()
                    .dp2px(10));
            // The margin is in raw pixels, while the dot size is 10 dp converted to pixels.
            param.leftMargin = 10;
            view.setLayoutParams(param);
            ll_points.addView(view);
        }
        // Highlights the first dot to match page 0.
        ll_points.getChildAt(0).setBackgroundResource(R.mipmap.appstart_lv);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Greens the new dot, greys the previous one, then records the new position as the
        // previous one for the next change.
        ll_points.getChildAt(i).setBackgroundResource(R.mipmap.appstart_lv);
        ll_points.getChildAt(prePosition).setBackgroundResource(R.mipmap.appstart_hui);
        prePosition = i;
        if (i == list.size() - 1) {

            // The button's click listener is attached here, each time the last page is selected,
            // not when the page is built.
            list.get(i).findViewById(R.id.btn_appstart_experience).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WellcomeActivity.this, MainActivity_.class);
                    intent.putExtra("first_login", 1);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equals list.size(), since initView builds one view per image.
            return pics.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are built once and reused: instantiateItem attaches the stored view for a
            // position and destroyItem detaches it, so isViewFromObject can compare by identity.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(list.get(position));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pics.clone();
        // Drops the page views and the pager's children, then calls AppManager.finishActivity for
        // this activity.
        list.clear();
        mViewPager.removeAllViews();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Animation listener whose end does the same hand-off as the last-page button: open
     * MainActivity_ with first_login 1 and finish.
     */
    private class AnimationImpl implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Intent intent = new Intent(WellcomeActivity.this, MainActivity_.class);
            intent.putExtra("first_login", 1);
            startActivity(intent);
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
