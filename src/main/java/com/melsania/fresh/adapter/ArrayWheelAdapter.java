/*
 * Supplies wheel rows from a fixed array. getItem and getEmptyItem reuse convertView when it is a
 * TextView and otherwise build a new centered, single-line TextView. An out-of-range index gives
 * null from getItem, while an empty slot gets a blank row. Data set observers are kept in a list
 * that is created on the first registration.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.interfaces.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件的数组适配器：每个元素显示为一行居中的文字（字符串原样显示，其他对象取toString）
 *
 * @param <T> 元素类型
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    /** 默认文字颜色 */
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** 默认文字大小（sp） */
    private static final int DEFAULT_TEXT_SIZE = 18;
    /** 上下内边距（dp） */
    private static final int DEFAULT_PADDING = 8;

    private Context context;
    private T[] items;
    /**
     * Created lazily on the first registration, so it stays null if nobody registers.
     */
    private List<DataSetObserver> datasetObservers;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // items must not be null, and since the array length is fixed the count never changes
        // after construction.
        return items.length;
    }

    /**
     * 取某一项要显示的文字
     */
    private CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                // CharSequence items are returned without calling toString, so any styled spans
                // are kept.
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            // A recycled TextView keeps its earlier styling and only gets new text; any other kind
            // of view is ignored and a fresh one is built.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            return textView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText("");
            return convertView;
        }
        return createTextView();
    }

    /**
     * 创建一行的文字控件
     */
    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        // The single-argument setTextSize uses sp, so 18 scales with the user's font setting.
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(Typeface.SANS_SERIF);
        view.setSingleLine(true);
        // Converts 8 dp to pixels: at density 3.0 this gives 24 px of padding at the top and
        // bottom.
        int padding = (int) (DEFAULT_PADDING * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            // Removing an observer that was never registered does nothing.
            datasetObservers.remove(observer);
        }
    }
}
