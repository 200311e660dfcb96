/*
 * Checks sign-up and a later login. The test opens login from the Mine tab, goes to register,
 * requests an SMS code and reads it from the backend stub. It then registers with a new password
 * and must leave the stub holding the user and the app logged in as that phone. It then logs out
 * on the Mine tab and logs in again with the new password, expecting the app's user id to match
 * the stub's record.
 */
package com.melsania.fresh.account;

import android.app.Activity;
import android.content.Intent;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.RegisterActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1 注册：我的 → 登录 → 注册，用后端替身记下的短信验证码注册新手机号，再用它登录
 */
public class RegisterTest extends AppTest {

    @Test
    public void registerThenLogin() {
        // 我的页未登录时点 登录/注册 打开登录页
        LoginActivity_ login = Accounts.loginScreen();
        tap(login.findViewById(R.id.login_tv_register));
        // The register screen is built from the intent login started, keeping any extras it set.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity_.class.getName(), next.getComponent().getClassName());
        final Activity reg = Robolectric.buildActivity(RegisterActivity_.class, next).setup().get();

        String phone = "13800000019";
        type(reg.getWindow().getDecorView(), R.id.et_register_phonenum, phone);
        tap(reg.findViewById(R.id.btn_register_yangzhengma));
        idleUntil("验证码已发送", () -> "验证码已发送！".equals(latestToast()));
        // The code is taken from the stub's SMS record, so no fixed code is assumed.
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        type(reg.getWindow().getDecorView(), R.id.et_register_yangzhengma, code);
        type(reg.getWindow().getDecorView(), R.id.et_register_psw, "newpass88");
        type(reg.getWindow().getDecorView(), R.id.et_register_repsw, "newpass88");
        // The protocol checkbox is ticked before submitting, as registration needs it.
        tap(reg.findViewById(R.id.cb_register_protocol));
        tap(reg.findViewById(R.id.btn_register));
        idleUntil("注册完成", reg::isFinishing);
        assertNotNull(server.user(phone));
        // The new account is checked both in the stub and in the application's user info, so
        // registration also logged the app in.
        assertEquals(phone, ((AppContext) reg.getApplication()).getUserInfo().getUser());

        // 在我的页退出，再用新账号和密码登录
        final MainActivity_ main = Accounts.meTab();
        tap(main.findViewById(R.id.btn_login_exit));
        tap(main.findViewById(R.id.tv_mine_login));
        final LoginActivity_ again = Accounts.next(main, LoginActivity_.class);
        Accounts.password(again, phone, "newpass88");
        idleUntil("登录完成", again::isFinishing);
        assertTrue(((AppContext) again.getApplication()).isLogin());
        // The stub's userId is compared as a string with the app's getUserId, so a numeric id in
        // the store still matches.
        assertEquals(server.user(phone).get("userId").toString(), ((AppContext) again.getApplication()).getUserInfo().getUserId());
    }
}
