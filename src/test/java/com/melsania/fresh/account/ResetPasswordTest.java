/*
 * Drives the password-reset flow end to end through real activity instances: the login screen's
 * reset link, SMS verification, the new-password form, and then a fresh login screen. Each screen
 * is built from the Intent the previous one started, and a step goes on only after
 * getNextStartedActivity names the expected class. The server inherited from AppTest supplies the
 * SMS code and per-request counters. These prove that a mismatched confirmation sends no reset
 * request, and that afterward only the new password is accepted.
 */
package com.melsania.fresh.account;

import android.app.Activity;
import android.content.Intent;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.FindpswActivity_;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.ModifypswActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B3 找回密码：登录页 找回密码 → 短信验证 → 设新密码 → 用新密码登录；两次密码不一致时提示
 */
public class ResetPasswordTest extends AppTest {

    @Test
    public void resetBySmsThenLoginWithNewPassword() {
        final String phone = "13800000004";
        LoginActivity_ login = Accounts.loginScreen();
        tap(login.findViewById(R.id.login_tv_zhaohui));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindpswActivity_.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured Intent rather than a new one, so any extras the
        // login screen put on it reach the find-password screen.
        final Activity find = Robolectric.buildActivity(FindpswActivity_.class, next).setup().get();

        type(find.getWindow().getDecorView(), R.id.et_findpsw_phonenum, phone);
        tap(find.findViewById(R.id.btn_findpsw_yangzhengma));
        // The SMS code is read from the server only after the sent toast appears, because the send
        // request is asynchronous and the code may not be recorded before then.
        idleUntil("验证码已发送", () -> "验证码已发送！".equals(latestToast()));
        type(find.getWindow().getDecorView(), R.id.et_findpsw_yangzhengma, server.lastSmsCode(phone));
        tap(find.findViewById(R.id.btn_findpsw_submit));
        // The verification screen finishing is the signal that the server accepted the code, so
        // the next started activity is read only after it.
        idleUntil("验证通过", find::isFinishing);
        next = shadowOf(find).getNextStartedActivity();
        assertEquals(ModifypswActivity_.class.getName(), next.getComponent().getClassName());
        final Activity modify = Robolectric.buildActivity(ModifypswActivity_.class, next).setup().get();

        // 两次输入不一致：不发请求
        int before = server.count("pwdReset");
        type(modify.getWindow().getDecorView(), R.id.et_modifypsw_newpsw, "reset2026");
        type(modify.getWindow().getDecorView(), R.id.et_modifypsw_renewpsw, "reset2027");
        tap(modify.findViewById(R.id.btn_modifypsw_sure));
        assertEquals("两次输入的密码不一致", latestToast());
        // Comparing with the count taken before typing shows the mismatch check stops on the
        // client; a higher count would mean a reset request went out anyway.
        assertEquals(before, server.count("pwdReset"));

        // Only the confirmation field is retyped, because the first field still holds the value
        // typed earlier and the two now match.
        type(modify.getWindow().getDecorView(), R.id.et_modifypsw_renewpsw, "reset2026");
        tap(modify.findViewById(R.id.btn_modifypsw_sure));
        idleUntil("密码已重置", modify::isFinishing);
        next = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());

        final LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        type(again.getWindow().getDecorView(), R.id.et_login_phonenum, phone);
        // The password from before the reset must now be rejected.
        type(again.getWindow().getDecorView(), R.id.et_login_psw, "fresh123");
        tap(again.findViewById(R.id.btn_login1));
        // Requiring a login request count above zero keeps a toast shown before any request was
        // sent from satisfying the wait.
        idleUntil("旧密码被拒", () -> server.count("userLogin") > 0 && "用户名或密码错误".equals(latestToast()));
        assertFalse(again.isFinishing());
        type(again.getWindow().getDecorView(), R.id.et_login_psw, "reset2026");
        tap(again.findViewById(R.id.btn_login1));
        idleUntil("登录完成", again::isFinishing);
        // Checking the stored mobile ties the successful login to the account whose password was
        // just reset.
        assertTrue(((AppContext) again.getApplication()).isLogin());
        assertEquals(phone, ((AppContext) again.getApplication()).getUserInfo().getMobile());
    }
}
