/*
 * Shared login and navigation steps for the account tests. Each screen after the first is built
 * from the intent its predecessor started, via next, so extras and the request intent carry over.
 * When a screen was opened for a result, result hands that result back by hand, because
 * Robolectric does not deliver it on its own. The helpers rely on AppTest's idleUntil, tap and
 * type.
 */
package com.melsania.fresh.account;

import android.app.Activity;
import android.content.Intent;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.melsania.fresh.AppTest.idleUntil;
import static com.melsania.fresh.AppTest.tap;
import static com.melsania.fresh.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的几步：在登录页用密码登录，打开某个界面刚启动的下一个界面
 */
public final class Accounts {
    private Accounts() {
    }

    /** 在 LoginActivity_ 用密码 fresh123 登录，返回登录后的应用 */
    public static AppContext login(String mobile) {
        // Built without an intent, so the login screen opens on its own and not from the Mine tab.
        // Finishing is taken as the sign that the login succeeded.
        final LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        password(a, mobile, "fresh123");
        idleUntil("登录 " + mobile, a::isFinishing);
        return (AppContext) a.getApplication();
    }

    /** 在登录页填用户名和密码，点“登录” */
    public static void password(LoginActivity_ a, String user, String password) {
        type(a.getWindow().getDecorView(), R.id.et_login_phonenum, user);
        type(a.getWindow().getDecorView(), R.id.et_login_psw, password);
        tap(a.findViewById(R.id.btn_login1));
    }

    /** 打开主界面，在“我的”标签点 登录/注册，返回打开的登录页 */
    public static LoginActivity_ loginScreen() {
        MainActivity_ main = meTab();
        tap(main.findViewById(R.id.tv_mine_login));
        return next(main, LoginActivity_.class);
    }

    /** 打开主界面，在“我的”标签点 登录/注册，用密码 fresh123 登录，回到“我的”标签 */
    public static MainActivity_ meLogin(String mobile) {
        // first_login=1 is the extra the guide page's last step sends, so main starts as it would
        // after onboarding.
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup();
        final MainActivity_ main = c.get();
        tap(main.findViewById(R.id.tab_five));
        idleUntil("我的", () -> main.findViewById(R.id.tv_mine_login) != null);
        tap(main.findViewById(R.id.tv_mine_login));
        // Main is paused while login is in front, so the resume after the result runs the same
        // refresh a real return would.
        c.pause();
        final LoginActivity_ login = next(main, LoginActivity_.class);
        password(login, mobile, "fresh123");
        idleUntil("登录 " + mobile, login::isFinishing);
        // Without this, main never sees the login screen's result, and the logged-in view may not
        // appear.
        result(main, login);
        c.resume();
        // The logout button being shown proves the Mine tab redrew as logged in, not merely that
        // login finished.
        idleUntil("我的资料", () -> main.findViewById(R.id.btn_login_exit).isShown());
        return main;
    }

    /** 取 from 启动的下一个界面（须是 cls），用同一个 Intent 建起来 */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from Robolectric's queue and gives null if
        // nothing was started, so a missing start fails here with an exception. A different
        // activity fails the assertion.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 把 from 用 startActivityForResult 打开的界面 to 的结果交回 from */
    public static void result(Activity from, Activity to) {
        // to.getIntent() is matched against the intent from the original startActivityForResult
        // call, so `to` must have been built from that same intent, as next does.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** 打开主界面（引导页最后一页那样带 first_login=1），切到“我的”标签 */
    public static MainActivity_ meTab() {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        tap(main.findViewById(R.id.tab_five));
        // tv_account_setting existing marks the Mine tab as laid out.
        idleUntil("我的", () -> main.findViewById(R.id.tv_account_setting) != null);
        return main;
    }
}
