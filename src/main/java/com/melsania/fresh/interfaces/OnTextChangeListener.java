/*
 * Keeps an EditText's amount input in shape as the user types. It adds a zero before a leading
 * dot, drops a leading zero before a digit, cuts the input to two decimals and caps the value at a
 * ceiling. The input-side callbacks do nothing; all correction happens in afterTextChanged. That
 * method edits the Editable directly and relies on the edit re-triggering the watcher to apply the
 * next rule.
 */
package com.melsania.fresh.interfaces;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * 金额输入监听：最多保留两位小数，规范开头的0，输入不超过最大值
 */
public class OnTextChangeListener implements TextWatcher {

    private EditText mEditText;
    /**
     * 最大值，不设置时不限制
     */
    private float mMaxValue = Float.MAX_VALUE;

    public OnTextChangeListener(EditText editText) {
        this.mEditText = editText;
    }

    public OnTextChangeListener(EditText editText, float maxValue) {
        this.mEditText = editText;
        this.mMaxValue = maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.mMaxValue = maxValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 每次只修正一处；修改Editable会再次进入本方法，继续检查修正后的内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str.length() == 0) {
            return;
        }
        // 以"."开头时前面补0
        if (str.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        // 0开头的后面只能跟"."，例如"05"变为"5"
        if (str.startsWith("0") && str.length() > 1 && str.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        // 最多两位小数
        int dotIndex = str.indexOf(".");
        // Example: "3.14159" has dotIndex 1 and length 7, giving 5 decimals; deleting from index 4
        // leaves "3.14".
        if (dotIndex >= 0 && str.length() - 1 - dotIndex > 2) {
            s.delete(dotIndex + 3, str.length());
            return;
        }
        // 超过最大值时改为最大值
        float value;
        try {
            // Text Float cannot parse, such as one with a second dot, is left as typed.
            value = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return;
        }
        if (value > mMaxValue) {
            // ROUND_DOWN never rounds above the ceiling: max 99.999 becomes "99.99", and max 100
            // becomes "100" once trailing zeros are stripped and toPlainString avoids exponent
            // form.
            String max = new BigDecimal(String.valueOf(mMaxValue)).setScale(2, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros().toPlainString();
            s.replace(0, s.length(), max);
            // Places the cursor after the new value so typing continues at the end.
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
