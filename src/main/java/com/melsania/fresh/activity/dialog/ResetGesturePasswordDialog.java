/*
 * A BaseDialog whose content is a single password field, inflated in initContentView, with
 * getContent returning the typed text. isDismiss answers false for BaseDialog to use.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melsania.fresh.R;

public class ResetGesturePasswordDialog extends BaseDialog {

    private EditText editText;

    public ResetGesturePasswordDialog(Context context) {
        super(context);

    }

    @Override
    boolean isDismiss() {
        return false;
    }

    /**
     * 初始化内容布局
     *
     * @return View
     */
    @Override
    View initContentView() {
        View dialogLayoutView = LayoutInflater.from(mContext).inflate(R.layout.reset_gesture_password_dialog_layout, null);
        // editText is assigned only here, so getContent needs initContentView to have run first,
        // or it fails on a null field.
        editText = (EditText) dialogLayoutView.findViewById(R.id.et_password);
        return dialogLayoutView;
    }

    public String getContent() {
        return editText.getText().toString();
    }

}
