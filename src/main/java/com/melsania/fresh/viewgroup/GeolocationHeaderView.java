/*
 * Section header row that shows one string in tv_section.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_geolocation_header_item)
public class GeolocationHeaderView extends LinearLayout {

    @ViewById
    TextView tv_section;

    public GeolocationHeaderView(Context context) {
        super(context);
    }

    /**
     * tv_section is assigned only after inflation, so call this on a built view.
     */
    public void bind(String str) {
        tv_section.setText(str);
    }

}
