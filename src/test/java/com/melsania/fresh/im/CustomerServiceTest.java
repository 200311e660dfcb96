/*
 * Checks that the Me tab's service icon emits a VIEW link with the expected scheme, path and
 * targetId. It then checks that the app's manifest resolves that link to ConversationActivity_,
 * and that the conversation screen built from the link shows the expected title.
 */
package com.melsania.fresh.im;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ConversationActivity_;
import com.melsania.fresh.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * B13 在线客服：我的页的客服按钮经融云（替身）的客服会话链接打开会话界面
 */
public class CustomerServiceTest extends AppTest {

    @Test
    public void serviceButtonOpensConversation() {
        MainActivity_ main = Accounts.meLogin("13800000001");
        tap(main.findViewById(R.id.iv_mine_xiaoxi));
        // Only the started intent is captured here; nothing is launched, so the screen is built
        // from the link further down.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("rong", link.getData().getScheme());
        assertEquals("/conversation/customer_service", link.getData().getPath());
        assertEquals("KEFU_SERVICE_ID", link.getData().getQueryParameter("targetId"));
        // 应用清单把这个链接交给会话界面
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ConversationActivity_.class.getName(), target.activityInfo.name);
        // Building the screen from the same link means it starts with the link's data as its
        // intent.
        ConversationActivity_ chat = Robolectric.buildActivity(ConversationActivity_.class, link).setup().get();
        assertEquals("示例客服", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }
}
