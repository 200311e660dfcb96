/*
 * Collects one purchase-plan line (goods name, count, unit, supplier and arrival date) and returns
 * it to the caller as a PurchasePlanBean extra under "PurchasePlanBean" with RESULT_OK. When views
 * are ready it puts one fixed entry in the supplier list, then fires two requests whose responses
 * append server units and suppliers to member lists. Tapping the unit or supplier field opens a
 * single-choice popup fed from those lists, and the time field opens a date picker. The done
 * button checks every field before it builds the result. The supplier id lives in its own field,
 * set only by the supplier popup, because the text view holds just the name.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PurchasePlanBean;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.bean.UnitBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.DataChoosePopuWindow;
import com.melsania.fresh.views.SelectOneItemPopuwindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 采购计划详情
 */

@EActivity(R.layout.activity_create_order_plan)
public class CreateOrderPlanActivity extends SimpleActivity {
    @ViewById(R.id.et_goods_name)
    EditText etGoodsName;
    @ViewById(R.id.et_goods_num)
    EditText etGoodsNum;
    @ViewById(R.id.et_goods_unit)
    TextView etGoodsUnit;
    @ViewById(R.id.et_goods_store)
    TextView et_goods_store;
    @ViewById(R.id.et_goods_time)
    TextView et_goods_time;
    /**
     * Id of the supplier picked in the popup; it stays null until a pick is made, and the done
     * button copies it into the result as it is.
     */
    private String setUpplierId;
    /**
     * Tag handed to DateListener; only this value makes onConfirm write the arrival-time field.
     */
    private static final int DATE_TYPE = 0x3e9;
    /**
     * Units appended by getAllUnit's response; it stays empty until that request succeeds, so an
     * early tap on the unit field opens an empty popup.
     */
    private List<UnitBean> unitBeen = new ArrayList<>();
    /**
     * Names shown in the unit popup, rebuilt from unitBeen on each tap.
     */
    private List<String> unitnamelist = new ArrayList<>();
    private static final String MEIXIANID = "-1000";
    /**
     * Supplier choices: the fixed entry from afterViews sits first and getSupplierList appends
     * server entries after it.
     */
    private List<SupplierBean> mSupplierBeanList = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.getToolBarTitleText().setText("新建计划详情");
    }

    @AfterViews
    void afterViews() {
        // Added before the request is sent, so it comes ahead of any server supplier.
        SupplierBean meixian = new SupplierBean();
        meixian.setSupplierId(MEIXIANID);
        meixian.setSupplierName("美鲜商城");
        mSupplierBeanList.add(meixian);
        getAllUnit();
        getSupplierList();
    }

    @Click({R.id.btn_done, R.id.et_goods_unit, R.id.et_goods_time, R.id.et_goods_store})
    public void onClick(View view) {
        InputHelper.hideInput(view);
        switch (view.getId()) {
            case R.id.et_goods_unit:
                SelectOneItemPopuwindow<String> unitPopup = new SelectOneItemPopuwindow<>(this, new SelectOneItemPopuwindow.SelectItemListener<String>() {
                    @Override
                    public void onConfirmClick(String unit) {
                        etGoodsUnit.setText(unit);
                    }
                });
                // Cleared first so repeated taps don't pile duplicate names onto the list.
                unitnamelist.clear();
                for (int i = 0; i < unitBeen.size(); i++) {
                    unitnamelist.add(unitBeen.get(i).getUnitName());
                }
                unitPopup.setItemList(unitnamelist);
                unitPopup.setTitle("单位");
                unitPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.et_goods_store:
                if (mSupplierBeanList != null && mSupplierBeanList.size() != 0) {
                    SelectOneItemPopuwindow<SupplierBean> bankPopup = new SelectOneItemPopuwindow<>(this, new SelectOneItemPopuwindow.SelectItemListener<SupplierBean>() {
                        @Override
                        public void onConfirmClick(SupplierBean item) {
                            et_goods_store.setText(item.getSupplierName());
                            // Saved here because et_goods_store shows only the name; the id
                            // reaches the result through this field.
                            setUpplierId = item.getSupplierId();
                        }
                    });
                    bankPopup.setItemList(mSupplierBeanList);
                    bankPopup.setTitle("供应商");
                    bankPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                } else {
                    ToastUtil.getInstance().showToast("经销商数据为空，请稍后重试");
                    break;
                }
            case R.id.et_goods_time:
                DataChoosePopuWindow popuWindow = new DataChoosePopuWindow(this, new DateListener(DATE_TYPE));
                popuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_done:
                // Checks run in screen order and stop at the first failure with a toast: name,
                // count, unit, supplier, then arrival time.
                String goodsName = etGoodsName.getText().toString().trim();
                if (StringUtils.isEmpty(goodsName)) {
                    ToastUtil.getInstance().showToast("请输入商品名称");
                    return;
                }
                String goodsNum = etGoodsNum.getText().toString().trim();
                if (StringUtils.isEmpty(goodsNum)) {
                    ToastUtil.getInstance().showToast("请输入数量");
                    return;
                }
                int goodsCont;
                try {
                    // Text that Integer.parseInt rejects, such as "3.5" or a value past int range,
                    // returns here with no toast and no result.
                    goodsCont = Integer.parseInt(goodsNum);
                } catch (Exception e) {
                    return;
                }
                if (goodsCont == 0) {
                    ToastUtil.getInstance().showToast("购买数量必须大于0");
                    return;
                }
                String goodsUnit = etGoodsUnit.getText().toString().trim();
                if (StringUtils.isEmpty(goodsUnit)) {
                    ToastUtil.getInstance().showToast("请选择购买单位");
                    return;
                }
                String goodsstore = et_goods_store.getText().toString().trim();
                if (StringUtils.isEmpty(goodsstore)) {
                    ToastUtil.getInstance().showToast("请选择供应商");
                    return;
                }

                String goodstime = et_goods_time.getText().toString().trim();
                if (StringUtils.isEmpty(goodstime)) {
                    ToastUtil.getInstance().showToast("请选择预计到达时间");
                    return;
                }
                PurchasePlanBean purchasePlanBean = new PurchasePlanBean();
                purchasePlanBean.setCommodityName(goodsName);
                purchasePlanBean.setCount(goodsCont);
                purchasePlanBean.setUnit(goodsUnit);
                purchasePlanBean.setSupplierId(setUpplierId);
                purchasePlanBean.setSupplierName(goodsstore);
                purchasePlanBean.setArrivalTime(goodstime);
                // The bean goes back through setResult, so the caller has to start this screen for
                // a result to receive it.
                Intent intent = new Intent();
                intent.putExtra("PurchasePlanBean", purchasePlanBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Turns the picker's labelled year, month and day strings into year-month-day text; type picks
     * which field receives it.
     */
    private class DateListener implements DataChoosePopuWindow.DataChooseListener {
        private int type;

        DateListener(int type) {
            this.type = type;
        }

        @Override
        public void onConfirm(String year, String month, String day) {
            // split keeps the text before each suffix character, and a string without its suffix
            // comes back whole in index 0, so year "Y年" becomes "Y" and the parts join as Y-M-D.
            String[] years = year.split("年");
            String[] months = month.split("月");
            String[] days = day.split("日");
            Logger.e("tang", "years1" + years[0]);
            String dateStr = years[0] + "-" + months[0] + "-" + days[0];
            switch (type) {
                case DATE_TYPE:
                    et_goods_time.setText(dateStr);
                    break;
            }
        }
    }

    /**
     * Posts getAllUnit with no body, showing the loading indicator in onBefore and hiding it in
     * onAfter. A zero result code shows the server message; any other code parses the JSON into
     * UnitBean items and appends them.
     */
    private void getAllUnit() {
        JsonUtil.postString("getAllUnit", null, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String json) {

                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<UnitBean> unitBeen = JsonUtil.getBeans(json, UnitBean.class);
                    // The qualified name is needed because the local list of the same name shadows
                    // the field.
                    CreateOrderPlanActivity.this.unitBeen.addAll(unitBeen);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });

    }

    /**
     * Same flow as getAllUnit for suppliers: a zero result shows the server message, otherwise
     * SupplierBean items go after the fixed entry. onErrorResponse is empty, so a failed request
     * leaves the list as it was.
     */
    private void getSupplierList() {
        JsonUtil.postString("getSupplierList", null, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String json) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<SupplierBean> list = JsonUtil.getBeans(json, SupplierBean.class);
                    mSupplierBeanList.addAll(list);
                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }
}
