/*
 * Builds a themed prompt dialog from the dialog_custom layout with an optional icon, title, HTML
 * message, two text buttons and a close icon. Builder collects settings, and create() applies them
 * in one pass. A part left unset is hidden, except the close icon, which is controlled by its own
 * flag. Button clicks are forwarded to the caller's DialogInterface listeners with the dialog and
 * a button constant. Nothing here dismisses the dialog, so each listener has to dismiss it.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;

public class CustomPromptDialog extends Dialog {

    public CustomPromptDialog(final Context context) {
        super(context);
    }

    public CustomPromptDialog(final Context context, final int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Holds every setting until create() reads them, so setters called after create() do not
     * affect a dialog that was already built.
     */
    public static class Builder {
        private boolean isShowClose;
        private boolean iscancelable;
        private boolean isCanBack;
        private Context context;
        private Drawable iconDrawable;
        private String title;
        private String message;
        private String sureStr;
        private String clearStr;

        private boolean isTouchOut;
        private int messageType;
        private int sureBackgroundDraw;
        private int clearBackgroundDraw;

        private int sureTextColor;
        private int clearTextColor;
        private DialogInterface.OnClickListener mSureButtonClickListener, mClearButtonClickListener, mCloseButtonClickListener;
        /**
         * 构造方法
         * */
        public Builder(final Context context ) {
            // Defaults: the close icon is shown, the dialog can be cancelled, a tap outside
            // cancels it, and the back key is not consumed by the key listener.
            this.isShowClose = true;
            this.iscancelable = true;
            this.isCanBack = false;
            this.isTouchOut = true;
            this.context = context;
        }

        /**
         * 设置对话框的图标
         */
        public Builder setImgIcon(final Drawable icon) {
            this.iconDrawable = icon;
            return this;
        }

        /**
         * 设置对话框消息提示
         * */
        public Builder setMessage(final String message,final int type) {
            // The type only affects alignment in create(): 1 centres the message, and any other
            // value aligns it left.
            this.message = message;
            this.messageType = type;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置是否显示关闭图标
         */
        public Builder setCanClose(final boolean isshow) {
            this.isShowClose = isshow;
            return this;

        }

        /**
         * 设置是否可以取消
         */
        public void setCancelable(final boolean cancelable) {
            // Returns void rather than the builder, as do setCanBack and setTouchOut, so these
            // calls cannot be chained.
            this.iscancelable = cancelable;
        }

        /**
         * 设置是否在对话框显示时点击返回键响应返回事件
         */
        public void setCanBack ( final boolean canBack){
            // create() returns this flag from the key listener for the back key. True consumes the
            // key so back does not cancel the dialog. False lets the default back handling run.
            this.isCanBack = canBack;
        }

        /**
         * 设置点击Dialog消失
         */
        public void setTouchOut (final boolean touchOut){
            this.isTouchOut = touchOut;
        }

        /**
         * 设置确定按钮
         * @param str 确定按钮要显示的字符串
         * @param listener 按钮点击事件
         */
        public Builder setSureButton(final String str,int backgroundDraw,int textColor,final DialogInterface.OnClickListener listener) {
            // A value of 0 for either backgroundDraw or textColor keeps the layout's default.
            // textColor is passed to setTextColor as a colour value, so a fully transparent colour
            // (0) cannot be requested.
            this.sureStr = str;
            this.mSureButtonClickListener = listener;
            this.sureBackgroundDraw = backgroundDraw;
            this.sureTextColor = textColor;
            return this;
        }

        /**
         * 设置清除按钮
         */
        public Builder setClearButton(final String str,int backgroundDraw,int textColor, final DialogInterface.OnClickListener listener) {
            this.clearStr = str;
            this.mClearButtonClickListener = listener;
            this.clearBackgroundDraw = backgroundDraw;
            this.clearTextColor = textColor;
            return this;
        }

        /**
         * 设置关闭按钮事件
         */
        public Builder setCloseButton( final DialogInterface.OnClickListener listener) {
            this.mCloseButtonClickListener = listener;
            return this;
        }

        /**
         * 创建自定义dialog
         */
        public CustomPromptDialog create() {
            final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomPromptDialog dialog = new CustomPromptDialog(context, R.style.Dialog);
            final View layout = inflater.inflate(R.layout.dialog_custom, null);
            dialog.setCanceledOnTouchOutside(isTouchOut);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(iscancelable);
            final ImageView img_icon= (ImageView)layout.findViewById(R.id.img_icon);
            final ImageView btn_close = (ImageView)layout.findViewById(R.id.btn_close);
            final Button sureBtn = (Button)layout.findViewById(R.id.btn_sure);
            final Button clearBtn = (Button)layout.findViewById(R.id.btn_clear);
            final TextView tv_message =(TextView)layout.findViewById(R.id.tv_message);
            final TextView tv_title =(TextView)layout.findViewById(R.id.tv_title);
            // INVISIBLE keeps the close icon's space in the layout, unlike GONE, which the other
            // optional views use.
            if(this.isShowClose){
                btn_close.setVisibility(View.VISIBLE);
            }
            else{
                btn_close.setVisibility(View.INVISIBLE);
            }
            if(this.iconDrawable!=null){
                img_icon.setVisibility(View.VISIBLE);
                img_icon.setImageDrawable(iconDrawable);
            }
            else{
                img_icon.setVisibility(View.GONE);
            }
            if(this.title!=null){
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }
            else{
                tv_title.setVisibility(View.GONE);
            }
            if(this.message!=null){
                tv_message.setVisibility(View.VISIBLE);
                // The message is parsed as HTML, so tags format the text and a literal '<' has to
                // be escaped.
                tv_message.setText(Html.fromHtml(message));
                if(this.messageType==1){
                    tv_message.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
                }
                else{
                    tv_message.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                }
            }
            else{
                tv_message.setVisibility(View.GONE);
            }
            if(this.sureStr!=null){
                sureBtn.setVisibility(View.VISIBLE);
                sureBtn.setText(sureStr);
                if (sureBackgroundDraw!=0){
                    sureBtn.setBackgroundResource(sureBackgroundDraw);
                }
                if (sureTextColor!=0){
                    sureBtn.setTextColor(sureTextColor);
                }
                // With no listener the button is still shown but clicking it does nothing.
                if(this.mSureButtonClickListener!=null){
                    sureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button reports BUTTON_POSITIVE, while the clear button
                            // and the close icon both report BUTTON_NEGATIVE, so a shared listener
                            // cannot tell those two apart.
                            mSureButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            else{
                sureBtn.setVisibility(View.GONE);
            }
            if(this.clearStr!=null){
                clearBtn.setVisibility(View.VISIBLE);
                clearBtn.setText(clearStr);
                if (clearBackgroundDraw!=0){
                    clearBtn.setBackgroundResource(clearBackgroundDraw);
                }
                if (clearTextColor!=0){
                    clearBtn.setTextColor(clearTextColor);
                }
                if(this.mClearButtonClickListener!=null){
                    clearBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClearButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            else{
                clearBtn.setVisibility(View.GONE);
            }
            // The close icon always gets a handler, but it only forwards the click when a listener
            // was set. It never closes the dialog by itself.
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCloseButtonClickListener != null) {
                        mCloseButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            dialog.setContentView(layout);
            // Keys other than back return false, so they get normal dialog handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return isCanBack;
                    }else{
                        return false;
                    }
                }
            });
            return dialog;
        }
    }
}
