/*
 * Data source for a wheel view: an item count, index-based item views that may reuse convertView,
 * an empty-item view, and DataSetObserver registration for change notices.
 */
package com.melsania.fresh.interfaces;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{

    View getEmptyItem(View convertView, ViewGroup parent);

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
