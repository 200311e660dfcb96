/*
 * Base class for Robolectric tests that run the app against a BackendServer started once per test
 * class on a local port. Before each test it clears the static login state and cached preference
 * helpers, and installs an OkHttp client whose interceptor rewrites every request's scheme, host
 * and port to point at that server. It then waits for the city table to fill. After each test, and
 * inside idleUntil, answered runs the main looper until the client has no running calls, so
 * callbacks finish before assertions or the next test. The remaining helpers act like a user and
 * read back what the user would see: tapping, typing, pulling, scrolling, drawing frames, and
 * reading screen text, toasts, popups and recorded requests.
 */
package com.melsania.fresh;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.utils.OkHttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：启动后端替身，让 OkHttpUtils 的每个请求（路径和内容不变）都发到它在 127.0.0.1 上的端口。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in a class; lastPageNo reads its recorded requests.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = new BackendServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointClientAtServer() {
        // 登录用户和几个单例是静态的，每个测试从新装的应用开始
        AppContext.user = null;
        // Each named static field is set to null through reflection, so the next access builds a
        // fresh instance; if a field is renamed, setup throws.
        forget(com.melsania.fresh.sharePreference.LocalMobileInfo.class, "mPreferenceUtils");
        forget(com.melsania.fresh.sharePreference.LocalUserInfo.class, "mPreferenceUtils");
        forget(com.melsania.fresh.sharePreference.ShopCartSelectInfo.class, "mPreferenceUtils");
        // The client is also kept in a static field because answered checks its dispatcher.
        client = client(server.port());
        OkHttpUtils.initClient(client);
        // 省市区表第一次导入要一会儿；之后的测试沿用同一个库
        long end = System.currentTimeMillis() + 120000;
        // Waits until queryCityNumber reports at least 3753 rows or 120 seconds pass; on timeout
        // the test simply continues.
        while (cityCount() < 3753 && System.currentTimeMillis() < end) {
            sleep(50);
        }
    }

    /** DBHelper 的单例不加锁，导入线程正在建它时先当作还没有 */
    private static long cityCount() {
        try {
            return com.melsania.fresh.helper.DBHelper.getInstance(AppContext_.getInstance()).queryCityNumber();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    private static OkHttpClient client;

    /** 本测试发出的请求都答完、回调都跑完，才轮到下一个测试 */
    @After
    public void finishRequests() {
        answered();
    }

    /** 等已发出的请求都答完，主线程把回调跑完 */
    public static void answered() {
        long end = System.currentTimeMillis() + 10000;
        // Loops for at most 10 seconds while calls are in flight, running the main looper so
        // callbacks posted to it execute; a timeout does not fail the test.
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // One final idle runs the callbacks posted by the last call to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void forget(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 把请求改发到本机端口的 okhttp 客户端 */
    public static OkHttpClient client(final int port) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // Only the scheme, host and port change; the path, query, headers and body are kept.
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
    }

    /** 让主线程处理消息，直到条件成立，再等这时已发出的请求答完；超过 10 秒算失败 */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    // Once the condition holds, any requests it triggered are also waited for
                    // before returning.
                    answered();
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("等待超时: " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 界面上看得见的文字，用 | 隔开 */
    public static String screenText(android.app.Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // For an EditText the hint is collected instead of the typed text.
            CharSequence text = view instanceof android.widget.EditText ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Each piece is prefixed, so the result starts with " | "; two labels A and B give
                // " | A | B".
                sb.append(" | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** 像手指一样点一个看得见的控件：它要显示着、有大小、带字（自己或里面的字；图片按钮用它的说明文字）、能点 */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("找不到要点的控件", v);
        assertTrue("控件没有显示", v.isShown());
        assertTrue("控件没有大小", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("控件上没有字", hasWords(v));
        assertTrue("控件不能点", v.isEnabled());
        // performClick calls the click handling directly; no touch events are sent.
        v.performClick();
    }

    private static boolean hasWords(View v) {
        // isShown is also false when any ancestor is hidden.
        if (!v.isShown()) {
            return false;
        }
        if (v.getContentDescription() != null && v.getContentDescription().toString().trim().length() > 0) {
            return true;
        }
        if (v instanceof TextView && (((TextView) v).getText().toString().trim().length() > 0
                || (((TextView) v).getHint() != null && ((TextView) v).getHint().toString().trim().length() > 0))) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasWords(((android.view.ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 像手指滑到列表底部停下 */
    public static void scrollToBottom(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // With an always-true condition, idleUntil runs the looper once and then waits for
        // requests already sent.
        idleUntil("滑到底", () -> true);
        list.onScrollStateChanged(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
    }

    /** 手指在列表顶部往下拉再松开 */
    public static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        // All events share down time t and x 100. The finger goes down at y 50, moves in steps of
        // 30 from 80 to 650, then lifts at 650: a 600 px downward drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 80; y <= 650; y += 30) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /** 侧拉动画在绘制时推进（computeScroll），Robolectric 不自己绘制：逐帧画一遍 */
    public static void drawFrames(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        // A single bitmap the size of the decor view is reused for every frame; the decor view
        // must already have a nonzero size, since createBitmap rejects zero.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // 40 frames of 20 ms move the looper's clock forward by 800 ms in total.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            decor.draw(new android.graphics.Canvas(bitmap));
        }
    }

    /** 后端最近一次收到的 fid 请求所带的 pageNo */
    @SuppressWarnings("unchecked")
    public static String lastPageNo(String fid) {
        String no = null;
        for (java.util.Map<String, Object> r : server.requests()) {
            // Each match overwrites no, so the last matching entry in requests() wins; the result
            // is null if nothing matches, and "null" if a match has no pageNo.
            if (fid.equals(r.get("functionid"))) {
                no = String.valueOf(((java.util.Map<String, Object>) r.get("body")).get("pageNo"));
            }
        }
        return no;
    }

    /** 最近弹出的 PopupWindow */
    public static android.widget.PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Sets the text directly, without key events; the id must name a TextView under root.
     */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
