/*
 * Collects a dealer's certification details, submits them to the server, or loads and shows a
 * certification that already exists. The details are the business name, business type, sales
 * categories, region, street address, contacts and a certificate image. After the views are bound,
 * initViews reads the user's auth status. Status 3 locks the form and calls getData, whose
 * response comes back through MyStringCallback with tag 80001 and is drawn by publishUI; any other
 * status opens the form for editing. The company, category and photo screens are started for a
 * result, and onActivityResult stores what they return in the shared fields. Submit validates
 * those fields, asks for confirmation, and setAuthData posts them with tag 80002; the isCompile
 * flag, shared by onClick, initViews and the upload tap, decides whether the form is editable.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.AuthenticBeanList;
import com.melsania.fresh.bean.JsonBean.GetThenticDealer;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.helper.DBHelper;
import com.melsania.fresh.interfaces.SelectAddressListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.okhttp.utils.ImageUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectAddressPopupWindow;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_authenticdealer)
public class AuthenticdealerActivity extends AppCompatActivity {

    @ViewById
    EditText et_authentic_restaurantname;
    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_web;
    @ViewById
    EditText et_full_address;
    @ViewById
    EditText et_phton_name;
    @ViewById
    EditText et_telephone;
    @ViewById
    EditText et_qq;
    @ViewById
    EditText et_email;
    @ViewById
    RelativeLayout rl_dealer_upload;
    @ViewById
    SimpleDraweeView sv_dealer_certificate;
    @ViewById
    RelativeLayout rl_company;
    @ViewById
    TextView tv_Type;
    @ViewById
    RelativeLayout rl_sales;
    @ViewById
    TextView tv_Type1;
    @ViewById
    RelativeLayout rl_web;
    @ViewById
    RelativeLayout rl_address;
    @ViewById
    TextView tv_address;
    @ViewById
    Button btn_dealer_submit;
    @ViewById
    ImageView iv_authentic_dealer_jia;
    @ViewById
    Button btn_ok;
    @ViewById
    TextView tv_title;
    /**
     * Business type code from 0 to 4, set either by the company picker or by the loaded record.
     * Codes 2, 3 and 4 carry a web shop, show rl_web and make et_web required on submit.
     */
    private int type;
    /**
     * The fields from here to mail are snapshots of the form taken when submit is pressed, and
     * setAuthData sends exactly these values.
     */
    private String name;
    private String netgwork;
    /**
     * Region ids from the address popup or the loaded record; area is 0 when no district was
     * chosen.
     */
    private int province;
    private int city;
    private int area;
    private String address;
    private String contact;
    private String telephone;
    private String tel;
    private String qq;
    private String mail;
    /**
     * The three sales category lists, labelled in tv_Type1 as 中餐, 西餐 and 其它 in that order. They go
     * to BusinessActivity as list1 to list3 and come back as infolist1 to infolist3.
     */
    private ArrayList<String> commoditys1;
    private ArrayList<String> commoditys2;
    private ArrayList<String> commoditys3;
    private String typename;

    private PopupWindow picPop;
    /**
     * Kept in a field so the confirm listener created with it can dismiss the same popup.
     */
    private SelectAddressPopupWindow selectAddressPopupWindow;

    /**
     * Local file path or remote address of the certificate; the preview opens it when the form is
     * read-only.
     */
    private String show_ImageUri;    //用于显示的uri
    /**
     * True while the form is editable. When it is false, tapping the certificate previews it
     * instead of opening the photo selector.
     */
    private boolean isCompile = false;
    /**
     * Last parsed getDealerAuth response; publishUI reads everything it shows from here.
     */
    private GetThenticDealer getThenticDealer;
    /**
     * Certificate image as a Base64 string. Submit refuses to proceed while it is null, so it must
     * be filled either by picking a photo or by the background encode in publishUI.
     */
    private String authentication;

    /**
     * Injected application instance, used as the Context for colours, files, the database and
     * requests.
     */
    @App
    AppContext mApplication;

    /**
     * One click handler for all listed view ids, dispatched by the clicked view's id.
     */
    @Click({2131689811, 2131689886, 2131689867, 2131689870, 2131689863, 2131689873, 2131689861, 2131689937})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_company:
                // Request code 10021 is matched in onActivityResult to read the chosen business
                // type.
                Intent intentcompany = new Intent(AuthenticdealerActivity.this, ComPanyActivity_.class);
                startActivityForResult(intentcompany, 10021);
                break;
            case R.id.rl_dealer_upload:   //预览或选择营业执照
                Log.e("x", "------------------------IsCompile:" + isCompile + show_ImageUri);
                // When the form is read-only, the stored image opens in a one-item preview at
                // index 0. When it is editable, the photo selector opens, and its result is read
                // in onActivityResult from the photo_select extra.
                if (!isCompile) {
                    List<PicBean> picBeans = new ArrayList<>();
                    PicBean picBean = new PicBean(show_ImageUri);
                    picBeans.add(picBean);
                    CoolViewHelper.getInstance().gotoPreview(this, picBeans, 0);
                } else {
                    IntentHelper.goToSelectPhoto(this, 1);
                }
                break;
            case R.id.rl_sales:
                // The current selections are passed so the category screen can start from them;
                // its result comes back under request code 10031.
                Intent intent = new Intent(AuthenticdealerActivity.this, BusinessActivity_.class);
                intent.putStringArrayListExtra("list1", commoditys1);
                intent.putStringArrayListExtra("list2", commoditys2);
                intent.putStringArrayListExtra("list3", commoditys3);
                startActivityForResult(intent, 10031);
                break;
            case R.id.rl_address:
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden for each text field before the popup opens so it does not
                // cover the address picker at the bottom of the window.
                imm.hideSoftInputFromWindow(et_full_address.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_phton_name.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_telephone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_qq.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_email.getWindowToken(), 0);

                selectAddressPopupWindow = new SelectAddressPopupWindow(AuthenticdealerActivity.this, new SelectAddressListener() {
                    @Override
                    public void onConfirmClick(CityM provinceM, CityM cityM, CityM areaM) {
                        // 如果areaM为空则区级code为0
                        province = provinceM.getRegionId();
                        city = cityM.getRegionId();
                        // Province and city are always taken, while a missing district gives area
                        // 0 and no name. For example, choosing only a province and a city shows
                        // their two names joined with no separator.
                        area = areaM == null ? 0 : areaM.getRegionId();
                        String areaStr = (areaM == null) ? "" : areaM.getRegionName();
                        tv_address.setText(provinceM.getRegionName() + cityM.getRegionName() + areaStr);
                        selectAddressPopupWindow.dismiss();
                    }
                });
                selectAddressPopupWindow.showAtLocation(tv_address, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_dealer_submit:
                // Every text value is read only at submit time. typename is read only for the
                // emptiness check, since the type itself travels as the int field type.
                name = et_authentic_restaurantname.getText().toString();
                typename = tv_Type.getText().toString();
                netgwork = et_web.getText().toString();
                address = et_full_address.getText().toString();
                contact = et_phton_name.getText().toString();
                telephone = et_telephone.getText().toString();
                tel = et_phone.getText().toString();
                qq = et_qq.getText().toString();
                mail = et_email.getText().toString();
                // Any empty required field, or no encoded certificate, shows the same
                // incomplete-information toast and stops here.
                if (name.isEmpty() || typename.isEmpty() || address.isEmpty() || contact.isEmpty() ||
                        telephone.isEmpty() || tel.isEmpty() || qq.isEmpty() || mail.isEmpty() || authentication == null) {
                    ToastUtil.getInstance().showToast("请填写完整信息");
                    return;
                }
                // At least one category list must be non-empty. For example, null, an empty list
                // and a one-item list together pass, while three empty or null lists fail.
                if ((commoditys1 == null || commoditys1.size() == 0)
                        && (commoditys2 == null || commoditys2.size() == 0)
                        && (commoditys3 == null || commoditys3.size() == 0)) {
                    ToastUtil.getInstance().showToast("请填写完整信息");
                    return;
                }

                // A web address is demanded only for the three web-shop types.
                if (type == 2 || type == 3 || type == 4) {
                    if (netgwork.isEmpty()) {
                        ToastUtil.getInstance().showToast("请填写完整信息");
                        return;
                    }
                }
                // Only the value in et_phone (tel) is checked as a mobile number; et_telephone
                // gets just the emptiness check above.
                if (!StringUtils.isPhonenum(tel)) {
                    ToastUtil.getInstance().showToast("请输入正确的手机号");
                    return;
                }
                // The dialog is built with setCanClose(false), and only its confirm button goes on
                // to setAuthData, so nothing is sent without an explicit confirmation.
                CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(this);
                buil2.setCanClose(false);
                buil2.setMessage("请认真填写认证信息，以便精确给您促销信息", 1);
                buil2.setSureButton("确定",
                        R.drawable.button_round_green_bg,
                        ContextCompat.getColor(mApplication, R.color.white),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setAuthData();
                            }
                        });
                buil2.setClearButton("取消",
                        R.drawable.white_round_bg,
                        getResources().getColor(R.color.black),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                buil2.create().show();
                break;
            case R.id.btn_ok:
                // Leaving edit mode locks the fields, greys out and disables submit, and calls
                // publishUI. publishUI refills the form from the last loaded record, so unsaved
                // edits are overwritten.
                if (isCompile) {
                    btn_dealer_submit.setVisibility(View.GONE);
                    et_authentic_restaurantname.setEnabled(false);
                    et_phone.setEnabled(false);
                    rl_company.setClickable(false);
                    rl_sales.setClickable(false);
                    rl_address.setClickable(false);
                    et_full_address.setEnabled(false);
                    et_phton_name.setEnabled(false);
                    et_telephone.setEnabled(false);
                    et_qq.setEnabled(false);
                    et_email.setEnabled(false);
                    isCompile = false;
                    btn_ok.setText("修改");
                    btn_dealer_submit.setBackgroundResource(R.drawable.button_round_gray_bg);
                    btn_dealer_submit.setClickable(false);
                    publishUI();
                } else {
                    // Entering edit mode re-enables the same fields and submit; btn_ok then reads
                    // 取消 so the next tap goes back to read-only.
                    btn_dealer_submit.setVisibility(View.VISIBLE);
                    et_authentic_restaurantname.setEnabled(true);
                    et_phone.setEnabled(true);
                    rl_company.setClickable(true);
                    rl_sales.setClickable(true);
                    rl_address.setClickable(true);
                    et_full_address.setEnabled(true);
                    et_phton_name.setEnabled(true);
                    et_telephone.setEnabled(true);
                    et_qq.setEnabled(true);
                    et_email.setEnabled(true);
                    isCompile = true;
                    btn_ok.setText("取消");
                    btn_dealer_submit.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                    btn_dealer_submit.setClickable(true);
                }
                break;
        }
    }

    @AfterInject
    void initInject() {
        // Registers this screen in AppManager's activity list, the same manager used on success to
        // finish AuthenticchooseActivity_.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("认证为经销商");
        // Sets input types so the phone field and email field get suitable keyboards.
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        UserBean userBean = mApplication.getUserInfo();
        // With no user info the toast is the only action taken; the form keeps its layout defaults
        // and isCompile stays false.
        if (userBean == null) {
            ToastUtil.getInstance().showToast("用户信息失效，请重新登录后重试！");
        } else {
            if (userBean.getAuthStatus() == 3) {// 已认证：禁用编辑并加载认证信息
                // Already-certified users see a locked form, and getData fills it later when the
                // response arrives. isCompile stays false, so btn_ok reads 修改.
                et_authentic_restaurantname.setEnabled(false);
                et_phone.setEnabled(false);
                rl_company.setClickable(false);
                rl_sales.setClickable(false);
                rl_address.setClickable(false);
                et_full_address.setEnabled(false);
                et_phton_name.setEnabled(false);
                et_telephone.setEnabled(false);
                et_qq.setEnabled(false);
                et_email.setEnabled(false);
                getData();
            } else {
                // 未认证：允许编辑
                isCompile = true;
                // Submit becomes visible at once for users who are not certified, with every field
                // editable.
                btn_dealer_submit.setVisibility(View.VISIBLE);
            }
            // The btn_ok label follows the mode set above: 取消 while editing, 修改 while read-only.
            if (isCompile) {
                btn_ok.setText("取消");
            } else {
                btn_ok.setText("修改");
            }
        }
    }

    /**
     * The generated subclass runs this on the main thread, which is needed because onResponse
     * calls it from the network callback.
     */
    @UiThread
    void publishUI() {
        // btn_ok stays hidden unless a loaded record exists, so the edit toggle appears only for a
        // saved certification.
        btn_ok.setVisibility(View.GONE);
        if (getThenticDealer == null || getThenticDealer.getBody() == null) {
            return;
        }
        btn_ok.setVisibility(View.VISIBLE);
        et_authentic_restaurantname.setText(getThenticDealer.getBody().getName());
        type = getThenticDealer.getBody().getType();
        // Maps type codes to labels the same way the 10021 branch of onActivityResult does; a code
        // outside 0 to 4 leaves both the label and rl_web unchanged.
        if (type == 0) {
            tv_Type.setText("公司");
            rl_web.setVisibility(View.GONE);
        } else if (type == 1) {
            tv_Type.setText("个体工商");
            rl_web.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_Type.setText("网店");
            rl_web.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tv_Type.setText("公司+网店");
            rl_web.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            tv_Type.setText("个体工商+网店");
            rl_web.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(getThenticDealer.getBody().getAuthentication())) {
            sv_dealer_certificate.setImageURI(Uri.parse(getThenticDealer.getBody().getAuthentication()));
            show_ImageUri = getThenticDealer.getBody().getAuthentication();
            // The bitmap is fetched and encoded on a separate thread because GetLocalOrNetBitmap
            // may load from the network. Until it finishes, authentication may still be null and
            // submit reports the form as incomplete.
            new Thread() {
                @Override
                public void run() {
                    // 加载证书图片并转为Base64
                    Bitmap bt = ImageUtils.GetLocalOrNetBitmap(getThenticDealer.getBody().getAuthentication());
                    authentication = StringUtils.imgToBase64(bt);
                }
            }.start();
        }
        // The lists are replaced with the server's lists, and the label is chosen by which lists
        // are non-empty. For example, lists 1 and 3 non-empty with list 2 empty gives "中餐,其它";
        // three empty lists leave the label as it was.
        commoditys1 = getThenticDealer.getBody().getCommoditys1();
        commoditys2 = getThenticDealer.getBody().getCommoditys2();
        commoditys3 = getThenticDealer.getBody().getCommoditys3();
        if ((commoditys1.size() != 0) && (commoditys2.size() == 0) && (commoditys3.size() == 0)) {
            tv_Type1.setText("中餐");
        } else if ((commoditys2.size() != 0) && (commoditys3.size() == 0) && (commoditys1.size() == 0)) {
            tv_Type1.setText("西餐");
        } else if ((commoditys3.size() != 0) && (commoditys1.size() == 0) && (commoditys2.size() == 0)) {
            tv_Type1.setText("其它");
        } else if ((commoditys1.size() != 0) && (commoditys2.size() != 0) && (commoditys3.size() == 0)) {
            tv_Type1.setText("中餐,西餐");
        } else if ((commoditys1.size() != 0) && (commoditys3.size() != 0) && (commoditys2.size() == 0)) {
            tv_Type1.setText("中餐,其它");
        } else if ((commoditys2.size() != 0) && (commoditys3.size() != 0) && (commoditys1.size() == 0)) {
            tv_Type1.setText("西餐,其它");
        } else if ((commoditys1.size() != 0) && (commoditys3.size() != 0) && (commoditys2.size() != 0)) {
            tv_Type1.setText("中餐,西餐,其它");
        }
        //获取地址
        province = StringUtils.toInt(getThenticDealer.getBody().getProvince());
        city = StringUtils.toInt(getThenticDealer.getBody().getCity());
        area = StringUtils.toInt(getThenticDealer.getBody().getArea());
        if (province == 0 || city == 0 || area == 0) {
            tv_address.setText("");
        } else {
            tv_address.setText(DBHelper.getInstance(mApplication).selectRegionName(province)
                    + DBHelper.getInstance(mApplication).selectRegionName(city) + DBHelper.getInstance(mApplication).selectRegionName(area));
        }
        // The remaining text fields are copied straight from the response body.
        et_full_address.setText(getThenticDealer.getBody().getAddress());
        et_phton_name.setText(getThenticDealer.getBody().getContact());
        et_telephone.setText(getThenticDealer.getBody().getTelephone());
        et_phone.setText(getThenticDealer.getBody().getTel());
        et_qq.setText(getThenticDealer.getBody().getQq());
        et_email.setText(getThenticDealer.getBody().getMail());
    }

    /**
     * 处理选择照片、公司类型和经营品类的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are handled; a cancelled sub-screen leaves every
        // field untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8019:
                    if (data != null) {
                        SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                        if (photoResultBean != null && !DataListUtil.isEmpty(photoResultBean.getSelectList())) {
                            // Only the first selected path is used, and an empty path shows a
                            // retry toast and stops before any field changes.
                            if(StringUtils.isEmpty(photoResultBean.getSelectList().get(0))){
                                ToastUtil.getInstance().showToast("照片获取失败，请重试");
                                return;
                            }
                            // The plus icon is hidden so the chosen image shows, then the path is
                            // encoded to Base64 on the calling thread and kept for preview.
                            iv_authentic_dealer_jia.setVisibility(View.GONE);
                            // 选择或拍摄后设置显示图片
                            sv_dealer_certificate.setImageURI(FileUtils.getUriFromFile(mApplication, photoResultBean.getSelectList().get(0)));
                            authentication = ImageUtils.Bitmap2StrByBase64(photoResultBean.getSelectList().get(0));
                            show_ImageUri = photoResultBean.getSelectList().get(0);
                        }
                    }
                    break;
                case 10021:
                    // The company screen returns an id from "1" to "5", mapped here to type codes
                    // 0 to 4. For example, "4" gives type 3, the 公司+网店 label and a visible web
                    // row; any other id changes nothing.
                    if (data.getStringExtra("id").equals("1")) {
                        type = 0;
                        tv_Type.setText("公司");
                        rl_web.setVisibility(View.GONE);
                    } else if (data.getStringExtra("id").equals("2")) {
                        type = 1;
                        tv_Type.setText("个体工商");
                        rl_web.setVisibility(View.GONE);
                    } else if (data.getStringExtra("id").equals("3")) {
                        type = 2;
                        tv_Type.setText("网店");
                        rl_web.setVisibility(View.VISIBLE);
                    } else if (data.getStringExtra("id").equals("4")) {
                        type = 3;
                        tv_Type.setText("公司+网店");
                        rl_web.setVisibility(View.VISIBLE);
                    } else if (data.getStringExtra("id").equals("5")) {
                        type = 4;
                        tv_Type.setText("个体工商+网店");
                        rl_web.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10031:
                    // The returned lists replace the current selections, and tv_Type1 follows the
                    // same non-empty rule as publishUI.
                    commoditys1 = data.getStringArrayListExtra("infolist1");
                    commoditys2 = data.getStringArrayListExtra("infolist2");
                    commoditys3 = data.getStringArrayListExtra("infolist3");
                    if ((commoditys1.size() != 0) && (commoditys2.size() == 0) && (commoditys3.size() == 0)) {
                        tv_Type1.setText("中餐");
                    } else if ((commoditys2.size() != 0) && (commoditys3.size() == 0) && (commoditys1.size() == 0)) {
                        tv_Type1.setText("西餐");
                    } else if ((commoditys3.size() != 0) && (commoditys1.size() == 0) && (commoditys2.size() == 0)) {
                        tv_Type1.setText("其它");
                    } else if ((commoditys1.size() != 0) && (commoditys2.size() != 0) && (commoditys3.size() == 0)) {
                        tv_Type1.setText("中餐,西餐");
                    } else if ((commoditys1.size() != 0) && (commoditys3.size() != 0) && (commoditys2.size() == 0)) {
                        tv_Type1.setText("中餐,其它");
                    } else if ((commoditys2.size() != 0) && (commoditys3.size() != 0) && (commoditys1.size() == 0)) {
                        tv_Type1.setText("西餐,其它");
                    } else if ((commoditys1.size() != 0) && (commoditys3.size() != 0) && (commoditys2.size() != 0)) {
                        tv_Type1.setText("中餐,西餐,其它");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getData() {
        try {
            // The request body is built for action getDealerAuth with no payload. Tag 80001 sends
            // the reply to the matching branch of MyStringCallback.onResponse.
            String json = JsonUtil.JsonPost(mApplication, "getDealerAuth", null);
            OkHttpUtils.postString()
                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                    .content(json)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            // On a JSONException no request is sent, so the form stays empty and btn_ok keeps its
            // label from initViews.
            e.printStackTrace();
        }
    }

    private void setAuthData() {
        try {
            // Copies the snapshot taken at submit into the request bean. Region ids are sent as
            // strings, so a missing district goes out as "0".
            AuthenticBeanList authenticBean = new AuthenticBeanList();
            authenticBean.setName(name);
            authenticBean.setType(type);
            authenticBean.setNetgwork(netgwork);
            authenticBean.setAuthentication(authentication);
            authenticBean.setProviceId("" + province);
            authenticBean.setCityId("" + city);
            authenticBean.setAreaId("" + area);
            authenticBean.setAddress(address);
            authenticBean.setContact(contact);
            authenticBean.setTelephone(telephone);
            authenticBean.setTel(tel);
            authenticBean.setQq(qq);
            authenticBean.setMail(mail);
            authenticBean.setCommoditys1(commoditys1);
            authenticBean.setCommoditys2(commoditys2);
            authenticBean.setCommoditys3(commoditys3);
            // Action setDealerAuth is posted with tag 80002, which routes the reply to the success
            // branch that closes both screens.
            String json = JsonUtil.JsonPost(mApplication, "setDealerAuth", authenticBean);
            OkHttpUtils.postString()
                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                    .content(json)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback class serves both requests. The int tag passed to execute comes back as
     * onResponse's type parameter, which shadows the activity's type field inside that method.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            // Passes straight to the base class before the request runs.
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            // Passes straight to the base class after the request ends.
            super.onAfter();
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onError(Request request, Exception e) {
            // Either request failing shows the same toast; nothing is retried and the form is left
            // as it was.
            ToastUtil.getInstance().showToast("网络请求失败，请重试");
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type){
                case 80001:
                    try {
                        // The response is parsed into the shared field that publishUI reads. A
                        // null result or a missing head returns silently; result 1 draws the form,
                        // and any other result shows the server's message.
                        getThenticDealer = JsonUtil.fromJson(response, GetThenticDealer.class);
                        if (getThenticDealer == null || getThenticDealer.getHead() == null) {
                            return;
                        }
                        if (getThenticDealer.getHead().getResult() == 1) {
                            publishUI();
                        } else {
                            ToastUtil.getInstance().showToast(getThenticDealer.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:
                    try {
                        // Result 1 means the certification was saved. The toast is shown, the
                        // choose screen is finished through AppManager, and then this screen is
                        // finished.
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth == null || setUserAuth.getHead() == null) {
                            return;
                        }
                        if (setUserAuth.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast("认证成功");
                            AppManager.getAppManager().finishActivity(AuthenticchooseActivity_.class);
                            finish();
                        } else {
                            // Any other result shows the server's message and keeps the screen
                            // open, so the user can correct the form and submit again.
                            ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
