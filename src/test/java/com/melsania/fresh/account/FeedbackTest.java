/*
 * Checks that feedback from Settings → Advice reaches the backend stub. An empty submit must only
 * toast and send no setFeedback request. A filled one must finish the screen and leave a row in
 * the stub's feedbacks table with that text and the logged-in user's id.
 */
package com.melsania.fresh.account;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AdviceActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.SetupActivity_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * B6 设置 → 意见反馈：内容送到后端替身；空内容提示
 */
public class FeedbackTest extends AppTest {

    @Test
    public void feedbackReachesBackend() {
        MainActivity_ main = Accounts.meLogin("13800000001");
        tap(main.findViewById(R.id.iv_mine_setting));
        SetupActivity_ setup = Accounts.next(main, SetupActivity_.class);
        tap(setup.findViewById(R.id.rl_mine_service));
        final AdviceActivity_ advice = Accounts.next(setup, AdviceActivity_.class);

        // Counting first shows the empty submit sent nothing.
        int before = server.count("setFeedback");
        tap(advice.findViewById(R.id.btn_advice_submit));
        assertEquals("反馈内容不能为空", latestToast());
        assertEquals(before, server.count("setFeedback"));

        type(advice.getWindow().getDecorView(), R.id.et_advice_feedback, "希望早上六点前能送到");
        tap(advice.findViewById(R.id.btn_advice_submit));
        idleUntil("反馈已提交", advice::isFinishing);
        assertEquals("意见反馈成功", latestToast());
        synchronized (server.store()) {
            // Rows are appended, so the last row is the one this submit created.
            List<Map<String, Object>> rows = server.store().table("feedbacks");
            assertFalse(rows.isEmpty());
            assertEquals("希望早上六点前能送到", rows.get(rows.size() - 1).get("content"));
            // String.valueOf lets the check pass whether the stub stored the id as a number or as
            // text.
            assertEquals("10001", String.valueOf(rows.get(rows.size() - 1).get("userId")));
        }
    }
}
