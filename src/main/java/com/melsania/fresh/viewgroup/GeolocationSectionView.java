/*
 * List row showing a section name with a check mark. bind chooses between the checked look and the
 * plain one.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_geolocation_list_item)
public class GeolocationSectionView extends LinearLayout {

    @ViewById
    TextView tv_section;

    @ViewById
    ImageView img_check;

    public GeolocationSectionView(Context context) {
        super(context);
    }

    public void bind(String str, boolean ischeck) {
        tv_section.setText(str);
        // Both branches set the icon visibility and the text color, so a reused row never keeps
        // its previous item's look. true shows img_check with green_cde text; false hides it and
        // uses black text.
        if (ischeck){
            img_check.setVisibility(VISIBLE);
            tv_section.setTextColor(getResources().getColor(R.color.green_cde));
        }else {
            img_check.setVisibility(GONE);
            tv_section.setTextColor(getResources().getColor(R.color.black));
        }
    }

}
