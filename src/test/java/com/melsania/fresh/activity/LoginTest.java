/*
 * Covers the login screen's password mode, its SMS-code mode and its empty-input guard, each test
 * starting from the screen Accounts.loginScreen() returns. Success is detected by the activity
 * finishing and by the user data held in AppContext. Failure is detected by toasts and by the
 * server's userLogin request count.
 */
package com.melsania.fresh.activity;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;

import com.melsania.fresh.account.Accounts;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * B2 登录：密码登录、短信验证码登录、空输入
 */
public class LoginTest extends AppTest {

    /** 我的 → 登录/注册 */
    private LoginActivity_ open() {
        return Accounts.loginScreen();
    }

    @Test
    public void passwordLoginSavesUserAndCloses() {
        final LoginActivity_ a = open();
        type(a.getWindow().getDecorView(), R.id.et_login_phonenum, "lucaiguan");
        type(a.getWindow().getDecorView(), R.id.et_login_psw, "fresh123");
        tap(a.findViewById(R.id.btn_login1));
        // The wait is on isFinishing rather than a fixed delay, because the activity closes only
        // after the asynchronous login response is handled.
        idleUntil("登录完成", a::isFinishing);
        AppContext app = (AppContext) a.getApplication();
        assertTrue(app.isLogin());
        assertEquals("10001", app.getUserInfo().getUserId());
        assertEquals("lucaiguan", app.getUserInfo().getUser());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        final LoginActivity_ a = open();
        type(a.getWindow().getDecorView(), R.id.et_login_phonenum, "lucaiguan");
        type(a.getWindow().getDecorView(), R.id.et_login_psw, "wrong");
        tap(a.findViewById(R.id.btn_login1));
        // Requiring a login request count above zero ensures the awaited toast followed a real
        // server reply and not a local validation message.
        idleUntil("服务器答复", () -> server.count("userLogin") > 0 && latestToast() != null);
        assertFalse(a.isFinishing());
        // A null user info shows that a rejected login stores nothing in AppContext.
        assertNull(((AppContext) a.getApplication()).getUserInfo());
    }

    @Test
    public void smsCodeLogin() {
        final LoginActivity_ a = open();
        // 翻到短信验证码登录那一面（翻转动画走完才换）
        tap(a.findViewById(R.id.btn_ok));
        // Idling the main looper for one second lets the flip animation run, since the second face
        // only becomes visible afterward; the idleUntil below then confirms it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idleUntil("验证码登录", () -> a.findViewById(R.id.ll_layout_two).isShown());
        type(a.getWindow().getDecorView(), R.id.et_phonenum, "13800000001");
        tap(a.findViewById(R.id.btn_yangzhengma));
        idleUntil("验证码已发送", () -> "验证码已发送！".equals(latestToast()));
        // The code is taken from what the server recorded for this number, so the test never
        // depends on a fixed code.
        String code = server.lastSmsCode("13800000001");
        assertNotNull(code);
        type(a.getWindow().getDecorView(), R.id.et_yangzhengma, code);
        tap(a.findViewById(R.id.btn_login2));
        idleUntil("登录完成", a::isFinishing);
        // After SMS login the stored user name equals the phone number, unlike password login,
        // which stores the account name.
        assertEquals("13800000001", ((AppContext) a.getApplication()).getUserInfo().getUser());
    }

    @Test
    public void emptyFieldsSendNothing() {
        final LoginActivity_ a = open();
        int before = server.count("userLogin");
        tap(a.findViewById(R.id.btn_login1));
        assertEquals("用户名或密码不能为空", latestToast());
        // The toast is checked right after the tap with no waiting, and the unchanged count shows
        // the empty check returns before any request is sent.
        assertEquals(before, server.count("userLogin"));
    }
}
