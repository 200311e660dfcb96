/*
 * Shows one commodity review: score stars, a formatted name line, the text, up to three photos,
 * and optional follow-up and service reply sections that are hidden when empty. onBind sets every
 * visibility and rebuilds the photo list on each call, since the view may be reused. Tapping a
 * photo opens a preview of the photos present, starting at that photo's index in the list.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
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

@EViewGroup(R.layout.adapter_commodity_evaluate_item)
public class CommodityEvaluateItemView extends BaseItemView {
    @ViewById
    RatingBar rating_bar;
    @ViewById
    TextView tv_name_time;
    @ViewById
    TextView tv_content;
    @ViewById

    TextView tv_next_time;
    @ViewById
    TextView tv_next_content;
    @ViewById
    TextView tv_server_content;
    @ViewById
    SimpleDraweeView img_1,img_2,img_3;
    @ViewById
    LinearLayout ll_imgs;
    /**
     * Whether any of the three photos was set on the last bind; this decides if the photo row is
     * shown.
     */
    boolean isShowImgs = false;

    /**
     * Photos present on the last bind, in the order pic1, pic2, pic3, skipping empty ones; the
     * preview uses its indexes.
     */
    private ArrayList<PicBean> imgList = new ArrayList<>();

    private Context mContext;

    public CommodityEvaluateItemView(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void initViews(){
        // Each photo is square with side (screen width - 40 dp) / 4 and a 10 dp left margin; at
        // 1080 px and 3 px per dp that is (1080 - 120) / 4 = 240 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams ( (PixelsUtils.getInstance().getWidth() - PixelsUtils.getInstance().dp2px(40))/4, (PixelsUtils.getInstance().getWidth() - PixelsUtils.getInstance().dp2px(40))/4);
        params.setMargins(PixelsUtils.getInstance().dp2px(10), 0, 0, 0);
        img_1.setLayoutParams(params);
        img_2.setLayoutParams(params);
        img_3.setLayoutParams(params);
    }

    @Override
    public void onBind(Object mData, int position) {
        CommodityEvaluateBean evaluateBean = (CommodityEvaluateBean) mData;
        // The score string is parsed to a float, with 0.0 as the fallback value.
        rating_bar.setRating(StringUtils.toFloat(evaluateBean.getScore(),0.0f));
        // An empty user or level is replaced by an empty string before formatting; this writes
        // back into the bean.
        if (StringUtils.isEmpty(evaluateBean.getUser())){
            evaluateBean.setUser("");
        }
        if (StringUtils.isEmpty(evaluateBean.getLevelName())){
            evaluateBean.setLevelName("");
        }
        // The format resource takes user, level and time in that order, and its result is parsed
        // as HTML.
        String nameStr = String.format(getResources().getString(R.string.evaluate_name_level),evaluateBean.getUser(),evaluateBean.getLevelName(),evaluateBean.getTime());
        tv_name_time.setText(Html.fromHtml(nameStr));
        tv_content.setText(evaluateBean.getContent());
        // Reset before the photo checks, so nothing from an earlier bind stays in the list.
        imgList.clear();
        isShowImgs = false;
        if (!StringUtils.isEmpty(evaluateBean.getPic1())){
            img_1.setVisibility(View.VISIBLE);
            img_1.setImageURI(Uri.parse(evaluateBean.getPic1()));
            imgList.add(new PicBean(evaluateBean.getPic1()));
            isShowImgs = true;
        }else{
            img_1.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(evaluateBean.getPic2())){
            img_2.setVisibility(View.VISIBLE);
            img_2.setImageURI(Uri.parse(evaluateBean.getPic2()));
            imgList.add(new PicBean(evaluateBean.getPic2()));
            isShowImgs = true;
        }else{
            img_2.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(evaluateBean.getPic3())){
            img_3.setVisibility(View.VISIBLE);
            img_3.setImageURI(Uri.parse(evaluateBean.getPic3()));
            imgList.add(new PicBean(evaluateBean.getPic3()));
            isShowImgs = true;
        }else{
            img_3.setVisibility(View.GONE);
        }

        if (isShowImgs){
            ll_imgs.setVisibility(View.VISIBLE);
        }else{
            ll_imgs.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(evaluateBean.getNextTime())){
            tv_next_time.setVisibility(View.VISIBLE);
            tv_next_time.setText(evaluateBean.getNextTime());
        }else{
            tv_next_time.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(evaluateBean.getNextContent())){
            tv_next_content.setVisibility(View.VISIBLE);
            tv_next_content.setText(evaluateBean.getNextContent());
        }else{
            tv_next_content.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(evaluateBean.getServiceContent())){
            tv_server_content.setVisibility(View.VISIBLE);
            tv_server_content.setText(evaluateBean.getServiceContent());
        }else{
            tv_server_content.setVisibility(View.GONE);
        }
    }


    @Click({R.id.img_1,R.id.img_2,R.id.img_3})
    void onClick(View v){
        switch (v.getId()){
            case R.id.img_1:
                gotoCoolView(0);
                break;
            case R.id.img_2:
                // img_2 is index 1 only if pic1 was present; with pic1 empty, pic2 is first in the
                // list.
                gotoCoolView(img_1.getVisibility() == View.VISIBLE ? 1 : 0);
                break;
            case R.id.img_3:
                // When img_3 is visible it was always the last photo added, so its index is the
                // list's last; e.g. with only pic2 and pic3 the index is 1.
                gotoCoolView(imgList.size() - 1);
                break;
        }
    }

    void gotoCoolView(int position){
        // The view's context is cast to Activity, so the view must have been built with an
        // Activity.
        CoolViewHelper.getInstance().gotoPreview((Activity) mContext, imgList, position);
    }
}
