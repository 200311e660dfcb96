/*
 * Checks that a chain account waiting for activation is unlocked by the code the backend stub
 * sends by SMS. The account is first marked in the stub's store as chainType 2 and pending. An
 * empty submit must only show a toast and send no setAuthorizationCode request. A real code must
 * finish the screen, clear the flag in the store and open the chain head shop screen.
 */
package com.melsania.fresh.account;

import android.content.Intent;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AuthentizationcodeActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.MainActivity_;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * B9 连锁账户激活：后端替身发出的激活码解锁账户；空激活码提示
 */
public class ActivationCodeTest extends AppTest {

    @Test
    public void issuedCodeUnlocksChainAccount() {
        // 总店把该门店账户设为业态管理员后，账户是 chainType 2、待激活（HeadShopApi.editAdministrator 所做的）
        synchronized (server.store()) {
            // The store is edited under its own lock, so the change does not interleave with other
            // code that locks the same store.
            Map<String, Object> u = server.store().user("13800000005");
            u.put("chainType", 2);
            u.put("authentizationCode", 1);
        }
        // 在我的页登录后，我的页对待激活的连锁账户打开激活页
        MainActivity_ main = Accounts.meLogin("13800000005");
        final AuthentizationcodeActivity_ a = Accounts.next(main, AuthentizationcodeActivity_.class);

        // The count is taken first so the assertion below proves the empty attempt reached no
        // backend.
        int before = server.count("setAuthorizationCode");
        tap(a.findViewById(R.id.btn_authentic));
        assertEquals("请输入激活码", latestToast());
        assertEquals(before, server.count("setAuthorizationCode"));

        tap(a.findViewById(R.id.btn_authentic_yanzhengma));
        idleUntil("激活码已发送", () -> "验证码已发送！".equals(latestToast()));
        // The code is read from what the stub recorded, so the test never depends on a fixed
        // value.
        String code = server.lastSmsCode("13800000005");
        assertNotNull(code);
        type(a.getWindow().getDecorView(), R.id.et_authentic_yangzhengma, code);
        tap(a.findViewById(R.id.btn_authentic));
        idleUntil("已激活", a::isFinishing);
        // 0 in authentizationCode is the state the stub holds once the account is activated.
        assertEquals(0, ((Number) server.user("13800000005").get("authentizationCode")).intValue());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChainRestaurantHeadShopActivity_.class.getName(), next.getComponent().getClassName());
    }
}
