/*
 * Keeps one shared progress dialog in a static field, with a centered layout showing an animated
 * image and a message. createProgrssDialog dismisses any existing instance and builds a new one.
 * The show, message and hide methods act on that shared instance rather than on the receiver, and
 * showing rebuilds it after it has been cleared.
 */
package com.melsania.fresh.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;

public class CustomProgrssDialog extends Dialog {

    /**
     * Shared by all callers; the instance methods read and replace this field, not the object they
     * are called on.
     */
    private static CustomProgrssDialog m_progrssDialog = null;
    private static Context mContext = null;

    private CustomProgrssDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgrssDialog createProgrssDialog(Context context) {

        // Stored so showCustomProgrssDialog can later rebuild the dialog with the same context.
        mContext = context;

        if (m_progrssDialog != null) {

            m_progrssDialog.dismiss();
            m_progrssDialog = null;
        }

        m_progrssDialog = new CustomProgrssDialog(context, R.style.dialog);
        m_progrssDialog.setContentView(R.layout.sf_view_custom_progress_dialog);

        m_progrssDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return m_progrssDialog;
    }

    /**
     * setMessage 提示内容
     *
     * @param msg 提示内容
     * @return 当前对话框
     */
    public CustomProgrssDialog setMessage(String msg) {


        TextView loadingTextView = (TextView) m_progrssDialog.findViewById(R.id.sf_tv_progress_dialog_loading);

        // Null or empty text clears the label instead of leaving an earlier message.
        if (!TextUtils.isEmpty(msg)) {
            loadingTextView.setText(msg);
        } else {
            loadingTextView.setText("");
        }

        return m_progrssDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (m_progrssDialog != null) {

            ImageView loadingImageView = (ImageView) m_progrssDialog.findViewById(R.id.sf_iv_progress_dialog_loading);

            // The cast requires the image's background to be an AnimationDrawable. It is started
            // here on each focus change of the window, not at creation.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
            animationDrawable.start();
        }
    }

    public final void showCustomProgrssDialog(String msg) {

        // Rebuilds the dialog if it was hidden, from mContext or else this dialog's own context.
        if (m_progrssDialog == null) {
            m_progrssDialog = createProgrssDialog(mContext != null ? mContext : getContext());
        }

        if (m_progrssDialog != null) {
            m_progrssDialog.setMessage(msg);
            m_progrssDialog.show();
            // Cancelability is set after showing, so the back key can dismiss the dialog.
            m_progrssDialog.setCancelable(true);
        }
    }

    public final void hideCustomProgressDialog() {
        if (m_progrssDialog != null) {
            m_progrssDialog.dismiss();
            // Both static fields are cleared; a later show rebuilds the dialog from this
            // dialog's own context.
            m_progrssDialog = null;
            mContext = null;


        }
    }


}
