/*
 * Shows a BaseDialog with one text field from the rate-increase layout and passes its trimmed text
 * to OnConfirmListener on the positive button. An OnTextChangeListener is attached to the field to
 * act on input as it changes. The field is held in a static reference that is set when the content
 * is inflated, read on confirm, and cleared on negative, positive or close.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melsania.fresh.R;
import com.melsania.fresh.interfaces.OnTextChangeListener;

public class EditRateIncreaseDialog extends BaseDialog {

    /**
     * Static, so all instances share one field reference, and the last inflated view replaces
     * earlier ones.
     */
    private static EditText etUserName;

    public EditRateIncreaseDialog(Context context, final OnConfirmListener confirmListener) {
        super(context, new BaseDialog.OnClickListener() {
            @Override
            public void onNegativeBtnClick() {
                etUserName = null;
            }

            @Override
            public void onPositiveBtnClick() {
                if (confirmListener != null) {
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
        View dialogView = inflater.inflate(R.layout.edit_rate_increase_dialog_layout, null);
        etUserName = (EditText) dialogView.findViewById(R.id.et_user_name);
        // The watcher is built with the field itself and the value 10000.0F, so it can act on the
        // field's text while the user types.
        etUserName.addTextChangedListener(new OnTextChangeListener(etUserName, 10000.0F));
        return dialogView;
    }


    public interface OnConfirmListener {
        void onClick(String userName);
    }
}
