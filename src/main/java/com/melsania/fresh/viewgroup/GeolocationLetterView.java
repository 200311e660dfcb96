/*
 * Index row that displays the single string passed to bind in tv_letter.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_gelocation_letter_item)
public class GeolocationLetterView extends LinearLayout {

    @ViewById
    TextView tv_letter;

    public GeolocationLetterView(Context cot) {
        super(cot);
    }

    /**
     * tv_letter is set only after inflation, so bind needs a built view.
     */
    public void bind(String letter) {
        tv_letter.setText(letter);
    }

}
