/*
 * Reuses the photo-selection layout to ask for a delivery time slot. initViews relabels the three
 * buttons afternoon, morning and unrestricted. Each button click returns its label under
 * "send_time" with RESULT_OK and closes. Tapping pop_layout closes with no result, so the caller
 * sees RESULT_CANCELED. The returned value is the displayed Chinese text itself, so callers must
 * compare against these exact strings.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择送货时间段
 */
@EActivity(R.layout.dialog_select_photo)
public class SendTimeDialog extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView btn_album, btn_photo_graph, btn_cancel_join;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @AfterInject
    void afterInject() {
    }

    /**
     * Clears the decor padding and stretches the window to full width with content height, as in
     * SelectPhotoDialog.
     */
    @AfterViews
    void initViews() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // The view ids keep their photo-dialog names: btn_album shows afternoon, btn_photo_graph
        // shows morning and btn_cancel_join shows unrestricted.
        btn_album.setText("下午");
        btn_photo_graph.setText("上午");
        btn_cancel_join.setText("不限");
    }

    @Click({R.id.pop_layout, R.id.btn_album, R.id.btn_photo_graph, R.id.btn_cancel_join})
    void onClick(final View v) {
        switch (v.getId()) {
            case R.id.pop_layout:
                finish();
                break;
            // Each extra value repeats the label set in initViews, so changing one text means
            // changing both.
            case R.id.btn_album:
                Intent intent_pm = new Intent();
                intent_pm.putExtra("send_time", "下午");
                setResult(RESULT_OK, intent_pm);
                finish();
                break;
            case R.id.btn_photo_graph:
                Intent intent_am = new Intent();
                intent_am.putExtra("send_time", "上午");
                setResult(RESULT_OK, intent_am);
                finish();
                break;
            case R.id.btn_cancel_join:
                Intent intent = new Intent();
                intent.putExtra("send_time", "不限");
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
