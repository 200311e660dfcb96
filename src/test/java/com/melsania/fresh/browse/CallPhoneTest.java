package com.melsania.fresh.browse;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CallPhoneDialog_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C15 拨打电话：点号码发出拨号 Intent
 */
public class CallPhoneTest extends AppTest {

    @Test
    public void tappingNumberDials() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // IntentHelper.goToCallPhone(activity, "4000-000-000") 建的 Intent（退货详情的客服电话）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallPhoneDialog_.class);
        intent.putExtra("telephone", "4000-000-000");
        CallPhoneDialog_ sheet = Robolectric.buildActivity(CallPhoneDialog_.class, intent).setup().get();
        TextView number = sheet.findViewById(R.id.tv_logistics_dialphonenum);
        assertEquals("4000-000-000", number.getText().toString());
        number.performClick();
        Intent dial = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getData().toString());
    }
}
