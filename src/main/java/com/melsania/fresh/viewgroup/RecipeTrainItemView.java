/*
 * Shows one recipe video as a list row: onBind casts the bound item to a RecipeVideoBean and fills
 * in the image, name, text, time and play count.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.RecipeVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_recipe_train_item)
public class RecipeTrainItemView extends BaseItemView {
    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_content;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_count;

    private Context mContext;

    public RecipeTrainItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {
        // The adapter must pass a RecipeVideoBean, or the cast fails.
        RecipeVideoBean data = (RecipeVideoBean) mData;
        // The image address is parsed into a Uri, and the SimpleDraweeView loads the image from
        // it.
        img_icon.setImageURI(Uri.parse(data.getImage()));
        tv_name.setText(data.getName());
        tv_content.setText(data.getText());
        tv_time.setText(data.getTime());
        // The play count comes before the unit, so 25 shows as "25次播放".
        tv_count.setText(data.getPlayCount() + "次播放");
    }
}
