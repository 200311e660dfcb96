/*
 * Sets a gesture payment password in two passes: the user draws a pattern of at least four points,
 * then draws it again to confirm it. gestureType records the pass, 2 for the first drawing and 1
 * for confirmation, and is copied into mGestureLockViewGroup so the view knows whether to compare
 * against an answer. A confirmed pattern is joined into a comma-separated string and written to
 * the disk cache under a key built from the user's token, then the activity returns RESULT_OK.
 * setting_group is a preview that cannot be touched and shows the first pattern.
 */
package com.melsania.fresh.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.gesture.GestureLockView;
import com.melsania.fresh.views.gesture.GestureLockViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payment_password_setting)
public class PaymentPasswordSettingActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    GestureLockViewGroup mGestureLockViewGroup;
    @ViewById
    GestureLockViewGroup setting_group;
    @ViewById
    TextView tv_content;

    /**
     * Takes the reference passed to onPassword in the first pass; it is read back when the
     * confirmation matches.
     */
    private List<Integer> fristPassword = new ArrayList<Integer>();
    /**
     * 2 means the first drawing and 1 means confirmation; initViews sets it to 2 again, and
     * onUnmatchedExceedBoundary returns it to 2.
     */
    private int gestureType  = 2; //默认设置密码

    private UserBean mUser;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Read once; its token becomes part of the cache key when the pattern is saved.
        mUser = mApplication.getUserInfo();
    }

    @AfterViews
    void initViews() {
        tv_title.setText("设置手势支付密码");

        // The preview only shows the first pattern and must not take input of its own.
        setting_group.setIsCanTouch(false);

        gestureType =2;

        mGestureLockViewGroup.setGestureType(gestureType);
        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {

            }

            @Override
            public void onGestureEvent(boolean matched, int times) {
                if (matched) {
                    // In the first pass a matched event only asks the user to confirm and sets the
                    // allowed mismatch limit to 5.
                    if (gestureType == 2) {
                        ToastUtil.getInstance().showToast("请验证手势密码");
                        mGestureLockViewGroup.setUnMatchExceedBoundary(5);
                    } else {
                        ToastUtil.getInstance().showToast("密码设置成功");
                        // For a first pattern 0,3,6,7 the loop builds "0,3,6,7,", with a comma
                        // after every entry, including the last.
                        String password = "";
                        for (int i : fristPassword) {
                            password += i + ",";
                        }
                        try {
                            // The key joins a fixed prefix with the user's token, so each account
                            // has its own pattern. An IOException is only printed, and success is
                            // still reported.
                            CacheUtils.setDiskCache(mApplication, "meixian_pay_password_" + mUser.getToken(), password);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {//密码错误
                    // During confirmation a mismatch clears the drawing and shows the attempts
                    // left as reported by the view; when times is 0, no message is shown.
                    if (gestureType == 1) {
                        mGestureLockViewGroup.reset();
                        if (times > 0) {
                            ToastUtil.getInstance().showToast("密码验证失败,剩余验证次数" + times + "次");
                        }
                    } else {
                        ToastUtil.getInstance().showToast("请验证手势密码");
                        mGestureLockViewGroup.setUnMatchExceedBoundary(5);
                    }
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                setting_group.reset();
                setting_group.refreshItemMode(new ArrayList<Integer>(), GestureLockView.Mode.STATUS_FINGER_UP);
                ToastUtil.getInstance().showToast("错误次数过多，请重新绘制手势密码图案");
                tv_content.setText("重新绘制手势密码图案");
                gestureType = 2;
                mGestureLockViewGroup.setGestureType(gestureType);
            }

            @Override
            public void onPassword(List<Integer> list) {
                Log.e("x", "-------------------------List size:" + list.size());
                // Only the first pass uses the raw list here; during confirmation the result
                // arrives through onGestureEvent.
                if (gestureType == 2) {
                    // A three-point stroke is cleared and the first pass starts over; four or more
                    // points move on to confirmation.
                    if (list.size() < 4) {//过滤4位以下密码
                        ToastUtil.getInstance().showToast("请描绘4位或以上密码");
                        mGestureLockViewGroup.reset();
                    } else {
                        fristPassword = list;
                        setting_group.reset();
                        setting_group.refreshItemMode(list, GestureLockView.Mode.STATUS_FINGER_UP);
                        tv_content.setText("验证手势密码");
                        // The view gets type 1 and the first pattern as its answer, so it checks
                        // the next drawing against it and reports the result to onGestureEvent.
                        gestureType = 1;
                        mGestureLockViewGroup.setGestureType(gestureType);
                        mGestureLockViewGroup.setAnswer(list);
                        mGestureLockViewGroup.reset();
                    }
                }
            }
        });
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_true})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel closes without setting a result, so the caller receives the platform's
                // default canceled code.
                AppManager.getAppManager().finishActivity(this);
                finish();
                break;
        }
    }

}
