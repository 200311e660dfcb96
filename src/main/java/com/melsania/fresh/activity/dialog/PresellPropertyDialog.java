/*
 * A bottom-sheet activity for choosing how many units of a pre-sale item to buy, driven by a
 * CommodityPromotionDetailBean and a source code from the intent. After the views are bound it
 * sizes the window, seeds the BaseNumView stepper with start count, current count and limit, and
 * mirrors the stepper's value into selectNum. Both the cart and buy buttons post the same cartAdd
 * request for selectNum units on a background thread. Only the request type handed to
 * MyStringCallback tells them apart: on success the cart path resets the stepper and the buy path
 * opens order creation. Users who are not logged in are sent to login first.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.bean.JsonBean.CommodityPromotionDetailBean;
import com.melsania.fresh.bean.JsonBean.PostAddCartBean;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.JsonBean.ResultHead;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.BaseNumView;
import com.melsania.fresh.viewgroup.BaseNumView_;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/*
*   预售商品属性选择
* */
@EActivity(R.layout.dialog_presell_property)
public class PresellPropertyDialog extends Activity {

    /**
     * Request types passed through execute() and back into onResponse to choose the success
     * handling, so the two must stay distinct.
     */
    public final static int HTTP_POST_ADDSHOPCART =8001;
    public final static int HTTP_POST_GOPAY =8002;

    @App
    AppContext mApplication;

    @ViewById
    ImageView btn_close;
    @ViewById
    TextView btn_jinan, tv_price, tv_unit, tv_name;
    @ViewById
    RelativeLayout rl_num;
    @ViewById
    Button btn_shopcart, btn_gopay;

    /**
     * selectNum is the count sent to the server and follows the stepper. startCount is the minimum
     * and the reset value. quotaCount is the limit: it stays -1 unless the source is 0 or 1, and
     * is 0 when buying is disabled.
     */
    private int selectNum = 1;
    private int startCount = 1;
    private int quotaCount = -1;
    /**
     * Only 0 and 1 get the jinan_store setup; 0 is also the value when the extra is missing. Any
     * other value leaves the counts and buttons untouched.
     */
    private int source_key =0;

    BaseNumView baseNumView;

    private CommodityPromotionDetailBean mPresell;
    private int cartType;

    @AfterInject
    void afterInject() {
        // Built here so it exists before AfterViews adds it to rl_num. initViews dereferences
        // mPresell for sources 0 and 1, so callers must supply the extra.
        baseNumView = BaseNumView_.build(this);

        mPresell = (CommodityPromotionDetailBean) getIntent().getSerializableExtra("MEM_COMMODITYDETAIL_PROPERTY_CHOOSE_KEY");
        source_key = getIntent().getIntExtra("presell_source",0);
    }

    @AfterViews
    void AfterViews() {
        Window win = this.getWindow();

        win.setGravity((Gravity.BOTTOM));
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The division runs first. A 1920-pixel-high screen gives 1920 / 3 * 2 = 1280; a height of
        // 1000 gives 333 * 2 = 666.
        lp.height = PixelsUtils.getInstance().getHeight() / 3 * 2;
        win.setAttributes(lp);

        // initViews seeds the stepper and sets selectNum directly before the stepper is attached
        // and its listener installed.
        initViews();

        rl_num.addView(baseNumView);
        baseNumView.setOnBaseNumListener(new BaseNumView.OnBaseNumListener() {
            @Override
            public void onNum(int num) {
                // Every stepper change overwrites selectNum, which both requests read when their
                // thread runs.
                selectNum = num;
            }
        });
    }

    void initViews(){
        switch (source_key){
            case 0:
            case 1:
                mPresell.setWareHouseId("jinan_store");

                startCount = mPresell.getPreStartCount();
                selectNum = mPresell.getPreStartCount();

                //有限购数量按限购数量，否则不可购买
                if (mPresell.getPreLimit() > 0) {
                    quotaCount = mPresell.getPreLimit();
                } else {
                    // A limit of 0 or below disables both buttons and passes 0 as the maximum. For
                    // example, preLimit 0 with preStartCount 1 gives setNums(1, 1, 0).
                    quotaCount = 0;
                    btn_shopcart.setEnabled(false);
                    btn_gopay.setEnabled(false);
                }
                baseNumView.setNums(startCount, selectNum, quotaCount);

                // The warehouse label gets the count only when there is a positive limit; for
                // example, a limit of 5 appends "(5)".
                if (quotaCount > 0)
                    btn_jinan.setText("济南仓(" + quotaCount + ")");
                break;

                default:
                    break;
        }


        publishUI();
    }

    void publishUI() {
        // This null check guards only the display; initViews has already used mPresell for sources
        // 0 and 1.
        if (mPresell != null) {
            TextPaint tpprice = tv_price.getPaint();
            tpprice.setFakeBoldText(true);
            TextPaint tpname = tv_name.getPaint();
            tpname.setFakeBoldText(true);

            tv_price.setText("￥" + mPresell.getPrice());
            tv_name.setText(mPresell.getName());
            tv_unit.setText(mPresell.getUnitName());
        }
    }

