/*
 * Drives a five-tab bottom menu: it restores the last selected tab id from the application object
 * and loads an optional cached policy that supplies icon URLs and text colours. Setup happens in
 * two annotated stages: initInject reads the cache and the saved id before any view exists, then
 * initViews, after the child views are bound, draws the selection and the cart badge. User taps go
 * through onClick, which saves the id, tells the registered listener and redraws; onSelectedMenu
 * redraws without telling the listener. The receiver lets broadcasts trigger either a full refresh
 * or just a badge update.
 */
package com.melsania.fresh.views.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetPolicy;
import com.melsania.fresh.interfaces.OnMainMenuClickListener;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.CircleTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 主体菜单布局
 */
@EViewGroup(R.layout.include_base_main_menu)
public class MainMenuView extends FrameLayout {
    @App
    AppContext mApplication;

    @ViewById(R.id.tab_items)
    LinearLayout radioGroup;
    @ViewById
    LinearLayout tab_one, tab_two, tab_three, tab_four, tab_five;
    @ViewById
    SimpleDraweeView img_one, img_two, img_three, img_four, img_five;
    @ViewById
    TextView tv_one, tv_two, tv_three, tv_four, tv_five;
    @ViewById
    CircleTextView tv_main_cartnum;


    private boolean mAttached;
    private OnMainMenuClickListener onMainMenuClickListener;

    /**
     * Holds a view id from R.id, not the 1-to-5 key that getMenuObj takes; tab_one is used until
     * initInject finds a saved id.
     */
    private int mainSelectId = R.id.tab_one;

    /**
     * Null when nothing is cached under the policy key; every use of the policy goes through
     * returnPolicy first.
     */
    private GetPolicy getPolicy;

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterInject
    void initInject() {
        getPolicy = (GetPolicy) CacheUtils.getMemCache(mApplication, "cache_policy_key");

        int mBackMainSelectId = mApplication.getMainSelectId();
        // A stored id of 0 is treated as nothing saved, which keeps the tab_one default.
        if (mBackMainSelectId != 0) {
            mainSelectId = mBackMainSelectId;
        }
    }

    @AfterViews
    void initViews() {
        tv_main_cartnum.setBackgroundColor(ContextCompat.getColor(mApplication, R.color.red));

        // Runs after initInject, so mainSelectId and getPolicy are already set when the first
        // selection is drawn.
        menuClick(mainSelectId);
        onRefresh();
    }

    /**
     * Selects a tab from code: the id is saved in the application object as a tap would save it,
     * but the click listener is not called.
     */
    public void onSelectedMenu(int select) {
        mainSelectId = select;
        mApplication.setMainSelectId(mainSelectId);
        menuClick(mainSelectId);
    }

    public void onRefresh() {
        Log.e("x", "-------------UserAuth:" + mApplication.getUserAuthStatus() + mApplication.getUserInfo());

        //认证状态为3时隐藏第三个菜单
        if (mApplication.getUserAuthStatus() == 3)
            tab_three.setVisibility(GONE);
        else
            tab_three.setVisibility(VISIBLE);

        onRefreshCartCount();
    }


    public void onRefreshCartCount() {
        // The null check lets this run before the views are bound, in which case it has no effect.
        if (tv_main_cartnum != null) {
            if (!StringUtils.isEmpty(mApplication.getShopCartNum())) {
                tv_main_cartnum.setVisibility(View.VISIBLE);
                tv_main_cartnum.setText(mApplication.getShopCartNum());
            } else {
                // INVISIBLE rather than GONE keeps the badge's layout space when there is no
                // count.
                tv_main_cartnum.setVisibility(INVISIBLE);
            }
        }
    }


    //菜单点击事件
    @Click({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_five})
    void onClick(View v) {
        // The id is stored before the listener runs, so a listener that reads the application's
        // main select id sees the new tab.
        mainSelectId = v.getId();
        mApplication.setMainSelectId(v.getId());
        // There is no null check here, so setOnMainMenuClickListener must be called before the
        // first tap.
        onMainMenuClickListener.onClick(v.getId());
        menuClick(v.getId());
    }

    /**
     * Maps keys 1 to 5 onto the five tab layouts; any other key returns null.
     */
    public LinearLayout getMenuObj(int key) {
        LinearLayout obj = null;
        switch (key) {
            case 1:
                obj = tab_one;
                break;
            case 2:
                obj = tab_two;
                break;
            case 3:
                obj = tab_three;
                break;
            case 4:
                obj = tab_four;
                break;
            case 5:
                obj = tab_five;
                break;
        }
        return obj;
    }

