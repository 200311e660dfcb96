/*
 * A hint dialog assembled by its nested Builder. Callers store a title, up to three message lines,
 * a date line, an optional confirm button and the back and outside-touch flags, then call
 * create(). create() inflates the layout, shows only the text views whose values are non-null and
 * hides the rest, and installs a key listener that decides whether back closes the dialog. The
 * dialog class adds nothing beyond its constructors and a dismiss that delegates to Dialog.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;

/**
 * 提示弹窗
 */
public class OrderHintDialog extends Dialog {

    public OrderHintDialog(Context context) {
        super(context);
    }

    public OrderHintDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message_1, message_2, message_3, date_message;
        /**
         * A value of 0 in okBackgroundDraw or okTextColor means the layout's own value is kept,
         * because create() skips zeros.
         */
        private int okBackgroundDraw;
        private int okTextColor;
        private String okText;
        private DialogInterface.OnClickListener okClickListener;
        private boolean isCanBack = false; //是否可以返回
        private boolean isTouchOut = false; //点击外部是否消失

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置提示文本
         *
         * @param message
         * @return
         */
        public Builder setMessage1(String message) {
            this.message_1 = message;
            return this;
        }

        /**
         * 设置内容文本
         *
         * @param message
         * @return
         */
        public Builder setMessage2(String message) {
            this.message_2 = message;
            return this;
        }

        /**
         * 设置内容文本
         *
         * @param message
         * @return
         */
        public Builder setMessage3(String message) {
            this.message_3 = message;
            return this;
        }

        /**
         * 设置内容文本
         *
         * @param message
         * @return
         */
        public Builder setDateMessage(String message) {
            this.date_message = message;
            return this;
        }

        /**
         * 设置是否可以返回
         *
         * @param isCanBack
         */
        public void setCanBack(boolean isCanBack) {
            // Unlike most setters this returns void, so it cannot be chained. The key listener in
            // create() reads this field each time back is pressed, so changing it later still
            // affects dialogs this Builder already built.
            this.isCanBack = isCanBack;
        }

        /**
         * 设置点击外部是否消失
         *
         * @param isTouchOut
         */
        public void setTouchOut(boolean isTouchOut) {
            // Returns void and is read once in create(), so it must be called before create() to
            // take effect.
            this.isTouchOut = isTouchOut;
        }

        /**
         * Set the positive button with the background resource, text and click listener.
         *
         * @param okText
         * @param backResid
         * @param listener
         * @return
         */
        public Builder setOk(String okText, int backResid, int okTextColor, DialogInterface.OnClickListener listener) {
            // okTextColor goes straight to setTextColor, so it must be a resolved colour value,
            // not a colour resource id; backResid is a drawable resource id. A null okText hides
            // the button whatever the other arguments are.
            this.okText = okText;
            this.okBackgroundDraw = backResid;
            this.okTextColor = okTextColor;
            this.okClickListener = listener;
            return this;
        }

        /**
         * 创建
         *
         * @return
         */
        public OrderHintDialog create() {
            // Visibility rests only on null checks below: an empty string still makes its view
            // visible, just with no text.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final OrderHintDialog dialog = new OrderHintDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_order_hint, null);
            // The outside-touch flag is copied now, unlike isCanBack, which is read live by the
            // key listener.
            dialog.setCanceledOnTouchOutside(isTouchOut);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
            TextView tv_message_1 = (TextView) layout.findViewById(R.id.tv_message_1);
            TextView tv_message_2 = (TextView) layout.findViewById(R.id.tv_message_2);
            TextView tv_message_3 = (TextView) layout.findViewById(R.id.tv_message_3);
            TextView tv_date_message = (TextView) layout.findViewById(R.id.tv_date_message);
            TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);


            // set the dialog title
            if (title != null) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            // set the dialog text
            if (message_1 != null) {
                tv_message_1.setVisibility(View.VISIBLE);
                tv_message_1.setText(message_1);
            } else {
                tv_message_1.setVisibility(View.GONE);
            }

            if (message_2 != null) {
                tv_message_2.setVisibility(View.VISIBLE);
                tv_message_2.setText(message_2);
            } else {
                tv_message_2.setVisibility(View.GONE);
            }

            if (message_3 != null) {
                tv_message_3.setVisibility(View.VISIBLE);
                tv_message_3.setText(message_3);
            } else {
                tv_message_3.setVisibility(View.GONE);
            }

            if (date_message != null) {
                tv_date_message.setVisibility(View.VISIBLE);
                tv_date_message.setText(date_message);
            } else {
                tv_date_message.setVisibility(View.GONE);
            }

            // set the positive button
            if (okText != null) {
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText(okText);
                // Zero is treated as unset, so a background resource or colour whose value is 0 is
                // never applied.
                if (okBackgroundDraw != 0) {
                    tv_ok.setBackgroundResource(okBackgroundDraw);
                }

                if (okTextColor != 0) {
                    tv_ok.setTextColor(okTextColor);
                }
                // With no listener the button is still shown but gets no click handler from this
                // builder, and nothing here dismisses the dialog on click.
                if (okClickListener != null) {
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the dialog and BUTTON_POSITIVE, which Builder can use because
                            // it is nested in a Dialog subclass. Closing the dialog is up to the
                            // listener.
                            okClickListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                tv_ok.setVisibility(View.GONE);
            }

            // Returning true consumes the back key. With isCanBack false, back is consumed and the
            // dialog stays open.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 处理点击返回键
                        return !isCanBack;
                    } else {
                        // Any other key is left to the default handling.
                        return false;
                    }
                }
            });

            return dialog;
        }
    }
}
