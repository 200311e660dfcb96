/*
 * Shows the dialog_loading layout in a dialog whose theme the caller chooses, and ignores touches
 * outside it so a tap cannot close it mid-request.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melsania.fresh.R;

/**
 * 加载中对话框：网络请求期间显示，点击外部不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
