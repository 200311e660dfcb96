/*
 * Shows a shop's name, images, phone, company, hours and address from intent extras, and lets the
 * user change the address, phone, background image and icon. When the user's chain type is 2, all
 * four edit actions are ignored. Each change is posted with JsonUtil.postString under its own
 * method name. The matching view is updated only when the response head's result is non-zero; a
 * zero result shows the server's message instead. Images are picked in SelectPhotoDialog_ through
 * startActivityForResult and sent as Base64, and the request code then goes into ResponseListener
 * to choose which view shows the uploaded file.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.EditPhoneDialog;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog_;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.bean.ShopMainPageBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.SelectAddressListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectAddressPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 商铺信息修改
 * <br/><br/>
 */
@EActivity(R.layout.activity_head_shop_details)
public class HeadShopDetailsActivity extends SimpleActivity {

    /**
     * Extra keys read in afterViews; the address key carries a ShopMainPageBean.ShopAddressBean as
     * a Serializable, and the others carry Strings.
     */
    public static final String SHOP_SHOP_NAME_KEY = "shop_shop_name_key";
    public static final String SHOP_SHOP_IMAGE_KEY = "shop_shop_image_key";
    public static final String SHOP_SHOP_ICON_KEY = "shop_shop_icon_key";
    public static final String SHOP_COMPANY_NAME_KEY = "shop_company_name_key";
    public static final String SHOP_SHOP_TEL_KEY = "shop_shop_tel_key";
    public static final String SHOP_COMPANY_ADDRESS_KEY = "SHOP_COMPANY_ADDRESS_KEY";
    public static final String SHOP_STORE_TIME_KEY = "shop_store_time_key";

    /**
     * Used as request codes for the photo picker and again inside ResponseListener to choose which
     * image view to refresh; only the image and icon codes are handled in onActivityResult.
     */
    private static final int REQUEST_SHOP_IMAGE = 1001;
    private static final int REQUEST_SHOP_ICON = 1002;
    private static final int REQUEST_SHOP_PHONE = 1003;
    private static final int REQUEST_SHOP_ADDRESS = 1004;

