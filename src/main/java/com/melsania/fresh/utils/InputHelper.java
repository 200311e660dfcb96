/*
 * Hides the soft keyboard of the window that holds the given view, using the system input method
 * service. A null view or an absent service leaves the keyboard as it is.
 */
package com.melsania.fresh.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class InputHelper {

    private InputHelper() {

    }

    /**
     * 隐藏软键盘，view 为当前窗口中的任一控件
     */
    public static void hideInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
