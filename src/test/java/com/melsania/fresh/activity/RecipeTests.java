package com.melsania.fresh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.bean.JsonBean.UserLogin;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * 菜谱测试的小工具：按 LoginActivity 的做法登录，收集界面上的文字。
 */
final class RecipeTests {
    private RecipeTests() {
    }

    /** 用密码 fresh123 登录（同 LoginActivity：userLogin 的 body 存为当前用户） */
    static UserBean login(BackendServer server, String mobile) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user", mobile);
        body.put("pwd", StringUtils.getMD5Str("fresh123"));
        UserLogin userLogin = JsonUtil.fromJson(server.call("userLogin", null, body), UserLogin.class);
        UserBean user = userLogin.getBody();
        user.setUser(mobile);
        ((AppContext) RuntimeEnvironment.getApplication()).saveUserInfo(user);
        return user;
    }

    /** 列表里某个 id 的文字可见且等于 text 的那一行；没有时为 null */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** 某用户关注（我的菜谱）里各菜谱的 id */
    static List<String> follows(BackendServer server, String mobile) {
        List<String> out = new ArrayList<>();
        synchronized (server.store()) {
            for (Map<String, Object> f : server.store().where("recipeFollows", "userId", server.user(mobile).get("userId"))) {
                out.add(String.valueOf(f.get("recipeId")));
            }
        }
        return out;
    }

    /** 某个视图下所有可见 TextView 的文字 */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
