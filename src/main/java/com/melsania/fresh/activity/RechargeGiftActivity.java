/*
 * Shows a recharge-bonus promotion page with a top banner, up to three product images and a
 * closing image, all taken from a "getRecharge" server response. afterInject starts the request on
 * a new thread and shows a loading indicator, while initViews sizes the images from the screen
 * width. MyStringCallback parses the reply into getRecharge, checks its head and passes it to
 * publishUI, which sets the image URIs on the main thread; onAfter hides the loading indicator.
 * Tapping a product image opens that product's detail page from the stored getRecharge, so clicks
 * do nothing until a reply has been parsed.
 */
package com.melsania.fresh.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetRecharge;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_recharge_gift)
public class RechargeGiftActivity extends BaseActivity {

    @ViewById SimpleDraweeView img_top;
    @ViewById SimpleDraweeView img_end;
    @ViewById SimpleDraweeView commodity_1;
    @ViewById SimpleDraweeView commodity_2;
    @ViewById SimpleDraweeView commodity_3;
    @ViewById TextView tv_title;
    @App AppContext mApplication;

    /**
     * Written by the response callback and read by gotoDetail; null until a reply parses, and a
     * failed parse leaves its previous value in place.
     */
    private GetRecharge getRecharge;

    @AfterInject
    void afterInject(){
        AppManager.getAppManager().addActivity(this);
        // The request starts at injection time, before views are bound; its results reach the
        // views only through publishUI.
        getData(80001);
        showLoading();
    }

