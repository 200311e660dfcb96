/*
 * Builds a non-dismissable-by-touch loading dialog from the dialog_message_loading layout, with an
 * optional text line. Builder keeps the message, and create() inflates the layout, installs it and
 * shows the text only when it is not empty. Touches outside the dialog do not close it.
 * Cancellation by the back key is not changed here.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.StringUtils;

public class LoadingMessageDialog extends Dialog {

    public LoadingMessageDialog(Context context) {
        super(context);
    }

    public LoadingMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * Set during create() and kept on the builder, so it refers to the text view of the most
         * recently created dialog.
         */
        private TextView messageTxt;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call inflates a new layout and returns a new dialog, so one builder can produce
         * several independent dialogs.
         */
        public LoadingMessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LoadingMessageDialog dialog = new LoadingMessageDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_message_loading, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            messageTxt = (TextView) layout.findViewById(R.id.m_message);
            // StringUtils.isEmpty decides the case, so a null or empty message hides the text line
            // with GONE and the layout shrinks to the spinner area.
            if (StringUtils.isEmpty(message)) {
                messageTxt.setVisibility(View.GONE);
            } else {
                messageTxt.setVisibility(View.VISIBLE);
                messageTxt.setText(message);
            }
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
