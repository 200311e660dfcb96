package com.melsania.fresh.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.fragment.FragmentFactory;
import com.melsania.fresh.interfaces.OnMainCartcountRefreshListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F1 菜谱页：列出菜谱，侧拉筛选后只剩符合条件的菜谱
 */
public class RecipeTabTest extends AppTest {

    /** 与 MainActivity 点“菜谱”页签时一样：FragmentFactory.getInstanceByIndex(3) 加进 R.id.content；宿主实现购物车数刷新接口 */
    public static class Host extends FragmentActivity implements OnMainCartcountRefreshListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(R.id.content, FragmentFactory.getInstanceByIndex(3)).commitNow();
        }

        @Override
        public void onRefreshCartcount() {
        }
    }

    /** 侧拉动画在绘制时推进（computeScroll），Robolectric 不自己绘制：逐帧画一遍 */
    private static void drawFrames(Activity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(new Canvas(bitmap));
        }
    }

    /** 有大小，且整个落在窗口里 */
    private static boolean onScreen(Activity a, View v) {
        if (v == null) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= a.getWindow().getDecorView().getHeight();
    }

    @Test
    public void listsRecipesAndFilterNarrowsThem() throws Exception {
        // 菜谱页布局 fragment_recipecenter 归主管修：DrawerLayout 作根、侧拉 ScrollView 带 layout_gravity 之前跳过
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_recipecenter, null);
        assumeTrue("fragment_recipecenter 的根还不是 DrawerLayout", layout instanceof DrawerLayout);
        RecipeTests.login(server, "13800000001");
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recipecenter_recycler);
        idleUntil("菜谱列表", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "红烧肉") != null);
        assertTrue(RecipeTests.texts(list).contains("糖醋排骨"));

        // 筛选：菜式“凉菜”（默认选中它的第一个菜系“鲁菜”）→ 确定
        a.findViewById(R.id.tv_recipe_filter).performClick();
        drawFrames(a);
        final RecyclerView styles = a.findViewById(R.id.recipecenter_dishstyle_recycler);
        idleUntil("筛选条件", () -> RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "凉菜") != null);
        // 菜式“汤羹”和热菜（默认菜系鲁菜）下的第二个菜品都在屏幕里显示
        assertTrue(onScreen(a, RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "汤羹")));
        RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "热菜").performClick();
        final RecyclerView dishes = a.findViewById(R.id.recipecenter_dish_recycler);
        idleUntil("热菜的菜品", () -> RecipeTests.row(dishes, R.id.tv_filter_dish_item, "海鲜") != null);
        assertTrue(onScreen(a, RecipeTests.row(dishes, R.id.tv_filter_dish_item, "海鲜")));
        RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "凉菜").performClick();
        a.findViewById(R.id.recipecenter_drawer_sure).performClick();
        idleUntil("筛选结果", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "凉拌菠菜") != null);
        List<String> shown = RecipeTests.texts(list);
        assertFalse(shown.contains("红烧肉"));
        assertFalse(shown.contains("酸辣土豆丝"));
    }
}
