/*
 * Edits the user's display name. The field is pre-filled from the application's user info, and the
 * confirm button posts the trimmed, non-empty name with the "setUserDisplayName" request. When the
 * response head's result is 1, the new name is written into the shared user info and returned to
 * the caller under "nickname" with RESULT_OK. Any other outcome leaves the screen open and shows
 * no message.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetUserInfo;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_modifynick)
public class ModifynickActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_modifynick;
    private String nickName;

    @AfterInject
    void initInject() {
        // Registers this screen with the app-wide AppManager.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("修改昵称");
        if (!StringUtils.isEmpty(mApplication.getUserInfo().getDisplayName())) {
            et_modifynick.setText(mApplication.getUserInfo().getDisplayName());
        }
    }

    @Click({R.id.btn_cancel, R.id.btn_modifynick})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modifynick:
                // Kept in a field because the response callback reads it to update the user info
                // and fill the result intent.
                nickName = et_modifynick.getText().toString().trim();
                if (!StringUtils.isEmpty(nickName)) {
                    getData(nickName);
                } else {
                    ToastUtil.getInstance().showToast("您填写的昵称不能为空");
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Sends the name as "displayName"; a JSONException while building the body only prints its
     * trace and sends nothing.
     */
    private void getData(String displayName) {
        Map<String, String> map = new HashMap<>();
        map.put("displayName", displayName);
        try {
            String path = JsonUtil.JsonPost(mApplication, "setUserDisplayName", map);
            // Tag 80001 is the value MyStringCallback.onResponse switches on.
            OkHttpUtils.postString().url("https://www.fresh-app.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        /**
         * Network failures are swallowed, so the user sees no message.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        SetUserInfo setUserInfo = JsonUtil.fromJson(response, SetUserInfo.class);
                        if (setUserInfo != null && setUserInfo.getHead() != null) {
                            // Only result 1 counts as success here; any other value, a null head
                            // or a parse error leaves the activity open.
                            if (setUserInfo.getHead().getResult() == 1) {
                                Intent intent = new Intent();
                                intent.putExtra("nickname", nickName);
                                // Updating the in-memory user info before finishing lets other
                                // screens that read it see the new name.
                                mApplication.getUserInfo().setDisplayName(nickName);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
