/*
 * Exercises the main screen: launch from the welcome pager, tab switching and double-back exit,
 * link handling, version-update prompts, and the "me" tab before and after login. openMain keeps
 * an ActivityController so a test can pause and resume the same instance while another screen logs
 * in. shown() finds the visible tab page by matching its class against TAB_PAGES, whose order
 * follows the tab buttons. Version tests first push a version through CheckVersionService and wait
 * for it to be stored in LocalMobileInfo before opening the main screen.
 */
package com.melsania.fresh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.fragment.ClassFragment;
import com.melsania.fresh.activity.fragment.HomeFragment_;
import com.melsania.fresh.activity.fragment.RecipeFragment_;
import com.melsania.fresh.activity.fragment.SettingFragment_;
import com.melsania.fresh.activity.fragment.ShopCartFragment_;
import com.melsania.fresh.activity.dialog.AppUpdateDialog;
import com.melsania.fresh.helper.DBHelper;
import com.melsania.fresh.service.CheckVersionService;
import com.melsania.fresh.sharePreference.LocalMobileInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1 启动、A2 切换标签、A3 版本更新、B5 我的标签与退出
 */
public class MainActivityTest extends AppTest {

    /**
     * Reassigned by every openMain call; meTabShowsUserAndSignsOut uses it to pause and resume the
     * activity around the login screen.
     */
    private ActivityController<MainActivity_> controller;

    private MainActivity_ openMain() {
        // The first_login extra of 1 matches what the welcome screen sends in launcherReachesHome,
        // so this start follows the same path.
        controller = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup();
        MainActivity_ main = controller.get();
        // Waits for home content from the server, so every test starts with the home tab loaded.
        idleUntil("首页内容", () -> screenText(main).contains("大白菜"));
        return main;
    }

    /**
     * The order follows tab_one through tab_five; tabsAndDoubleBackExit indexes it with (i + 1) %
     * 5.
     */
    private static final List<Class<?>> TAB_PAGES = Arrays.asList(HomeFragment_.class, ClassFragment.class,
            RecipeFragment_.class, ShopCartFragment_.class, SettingFragment_.class);

