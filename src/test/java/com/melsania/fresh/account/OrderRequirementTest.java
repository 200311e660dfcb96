/*
 * Robolectric tests for the personal-requirements screen opened from the main screen. They log in,
 * open the list, change rows through their check boxes and their number or date wheel popups, and
 * save. They then check both the personSetting stored on server and what a reopened screen shows.
 * find and row locate rows by their displayed name, so every helper works on whichever items the
 * list currently has attached. The tall-screen qualifier gives the list room to attach the rows
 * the tests look up.
 */
package com.melsania.fresh.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.SettingOrderLabelActivity_;
import com.melsania.fresh.viewgroup.SettingOrderLabelItemView;
import com.melsania.fresh.views.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * B12 个性要求：勾选要求、设送货时段，保存后 getPersonSetting 带回；与最佳送货时段重叠的不接货时间给出冲突提示；自定义时段的标签选生效开始日期
 */
@Config(qualifiers = "w360dp-h1400dp")
public class OrderRequirementTest extends AppTest {

    @Test
    public void savedRequirementsComeBack() {
        // Each test logs in with a different account number.
        MainActivity_ main = Accounts.meLogin("13800000001");
        final SettingOrderLabelActivity_ a = open(main);
        click(a, "加冰保鲜", R.id.check_label);
        click(a, "最佳送货时段", R.id.check_label);
        pick(a, "最佳送货时段", R.id.edit_start, 8);
        pick(a, "最佳送货时段", R.id.edit_end, 12);
        click(a, "不接货时段", R.id.check_label);
        // 不接货开始 10 时落在最佳送货 8-12 时内
        pick(a, "不接货时段", R.id.edit_start, 10);
        // The conflicting start hour is rejected: a toast explains why and the field is cleared to
        // empty.
        assertEquals("不接货时间不得与最佳送货时间冲突！", latestToast());
        assertEquals("", text(a, "不接货时段", R.id.edit_start));
        // 14 to 18 lies outside 8 to 12, so this choice is accepted.
        pick(a, "不接货时段", R.id.edit_start, 14);
        pick(a, "不接货时段", R.id.edit_end, 18);

        tap(a.findViewById(R.id.btn_save));
        idleUntil("保存", () -> "保存成功".equals(latestToast()));
        // Reads what the save sent to server, not what the screen shows.
        Map<?, ?> saved = (Map<?, ?>) server.user("13800000001").get("personSetting");
        Map<?, ?> sofort = (Map<?, ?>) ((Map<?, ?>) saved.get("peisonglei")).get("sofort");
        assertEquals(8, ((Number) sofort.get("startHour")).intValue());
        assertEquals(12, ((Number) sofort.get("endHour")).intValue());

        // 再次进入：getPersonSetting 带回保存的要求
        final SettingOrderLabelActivity_ again = open(main);
        // A new activity instance must show the saved state: the ticked option stays ticked, an
        // untouched one stays unticked, and all four hours come back.
        assertTrue(((CheckBox) row(again, "加冰保鲜").findViewById(R.id.check_label)).isChecked());
        assertTrue(!((CheckBox) row(again, "小包装分装").findViewById(R.id.check_label)).isChecked());
        assertEquals("8", text(again, "最佳送货时段", R.id.edit_start));
        assertEquals("12", text(again, "最佳送货时段", R.id.edit_end));
        assertEquals("14", text(again, "不接货时段", R.id.edit_start));
        assertEquals("18", text(again, "不接货时段", R.id.edit_end));
    }

