package com.melsania.fresh.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ClassSearchActivity_;
import com.melsania.fresh.activity.ProduceActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C4 关键字搜索：列出匹配商品并记入搜索历史；空关键字提示“请输入搜索内容”
 */
public class SearchTest extends AppTest {

    /** 分类页搜索栏（ClassFragment 的 rl_fenlei_sousuo）打开搜索页用的 Intent：不带参数 */
    private ClassSearchActivity_ open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassSearchActivity_.class);
        return Robolectric.buildActivity(ClassSearchActivity_.class, intent).setup().get();
    }

    @Test
    public void keywordListsMatchesAndLandsInHistory() {
        final ClassSearchActivity_ s = open();
        final RecyclerView hot = s.findViewById(R.id.rv_resou);
        idleUntil("热门搜索", () -> Screens.texts(hot).contains("五花肉"));

        type(s.getWindow().getDecorView(), R.id.et_class_search, "五花肉");
        s.findViewById(R.id.tv_class_search).performClick();
        Intent intent = Screens.nextStarted(s);
        assertEquals(ProduceActivity_.class.getName(), intent.getComponent().getClassName());
        final ProduceActivity_ list = Robolectric.buildActivity(ProduceActivity_.class, intent).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rv_produce_search);
        idleUntil("搜索结果", () -> Screens.texts(rows).contains("精品五花肉"));
        assertEquals(1, Collections.frequency(Screens.texts(rows), "精品五花肉"));
        assertTrue(!Screens.texts(rows).contains("猪肋排"));

        // 再打开搜索页，历史里有这个关键字
        ClassSearchActivity_ again = open();
        RecyclerView history = again.findViewById(R.id.rv_history_record);
        assertTrue(Screens.texts(history).contains("五花肉"));
    }

    @Test
    public void emptyKeywordAsksForInput() {
        ClassSearchActivity_ s = open();
        int before = server.count("getCommodityList");
        s.findViewById(R.id.tv_class_search).performClick();
        assertEquals("请输入搜索内容", latestToast());
        assertEquals(before, server.count("getCommodityList"));
    }
}
