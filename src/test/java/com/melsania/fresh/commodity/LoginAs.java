/*
 * Logs a test in by typing the user name and the shared test password into the real login screen
 * and tapping login, then waits until AppContext.user is set. Tests call it first, before opening
 * any page that needs a user.
 */
package com.melsania.fresh.commodity;

import android.view.View;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.LoginActivity_;

import org.robolectric.Robolectric;

/**
 * 测试里的登录：照用户的做法在 LoginActivity_ 输入用户名和密码
 */
public final class LoginAs {
    private LoginAs() {
    }

    public static void user(String name) {
        final LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        View root = a.getWindow().getDecorView();
        AppTest.type(root, R.id.et_login_phonenum, name);
        AppTest.type(root, R.id.et_login_psw, "fresh123");
        AppTest.tap(a.findViewById(R.id.btn_login1));
        AppTest.idleUntil("登录完成", () -> AppContext.user != null);
    }
}