    @App
    AppContext mApplication;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.et_shop_deatils_address)
    EditText etDeatilsAddress;
    @ViewById(R.id.iv_shop_image)
    SimpleDraweeView ivShopImage;
    @ViewById(R.id.img_head)
    SimpleDraweeView ivShopIcon;
    @ViewById(R.id.tv_store_name)
    TextView tvStoreName;
    @ViewById(R.id.tv_tel_number)
    TextView tvTelNumber;
    @ViewById(R.id.tv_company_name)
    TextView tvCompanyName;
    @ViewById(R.id.tv_store_time)
    TextView tvStoreTime;
    /**
     * A new popup is made on each address click; it is kept as a field so that the confirm
     * listener and the setShopAddress callback can dismiss it.
     */
    private SelectAddressPopupWindow selectAddressPopupWindow;
    private String mAddress;
    /**
     * Set in afterViews and read on every click; a chain type of 2 turns every edit action into a
     * no-op.
     */
    UserBean userBean;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("店铺详情");
    }

    @AfterViews
    void afterViews() {

        // Loaded before any click can happen, since onClick dereferences userBean for each case.
        userBean = mApplication.getUserInfo();

        Intent intent = getIntent();
        String shopName = intent.getStringExtra(SHOP_SHOP_NAME_KEY);
        tvStoreName.setText(shopName);
        String shopImage = intent.getStringExtra(SHOP_SHOP_IMAGE_KEY);
        // Images are loaded only for non-empty extras, so a missing extra leaves the view's own
        // default image.
        if (!StringUtils.isEmpty(shopImage)) {
            ivShopImage.setImageURI(Uri.parse(shopImage));
        }
        String shopIcon = intent.getStringExtra(SHOP_SHOP_ICON_KEY);
        if (!StringUtils.isEmpty(shopIcon)) {
            ivShopIcon.setImageURI(Uri.parse(shopIcon));
        }
        String shopTel = intent.getStringExtra(SHOP_SHOP_TEL_KEY);
        tvTelNumber.setText(shopTel);
        String companyName = intent.getStringExtra(SHOP_COMPANY_NAME_KEY);
        tvCompanyName.setText(companyName);

        String storeTime = intent.getStringExtra(SHOP_STORE_TIME_KEY);
        tvStoreTime.setText(storeTime);


        // The address arrives as a Serializable; without it mAddress stays null.
        final ShopMainPageBean.ShopAddressBean addressBean = (ShopMainPageBean.ShopAddressBean) intent.getSerializableExtra(SHOP_COMPANY_ADDRESS_KEY);
        if (addressBean != null) {
            // The region names are joined without separators, for example a province, a city and a
            // district become one run of text.
            tvAddress.setText(addressBean.getProvinceName() + addressBean.getAreaName() + addressBean.getDistrictName());
            etDeatilsAddress.setText(addressBean.getConsigneeAddress());

            // The street text from the intent is kept here; a region change posts the current
            // text of etDeatilsAddress.
            mAddress = addressBean.getConsigneeAddress();

        }


    }

    /**
     * Binds these four ids to onClick; any other id reaching the switch falls into default and
     * does nothing.
     */
    @Click(
            {R.id.rl_address,
                    R.id.iv_shop_image,
                    R.id.img_head,
                    R.id.rl_tel
            }
    )

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address:

                // For chain type 2 the click is swallowed without any message.
                if (userBean.getChainType() != 2) {
                    selectAddressPopupWindow = new SelectAddressPopupWindow(
                            HeadShopDetailsActivity.this,
                            new SelectAddressListener() {
                                @Override
                                public void onConfirmClick(CityM provinces, CityM city, CityM area) {
                                    // Posts the chosen regions together with the street text
                                    // currently in etDeatilsAddress.
                                    setShopAddress(provinces, city, area);
                                    selectAddressPopupWindow.dismiss();
                                }
                            });

                    // Anchored to the clicked row, shown at the bottom and centred horizontally
                    // with no offset.
                    selectAddressPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }


                break;
            case R.id.iv_shop_image:

                if (userBean.getChainType() != 2) {
                    // Asks the picker for a single photo; REQUEST_SHOP_IMAGE later routes the
                    // result to setShopBackgroungPicture.
                    goToSelectPhoto(1, REQUEST_SHOP_IMAGE);
                }

                break;
            case R.id.img_head:
                if (userBean.getChainType() != 2) {
                    goToSelectPhoto(1, REQUEST_SHOP_ICON);
                }

                break;
            case R.id.rl_tel:

                if (userBean.getChainType() != 2) {

                    // The confirm callback receives the typed phone text, despite its parameter
                    // name.
                    EditPhoneDialog editUserNameDialog = new EditPhoneDialog(HeadShopDetailsActivity.this,
                            new EditPhoneDialog.OnConfirmListener() {
                                @Override
                                public void onClick(String userName) {
                                    // Empty input shows a prompt and posts nothing.
                                    if (StringUtils.isEmpty(userName)) {
                                        ToastUtil.getInstance().showToast("请输入电话号码");
                                        return;
                                    }

                                    setShopPhone(userName);
                                }
                            });

                    editUserNameDialog.setDialogTitle("修改电话号");
                    editUserNameDialog.setPositiveText("确定");
                    editUserNameDialog.setDividerLineVisable(false);
                    editUserNameDialog.show();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 跳转到图片选择器进行图片选择
     *
     * @param num 可选图片数量
     */
    public void goToSelectPhoto(int num,int type) {
        // num is passed as the select_num extra, and type becomes the request code checked in
        // onActivityResult.
        Intent intent = new Intent(HeadShopDetailsActivity.this, SelectPhotoDialog_.class);
        intent.putExtra("select_num", num);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or missing data returns without any upload.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                case REQUEST_SHOP_IMAGE:
                    SelectPhotoResultBean mainPhotoResult = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    // Only the first path of the selected list is uploaded, so picking several
                    // photos still sends just one.
                    if (mainPhotoResult != null && !DataListUtil.isEmpty(mainPhotoResult.getSelectList())) {

                        setShopBackgroungPicture( mainPhotoResult.getSelectList().get(0));
                    }
                    break;
                case REQUEST_SHOP_ICON:
                    SelectPhotoResultBean featuresPhotoResult = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    if (featuresPhotoResult != null && !DataListUtil.isEmpty(featuresPhotoResult.getSelectList())) {

                        setShopIcon(featuresPhotoResult.getSelectList().get(0));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void setShopPhone(final String phone) {

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("phone", phone);

        // The listener shows loading before the request and dismisses it afterwards, whatever the
        // outcome.
        JsonUtil.postString("setShopPhone", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {

                // A result of 0 means failure and shows the server's message; any other value is
                // success, and the label takes the phone that was submitted.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {

                    tvTelNumber.setText(phone);
                    ToastUtil.getInstance().showToast("修改电话成功");
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("网络异常，请稍后重试！");
            }
        });

    }

    private void setShopAddress(final CityM provinces, final CityM city, final CityM area) {

        Map<String, String> bodyMap = new HashMap<>();
        // Region ids are sent as strings; with no district chosen, districtId is "0", so ids 11
        // and 1101 with a null area post 11, 1101 and 0.
        bodyMap.put("provinceId", "" + provinces.getRegionId());
        bodyMap.put("areaId", "" + city.getRegionId());
        bodyMap.put("districtId", area == null ? "0" : "" + area.getRegionId());
        // The street part comes from the edit text's current content, so edits typed before
        // choosing a region are included.
        bodyMap.put("consigneeAddress", etDeatilsAddress.getText().toString());

        JsonUtil.postString("setShopAddress", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {

                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("修改成功");
                    String areaName = "";
                    if (area != null) {
                        areaName = area.getRegionName();
                    }
                    // A null area adds an empty district name, so the label then shows only the
                    // province and the city.
                    tvAddress.setText(provinces.getRegionName() + city.getRegionName() + areaName);

                    selectAddressPopupWindow.dismiss();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });

    }


    private void setShopBackgroungPicture(String image) {


        Map<String, String> bodyMap = new HashMap<>();
        //base64
        String iconBase64 = FileUtils.file2Base64(image);
        bodyMap.put("image", iconBase64);

        // The listener keeps the local path, so on success the view shows the picked file rather
        // than anything the server returns.
        JsonUtil.postString("setShopBackgroungPicture", bodyMap, 0, new ResponseListener( REQUEST_SHOP_IMAGE ,image) );


    }

    private void setShopIcon(String shopIcon) {


        Map<String, String> bodyMap = new HashMap<>();
        String iconBase64 = FileUtils.file2Base64(shopIcon);
        bodyMap.put("image", iconBase64);

        // Same flow as the background image, but REQUEST_SHOP_ICON makes the listener refresh
        // ivShopIcon instead.
        JsonUtil.postString("setShopIcon", bodyMap, 0, new ResponseListener( REQUEST_SHOP_ICON ,shopIcon) );

    }


    /**
     * Shared callback for both image uploads; requestCode picks the view to update, and imagePath
     * is the local file shown once the upload succeeds.
     */
    private class ResponseListener implements  JsonResponseListener{
        private int requestCode = 0;

        /**
         * With this constructor imagePath stays null, and requestCode alone decides the branch.
         */
        public ResponseListener(int requestCode) {
            this.requestCode = requestCode;
        }

        public ResponseListener(int requestCode, String iconPath) {
            this.requestCode = requestCode;
            imagePath = iconPath;
        }

        /**
         * 上传的路径地址
         */
        private String imagePath;

        @Override
        public void onBefore(Request request) {
            showLoading();
        }

        @Override
        public void onAfter() {
            dismissLoading();
        }

        @Override
        public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
            // The success test matches the other requests: 0 shows the server's message and leaves
            // the views unchanged.
            if (jsonHead.getResult() == 0) {
                ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
            } else {
                switch (requestCode) {
                    case REQUEST_SHOP_IMAGE:
                        ToastUtil.getInstance().showToast("上传成功");
                        // The URI is built from the local path through the application context, so
                        // the new image appears without reloading the shop.
                        ivShopImage.setImageURI(FileUtils.getUriFromFile(mApplication, imagePath));
                        break;
                    case REQUEST_SHOP_ICON:
                        ToastUtil.getInstance().showToast("上传成功");
                        ivShopIcon.setImageURI(FileUtils.getUriFromFile(mApplication, imagePath));

                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onErrorResponse(Request request, Exception e) {

            // Network failures only show a toast; the image views keep their previous picture.
            ToastUtil.getInstance().showToast("网络异常，请稍后重试！");
        }
    }


}
