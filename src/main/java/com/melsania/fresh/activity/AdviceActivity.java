/*
 * Collects feedback text and posts it to the server. After injection the activity registers itself
 * with AppManager, and after views are bound it sets the title and updates a counter label on each
 * text change. Submit trims the text, rejects it if empty and sends it as a setFeedback request
 * tagged 80001; cancel just closes the screen. MyStringCallback handles the reply for that code:
 * result 1 shows a success toast and finishes, and any other result shows the server's message.
 * Error and progress callbacks do nothing, so a failed request leaves the screen unchanged.
 */
package com.melsania.fresh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_advice)
public class AdviceActivity extends BaseActivity {

    @ViewById
    EditText  et_advice_feedback;
    @ViewById
    TextView tv_advice_textnum;
    @ViewById
    TextView tv_title;

    @AfterInject
    void initInject(){
        AppManager.getAppManager().addActivity(this);

    }

    @AfterViews
    void initViews(){
        tv_title.setText("意见反馈");
        et_advice_feedback.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionEnd = et_advice_feedback.getSelectionEnd();  //获取光标的位置
                // The label shows the selection end against a fixed 100, e.g. a cursor after 12
                // characters gives "12/100"; this listener only updates the label.
                tv_advice_textnum.setText(selectionEnd+"/100");
            }
        });

    }


    @Click({R.id.btn_advice_submit,R.id.btn_cancel})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_advice_submit:
                String advicei= et_advice_feedback.getText().toString().trim();
                // Because the text is trimmed first, input made only of spaces is treated as empty
                // and is not sent.
                if(advicei.isEmpty()&&"".equals(advicei)){
                    ToastUtil.getInstance().showToast("反馈内容不能为空");
                    return;
                }
                getData(advicei);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void getData(String content) {
        try {
            Map<String,String> map = new HashMap<>();
            map.put("content",content);
            String same = JsonUtil.JsonPost(mApplication, "setFeedback", map);
            // Code 80001 is the one onResponse matches for this reply; a JSONException while
            // building the body only prints a trace, so nothing is sent.
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(same).build().execute(new MyStringCallback(), 80001);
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
         * Left empty, so a network failure gives the user no message and the screen stays open.
         */
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int type,String response) {
            switch (type) {
                case 80001:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        // A reply with no head, or one that fails to parse, is ignored without a
                        // toast.
                        if(setUserAuth!=null&&setUserAuth.getHead()!=null){
                            if(setUserAuth.getHead().getResult()==1){
                                ToastUtil.getInstance().showToast("意见反馈成功");
                                AdviceActivity.this.finish();
                            }else{
                                ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
