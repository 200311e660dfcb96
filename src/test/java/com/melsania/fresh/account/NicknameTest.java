package com.melsania.fresh.account;

import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ModifynickActivity_;
import com.melsania.fresh.activity.MyAccountActivity_;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * B4 修改昵称：我的 头像 → 账号设置 → 修改昵称；空昵称提示
 */
public class NicknameTest extends AppTest {

    @Test
    public void newNicknameIsStoredAndShown() {
        AppContext app = Accounts.login("13800000001");
        // 我的页点头像打开账号设置（SettingFragment: MyAccountActivity_ 带 authentication = authStatus）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity_.class);
        intent.putExtra("authentication", app.getUserInfo().getAuthStatus());
        MyAccountActivity_ account = Robolectric.buildActivity(MyAccountActivity_.class, intent).setup().get();
        account.findViewById(R.id.rl_account_nickname).performClick();
        final ModifynickActivity_ nick = Accounts.next(account, ModifynickActivity_.class);

        int before = server.count("setUserDisplayName");
        type(nick.getWindow().getDecorView(), R.id.et_modifynick, "  ");
        nick.findViewById(R.id.btn_modifynick).performClick();
        assertEquals("您填写的昵称不能为空", latestToast());
        assertEquals(before, server.count("setUserDisplayName"));
        assertFalse(nick.isFinishing());

        type(nick.getWindow().getDecorView(), R.id.et_modifynick, "鲁菜老王");
        nick.findViewById(R.id.btn_modifynick).performClick();
        idleUntil("昵称已保存", nick::isFinishing);
        assertEquals("鲁菜老王", server.user("13800000001").get("displayName"));
        Accounts.result(account, nick);
        assertEquals("鲁菜老王", ((TextView) account.findViewById(R.id.tv_myaccount_nickname)).getText().toString());
        // 我的页读的是应用里的用户信息
        assertEquals("鲁菜老王", app.getUserInfo().getDisplayName());
    }
}
