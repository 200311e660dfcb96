// Stand-in for the CanAdapter library's item listener: a small working replacement, told when a row is clicked.
package com.canyinghao.canadapter;

import android.view.View;
import android.view.ViewGroup;

public interface CanOnItemListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