    @AfterViews
    void initViews(){
        tv_title.setText("充值有礼");
        // Heights come from the screen width W with integer arithmetic: for W = 1080 the top
        // banner is 1080 / 3 * 2 = 720, each product image 540 and the end image (int)(1080 *
        // 1.3f) = 1404.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), PixelsUtils.getInstance().getWidth() / 3 * 2);
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), PixelsUtils.getInstance().getWidth() / 2);
        // Logs the end image height computed on the next line.
        Log.e("x", "-------Bottom:" + ((int)(PixelsUtils.getInstance().getWidth() * 1.3f)));
        LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int)(PixelsUtils.getInstance().getWidth() * 1.3f));

        img_top.setLayoutParams(topParams);
        // The three product images share one params object.
        commodity_1.setLayoutParams(cParams);
        commodity_2.setLayoutParams(cParams);
        commodity_3.setLayoutParams(cParams);
        img_end.setLayoutParams(bParams);
    }

    /**
     * AndroidAnnotations runs this on the main thread whichever thread calls it, so the HTTP
     * callback can pass results straight in.
     */
    @UiThread
    void publishUI(GetRecharge mRefreshData){
        // A null response or body leaves every view as laid out.
        if(mRefreshData != null && mRefreshData.getBody() != null ){
            if(!StringUtils.isEmpty(mRefreshData.getBody().getTopPic())) {
                img_top.setImageURI(Uri.parse(mRefreshData.getBody().getTopPic()));
            }
            if(!DataListUtil.isEmpty(mRefreshData.getBody().getCommoditys())){
                // List index i maps to commodity_1, commodity_2 and commodity_3 for i = 0, 1 and
                // 2; entries past the third are ignored, and null entries or empty picture strings
                // leave that view untouched.
                for(int i = 0; i<mRefreshData.getBody().getCommoditys().size(); i++){
                    if(mRefreshData.getBody().getCommoditys().get(i) != null){
                        switch (i){
                            case 0:
                                if(!StringUtils.isEmpty(mRefreshData.getBody().getCommoditys().get(i).getPic())) {
                                    // The view is made visible only once it has a picture to show.
                                    commodity_1.setVisibility(View.VISIBLE);
                                    commodity_1.setImageURI(Uri.parse(mRefreshData.getBody().getCommoditys().get(i).getPic()));
                                }
                                break;
                            case 1:
                                if(!StringUtils.isEmpty(mRefreshData.getBody().getCommoditys().get(i).getPic())) {
                                    commodity_2.setVisibility(View.VISIBLE);
                                    commodity_2.setImageURI(Uri.parse(mRefreshData.getBody().getCommoditys().get(i).getPic()));
                                }
                                break;
                            case 2:
                                if(!StringUtils.isEmpty(mRefreshData.getBody().getCommoditys().get(i).getPic())) {
                                    commodity_3.setVisibility(View.VISIBLE);
                                    commodity_3.setImageURI(Uri.parse(mRefreshData.getBody().getCommoditys().get(i).getPic()));
                                }
                                break;
                        }
                    }
                }
                // The end image is set only inside the non-empty product branch, so a body with no
                // products leaves it unset even when it has an end picture.
                if(!StringUtils.isEmpty(mRefreshData.getBody().getEndPic())) {
                    img_end.setImageURI(Uri.parse(mRefreshData.getBody().getEndPic()));
                }
            }
        }
    }

    /**
     * Each call starts a fresh thread to build and send the request; only type 80001 is handled,
     * and any other value starts a thread that does nothing.
     */
    void getData(final int type){
        new Thread(){
            @Override
            public void run() {
                try {
                    switch (type){
                        case 80001:
                            // A JSONException while building the body skips the request entirely.
                            String postData = JsonUtil.JsonPost(mApplication,"getRecharge",null);
                            // 80001 comes back as the type argument of onResponse.
                            OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8")
                                    .content(postData).build()
                                    .execute(new MyStringCallback(), 80001);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Each product image maps to the same list index publishUI used for it, 0 to 2.
     */
    @Click({R.id.btn_cancel,R.id.commodity_1,R.id.commodity_2,R.id.commodity_3})
    void onClick(View view)
    {
        switch (view.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.commodity_1:
                gotoDetail(0);
                break;
            case R.id.commodity_2:
                gotoDetail(1);
                break;
            case R.id.commodity_3:
                gotoDetail(2);
                break;
        }
    }

    void gotoDetail(int position){
        // Does nothing until getRecharge holds a body with at least one product.
        if(getRecharge != null && getRecharge.getBody() != null && !DataListUtil.isEmpty(getRecharge.getBody().getCommoditys())){
            switch (position){
                case 0:
                    // Each case checks the list is long enough for its index, e.g. position 2
                    // needs three entries, then passes that product's id and unit to the detail
                    // screen.
                    if(getRecharge.getBody().getCommoditys().size() >= 1) {
                        IntentHelper.goToCommodityDetail(this, getRecharge.getBody().getCommoditys().get(position).getId(), getRecharge.getBody().getCommoditys().get(position).getUnit());
                    }
                    break;
                case 1:
                    if(getRecharge.getBody().getCommoditys().size() >= 2) {
                        IntentHelper.goToCommodityDetail(this, getRecharge.getBody().getCommoditys().get(position).getId(), getRecharge.getBody().getCommoditys().get(position).getUnit());
                    }
                    break;
                case 2:
                    if(getRecharge.getBody().getCommoditys().size() >= 3) {
                        IntentHelper.goToCommodityDetail(this, getRecharge.getBody().getCommoditys().get(position).getId(), getRecharge.getBody().getCommoditys().get(position).getUnit());
                    }
                    break;
            }
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Hides the loading indicator shown in afterInject.
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // Shows an error toast through AppException; the page keeps whatever it already
            // displays.
            AppException.makeToast((byte) 1, -1, e, RechargeGiftActivity.this);
        }

        @Override
        public void onResponse(final int type, String response) {
            switch (type){
                case 80001:
                    try {
                        // The parsed object replaces getRecharge before publishing, so later
                        // clicks use the newest data.
                        getRecharge = JsonUtil.fromJson(response, GetRecharge.class);
                        // The head is checked only for a non-null result; publishUI is still
                        // called with null and then changes nothing.
                        if (getRecharge != null)
                            AppException.HeadError(RechargeGiftActivity.this, getRecharge.getHead());
                        publishUI(getRecharge);
                    } catch (IOException e) {
                        // A parse failure is reported through AppError, and getRecharge keeps its
                        // earlier value.
                        e.printStackTrace();
                        AppException.AppError(RechargeGiftActivity.this, e);
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }
}
