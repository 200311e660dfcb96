/*
 * Walks the app in Robolectric against the backend stub from the guide pages to the home screen,
 * through each remaining tab and into a password login, printing each screen's visible text. Every
 * step builds the next activity from the intent the previous one started, and waits with idleUntil
 * before printing.
 */
package com.melsania.fresh;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.WellcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：在 Robolectric 里对着后端替身打开应用，从引导页走到首页和各个标签，打印每个界面显示的内容。
 */
public class Start extends AppTest {

    @Test
    public void start() {
        System.out.println("后端替身: " + server.baseUrl());
        WellcomeActivity welcome = Robolectric.buildActivity(WellcomeActivity.class).setup().get();
        show("引导页", welcome);
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        // The condition is always true, so nothing specific is awaited here; the call only lets
        // idleUntil run after the page switch.
        idleUntil("最后一页", () -> true);
        welcome.findViewById(R.id.btn_appstart_experience).performClick();
        // Main is built from this exact intent, so it receives whatever extras the start button
        // put on it.
        Intent next = shadowOf(welcome).getNextStartedActivity();

        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, next).setup();
        MainActivity_ main = controller.get();
        // Home counts as ready only once the stub has served getHomePageList_v2 and a price sign
        // is on screen, so the printout shows the rendered list and not just a sent request.
        idleUntil("首页", () -> server.count("getHomePageList_v2") > 0 && screenText(main).contains("￥"));
        show("首页", main);
        String[] names = {"分类", "菜谱", "购物车", "我的"};
        int[] tabs = {R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_five};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // These tabs have no single marker to wait for, so each one gets a fixed 1500 ms after
            // its click.
            long t = System.currentTimeMillis();
            idleUntil(names[i], () -> System.currentTimeMillis() - t > 1500);
            show(names[i], main);
        }

        main.findViewById(R.id.tv_mine_login).performClick();
        // Main is paused while the login screen is in front and resumed after login finishes, so
        // the Mine tab gets a resume and can show the logged-in state, detected by the 退出登录 text.
        controller.pause();
        Activity login = Robolectric.buildActivity(LoginActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        show("登录", login);
        type(login.getWindow().getDecorView(), R.id.et_login_phonenum, "13800000001");
        type(login.getWindow().getDecorView(), R.id.et_login_psw, "fresh123");
        login.findViewById(R.id.btn_login1).performClick();
        idleUntil("登录", login::isFinishing);
        controller.resume();
        idleUntil("我的", () -> screenText(main).contains("退出登录"));
        show("我的（已登录）", main);
    }

    /** 打印界面上看得见的文字 */
    public static void show(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")" + screenText(activity));
    }
}