    /**
     * Both button actions send an identical single-item payload with the source and cart type
     * fixed; postType only steers the callback. Because fields are read on the background thread,
     * the count sent is whatever selectNum holds when the thread runs.
     */
    void HttpPost(final int postType) {
        Thread th = new Thread() {

            @Override
            public void run() {
                try {
                    List<PostAddCartBean> postList = new ArrayList<PostAddCartBean>();
                    PostAddCartBean addCartBean = new PostAddCartBean();
                    addCartBean.setCount(selectNum);
                    addCartBean.setCommodityId(mPresell.getId());
                    addCartBean.setCopyCode(mPresell.getCopyCode());
                    addCartBean.setUnitId(mPresell.getUnitId());
                    addCartBean.setSource("group_buy");
                    addCartBean.setCartType(0);
                    addCartBean.setWarehouseId("jinan_store");
                    postList.add(addCartBean);

                    // A JSONException is only logged: no request goes out and the user sees no
                    // message.
                    String json = JsonUtil.JsonPost(mApplication, "cartAdd", postList);

                    OkHttpUtils
                            .postString()
                            .url("https://www.shop.example/appapi/client.php?v=1.8")
                            .content(json)
                            .build()
                            .execute(new MyStringCallback(), postType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        th.start();
    }

    /**
     * Reached only after a successful cart-add on the buy path. It passes one item with the same
     * warehouse and count, and adds the shop id only when the item has one. The sheet then
     * finishes, so it is not left under the order screen.
     */
    void goToPayOrder(){
        List<PostBeforeSubmitCommodity> sendList = new ArrayList<PostBeforeSubmitCommodity>();
        PostBeforeSubmitCommodity submitCommodity = new PostBeforeSubmitCommodity();
        submitCommodity.setId(mPresell.getId());
        submitCommodity.setWarehouseId("jinan_store");
        submitCommodity.setCount(selectNum);
        submitCommodity.setUnit(mPresell.getUnitId());
        if (mPresell.getShopid() != null)
            submitCommodity.setShopId(mPresell.getShopid());


        sendList.add(submitCommodity);

        IntentHelper.goToCreateOrder(this, sendList, 0, 0);

        finish();
    }

    /**
     * Tapping f_dialog closes the sheet just as the close button does.
     */
    @Click({R.id.btn_close, R.id.btn_shopcart, R.id.btn_gopay, R.id.f_dialog})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopcart:
                if (mApplication.isLogin()) {
                    HttpPost(HTTP_POST_ADDSHOPCART);
                } else {
                    Intent intent = new Intent(this, LoginActivity_.class);
                    // Login starts with request code 106, and the sheet stays open meanwhile.
                    this.startActivityForResult(intent, 106);
                }
                break;
            case R.id.f_dialog:
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_gopay:
                if (mApplication.isLogin()) {
                    HttpPost(HTTP_POST_GOPAY);
                } else {
                    Intent intent = new Intent(this, LoginActivity_.class);
                    this.startActivityForResult(intent, 106);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch tests resultCode against 106, not requestCode. The sheet closes here only
        // when the returning activity sets that result code and user info is then present. It then
        // reports is_refresh "1" with RESULT_OK to its caller.
        switch (resultCode) {
            case 106:
                if (mApplication.getUserInfo() != null) {

                    Intent intentclose = new Intent();
                    intentclose.putExtra("is_refresh", "1");
                    setResult(RESULT_OK, intentclose);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);

        }

        @Override
        public void onAfter() {
            super.onAfter();

        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(final int type, String response) {
            ResultHead info = null;
            switch (type) {
                case HTTP_POST_ADDSHOPCART:
                    try {
                        // HeadError receives every parsed head, success or not. The toast and
                        // cart-count update below need a head result of 1.
                        info = JsonUtil.fromJson(response, ResultHead.class);
                        // The head is only passed on when the response parsed to an object.
                        if (info != null)
                            AppException.HeadError(PresellPropertyDialog.this, info.getHead());

                        if (info != null && info.getHead() != null && info.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast("加入购物车成功");

                            if (mApplication.isLogin()) {
                                // Badge count is the cart count in the stored user info plus the
                                // units just added; for example, 4 plus 2 gives 6.
                                mApplication.setShopCartNum(mApplication.getUserInfo().getCartCount() + selectNum);
                            }

                            // Resets both the field and the stepper to the start count, so the
                            // next add begins from the minimum.
                            selectNum = startCount;
                            baseNumView.setNums(startCount, startCount, quotaCount);

                        } else {
                            // A failed result shows the server's repMsg. A null object or head
                            // shows nothing.
                            if (info != null && info.getHead() != null)
                                ToastUtil.getInstance().showToast(info.getHead().getRepMsg());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.JsonError(PresellPropertyDialog.this, e);
                    }
                    break;
                case HTTP_POST_GOPAY:
                    try {
                        // Unlike the cart path, this path does not pass the head to HeadError.
                        ResultHead infoGoPay = JsonUtil.fromJson(response, ResultHead.class);
                        if (infoGoPay!=null && infoGoPay.getHead() != null && infoGoPay.getHead().getResult() == 1) {

                            if (mApplication.isLogin()) {
                                mApplication.setShopCartNum(mApplication.getUserInfo().getCartCount() + selectNum);
                            }

                            goToPayOrder();

                        } else {
                            if (infoGoPay != null && infoGoPay.getHead() != null)
                                ToastUtil.getInstance().showToast(infoGoPay.getHead().getRepMsg());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.JsonError(PresellPropertyDialog.this, e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
