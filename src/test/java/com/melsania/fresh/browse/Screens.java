/*
 * Helpers shared by the browse tests. nextStarted consumes started intents, first from the given
 * activity's shadow and then from the application's, skipping any without a target component.
 * follow builds the next screen from that intent after checking its class. home builds the main
 * screen and waits for its header. texts walks a view tree for visible strings. Because intents
 * are consumed, each can be read once, which lets callers call nextStarted again to prove nothing
 * else was launched.
 */
package com.melsania.fresh.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览类测试的小工具：收集一个视图树里看得见的文字。
 */
final class Screens {
    private Screens() {
    }

    /** 某个界面（或应用）下一个启动的界面的 Intent（跳过权限请求这类没有目标类的）；没有时为 null */
    static Intent nextStarted(Activity from) {
        Intent i;
        // Intents without a component are consumed and dropped; the loop returns the first one
        // that names a target class.
        while (from != null && (i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        // The application shadow is checked second; when from is null it is the only source
        // searched.
        while ((i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    /** 像引导页最后一页那样打开主界面（first_login 1：不弹首页广告），等首页头部显示出来 */
    static com.melsania.fresh.activity.MainActivity_ home() {
        final com.melsania.fresh.activity.MainActivity_ main = Robolectric.buildActivity(
                com.melsania.fresh.activity.MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        AppTest.idleUntil("首页头部", () -> texts(main.getWindow().getDecorView()).contains("大白菜"));
        return main;
    }

    /**
     * 点一块只有服务器给的图的磁贴（轮播页、美鲜惠、品牌标志）：字画在图上，代码不给它别的字，
     * AppTest.tap 查不到字；这里只查它显示着、有大小，再点
     */
    static void tapPicture(View v) {
        AppTest.idleUntil("图片显示", () -> true);
        // Asserting visibility and nonzero size first means a tile that is not laid out fails the
        // test instead of receiving a click.
        org.junit.Assert.assertTrue("图片没有显示或没有大小", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** 用 from 启动的下一个界面（须是 cls）的 Intent 把它建起来 */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = nextStarted(from);
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 视图树里所有 TextView 的文字（按出现顺序） */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Collects in pre-order, parent before children, and skips null or empty text; visibility
        // is not checked, so hidden views contribute too.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
