/*
 * Header for a video page, showing its name, text, play count and purchase points. bind fills
 * these texts from a video response. refreshLike shows or hides the like label.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetMenuVideoInfo;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_recipe_video_header)
public class RecipeVideoHeaderView extends LinearLayout {

    private Context mContext;

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_content;
    @ViewById
    TextView tv_count;
    @ViewById
    TextView tv_integral;
    @ViewById
    TextView tv_like;

    public RecipeVideoHeaderView(Context context) {
        super(context);
        mContext = context;
    }

    public void bind(GetMenuVideoInfo data) {
        // If either the response or its body is null, all texts stay as they were.
        if (data != null && data.getBody() != null) {
            tv_name.setText(data.getBody().getName());
            tv_content.setText(data.getBody().getText());
            // Two leading spaces come before the count, so 25 shows as "  25次播放".
            tv_count.setText("  " + data.getBody().getPlayCount() + "次播放");
            // For example, an integral of 100 shows as "购买积分 ：100积分".
            tv_integral.setText("购买积分 ：" + data.getBody().getIntegral() + "积分");
        }
    }

    public void refreshLike(int type) {
        // Only a type of 1 shows the label; any other value uses GONE, so the label also takes up
        // no space.
        if (type == 1) {
            tv_like.setVisibility(View.VISIBLE);
        } else {
            tv_like.setVisibility(View.GONE);
        }
    }
}
