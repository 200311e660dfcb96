/*
 * A counter widget with minus and plus buttons around a number label, kept between a start value
 * and an end value. setNums sets the bounds and the shown value. Each tap on a button, or on the
 * label through a number-entry dialog, changes the label, enables or disables the two buttons
 * against those bounds and reports the new value to the OnBaseNumListener. The label text is where
 * the current value is read from.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.NumberEditDialog;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 类描述：数字加减输入控件
 */
@EViewGroup(R.layout.include_base_numview)
public class BaseNumView extends BaseItemView {

    @ViewById
    ImageView btn_reduce,btn_add;
    @ViewById
    TextView tv_num;
    /**
     * Until setNums is called, all three values are 0, so initViews shows 0.
     */
    private int defaultNum = 0;
    private int startNum = 0,endNum = 0;
    private OnBaseNumListener onBaseNumListener;
    private int nowNum;
    private Context mContext;

    public BaseNumView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {

    }


    @AfterViews
    void initViews() {
        tv_num.setText(defaultNum+"");
    }

    /**设置数字
     * @param startNum 起始数
     * @param defaultNum 默认数
     * @param endNum 结束数
     *
     */
    public void setNums(int startNum,int defaultNum,int endNum){
        this.startNum = startNum;
        this.defaultNum = defaultNum;
        this.endNum = endNum;
        tv_num.setTextColor(getResources().getColor(R.color.gray_text));
        tv_num.setText(defaultNum + "");
        btn_reduce.setEnabled(true);
        if(defaultNum <= startNum) {
            btn_reduce.setEnabled(false);
        }
        btn_add.setEnabled(true);
        if(defaultNum == endNum){
            btn_add.setEnabled(false);
        }
        if(endNum >=0){
            if(defaultNum > endNum){
                btn_add.setEnabled(false);
                tv_num.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    @Click({R.id.btn_add,R.id.btn_reduce,R.id.check_box,R.id.tv_num})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_add:
                if(StringUtils.isEmpty(tv_num.getText().toString())){
                    tv_num.setText(startNum + "");
                }else {
                    // Integer.valueOf throws NumberFormatException if the label does not hold an
                    // integer. The end limit is checked after the increment and only when endNum
                    // is above 0: with end 3, going from 2 to 3 disables plus.
                    tv_num.setText((Integer.valueOf(tv_num.getText().toString()) + 1) + "");
                    nowNum = Integer.valueOf(tv_num.getText().toString()) + 1;
                }
                btn_reduce.setEnabled(true);

                if(endNum >0){
                    if(StringUtils.toInt(tv_num.getText().toString(),1) >= endNum){
                        btn_add.setEnabled(false);
                        btn_reduce.setEnabled(true);
                    }
                }
                onBaseNumListener.onNum(StringUtils.toInt(tv_num.getText().toString()));
                break;
            case R.id.btn_reduce:
                Logger.e("","tv_num1"+tv_num.getText().toString());
                // At or below the start, the tap only updates the buttons and returns before any
                // callback, so this button never takes the value below startNum.
                if(StringUtils.toInt(tv_num.getText().toString(),1) <= startNum){
                    Logger.e("","tv_num2"+tv_num.getText().toString());
                    btn_reduce.setEnabled(false);
                    btn_add.setEnabled(true);
                    return;
                }
                if(tv_num.getText().toString().isEmpty()){
                    Logger.e("","tv_num3"+tv_num.getText().toString());
                    tv_num.setText(startNum + "");
                    btn_reduce.setEnabled(false);
                    btn_add.setEnabled(true);
                } else {
                    tv_num.setText((StringUtils.toInt(tv_num.getText().toString(),1) - 1) + "");
                    Logger.e("","tv_num4"+tv_num.getText().toString());
                    nowNum = StringUtils.toInt(tv_num.getText()) - 1;
                }
                // Example with start 1 and end 3 after setNums showed a red 4: minus gives 3, plus
                // stays disabled because 3 is not below 3, and the label turns gray again because
                // 3 is within the end.
                if(StringUtils.toInt(tv_num.getText().toString(),1) < endNum){
                    btn_add.setEnabled(true);
                }else {
                    btn_add.setEnabled(false);
                }
                if(StringUtils.toInt(tv_num.getText().toString(),1) <= endNum){
                    tv_num.setTextColor(getResources().getColor(R.color.gray_text));
                }
                onBaseNumListener.onNum(StringUtils.toInt(tv_num.getText().toString()));
                break;
            case R.id.tv_num:
                // The dialog gets the current label value as its default, and the end only when it
                // is above 0; its sure button reports the chosen number through which.
                NumberEditDialog.Builder buil = new NumberEditDialog.Builder(mContext);
                buil.setStartCount(startNum);
                buil.setDefaultNum(StringUtils.toInt(tv_num.getText().toString()));
                if(endNum > 0){
                    buil.setCount(endNum);
                }
                buil.setClearButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil.setSureButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_num.setText(which + "");
                        // The start check runs second and wins: with start 1 and end 1, choosing 1
                        // first disables plus, then re-enables plus and disables minus.
                        if(which >= endNum){
                            btn_add.setEnabled(false);
                            btn_reduce.setEnabled(true);
                        }else {
                            btn_add.setEnabled(true);
                        }
                        if(which == startNum){
                            btn_add.setEnabled(true);
                            btn_reduce.setEnabled(false);
                        }else {
                            btn_reduce.setEnabled(true);
                        }
                        onBaseNumListener.onNum(StringUtils.toInt(tv_num.getText().toString()));
                        dialog.dismiss();
                    }
                });
                buil.create().show();
                break;
        }
    }

    /**
     * 回调函数
     */
    public void setOnBaseNumListener(OnBaseNumListener onBaseNumListener) {
        this.onBaseNumListener = onBaseNumListener;
    }

    /**
     * 回调接口
     */
    public interface OnBaseNumListener {
        /**
         * @param num 输入值
         */
        void onNum(int num);

    }
}