    /** 当前显示的标签页 */
    private Fragment shown(MainActivity_ main) {
        // Returns the first visible fragment whose exact class is listed; other fragments are
        // skipped, and null means no tab page is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && TAB_PAGES.contains(f.getClass())) {
                return f;
            }
        }
        return null;
    }

    /** A1 引导页最后一页进入首页，首页是后端替身的内容，省市区表已导入 */
    @Test
    public void launcherReachesHome() {
        WellcomeActivity welcome = Robolectric.buildActivity(WellcomeActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        idleUntil("最后一页", () -> welcome.findViewById(R.id.btn_appstart_experience) != null);
        tap(welcome.findViewById(R.id.btn_appstart_experience));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("first_login", 0));
        // The welcome screen must finish, so it is not left behind the main screen.
        assertTrue(welcome.isFinishing());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        idleUntil("首页内容", () -> screenText(main).contains("大白菜") && screenText(main).contains("端午节配送时间调整通知"));
        assertTrue(shown(main) instanceof HomeFragment_);
        DBHelper db = DBHelper.getInstance((AppContext) main.getApplication());
        // The wait ends only when the city table holds exactly the expected number of rows, so a
        // partial import fails by timing out.
        idleUntil("省市区导入", () -> db.queryCityNumber() == 3753);
    }

    /** A2 每个标签显示自己的页面；首页上连按两次返回退出 */
    @Test
    public void tabsAndDoubleBackExit() {
        MainActivity_ main = openMain();
        // The sequence starts at tab_two because home is already shown, and ends on tab_one so the
        // back presses happen on home. For example, i = 0 taps tab_two and expects TAB_PAGES index
        // 1 (ClassFragment), while i = 4 taps tab_one and wraps to index 0 (HomeFragment_).
        int[] tabs = {R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_five, R.id.tab_one};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            idleUntil("标签页", () -> true);
            assertEquals(TAB_PAGES.get((i + 1) % 5), shown(main).getClass());
            // The tab button that was just selected must no longer be clickable.
            assertFalse(main.findViewById(tabs[i]).isClickable());
        }
        // The first back press only shows the warning toast; the second follows with no idling in
        // between and must finish the activity.
        back(main);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /** A2 外部链接 ?type&id&unitid 打开商品详情 */
    @Test
    public void viewLinkOpensCommodity() {
        // The link's id and unitid query values are expected back as extras on the commodity
        // detail intent.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.shop.example/share?type=normal&id=1001&unitid=2001"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // 浏览器里点这样的链接：系统按清单的 intent-filter 找到 MainActivity_
        android.content.pm.ResolveInfo found = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        // Resolving through the package manager shows the manifest's intent filter routes this
        // link to MainActivity_. The resolved class name is then set on the intent so
        // buildActivity receives the same intent the system would deliver.
        assertEquals(MainActivity_.class.getName(), found.activityInfo.name);
        link.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, link).setup().get();
        // The detail intent is read straight after setup with no waiting, so the main screen must
        // start it during creation.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra(com.melsania.fresh.utils.IntentHelper.COMMODITY_ID_KEY));
        assertEquals("2001", next.getStringExtra(com.melsania.fresh.utils.IntentHelper.COMMODITY_UNITID_KEY));
    }

    private void back(MainActivity_ main) {
        // One full key press, dispatched as a down event followed by an up event.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void runVersionCheck(String serverVersion) {
        // Sets the version the server reports. The service is created directly, and the wait ends
        // when LocalMobileInfo's versionCode equals that string.
        server.setLatestVersion(serverVersion, "修复已知问题", 0);
        Robolectric.buildService(CheckVersionService.class).create();
        LocalMobileInfo info = LocalMobileInfo.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        idleUntil("版本信息", () -> serverVersion.equals(info.getKey("versionCode")));
    }

    /** A3 有新版本时首页弹出更新对话框；没有时设置里手动检查提示已是最新 */
    @Test
    public void updateDialogAndManualCheck() {
        // Order matters here: the first reported version must bring up the update dialog on the
        // main screen, and the second must produce the up-to-date toast in settings.
        runVersionCheck("1.9");
        openMain();
        // getLatestDialog returns only the most recent dialog, so this relies on no other dialog
        // appearing during openMain.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog);
        assertTrue(dialog.isShowing());

        runVersionCheck("1.8");
        MainActivity_ main = com.melsania.fresh.account.Accounts.meTab();
        tap(main.findViewById(R.id.iv_mine_setting));
        SetupActivity_ setup = com.melsania.fresh.account.Accounts.next(main, SetupActivity_.class);
        tap(setup.findViewById(R.id.rl_setup_update));
        idleUntil("检查结果", () -> "当前已是最新版本！".equals(latestToast()));
    }

    /** B5 我的标签：登录后显示餐厅用户的名字和余额，退出后回到未登录 */
    @Test
    public void meTabShowsUserAndSignsOut() {
        MainActivity_ main = openMain();
        tap(main.findViewById(R.id.tab_five));
        idleUntil("我的", () -> shown(main) instanceof SettingFragment_);
        // 未登录：只有登录入口，没有账户的各行
        String guest = screenText(main);
        assertTrue(guest.contains("登录/注册"));
        for (String row : new String[]{"申请总店", "采购计划", "我的营销", "公共食谱", "我的食谱", "订单追踪(餐厅)", "订单追踪(分店)", "退出登录"}) {
            assertFalse(row, guest.contains(row));
        }
        tap(main.findViewById(R.id.tv_mine_login));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // Pausing now and resuming after login mirrors leaving the main screen for the login
        // screen and coming back.
        controller.pause();
        assertEquals(LoginActivity_.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, toLogin).setup().get();
        com.melsania.fresh.account.Accounts.password(login, "13800000001", "fresh123");
        idleUntil("登录", login::isFinishing);

        controller.resume();
        // Both the membership level and the balance must appear, because the profile loads
        // asynchronously after resume.
        idleUntil("我的资料", () -> screenText(main).contains("白银会员") && screenText(main).contains("5000"));
        // 餐厅（非连锁）：有食谱两行和订单追踪(餐厅)，没有申请总店、采购计划这些连锁的行
        String restaurant = screenText(main);
        // The account name is matched with a trailing comma, as it appears in the screen text.
        assertTrue(restaurant.contains("lucaiguan,") && restaurant.contains("公共食谱") && restaurant.contains("我的食谱")
                && restaurant.contains("订单追踪(餐厅)"));
        for (String row : new String[]{"申请总店", "采购计划", "我的营销", "订单追踪(分店)", "登录/注册"}) {
            assertFalse(row, restaurant.contains(row));
        }

        tap(main.findViewById(R.id.btn_login_exit));
        // After logout, the test waits for the exit button to disappear, then checks the login
        // state, the guest layout and that no profile text remains.
        idleUntil("退出", () -> !main.findViewById(R.id.btn_login_exit).isShown());
        assertFalse(((AppContext) main.getApplication()).isLogin());
        assertTrue(main.findViewById(R.id.rl_main_nulllogin).isShown());
        String after = screenText(main);
        assertFalse(after.contains("lucaiguan") || after.contains("白银会员") || after.contains("公共食谱"));
    }

}
