/*
 * Lists the user's shipping addresses in one of two modes, chosen by the myAddress extra. Every
 * server call goes through postHttp with a request id, and HttpResponse switches on that id to
 * parse the reply: it either refills mDatas or, after a successful delete or set-default, reloads
 * the list. Add and edit open the edit page for a result, with the address placed in the in-memory
 * cache, and a RESULT_OK from it also reloads the list. The adapter and this activity share
 * mDatas, so every click position is looked up in the list currently shown.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.OrderShippingAddressAdapter;
import com.melsania.fresh.bean.JsonBean.GetAddressList;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.ShippingAddress;
import com.melsania.fresh.interfaces.OnRecyclerViewItemClickListener;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 收货地址列表：从“我的”进入（myAddress为1）时管理地址，点击地址进入编辑；
 * 从确认订单进入时点击地址选中，通过"shippingAddress"返回给确认订单页面
 */
@EActivity(R.layout.activity_shipping_address)
public class ShippingAddressActivity extends BaseActivity {

    /**
     * 获取地址列表
     */
    private static final int GET_ADDRESS_LIST = 80001;
    /**
     * 删除地址
     */
    private static final int DELETE_ADDRESS = 80002;
    /**
     * 设为默认地址
     */
    private static final int DEFAULT_ADDRESS = 80003;
    /**
     * 新建、编辑地址的请求码
     */
    private static final int OPERATION_ADDRESS_REQUEST = 10000;

    @App
    AppContext mApplication;
    @Bean
    OrderShippingAddressAdapter mAdapter;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_address_empty;
    @ViewById
    RecyclerView recycler_address;

