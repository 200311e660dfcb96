/*
 * Shows a full-screen popup with one wheel listing the numbers 1 to endIndex, each followed by
 * unit. For example, 3 with "kg" gives "1kg", "2kg" and "3kg". The constructor builds the labels,
 * inflates the view and binds both buttons, then finds the wheel and fills it. Confirm sends the
 * selected label to the listener and dismisses; cancel only dismisses.
 */
package com.melsania.fresh.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;

public class SelectNumPopuWindow extends PopupWindow {
    private WheelView wellView;
    private String[]  datas;
    private View mView;
    private Activity mContext;

    public SelectNumPopuWindow(Activity context, int endIndex,String unit,final SelectDateListener listener) {
        super(context);
        this.mContext = context;

        // An endIndex of 0 gives an empty array. Confirm then reports nothing. A negative
        // endIndex throws here.
        datas = new String[endIndex];
        // Index i - 1 holds the label for number i, so the wheel's index plus one is the chosen
        // number.
        if (endIndex>0){
            for (int i = 1; i <= endIndex; i++) {
                datas[i - 1] = i+unit;
            }
        }


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(
                R.layout.select_num_popupwindow_view, null);
        TextView cancle = (TextView)  mView
                .findViewById(R.id.btn_cancle);
        TextView sure = (TextView)  mView
                .findViewById(R.id.btn_sure);

        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips the callback when there is no listener or no entry to index, but still
                // dismisses.
                if(listener != null && datas.length > 0){
                    listener.onConfirm(datas[wellView.getCurrentItem()]);
                }
                dismiss();
            }
        });


        // 设置PopupWindow的View
        this.setContentView(mView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果  动画效果需要自己写
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置PopupWindow弹出窗体的背景  没有背景点击任意处不会消失 功能失效
        this.setBackgroundDrawable(new BitmapDrawable());

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The wheel is looked up before it is filled. The click handlers read it only when
        // clicked, after both calls have run.
        initViews();
        setWheelViewShowData();
    }


    private void initViews() {
        wellView = (WheelView) mView
                .findViewById(R.id.wheelView);
    }

    /**
     * 刷新对应滚轮的显示数据
     */
    private void setWheelViewShowData() {
        wellView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, datas));
        // The wheel always opens on the first entry, the number 1.
        wellView.setCurrentItem(0);
    }

    /**
     * Receives the chosen label with its unit attached.
     */
    public interface SelectDateListener {
        void onConfirm(String date);
    }
}
