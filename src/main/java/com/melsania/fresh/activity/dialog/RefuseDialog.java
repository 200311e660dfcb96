/*
 * A BaseDialog whose content is one text field, inflated in initContentView; callers read what was
 * typed through getContent. isDismiss answers false for BaseDialog to use.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melsania.fresh.R;

public class RefuseDialog extends BaseDialog {

    private EditText editText;

    public RefuseDialog(Context context) {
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
        View dialogLayoutView = LayoutInflater.from(mContext).inflate(R.layout.refuse_dialog_layout, null);
        // editText is set only here, so getContent works only after BaseDialog has called
        // initContentView.
        editText = (EditText) dialogLayoutView.findViewById(R.id.et_content);
        return dialogLayoutView;
    }

    public String getContent() {
        return editText.getText().toString();
    }

}