    void menuClick(int id) {
        // Every tab is first reset to clickable and enabled, so that only the tab chosen below
        // ends up disabled. The current selection is shown as a disabled, non-clickable tab, which
        // also ignores repeat taps.
        tab_one.setClickable(true);
        img_one.setEnabled(true);
        tv_one.setEnabled(true);
        tab_two.setClickable(true);
        img_two.setEnabled(true);
        tv_two.setEnabled(true);
        tab_three.setClickable(true);
        img_three.setEnabled(true);
        tv_three.setEnabled(true);
        tab_four.setClickable(true);
        img_four.setEnabled(true);
        tv_four.setEnabled(true);
        tab_five.setClickable(true);
        img_five.setEnabled(true);
        tv_five.setEnabled(true);
        //-------------------------------------------------------
        if (returnPolicy()) {
            if (!StringUtils.isEmpty(getPolicy.getBody().getPic().getHome().getUnSelect()))
                img_one.setImageURI(Uri.parse(getPolicy.getBody().getPic().getHome().getUnSelect()));
            if (!StringUtils.isEmpty(getPolicy.getBody().getPic().getCategory().getUnSelect()))
                img_two.setImageURI(Uri.parse(getPolicy.getBody().getPic().getCategory().getUnSelect()));
            if (!StringUtils.isEmpty(getPolicy.getBody().getPic().getCart().getUnSelect()))
                img_four.setImageURI(Uri.parse(getPolicy.getBody().getPic().getCart().getUnSelect()));
            if (!StringUtils.isEmpty(getPolicy.getBody().getPic().getMe().getUnSelect()))
                img_five.setImageURI(Uri.parse(getPolicy.getBody().getPic().getMe().getUnSelect()));
        }
        // The base text colour goes to the same four tabs before the switch may override the
        // selected one.
        if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getTextColor())) {
            applyTextColor(tv_one, getPolicy.getBody().getTextColor());
            applyTextColor(tv_two, getPolicy.getBody().getTextColor());
            applyTextColor(tv_four, getPolicy.getBody().getTextColor());
            applyTextColor(tv_five, getPolicy.getBody().getTextColor());
        }
        //--------------------------------------------------------
        switch (id) {
            case R.id.tab_one:
                tab_one.setClickable(false);
                img_one.setEnabled(false);
                tv_one.setEnabled(false);
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getPic().getHome().getSelected()))
                    img_one.setImageURI(Uri.parse(getPolicy.getBody().getPic().getHome().getSelected()));
                // Only this branch reapplies the base colour to the other tabs; the other branches
                // rely on the earlier block having already done so.
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getSelTextColor())) {
                    applyTextColor(tv_one, getPolicy.getBody().getSelTextColor());
                    applyTextColor(tv_two, getPolicy.getBody().getTextColor());
                    applyTextColor(tv_four, getPolicy.getBody().getTextColor());
                    applyTextColor(tv_five, getPolicy.getBody().getTextColor());
                }
                break;
            case R.id.tab_two:
                tab_two.setClickable(false);
                img_two.setEnabled(false);
                tv_two.setEnabled(false);
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getPic().getCategory().getSelected()))
                    img_two.setImageURI(Uri.parse(getPolicy.getBody().getPic().getCategory().getSelected()));
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getSelTextColor()))
                    applyTextColor(tv_two, getPolicy.getBody().getSelTextColor());
                break;
            // Tab three gets only the disabled state, with no policy icon or colour.
            case R.id.tab_three:
                tab_three.setClickable(false);
                img_three.setEnabled(false);
                tv_three.setEnabled(false);
                break;
            case R.id.tab_four:
                tab_four.setClickable(false);
                img_four.setEnabled(false);
                tv_four.setEnabled(false);
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getPic().getCart().getSelected()))
                    img_four.setImageURI(Uri.parse(getPolicy.getBody().getPic().getCart().getSelected()));
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getSelTextColor()))
                    applyTextColor(tv_four, getPolicy.getBody().getSelTextColor());
                break;
            case R.id.tab_five:
                tab_five.setClickable(false);
                img_five.setEnabled(false);
                tv_five.setEnabled(false);
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getPic().getMe().getSelected()))
                    img_five.setImageURI(Uri.parse(getPolicy.getBody().getPic().getMe().getSelected()));
                if (returnPolicy() && !StringUtils.isEmpty(getPolicy.getBody().getSelTextColor()))
                    applyTextColor(tv_five, getPolicy.getBody().getSelTextColor());
                break;
        }
    }

    /**
     * True when a cached policy with a body is present.
     */
    boolean returnPolicy() {
        return getPolicy != null && getPolicy.getBody() != null;
    }

    private void applyTextColor(TextView tv, String color) {
        try {
            tv.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // A colour the policy gives in a form Color cannot read leaves the layout's colour.
        }
    }


    /**
     * Acts on the string extra main_jump_type: refreshMainMenu reruns onRefresh, refreshCartCount
     * updates only the badge, and any other value is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("main_jump_type");
            switch (key) {
                case "refreshMainMenu":
                    onRefresh();
                    break;

                case "refreshCartCount":
                    onRefreshCartCount();
                    break;

                case "":
                    break;
                default:
                    break;

            }
        }

    };

    //点击事件监听
    public void setOnMainMenuClickListener(OnMainMenuClickListener onMainMenuClickListener) {
        this.onMainMenuClickListener = onMainMenuClickListener;
    }


}