    /** 标签改成自定义时段，点开始日期：年份滚轮从今年起（第二项是明年），选明年 1 月 1 日确定，显示出来，保存后后端有这一天 */
    @Test
    public void labelStartDatePicked() {
        MainActivity_ main = Accounts.meLogin("13800000005");
        final SettingOrderLabelActivity_ a = open(main);
        click(a, "小包装分装", R.id.tv_isPerpetual);
        // The period dropdown is a popup whose second row is the custom-period option.
        final RecyclerView options = latestPopup().getContentView().findViewById(R.id.recyclerView);
        idleUntil("下拉框有行", () -> options.getChildCount() > 1);
        TextView custom = options.getChildAt(1).findViewById(R.id.tv_address);
        assertEquals("自定义时段", custom.getText().toString());
        tap(custom);
        // The start-date field appears only after the row switches to a custom period.
        idleUntil("列表刷新", () -> row(a, "小包装分装").findViewById(R.id.label_start).isShown());
        click(a, "小包装分装", R.id.label_start);
        View pop = latestPopup().getContentView();
        // Read at run time so the expected text follows the current year; item 1 of the year wheel
        // is next year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        ((WheelView) pop.findViewById(R.id.year_wheelView)).setCurrentItem(1); // 第二项：明年
        ((WheelView) pop.findViewById(R.id.month_wheelView)).setCurrentItem(0);
        ((WheelView) pop.findViewById(R.id.day_wheelView)).setCurrentItem(0);
        tap(pop.findViewById(R.id.btn_sure));
        idleUntil("列表刷新", () -> true);
        // Index 0 on the month and day wheels gives January 1, shown zero-padded.
        assertEquals((thisYear + 1) + "-01-01", text(a, "小包装分装", R.id.label_start));

        tap(a.findViewById(R.id.btn_save));
        idleUntil("保存", () -> "保存成功".equals(latestToast()));
        Map<?, ?> saved = (Map<?, ?>) server.user("13800000005").get("personSetting");
        Map<?, ?> tag = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) saved.get("setting")).get(0)).get("tag")).get(0);
        assertEquals("小包装分装", tag.get("name"));
        assertEquals(0, ((Number) tag.get("isPerpetual")).intValue());
        // clear() zeroes the time fields, so this is local midnight. The stored start is in
        // seconds, hence the division by 1000.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(thisYear + 1, Calendar.JANUARY, 1);
        assertEquals(day.getTimeInMillis() / 1000, ((Number) tag.get("start")).longValue());
    }

    /** 我的 → 个性要求 */
    private SettingOrderLabelActivity_ open(MainActivity_ main) {
        tap(main.findViewById(R.id.rl_geixingyaoqiu));
        final SettingOrderLabelActivity_ a = Accounts.next(main, SettingOrderLabelActivity_.class);
        // Waits until the 不接货时段 row exists, which shows that the list has loaded.
        idleUntil("个性要求列表", () -> find(a, "不接货时段") != null);
        return a;
    }

    private void click(SettingOrderLabelActivity_ a, String name, int id) {
        tap(row(a, name).findViewById(id));
        // idleUntil with an always-true condition lets pending work run before the next step.
        idleUntil("列表刷新", () -> true);
    }

    /** 点开数字滚轮，选 value（滚轮从 1 开始），确定 */
    private void pick(SettingOrderLabelActivity_ a, String name, int id, int value) {
        click(a, name, id);
        // Takes the wheel popup as the application's latest popup window. For a value of 8, the
        // wheel index set is 7.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        ((WheelView) pop.getContentView().findViewById(R.id.wheelView)).setCurrentItem(value - 1);
        tap(pop.getContentView().findViewById(R.id.btn_sure));
        idleUntil("列表刷新", () -> true);
    }

    private String text(SettingOrderLabelActivity_ a, String name, int id) {
        return ((TextView) row(a, name).findViewById(id)).getText().toString();
    }

    private View row(SettingOrderLabelActivity_ a, String name) {
        View v = find(a, name);
        // Fails with the row name as the message when no attached row has that name.
        assertNotNull(name, v);
        return v;
    }

    private static View find(SettingOrderLabelActivity_ a, String name) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Checks only children currently attached to the RecyclerView, and only
        // SettingOrderLabelItemView rows, matching the exact tv_name text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof SettingOrderLabelItemView
                    && name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
