/*
 * Shows a full-screen popup with a title and one wheel of arbitrary items, and returns the chosen
 * object itself rather than a label. The constructor binds the buttons and a touch handler, then
 * finds the title and wheel views, so setTitle and setItemList work right after construction.
 * setItemList copies the given items into itemList, and confirm indexes that list with the wheel's
 * current position. Confirm, cancel and any tap above the selection panel all dismiss the window.
 */
package com.melsania.fresh.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectOneItemPopuwindow<T> extends PopupWindow {


    /**
     * The popup's own copy of the items, refilled by setItemList. Its order must match the wheel's
     * adapter, which is built from it.
     */
    List<T> itemList = new ArrayList<>();
    private WheelView provinceView;
    private TextView tvTitle;
    private View mView;
    private Activity mContext;

    public interface SelectItemListener<T> {
        void onConfirmClick(T t);
    }

    public SelectOneItemPopuwindow(Activity context, final SelectItemListener<T> itemsClickListener) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.select_bank_layout, null);
        TextView cancle = (TextView) mView.findViewById(R.id.btn_cancle);
        TextView sure = (TextView) mView.findViewById(R.id.btn_sure);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as an empty list or a null listener, skips the callback. The
                // finally block still dismisses, even on that return.
                try {
                    T item = itemList.get(provinceView.getCurrentItem());
                    itemsClickListener.onConfirmClick(item);
                } catch (Exception e) {
                    return;
                } finally {
                    dismiss();
                }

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
        // 设置PopupWindow弹出窗体动画效果  动画效果需要自己写
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置PopupWindow弹出窗体的背景  没有背景点击任意处不会消失 功能失效
        this.setBackgroundDrawable(dw);
        // mView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge and the touch's y are both in mView coordinates. A touch
                // released above the panel dismisses the window. For example, with the panel top
                // at 800, lifting at y 300 dismisses.
                int height = mView.findViewById(R.id.select_time_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every event, including the down, so the up is delivered here and
                // touches do not pass through the backdrop.
                return true;
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initViews();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * A null list is ignored and keeps the current items. Otherwise the copy is replaced and a new
     * adapter is built over its array. The wheel's current index is not reset here.
     */
    public void setItemList(List<T> list) {
        if (list != null) {
            itemList.clear();
            itemList.addAll(list);
            provinceView.setViewAdapter(new ArrayWheelAdapter<>(mContext, itemList.toArray()));
        }
    }

    private void initViews() {
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        provinceView = (WheelView) mView.findViewById(R.id.year_wheelView);
    }

}
