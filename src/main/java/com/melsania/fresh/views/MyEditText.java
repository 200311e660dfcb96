/*
 * An AppCompatEditText subclass with no behavior of its own. Its three constructors pass through
 * to the parent, so it can be built in code or inflated from XML, with or without a default style
 * attribute.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 应用内统一使用的输入框（搜索框、验证码、评价内容），保持 AppCompat 的样式
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
