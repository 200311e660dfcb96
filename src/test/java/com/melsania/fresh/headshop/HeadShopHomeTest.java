package com.melsania.fresh.headshop;

import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.HeadShopDetailsActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * G2 总店首页与店铺资料：首页显示店铺，店铺详情里改电话后后端存下新号码。
 */
public class HeadShopHomeTest extends HeadShopTest {

    @Test
    public void dashboardShowsShopAndNewPhoneIsStored() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        assertEquals("老济南连锁总店", ((TextView) home.findViewById(R.id.tv_store_name)).getText().toString());

        HeadShopDetailsActivity_ details = clickAndOpen(home, R.id.iv_shop_image, HeadShopDetailsActivity_.class);
        assertEquals("老济南连锁总店", ((TextView) details.findViewById(R.id.tv_store_name)).getText().toString());
        tap(details.findViewById(R.id.rl_tel));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("0531-87654321");
        tap(dialog.findViewById(R.id.diaglog_btn_positive));
        idleUntil("电话已改", () -> "0531-87654321".equals(((TextView) details.findViewById(R.id.tv_tel_number)).getText().toString()));
        Map<String, Object> shop = server.store().byId("shops", server.user(HEAD_MOBILE).get("shopId"));
        assertEquals("0531-87654321", shop.get("phone"));
    }
}
