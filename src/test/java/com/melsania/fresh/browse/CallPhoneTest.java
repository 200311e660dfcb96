/*
 * Opens the customer-service sheet from the braised-pork recipe detail, checks the shown number,
 * and checks that tapping the number starts an ACTION_CALL intent with a matching tel: URI.
 */
package com.melsania.fresh.browse;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.RecipeDetailActivity_;
import com.melsania.fresh.activity.RecipeTests;
import com.melsania.fresh.activity.dialog.CallPhoneDialog_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C15 拨打电话：点号码发出拨号 Intent
 */
public class CallPhoneTest extends AppTest {

    @Test
    public void tappingNumberDials() {
        // ACTION_CALL requires CALL_PHONE, and granting it beforehand lets the tap go straight to
        // starting the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // 菜谱页 → 红烧肉详情 → “联系客服”（菜谱详情的客服电话 4000-123-456）
        RecipeDetailActivity_ recipe = RecipeTests.detail(RecipeTests.recipeTab(), "红烧肉");
        tap(recipe.findViewById(R.id.btn_recipe_serverphone));
        CallPhoneDialog_ sheet = Screens.follow(recipe, CallPhoneDialog_.class);
        TextView number = sheet.findViewById(R.id.tv_logistics_dialphonenum);
        assertEquals("4000-123-456", number.getText().toString());
        tap(number);
        // The call intent is started from the sheet activity, so the sheet's shadow is the one to
        // ask.
        Intent dial = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000-123-456", dial.getData().toString());
    }
}
