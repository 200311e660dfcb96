package com.melsania.fresh.account;

import android.app.Activity;
import android.content.Intent;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.LoginActivity_;

import org.robolectric.Robolectric;

import static com.melsania.fresh.AppTest.idleUntil;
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
        final LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(a.getWindow().getDecorView(), R.id.et_login_phonenum, mobile);
        type(a.getWindow().getDecorView(), R.id.et_login_psw, "fresh123");
        a.findViewById(R.id.btn_login1).performClick();
        idleUntil("登录 " + mobile, a::isFinishing);
        return (AppContext) a.getApplication();
    }

    /** 取 from 启动的下一个界面（须是 cls），用同一个 Intent 建起来 */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 把 from 用 startActivityForResult 打开的界面 to 的结果交回 from */
    public static void result(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }
}
