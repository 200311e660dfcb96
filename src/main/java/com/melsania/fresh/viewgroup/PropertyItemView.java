/*
 * Shows one product evaluation: a rating, the user and time, the text, and up to three pictures
 * that open a full-screen preview when tapped. initViews sizes the picture slots once the views
 * exist. onBind fills the row and rebuilds imgList from the non-empty pictures in slot order.
 * onClick maps the tapped slot to an index in that list, and gotoCoolView passes the list and
 * index to CoolViewHelper.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityEvaluateBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_property_item)
public class PropertyItemView extends BaseItemView {

    @ViewById
    RatingBar rating_bar;
    @ViewById
    TextView tv_name_time, tv_content;
    @ViewById
    SimpleDraweeView img_1, img_2, img_3;
    @ViewById
    LinearLayout ll_imgs;

    /**
     * True when the current evaluation has at least one picture; it decides whether ll_imgs is
     * shown.
     */
    boolean isShowImgs = false;

    /**
     * Pictures of the current evaluation in slot order, with empty slots skipped. This is the list
     * the preview receives.
     */
    private ArrayList<PicBean> imgList = new ArrayList<>();

    private Context mContext;

    public PropertyItemView(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void initViews() {
        // Each picture is a square whose side is a quarter of the screen width minus 40dp. If the
        // width is 1080 and dp2px(40) is 120, each side is 240 pixels. One params object, with a
        // 10dp left margin, is shared by all three images.
        LinearLayout.LayoutParams mImgLP = new LinearLayout.LayoutParams((PixelsUtils.getInstance().getWidth() - PixelsUtils.getInstance().dp2px(40)) / 4, (PixelsUtils.getInstance().getWidth() - PixelsUtils.getInstance().dp2px(40)) / 4);
        mImgLP.setMargins(PixelsUtils.getInstance().dp2px(10), 0, 0, 0);
        img_1.setLayoutParams(mImgLP);
        img_2.setLayoutParams(mImgLP);
        img_3.setLayoutParams(mImgLP);
    }

    @Override
    public void onBind(Object mData, int position) {
        CommodityEvaluateBean evaluateBean = (CommodityEvaluateBean) mData;
        rating_bar.setRating(StringUtils.toFloat(evaluateBean.getScore(), 0.0f));

        // User and time are joined by two spaces.
        tv_name_time.setText(evaluateBean.getUser() + "  " + evaluateBean.getTime());
        tv_content.setText(evaluateBean.getContent());

        // the view may be reused for another evaluation
        imgList.clear();
        isShowImgs = false;

        // Each present picture is shown, loaded and appended to imgList. An empty one is set GONE
        // and takes no space.
        if(!StringUtils.isEmpty(evaluateBean.getPic1())){
            img_1.setVisibility(View.VISIBLE);
            img_1.setImageURI(Uri.parse(evaluateBean.getPic1()));
            imgList.add(new PicBean(evaluateBean.getPic1()));
            isShowImgs = true;
        }else {
            img_1.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(evaluateBean.getPic2())){
            img_2.setVisibility(View.VISIBLE);
            img_2.setImageURI(Uri.parse(evaluateBean.getPic2()));
            imgList.add(new PicBean(evaluateBean.getPic2()));
            isShowImgs = true;
        }else {
            img_2.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(evaluateBean.getPic3())){
            img_3.setVisibility(View.VISIBLE);
            img_3.setImageURI(Uri.parse(evaluateBean.getPic3()));
            imgList.add(new PicBean(evaluateBean.getPic3()));
            isShowImgs = true;
        }else {
            img_3.setVisibility(View.GONE);
        }

        if(isShowImgs){
            ll_imgs.setVisibility(View.VISIBLE);
        }else {
            ll_imgs.setVisibility(View.GONE);
        }

    }

    @Click({R.id.img_1,R.id.img_2,R.id.img_3})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_1:
                // Indexes follow the pictures that are present, matching the order of imgList.
                gotoCoolView(0);
                break;
            case R.id.img_2:
                // img_2 sits at index 1 only when img_1 is present. For example, if pic1 is empty
                // and pic2 and pic3 are set, imgList is [pic2, pic3], so img_2 opens index 0.
                gotoCoolView(img_1.getVisibility() == View.VISIBLE ? 1 : 0);
                break;
            case R.id.img_3:
                // A visible img_3 is always the last entry added to imgList, so its index is the
                // size minus one. In the example above that is 1.
                gotoCoolView(imgList.size() - 1);
                break;
        }
    }

    void gotoCoolView(int position){
        // The context passed to the constructor has to be an Activity, or this cast throws
        // ClassCastException.
        CoolViewHelper.getInstance().gotoPreview((Activity) mContext, imgList, position);
    }

}
