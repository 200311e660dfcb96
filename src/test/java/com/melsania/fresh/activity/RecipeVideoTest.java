/*
 * Drives the recipe-training flow under Robolectric against the backend double. A logged-in user
 * opens the training list from the Me tab, taps one lesson and lands on its video page. One test
 * checks that the page shows the lesson's introduction above the other videos. It also checks that
 * the stored play counter for video 1 rises by one, with exactly one play request. The other test
 * leaves the page while the reply for a second video is still queued, and checks that no further
 * play is recorded after the activity is destroyed.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F6 菜品培训：视频页显示其他教学视频，并记下这次播放
 * （我的 → 菜品培训：SettingFragment 用不带参数的 Intent 打开 RecipeTrainActivity_）
 */
public class RecipeVideoTest extends AppTest {

    /**
     * Reads the counter under the store's own lock. A missing row or field throws here rather than
     * reading as zero.
     */
    private int playCount(int videoId) {
        synchronized (server.store()) {
            return ((Number) server.store().byId("videos", videoId).get("playCount")).intValue();
        }
    }

    /** “我的”页点“菜品培训”，再点“红烧肉的做法”；返回教学视频页 */
    private RecipeTrainActivity_ openHongshaorou() {
        MainActivity_ main = Accounts.meTab();
        tap(main.findViewById(R.id.rl_caipinpeixun));
        RecipeTrainActivity_ train = Accounts.next(main, RecipeTrainActivity_.class);
        final RecyclerView trainList = train.findViewById(R.id.recycler_view);
        // Rows are bound asynchronously, so the list is polled until the lesson row exists before
        // it is tapped.
        idleUntil("教学视频列表", () -> RecipeTests.row(trainList, R.id.tv_name, "红烧肉的做法") != null);
        tap(RecipeTests.row(trainList, R.id.tv_name, "红烧肉的做法"));
        return train;
    }

    @Test
    public void videoPageShowsOthersAndRecordsPlay() throws Exception {
        RecipeTests.login("13800000001");
        // Captured before the page opens, so the later wait can compare against before + 1.
        int before = playCount(1);
        RecipeTrainActivity_ train = openHongshaorou();
        RecipeVideoActivity_ video = Accounts.next(train, RecipeVideoActivity_.class);
        final RecyclerView others = video.findViewById(R.id.recycler_view);
        idleUntil("其他视频", () -> RecipeTests.row(others, R.id.tv_name, "葱烧海参") != null);
        // 头部是这个视频的介绍，下面是其他视频
        List<String> shown = RecipeTests.texts(others);
        assertTrue(shown.contains("鲁菜经典红烧肉，肥而不腻。"));
        assertTrue(shown.indexOf("红烧肉的做法") < shown.indexOf("葱烧海参"));
        idleUntil("记下播放", () -> playCount(1) == before + 1);
        assertEquals(1, server.count("MenuVideoPlay"));
        assertFalse(video.isFinishing());
    }

    /** 点了另一个视频，回复还没到就按返回离开：迟到的回复被丢下，不再去动已销毁的界面和播放器 */
    @Test
    public void lateReplyAfterLeavingIsDropped() throws Exception {
        RecipeTests.login("13800000001");
        RecipeTrainActivity_ train = openHongshaorou();
        Intent intent = shadowOf(train).getNextStartedActivity();
        // Built from the intent the training page fired, so the test holds the controller and
        // drives pause, stop and destroy itself.
        ActivityController<RecipeVideoActivity_> controller = Robolectric.buildActivity(RecipeVideoActivity_.class, intent).setup();
        RecipeVideoActivity_ video = controller.get();
        final RecyclerView others = video.findViewById(R.id.recycler_view);
        idleUntil("其他视频", () -> RecipeTests.row(others, R.id.tv_name, "葱烧海参") != null);
        // Snapshots of both counters. Reaching asked + 1 later proves the late reply was served,
        // while the play count must stay at played.
        int asked = server.count("getMenuVideoInfo");
        int played = server.count("MenuVideoPlay");
        // 点“葱烧海参”，回复到之前就按返回离开（主线程不处理消息，回复回调还排着）
        tap(RecipeTests.row(others, R.id.tv_name, "葱烧海参"));
        video.onBackPressed();
        assertTrue(video.isFinishing());
        controller.pause().stop().destroy();
        idleUntil("回复到达", () -> server.count("getMenuVideoInfo") == asked + 1);
        assertTrue(video.isDestroyed());
        assertEquals(played, server.count("MenuVideoPlay"));
    }
}
