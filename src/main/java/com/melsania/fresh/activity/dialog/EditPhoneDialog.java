/*
 * Shows a BaseDialog whose content is a single text field and passes the trimmed text to
 * OnConfirmListener when the positive button is pressed. initContentView stores the field in a
 * static reference, and the callbacks given to the superclass read that reference on confirm. Each
 * of the three outcomes then clears it.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melsania.fresh.R;

public class EditPhoneDialog extends BaseDialog {

    /**
     * This reference is static, so it is shared by every instance, and the most recent
     * initContentView call decides which field is read.
     */
    private static EditText etUserName;

    public EditPhoneDialog(Context context, final OnConfirmListener confirmListener) {
        super(context, new BaseDialog.OnClickListener() {
            @Override
            public void onNegativeBtnClick() {
                etUserName = null;
            }

            @Override
            public void onPositiveBtnClick() {
                if (confirmListener != null) {
                    // Leading and trailing spaces are removed before the text is passed on, so "
                    // abc " arrives as "abc".
                    String userName = etUserName.getText().toString().trim();
                    confirmListener.onClick(userName);
                }
                etUserName = null;
            }

            @Override
            public void onClosDialog() {
                etUserName = null;
            }
        });
    }

    @Override
    View initContentView() {
        LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.edit_user_name_dialog_layout, null);
        etUserName = (EditText) dialogView.findViewById(R.id.et_user_name);
        return dialogView;
    }


    public interface OnConfirmListener {
        void onClick(String userName);
    }
}
