/*
 * Builds a number-entry dialog. Builder stores a default value and two button callbacks, and
 * create() inflates the layout, wires everything up and returns the dialog. The field accepts
 * digits with a decimal point and starts with the default formatted by StringUtils.toTwoFloat,
 * with the cursor at its end. Both buttons pass the dialog and the trimmed text to their callback,
 * so each callback decides whether to parse the value and dismiss.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melsania.fresh.R;
import com.melsania.fresh.interfaces.OnTextChangeListener;
import com.melsania.fresh.utils.StringUtils;

/**
 * 输入数值的对话框（如浮动比例），只能通过Builder.create()创建
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Stays 0 when setDefaultNum is never called, so the field then starts with toTwoFloat(0).
         */
        private float defaultNum;
        /**
         * Either listener may be null; a button whose listener is null does nothing when tapped
         * and does not close the dialog.
         */
        private OnFloatClickListener mSureListener, mClearListener;

        /**
         * 按钮点击回调，which为输入框当前的内容
         */
        public interface OnFloatClickListener {
            void onFloat(DialogInterface dialog, String which);
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置输入框的默认值
         */
        public Builder setDefaultNum(float defaultNum) {
            this.defaultNum = defaultNum;
            return this;
        }

        /**
         * 设置确定按钮
         */
        public Builder setSureButton(OnFloatClickListener listener) {
            this.mSureListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         */
        public Builder setClearButton(OnFloatClickListener listener) {
            this.mClearListener = listener;
            return this;
        }

        /**
         * 创建对话框；按钮不会自动关闭对话框，由回调调用dismiss
         */
        public EditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final EditDialog dialog = new EditDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_edit_float, null);
            final EditText et_float = (EditText) layout.findViewById(R.id.et_float);
            Button btn_sure = (Button) layout.findViewById(R.id.btn_sure);
            Button btn_clear = (Button) layout.findViewById(R.id.btn_clear);

            // The number class with only the decimal flag allows digits and a point but no sign,
            // so negative values cannot be typed.
            et_float.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // 最多两位小数
            et_float.addTextChangedListener(new OnTextChangeListener(et_float));
            // The text watcher is added before setText, so the default value also passes through
            // it.
            et_float.setText(StringUtils.toTwoFloat(defaultNum));
            // Puts the cursor at the end so typing continues after the default.
            et_float.setSelection(et_float.getText().length());

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSureListener != null) {
                        // The text is read at click time, not in create(), so the callback sees
                        // the latest edit; it can be an empty string if the user cleared the
                        // field.
                        mSureListener.onFloat(dialog, et_float.getText().toString().trim());
                    }
                }
            });
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClearListener != null) {
                        mClearListener.onFloat(dialog, et_float.getText().toString().trim());
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
