/*
 * Loading footer for a list, with a progress bar and a text line that bind shows or hides
 * together.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_list_footer)
public class RecyclerViewFooterView extends LinearLayout {

	@ViewById
	ProgressBar progress_bar;
	@ViewById
	TextView tv_text;

	public RecyclerViewFooterView(Context context) {
		super(context);
	}

	public void bind(boolean showBar, String text) {
		// The text is updated even when hidden; INVISIBLE keeps the footer's space in the layout,
		// so the list does not shift when the footer hides.
		tv_text.setText(text);
		if (showBar) {
			tv_text.setVisibility(View.VISIBLE);
			progress_bar.setVisibility(View.VISIBLE);
		} else {
			tv_text.setVisibility(View.INVISIBLE);
			progress_bar.setVisibility(View.INVISIBLE);
		}
	}

}
