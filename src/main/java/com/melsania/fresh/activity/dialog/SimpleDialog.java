/*
 * A BaseDialog whose content is one centred TextView built in initContentView. textView is
 * assigned only there, so setContentText needs BaseDialog to have called initContentView first.
 * setPositiveBtnBackground restyles the inherited mBtnPositive.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class SimpleDialog extends BaseDialog {

    private TextView textView;

    public SimpleDialog(Context context, BaseDialog.OnClickListener onClickListener) {
        super(context, onClickListener);
    }

    @Override
    @NonNull
    View initContentView() {
        textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setContentText(String content){
        textView.setText(content);
    }

    public void setPositiveBtnBackground(@DrawableRes int resid){
        mBtnPositive.setBackgroundResource(resid);
    }
}