    /**
     * 1：从“我的”进入，只管理地址；其他：从确认订单进入，选择收货地址
     */
    private int myAddress;
    /**
     * 确认订单中当前的收货地址id
     */
    private String selectId;
    /**
     * The same list instance is given to the adapter, so clearing and refilling it here is what
     * the adapter redraws.
     */
    private List<ShippingAddress> mDatas = new ArrayList<>();

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // A missing extra gives 0, which means choose mode: tapping a row returns that address.
        myAddress = getIntent().getIntExtra("myAddress", 0);
        // May be null; it is only passed to the adapter, which uses it to mark the address
        // currently chosen on the order.
        selectId = getIntent().getStringExtra("shippingaddress_id");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("收货地址");
        recycler_address.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setDatas(mDatas);
        mAdapter.setSelectId(selectId);
        recycler_address.setAdapter(mAdapter);
        //点击地址
        mAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (myAddress == 1) {
                    // In manage mode, tapping a row edits it, the same as the edit button.
                    goToOperation(1, mDatas.get(position));
                } else {
                    //选中地址返回确认订单
                    Intent intent = new Intent();
                    // The chosen address goes back under "shippingAddress" together with formType
                    // 1.
                    intent.putExtra("shippingAddress", mDatas.get(position));
                    intent.putExtra("formType", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        //编辑
        mAdapter.setmOnAdapterEditListener(new OrderShippingAddressAdapter.OnShippingAddressEditListener() {
            @Override
            public void onEditClick(int position) {
                goToOperation(1, mDatas.get(position));
            }
        });
        //删除
        mAdapter.setmOnAdapterDeleteListener(new OrderShippingAddressAdapter.OnShippingAddressDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(mDatas.get(position));
            }
        });
        //设为默认
        mAdapter.setmOnAdapterCheckListener(new OrderShippingAddressAdapter.OnShippingAddressCheckListener() {
            @Override
            public void onCheckClick(int position, boolean isChecked) {
                // Unchecking sends nothing; only checking sends a request, and the reload after
                // success redraws the default flag.
                if (isChecked) {
                    setDefaultAddress(mDatas.get(position));
                }
            }
        });
        // The first load runs after the adapter and its listeners are in place.
        getAddressList();
    }

    @Click({R.id.btn_cancel, R.id.btn_add_address})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_add_address:
                //新建收货地址
                goToOperation(5, null);
                break;
        }
    }

    /**
     * 打开新建（5）或编辑（1）收货地址页面，编辑的地址通过内存缓存传递
     */
    private void goToOperation(int action, ShippingAddress shippingAddress) {
        if (shippingAddress != null) {
            // The address travels through the memory cache rather than the intent; removing the
            // key for a new address keeps the edit page from picking up one edited earlier.
            CacheUtils.setMemCache(mApplication, "MEM_SHIPPINGADDRESS_OPERATION_KEY", shippingAddress);
        } else {
            CacheUtils.removeMemCache(mApplication, "MEM_SHIPPINGADDRESS_OPERATION_KEY");
        }
        Intent intent = new Intent(this, OperationShippingAddressActivity_.class);
        // This intent key carries only the action code, 5 for new or 1 for edit, not the address,
        // even though it shares the cache key's name.
        intent.putExtra("MEM_SHIPPINGADDRESS_OPERATION_KEY", action);
        startActivityForResult(intent, OPERATION_ADDRESS_REQUEST);
    }

    private void showDeleteDialog(final ShippingAddress shippingAddress) {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setMessage("确定要删除该收货地址吗？", 1);
        builder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, then a delete is sent with action "2" and only
                // the consignee id.
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("action", "2");
                map.put("consigneeId", shippingAddress.getConsigneeId());
                postHttp("editAddress", map, DELETE_ADDRESS);
            }
        });
        builder.create().show();
    }

    /**
     * 设为默认地址：以编辑（action 1）提交该地址，isDefault为1
     */
    private void setDefaultAddress(ShippingAddress sha) {
        Map<String, String> map = new HashMap<>();
        // Setting the default goes through the full edit call, so every field of the address is
        // sent again; numeric fields are turned into strings with "".
        map.put("action", "1");
        map.put("areaId", sha.getAreaId());
        map.put("consigneeId", sha.getConsigneeId());
        map.put("consigneeMobile", sha.getConsigneeMobile());
        map.put("consigneeName", sha.getConsigneeName());
        map.put("consigneeTel", sha.getConsigneeTel());
        map.put("consigneeType", "" + sha.getConsigneeType());
        map.put("consigneeAddress", sha.getConsigneeAddress());
        map.put("districtId", sha.getDistrictId());
        map.put("isDefault", "1");
        map.put("provinceId", sha.getProvinceId());
        map.put("longitude", "" + sha.getLongitude());
        map.put("latitude", "" + sha.getLatitude());
        map.put("isUseCoordinate", "" + sha.getIsUseCoordinate());
        postHttp("editAddress", map, DEFAULT_ADDRESS);
    }

    private void getAddressList() {
        // A null map means the list request carries no extra parameters.
        postHttp("getAddressList", null, GET_ADDRESS_LIST);
    }

    /**
     * type is the request id (GET_ADDRESS_LIST, DELETE_ADDRESS or DEFAULT_ADDRESS) that
     * HttpResponse switches on.
     */
    private void postHttp(String funId, Map<String, String> map, int type) {
        try {
            // If building the body throws JSONException, the stack trace is printed and no request
            // is sent.
            String content = JsonUtil.JsonPost(mApplication, funId, map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new BaseCallback(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        try {
            switch (type) {
                case GET_ADDRESS_LIST:
                    GetAddressList getAddressList = JsonUtil.fromJson(response, GetAddressList.class);
                    // A reply that cannot be mapped is ignored, and the list stays as it was.
                    if (getAddressList == null || getAddressList.getHead() == null) {
                        return;
                    }
                    // Any head result other than 1 shows the server message and keeps the current
                    // list.
                    if (getAddressList.getHead().getResult() != 1) {
                        ToastUtil.getInstance().showToast(getAddressList.getHead().getRepMsg());
                        return;
                    }
                    // The list is cleared before adding so a reload replaces it; missing or empty
                    // consignees leave it empty and show the empty hint.
                    mDatas.clear();
                    if (getAddressList.getBody() != null && !DataListUtil.isEmpty(getAddressList.getBody().getConsignees())) {
                        mDatas.addAll(getAddressList.getBody().getConsignees());
                    }
                    mAdapter.notifyDataSetChanged();
                    tv_address_empty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case DELETE_ADDRESS:
                case DEFAULT_ADDRESS:
                    // Delete and set-default share the same reply parsing and differ only in the
                    // success toast.
                    SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                    if (setUserAuth == null || setUserAuth.getHead() == null) {
                        return;
                    }
                    // When HeadError accepts the head, the list is reloaded so the removed row and
                    // the new default both come from the server.
                    if (AppException.HeadError(this, setUserAuth.getHead())) {
                        ToastUtil.getInstance().showToast(type == DELETE_ADDRESS ? "删除成功" : "设置成功");
                        getAddressList();
                    } else {
                        ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                    }
                    break;
            }
        } catch (IOException e) {
            // A parse IOException is handed to AppException.JsonError, and the list is left
            // unchanged.
            AppException.JsonError(this, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新建或编辑成功后刷新列表
        if (requestCode == OPERATION_ADDRESS_REQUEST && resultCode == RESULT_OK) {
            // Only the edit page's request code together with RESULT_OK triggers a reload.
            getAddressList();
        }
    }
}
