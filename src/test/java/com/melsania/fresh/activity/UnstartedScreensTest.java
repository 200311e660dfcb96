/*
 * No in-app navigation reaches these screens, so each is built directly with Robolectric through
 * its full setup lifecycle. The test then checks that a window exists and that the activity did
 * not finish itself during startup.
 */
package com.melsania.fresh.activity;

import android.app.Activity;

import com.melsania.fresh.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * 代码里没有入口的界面：在清单里登记，启动时能打开
 */
public class UnstartedScreensTest extends AppTest {

    @Test
    public void eachOpensWhenStarted() {
        Class<?>[] screens = {HeadShopActivity_.class, ReportCenterActivity_.class, YetaiManagerActivity_.class,
                RechargeGiftActivity_.class, CreateOrderIntegralActivity_.class, PostOrderActivity_.class};
        for (Class<?> screen : screens) {
            // The array is typed Class<?>, so the cast is unchecked; every entry listed is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            idleUntil(screen.getSimpleName(), () -> true);
            assertNotNull(screen.getSimpleName(), a.getWindow().getDecorView());
            // A screen that calls finish() during setup, for example when an extra it expects is
            // missing, would fail here under its own name.
            assertFalse(screen.getSimpleName(), a.isFinishing());
        }
    }
}
