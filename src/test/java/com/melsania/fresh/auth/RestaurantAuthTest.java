/*
 * Drives the restaurant certification form. It reaches the form through the "complete your
 * profile" row on the Me page and first checks that submitting without categories is rejected
 * locally. It then fills the cuisine category, which comes back as an activity result, and the
 * restaurant category, which comes back by broadcast, adds a licence photo and submits. Finally it
 * waits for the server's user record to hold the restaurantAuth data with authStatus 1.
 */
package com.melsania.fresh.auth;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.account.Album;
import com.melsania.fresh.activity.AuthenticRestaurantActivity_;
import com.melsania.fresh.activity.AuthenticchooseActivity_;
import com.melsania.fresh.activity.ChooseActivity_;
import com.melsania.fresh.activity.CuisineActivity_;
import com.melsania.fresh.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B7 餐厅认证：我的 → 商家认证 → 认证为餐厅，选餐饮类别、餐厅类别、执照照片后提交，后端替身里变为审核中；缺类别时提示
 */
public class RestaurantAuthTest extends AppTest {

    @Test
    public void restaurantCertificationIsStored() throws Exception {
        Album.add("Camera", "licence.jpg");
        MainActivity_ me = Accounts.meLogin("13800000004");
        // 我的页 未认证时的提示行“完善资料…”也打开商家认证
        assertTrue(screenText(me).contains("完善资料，认证商家享受更多优惠"));
        tap(me.findViewById(R.id.rl_main_news));
        AuthenticchooseActivity_ choose = Accounts.next(me, AuthenticchooseActivity_.class);
        tap(choose.findViewById(R.id.rl_authentic_restaurant));
        final AuthenticRestaurantActivity_ a = Accounts.next(choose, AuthenticRestaurantActivity_.class);
        // Waits until the form has requested its category data, so the pickers are not opened
        // before that request.
        idleUntil("认证类目", () -> server.count("getAuthInfo") > 0);
        idleUntil("类目已读", () -> true);

        type(a.getWindow().getDecorView(), R.id.et_authentic_restaurantname, "新开小馆");
        type(a.getWindow().getDecorView(), R.id.et_phone, "13800000004");
        // The unchanged setUserAuth count after the toast shows that missing categories stop the
        // submit without a request.
        int before = server.count("setUserAuth");
        tap(a.findViewById(R.id.btn_authentic_submit));
        assertEquals("请填写完整信息", latestToast());
        assertEquals(before, server.count("setUserAuth"));

        // 餐饮类别
        tap(a.findViewById(R.id.rl_authentic_cookType));
        ChooseActivity_ cook = Accounts.next(a, ChooseActivity_.class);
        // Choosing the first row returns "鲁菜" through the activity result.
        click(cook.findViewById(R.id.choose_recycler), 0);
        Accounts.result(a, cook);
        assertEquals("鲁菜", ((TextView) a.findViewById(R.id.tv_authentic_cookType)).getText().toString());
        // 餐厅类别：结果经 BROADCAST_RECEIVER_ACTION 广播回来
        tap(a.findViewById(R.id.rl_authentic_resType));
        final CuisineActivity_ cuisine = Accounts.next(a, CuisineActivity_.class);
        click(cuisine.findViewById(R.id.cuisine_recycler), 0);
        // This picker returns its choice by broadcast rather than by activity result, so there is
        // no Accounts.result call; the test polls the label, and CuisineActivity must have
        // finished itself.
        idleUntil("餐厅类别", () -> "中餐正餐".equals(((TextView) a.findViewById(R.id.tv_authentic_resType)).getText().toString()));
        assertTrue(cuisine.isFinishing());
        // 营业执照照片
        tap(a.findViewById(R.id.iv_authentic_res_jia));
        Album.pickFirst(a);

        tap(a.findViewById(R.id.btn_authentic_submit));
        Dialog prompt = ShadowDialog.getLatestDialog();
        tap(prompt.findViewById(R.id.btn_sure));
        // Two waits are needed: the first proves the request was sent, and the second that the
        // server has applied the new status.
        idleUntil("认证已提交", () -> server.count("setUserAuth") > before);
        idleUntil("后端替身处理", () -> ((Number) server.user("13800000004").get("authStatus")).intValue() == 1);
        Map<?, ?> auth = (Map<?, ?>) server.user("13800000004").get("restaurantAuth");
        assertEquals("新开小馆", auth.get("restaurantName"));
        assertEquals("1", auth.get("cuisineTypeId"));
        assertEquals("11", auth.get("restaurantTypeId"));
        // The stored licence value must be a path under /files/upload/auth_, which shows the photo
        // was uploaded and its server path saved.
        assertTrue(String.valueOf(auth.get("authentication")).startsWith("/files/upload/auth_"));

        // 我的页刷新用户资料后显示审核中
        final MainActivity_ main = Accounts.meTab();
        idleUntil("我的页显示审核中", () -> screenText(main).contains("商家认证(审核中)"));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * helper works only for rows currently on screen.
     */
    static void click(RecyclerView list, int position) {
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
