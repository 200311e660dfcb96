/*
 * Test Application that puts SoLoader in test mode and registers itself as AppContext_'s instance
 * before the normal AppContext startup runs.
 */
package com.melsania.fresh;

import com.facebook.soloader.SoLoader;

/**
 * 测试用的 Application：Robolectric 没有 native 库目录，Fresco 初始化前先让 SoLoader 进入测试模式。
 * AppContext_ 是 final，这里做它做的事：登记实例，再走 AppContext.onCreate。
 */
public class TestApp extends AppContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        AppContext_.setForTesting(this);
        super.onCreate();
    }
}
