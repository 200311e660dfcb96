/*
 * A two-button confirmation dialog. Both constructors inflate one layout at three quarters of the
 * screen width, find the title, message, divider and two buttons, and wire the cancel button to
 * dismiss. Callers then set the texts, choose whether cancel shows, and attach their own listener
 * to the confirm button. This class sets no click handler on the confirm button itself.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.PixelsUtils;

public class OkAndCancleDialog extends Dialog {

    private Context mContext;
    private Button mConfirm;
    private Button mCancel;
    private View divideLine;

    private TextView mTitleView;
    private TextView mMessageView;

    public OkAndCancleDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        setCusetonDialog();
    }

    public OkAndCancleDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;

        setCusetonDialog();

    }

    /**
     * Must run before any setter, because every setter uses the views found here. Width example: a
     * 1080-pixel-wide screen gives (int)(1080 * 0.75) = 810. Touching outside the dialog cancels
     * it.
     */
    private void setCusetonDialog() {
        View dialogLayoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null);
        int width = (int) (PixelsUtils.getInstance().getWidth() * 0.75);
        setContentView(dialogLayoutView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        setCanceledOnTouchOutside(true);

        mConfirm = (Button) findViewById(R.id.dialog_confirm);
        mCancel = (Button) findViewById(R.id.dialog_cancel);
        mTitleView = (TextView) findViewById(R.id.title);
        divideLine = findViewById(R.id.divide_line);
        mMessageView = (TextView) findViewById(R.id.content);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    // 标题
    public void setTitle(String title) {
        // The view is made visible on every call, so a title appears even if the layout starts it
        // hidden.
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
    }

    //内容
    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    //是否显示CancleButton
    public void setCancelBtnVisibility(boolean isVisibility) {

        // The divider is shown and hidden together with the cancel button, so it never shows
        // without that button.
        if (isVisibility) {
            mCancel.setVisibility(View.VISIBLE);
            divideLine.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }
    }

    //cancleButton 标题
    public void setCancelBtnTitle(String cancleTitle) {

        mCancel.setText(cancleTitle);
    }

    //sureButton 标题
    public void setSureBtnTitle(String sureTitle) {
        mConfirm.setText(sureTitle);
    }

    public Button getCancelBtn() {

        return mCancel;
    }

    /**
     * Replaces any earlier confirm listener. Nothing here dismisses on confirm, so the listener
     * must call dismiss() if the dialog should close.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {

        mConfirm.setOnClickListener(listener);
    }
}
