/*
 * Checks nickname change from Mine → avatar → account settings. A whitespace-only name must toast,
 * send no setUserDisplayName request and keep the screen open. A real name must be saved in the
 * stub user record, shown on the account screen once its result is handed back, and set in the
 * application's user info that the Mine tab reads.
 */
package com.melsania.fresh.account;

import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.ModifynickActivity_;
import com.melsania.fresh.activity.MyAccountActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * B4 修改昵称：我的 头像 → 账号设置 → 修改昵称；空昵称提示
 */
public class NicknameTest extends AppTest {

    @Test
    public void newNicknameIsStoredAndShown() {
        MainActivity_ main = Accounts.meLogin("13800000001");
        AppContext app = (AppContext) main.getApplication();
        // 我的页点头像打开账号设置
        tap(main.findViewById(R.id.img_head));
        MyAccountActivity_ account = Accounts.next(main, MyAccountActivity_.class);
        tap(account.findViewById(R.id.rl_account_nickname));
        final ModifynickActivity_ nick = Accounts.next(account, ModifynickActivity_.class);

        int before = server.count("setUserDisplayName");
        // Two spaces check that whitespace alone counts as empty, not just a blank field.
        type(nick.getWindow().getDecorView(), R.id.et_modifynick, "  ");
        tap(nick.findViewById(R.id.btn_modifynick));
        assertEquals("您填写的昵称不能为空", latestToast());
        assertEquals(before, server.count("setUserDisplayName"));
        // The screen staying open shows the rejected name did not count as a save.
        assertFalse(nick.isFinishing());

        type(nick.getWindow().getDecorView(), R.id.et_modifynick, "鲁菜老王");
        tap(nick.findViewById(R.id.btn_modifynick));
        idleUntil("昵称已保存", nick::isFinishing);
        assertEquals("鲁菜老王", server.user("13800000001").get("displayName"));
        // The account screen updates its nickname only from this result, so the label check below
        // depends on it.
        Accounts.result(account, nick);
        assertEquals("鲁菜老王", ((TextView) account.findViewById(R.id.tv_myaccount_nickname)).getText().toString());
        // 我的页读的是应用里的用户信息
        assertEquals("鲁菜老王", app.getUserInfo().getDisplayName());
    }
}
