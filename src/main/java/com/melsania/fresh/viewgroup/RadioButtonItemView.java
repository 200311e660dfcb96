/*
 * Wraps a single tab RadioButton inflated from view_radiobutton. bind sets the button's text to a
 * fixed string and does not read mData.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.PixelsUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_radiobutton)
public class RadioButtonItemView extends LinearLayout {

    @ViewById
    RadioButton tab_btn;
    /**
     * Read from PixelsUtils once, when the instance is constructed.
     */
    private int width = PixelsUtils.getInstance().getWidth();

    public RadioButtonItemView(Context context) {
        super(context);
    }

    public void bind(String mData) {
        tab_btn.setText("济南");
    }
}
