// Stand-in for the CanAdapter library's CanHolderHelper: a small working replacement that finds (and
// keeps) the views of one row and sets their text and visibility.
package com.canyinghao.canadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class CanHolderHelper {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    CanHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }
}
