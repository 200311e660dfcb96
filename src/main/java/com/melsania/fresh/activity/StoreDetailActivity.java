/*
 * Shows a shop's profile from values passed in the intent extras, without any request of its own.
 * onCreate registers the activity with AppManager. initData then copies the extras into fields,
 * and initViews writes them into labelled text views and loads the logo and licence images.
 * onClick handles closing the screen, dialling the shop phone and opening the licence in a
 * full-size preview.
 */
package com.melsania.fresh.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情：店铺名称、公司名称、简介、所在地区、开店时间、电话、店铺等级、logo和营业执照
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {

    private String storename;
    private String firmName;
    private String description;
    private String area;
    private String openShopTien;
    private String tel;
    private String logo;
    private String license;
    private String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        AppManager.getAppManager().addActivity(this);
        initData();
        initViews();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras every field stays null. textOf turns them into empty labels, and the
        // images and the phone tap are skipped.
        if (bundle == null) {
            return;
        }
        storename = bundle.getString("storename");
        firmName = bundle.getString("firmName");
        description = bundle.getString("description");
        area = bundle.getString("area");
        openShopTien = bundle.getString("openShopTien");
        tel = bundle.getString("tel");
        logo = bundle.getString("logo");
        license = bundle.getString("license");
        level = bundle.getString("level");
    }

    private void initViews() {
        ImageButton btn_cancel_detail = (ImageButton) findViewById(R.id.btn_cancel_detail);
        btn_cancel_detail.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("店铺详情");

        ((TextView) findViewById(R.id.tv_store_name)).setText(textOf(storename));
        ((TextView) findViewById(R.id.tv_firm_name)).setText("公司名称：" + textOf(firmName));
        ((TextView) findViewById(R.id.tv_store_description)).setText("店铺简介：" + textOf(description));
        ((TextView) findViewById(R.id.tv_store_area)).setText("所在地区：" + textOf(area));
        ((TextView) findViewById(R.id.tv_open_time)).setText("开店时间：" + textOf(openShopTien));
        ((TextView) findViewById(R.id.tv_store_level)).setText("店铺等级：" + textOf(level));
        ((TextView) findViewById(R.id.tv_store_tel)).setText("联系电话：" + textOf(tel));
        // The whole phone row is clickable, not only the number text.
        LinearLayout ll_store_tel = (LinearLayout) findViewById(R.id.ll_store_tel);
        ll_store_tel.setOnClickListener(this);

        SimpleDraweeView sv_store_logo = (SimpleDraweeView) findViewById(R.id.sv_store_logo);
        // An empty or missing logo leaves the image view at its default instead of loading a URI.
        if (!StringUtils.isEmpty(logo)) {
            sv_store_logo.setImageURI(Uri.parse(logo));
        }
        SimpleDraweeView sv_store_license = (SimpleDraweeView) findViewById(R.id.sv_store_license);
        if (!StringUtils.isEmpty(license)) {
            sv_store_license.setImageURI(Uri.parse(license));
            // The click listener is set only when a licence exists, so the preview case in onClick
            // never runs with an empty licence.
            sv_store_license.setOnClickListener(this);
        }
    }

    /**
     * 空值显示为空字符串
     */
    private String textOf(String text) {
        // For example, a null area prints "所在地区：" with nothing after it, instead of the word null
        // that string concatenation would give.
        return text == null ? "" : text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_detail:
                // Closes through AppManager, the same manager the activity was registered with in
                // onCreate.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_store_tel:  //拨打店铺电话
                // An empty or missing phone number makes the tap do nothing.
                if (!StringUtils.isEmpty(tel)) {
                    IntentHelper.goToCallPhone(this, tel);
                }
                break;
            case R.id.sv_store_license:  //查看营业执照大图
                List<PicBean> list = new ArrayList<>();
                list.add(new PicBean(license));
                // A one-item list opened at index 0, which is the licence.
                CoolViewHelper.getInstance().gotoPreview(this, list, 0);
                break;
            default:
                break;
        }
    }
}
