/*
 * A dialog-style screen for adding a restaurant member level with a number, a name and a markup
 * rate. During injection the window is stretched to full size. A text watcher reshapes the
 * markup-rate input as it is typed, and the confirm click checks all three fields before posting
 * addRestaurantLevel. Any reply with a head closes the screen, and result code 2 is set only when
 * the head's result is 1.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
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

@EActivity(R.layout.activity_add_member)
public class AddMemberActivity extends Activity {
    @ViewById
    EditText et_addmember_num, et_addmember_name, et_addmember_pricerate;
    @App
    AppContext mApplication;

    /**
     * These are the bounds for the markup rate, 1 to 100. The watcher applies its range checks
     * only while neither bound is -1, and nothing here changes them.
     */
    private int startCount = 1;
    private int endCount = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterInject
    void afterInject() {
        // Runs in @AfterInject, before views are bound. Only the window is touched here, so no
        // views are needed yet.
        initDialog();           //初始化dialog宽高比例
    }

    @AfterViews
    void initViews() {
        et_addmember_pricerate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Keeps at most two decimal places. For "1.234", the dot is at index 1 and
                    // 5-1-1=3 is more than 2, so the text becomes subSequence(0,4), "1.23", with
                    // the cursor at the end. Calling setText fires the watcher again, but the
                    // shorter text no longer meets the condition.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_addmember_pricerate.setText(s);
                        et_addmember_pricerate.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor goes after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_addmember_pricerate.setText(s);
                    et_addmember_pricerate.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_addmember_pricerate.setText(s.subSequence(0, 1));
                        et_addmember_pricerate.setSelection(1);
                    }
                }

                // Applies only when the edit starts past index 1, that is, from the third
                // character on. Typing "150" there gives 150 > 100, so the field is reset to
                // "100".
                if (start > 1) {
                    if (startCount != -1 && endCount != -1) {
                        float input = Float.parseFloat(s.toString());
                        if (input > endCount) {
                            s = String.valueOf(endCount);
                            et_addmember_pricerate.setText(s);
                        } else if (input < startCount) {
                            s = String.valueOf(startCount);
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // 若editext是空的则返回
                if (s == null || s.equals("")) {
                    return;
                }
                // 若存在数值区间
                if (startCount != -1 && endCount != -1) {
                    int mark;
                    try {
                        mark = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        mark = 0;
                    }
                    if (mark > endCount) {
                        et_addmember_pricerate.setText(String.valueOf(endCount));
                        et_addmember_pricerate.setSelection(3);
                    }
                }
            }

        });
    }

    private void initDialog() {
        Window win = this.getWindow();
        // Removes the decor padding and makes both dimensions MATCH_PARENT, so the dialog-themed
        // window fills the screen with no inset.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    @Click({R.id.iv_exit_memeberdialog, R.id.tv_addmember_positive})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_exit_memeberdialog:
                finish();
                break;
            case R.id.tv_addmember_positive:
                String num = et_addmember_num.getText().toString().trim();
                String name = et_addmember_name.getText().toString().trim();
                String pricerate = et_addmember_pricerate.getText().toString().trim();
                // The fields are checked in order: number, name, rate. Only the first empty one is
                // reported, and nothing is sent until all three are filled.
                if (StringUtils.isEmpty(num)) {
                    ToastUtil.getInstance().showToast("请填写序号");
                } else if (StringUtils.isEmpty(name)) {
                    ToastUtil.getInstance().showToast("请填写名称");
                } else if (StringUtils.isEmpty(pricerate)) {
                    ToastUtil.getInstance().showToast("请填写加价率");
                } else
                    addRestaurantMember(num, name, pricerate);
                break;
        }
    }

    private void addRestaurantMember(String levelNo, String levelName, String markupRate) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("levelNo", levelNo);
            map.put("levelName", levelName);
            map.put("markupRate", markupRate);
            // If building the body throws JSONException, it is only printed and no request is
            // sent, so the dialog stays open.
            String data = JsonUtil.JsonPost(mApplication, "addRestaurantLevel", map);
            // The second argument, 80002, is passed along with the call. The onResponse below does
            // not read its type argument.
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(data).build().execute(new MyStringCallBack(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyStringCallBack extends StringCallback {

        /**
         * Empty, so a network failure leaves the dialog open with no message.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                // The reply is parsed into SetUserAuth, but only its head is read. A parse failure
                // is printed and the dialog stays open.
                SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                if (setUserAuth != null)
                    if (setUserAuth.getHead() != null) {
                        ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                        // A result of 1 sets result code 2 for the calling screen. Whenever a head
                        // is present, the screen closes after showing the server message, even
                        // when the result is not 1.
                        if (setUserAuth.getHead().getResult() == 1) {
                            setResult(2);
                        }
                        finish();
                    }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
