/*
 * Quantity picker dialog with minus/plus buttons around a numeric field. It enforces a minimum
 * order (startCount) and an optional stock cap (count). Builder keeps the settings, and create()
 * wires a text watcher that normalises the text and toggles the buttons. The minus and plus
 * handlers step the value by one, confirm passes the parsed quantity to the sure listener, and
 * clear reports BUTTON_NEGATIVE. The soft keyboard is requested when the dialog is built and again
 * after a short delay.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NumberEditDialog extends Dialog {
    public NumberEditDialog(Context context) {
        super(context);
    }

    public NumberEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private EditText editText;
        /**
         * startCount is the minimum quantity and defaults to 1. count is the stock cap, and any
         * value of 0 or less means no cap.
         */
        private int startCount = 1,count;
        /**
         * A positive value replaces startCount as the text the field starts with.
         */
        private int defaultNum = 0;
        private String message;
        private TextView tv_ver;
        private DialogInterface.OnClickListener mSureButtonClickListener, mClearButtonClickListener;
        /**
         * Re-entry guard for the text watcher, because the watcher's own setText calls fire it
         * again.
         */
        private boolean isChanged = false;

        /**
         * 构造方法
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置对话框消息提示
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCount(int kucun){
            this.count =kucun;
            return this;
        }
        /**
         * After create() the new minimum is also written into the field. Before create() the field
         * does not exist yet, and only the stored value changes.
         */
        public Builder setStartCount(int start) {
            startCount = start;
            if (editText != null) {
                editText.setText(startCount + "");
                editText.setSelection(editText.getText().length());
            }
            return this;
        }

        public Builder setDefaultNum(int defa) {
            defaultNum = defa;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param listener 按钮点击事件
         */
        public Builder setSureButton(DialogInterface.OnClickListener listener) {

            this.mSureButtonClickListener = listener;
            return this;
        }


        /**
         * 设置清除按钮
         */
        public Builder setClearButton(final DialogInterface.OnClickListener listener) {

            this.mClearButtonClickListener = listener;
            return this;
        }


        /**
         * The context is cast to Activity, so it has to be an Activity context or this call throws
         * ClassCastException.
         */
        public NumberEditDialog create() {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NumberEditDialog dialog = new NumberEditDialog(context, R.style.Dialog);
            final View layout = inflater.inflate(R.layout.dialog_number_edit, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_ver = (TextView) layout.findViewById(R.id.tv_ver);
            final ImageView reduceBtn = (ImageView) layout.findViewById(R.id.btn_reduce);
            final ImageView addBtn = (ImageView) layout.findViewById(R.id.btn_add);
            editText = (EditText) layout.findViewById(R.id.tv_num);
            if (defaultNum > 0) {
                editText.setText(defaultNum + "");
            } else {
                editText.setText(startCount + "");
            }
            // At most 9 digits keeps any typed value at or below 999,999,999, which is within int
            // range, so Integer.valueOf on typed text cannot overflow.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            editText.setSelection(editText.getText().length());
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The keyboard request is repeated 500 ms later on the Timer's thread, after the
            // dialog window has had time to appear.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                }
            }, 500);
            final Button sureBtn = (Button) layout.findViewById(R.id.btn_sure);
            final Button clearBtn = (Button) layout.findViewById(R.id.btn_clear);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (isChanged) return;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The warning line is cleared on every change, including nested ones, and is
                    // set again below only when the value is under the minimum.
                    tv_ver.setText("");
                    if (isChanged) return;
                    String str = s.toString();
                    isChanged = true;
                    if (str.length() > 0) {
                        addBtn.setEnabled(true);
                        reduceBtn.setEnabled(true);
                    } else {
                        addBtn.setEnabled(false);
                        reduceBtn.setEnabled(false);
                    }

                    // Removes one leading zero per edit: "05" becomes "5", and "0" becomes empty.
                    // The nested setText call returns early because of the guard, so the rest of
                    // this pass works on the trimmed str.
                    if (str.length() >= 1 && str.indexOf('0') == 0) {
                        str = str.substring(1, str.length());
                        editText.setText("" + str);
                        editText.setSelection(editText.getText().length());
                    }

                    // toInt falls back to startCount for text it cannot parse. For example, with
                    // startCount 3, the text "3" only disables minus, while "2" also shows the
                    // minimum-order message.
                    if (!str.isEmpty() && StringUtils.toInt(str, startCount) <= startCount) {
                        reduceBtn.setEnabled(false);
                        if (!str.isEmpty() && StringUtils.toInt(str, startCount) < startCount) {
                            tv_ver.setVisibility(View.VISIBLE);
                            tv_ver.setText("最低" + startCount + "件起售");
                        }
                    } else {
                        reduceBtn.setEnabled(true);
                    }
                    // Clamps to the stock cap. With count 20, typing "25" sets the text to "20"
                    // and disables plus. Reaching exactly 20 also disables plus.
                    if (count > 0 && !str.isEmpty()) {
                        if (Integer.valueOf(str) >= count) {
                            addBtn.setEnabled(false);
                            editText.setText("" + count);
                            editText.setSelection(editText.getText().length());
                        }
                    }

                    isChanged = false;
                    editText.invalidate();
                }
            });

            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At the cap the click does nothing. An empty field becomes startCount, and
                    // any other value goes up by one, so "4" becomes "5".
                    if(count>0&& editText.getText().toString().equals(""+count)){
                    }
                    else{
                        if (count <= 0 || count > startCount) {
                            reduceBtn.setClickable(true);
                        }

                        if (editText.getText().toString().isEmpty()) {
                            editText.setText(startCount + "");
                        } else {
                            editText.setText((Integer.valueOf(editText.getText().toString()) + 1) + "");
                        }

                        editText.setSelection(editText.getText().length());
                    }

                }
            });

            reduceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("x", "--------------------Edit:" + editText.getText().toString() + "start：" + startCount);
                    // Decrements only while the value is above the minimum. With startCount 3, "4"
                    // becomes "3", and "3" leaves the text unchanged and makes minus unclickable.
                    if (!editText.getText().toString().isEmpty() && StringUtils.toInt(editText.getText().toString(), startCount) > startCount) {

                        if(StringUtils.toInt(editText.getText().toString(), startCount)-1<count){
                            reduceBtn.setClickable(true);
                        }
                        editText.setText((Integer.valueOf(editText.getText().toString()) - 1) + "");
                        editText.setSelection(editText.getText().length());
                    } else {
                        reduceBtn.setClickable(false);
                    }
                }
            });

            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field is ignored without hiding the keyboard. Otherwise the
                    // keyboard is hidden before the value is checked against the minimum.
                    if (!editText.getText().toString().isEmpty()) {
                        InputHelper.hideInput(v);
                        if (Integer.valueOf(editText.getText().toString()) < startCount) {
                            ToastUtil.getInstance().showToast("购买数量必须大于起售数量");
                        } else {
                            // The quantity itself is passed as the listener's "which" argument
                            // instead of a button constant. The sure listener has to be set before
                            // this button is clicked.
                            mSureButtonClickListener.onClick(dialog, Integer.valueOf(editText.getText().toString()));
                        }
                    }
                }
            });

            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputHelper.hideInput(v);
                    // Reports BUTTON_NEGATIVE and leaves dismissing to the listener. The clear
                    // listener has to be set, because it is called without a null check.
                    mClearButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
