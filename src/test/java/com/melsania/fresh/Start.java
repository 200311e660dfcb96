package com.melsania.fresh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.activity.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 启动：在 Robolectric 里对着后端替身打开应用，打印每个界面显示的内容。
 */
public class Start extends AppTest {

    @Test
    public void start() {
        System.out.println("后端替身: " + server.baseUrl());
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        show("登录", login);
        type(login.getWindow().getDecorView(), R.id.et_login_phonenum, "lucaiguan");
        type(login.getWindow().getDecorView(), R.id.et_login_psw, "fresh123");
        login.findViewById(R.id.btn_login1).performClick();
        idleUntil("登录", login::isFinishing);
        AppContext app = (AppContext) login.getApplication();
        System.out.println("已登录: " + app.getUserInfo().getDisplayName() + " (" + app.getUserInfo().getUser() + ")");
    }

    /** 打印界面上看得见的文字 */
    public static void show(String title, Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")" + sb);
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                sb.append(" | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
