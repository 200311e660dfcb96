/*
 * Shows the understocked order rows from the "commoditys_list" extra in a bottom-anchored window
 * two thirds of the screen tall, and lets the user change quantities, mark rows and delete them
 * before returning. afterInject prepares each row: it saves the count, caps it at maxCount and
 * decides whether the row can still be bought. initViews builds the two confirmation dialogs and
 * wires the adapter callback, and onClick drives an edit mode held in isEdit. mDatas is the live
 * list shared by the adapter, the click handlers and both dialogs. resultFinish returns it and
 * delList with RESULT_OK, while btn_close finishes without a result.
 */
package com.melsania.fresh.activity.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.adapter.CreateOrderInventoryAdapter;
import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.ShopCartPositionDataBean;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dialog_createorder_property)
public class CreateOrderInventoryDialog extends BaseActivity {

    @App
    AppContext mApplication;
    /**
     * True while rows show selection boxes; btn_del then deletes instead of entering edit mode,
     * and btn_sure leaves edit mode instead of confirming.
     */
    private boolean isEdit = false;

    @ViewById
    RecyclerView recycler_view;
    @ViewById
    TextView btn_del, btn_sure;
    @ViewById
    CheckBox check_box;

    @Bean
    CreateOrderInventoryAdapter mAdapter;
    /**
     * Rows the adapter renders; the adapter callback and the buttons change them in place, and the
     * list is returned as "choose_Commodity".
     */
    private List<GetBeforeSubmit.UnderstockCommoditysBean> mDatas = new ArrayList<>();
    /**
     * Gathers rows removed by the delete dialog and, at the end, rows that cannot be bought; it is
     * returned as "del_Commodity". It is never cleared, so it keeps every deletion made on this
     * screen.
     */
    private List<GetBeforeSubmit.UnderstockCommoditysBean> delList = new ArrayList<>();
    private CustomPromptDialog delDialog;
    private CustomPromptDialog SureDialog;

    /**
     * Runs before the views are bound, so it only sizes the window and prepares data; work on
     * views waits for initViews.
     */
    @AfterInject
    void afterInject() {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The division runs first: a reported height of 1920 gives 1920 / 3 * 2 = 1280, and 1921
        // also gives 1280.
        lp.height = PixelsUtils.getInstance().getHeight() / 3 * 2;
        win.setAttributes(lp);
        List<GetBeforeSubmit.UnderstockCommoditysBean> dataList = (List<GetBeforeSubmit.UnderstockCommoditysBean>) getIntent().getSerializableExtra("commoditys_list");
        Log.e("x", "-------------------dataList:" + dataList);
        if (!DataListUtil.isEmpty(dataList)) {
            // Each row starts at its maximum available quantity, keeping the requested count as
            // oldCount. It stays buyable unless stock is below one or below the minimum order.
            // Example: startCount 10 with maxCount 5 marks the row not buyable, while maxCount 30
            // leaves it buyable with count 30.
            for (GetBeforeSubmit.UnderstockCommoditysBean orderCommodity : dataList) {
                orderCommodity.setOldCount(orderCommodity.getCount());
                orderCommodity.setCount(orderCommodity.getMaxCount());
                orderCommodity.setCanShop(true);
                orderCommodity.setEdit(false);
                if (orderCommodity.getMaxCount() < 1) {
                    orderCommodity.setCanShop(false);
                } else {
                    if (orderCommodity.getStartCount() > orderCommodity.getMaxCount()) {
                        orderCommodity.setCanShop(false);
                    }
                }
            }
            // The prepared list replaces the empty default only when the extra had rows, so mDatas
            // stays a usable empty list otherwise.
            mDatas = dataList;
        }
    }

    @AfterViews
    void initViews() {
        // Both prompt dialogs are created here, before any click can reach onClick, because the
        // btn_del and btn_sure branches call show() on them.
        DialogUI();
        SureUI();
        // On first display isEdit is false, so this sets the initial labels: "Edit" on btn_del and
        // a hidden select-all box.
        if (!isEdit) {
            btn_del.setText("编辑");
            check_box.setVisibility(View.GONE);
        } else {
            btn_del.setText("删除");
            check_box.setVisibility(View.VISIBLE);
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setDatas(mDatas);
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The adapter reports row events through this callback. getCallbackType() on the passed
        // ShopCartPositionDataBean picks the branch, and every branch ends by redrawing the list.
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                GetBeforeSubmit.UnderstockCommoditysBean orderCommodity = mDatas.get(position);
                ShopCartPositionDataBean positionDataBean = (ShopCartPositionDataBean) data;
                switch (positionDataBean.getCallbackType()) {
                    // quantity changed
                    case 1:
                        mDatas.get(position).setCount(positionDataBean.getSelectNum());
                        orderCommodity.setCount(positionDataBean.getSelectNum());
                        // Re-prices the row from its wholesale tiers. The list holds minimumPrice
                        // plus the money of each tier whose count threshold the new quantity
                        // reaches, and minNumFloatList reduces it to the stored price. Example:
                        // quantity 25 with tiers 10→999, 20→900 and 30→800 gives [minimumPrice,
                        // 999, 900]; the 30 tier is left out. Without tiers the price stays as it
                        // was.
                        if (!DataListUtil.isEmpty(orderCommodity.getWholesale())) {
                            List<Float> priceList = new ArrayList<>();
                            priceList.add(Float.valueOf(orderCommodity.getMinimumPrice()));
                            for (int i = 0; i < orderCommodity.getWholesale().size(); i++) {
                                if (StringUtils.toInt(Integer.valueOf(orderCommodity.getCount())) >= StringUtils.toInt(((CommodityIntervalPriceBean) orderCommodity.getWholesale().get(i)).getCount())) {
                                    priceList.add(StringUtils.toFloat(((CommodityIntervalPriceBean) orderCommodity.getWholesale().get(i)).getMoney(), 0.0F));
                                }
                            }
                            float price = DataListUtil.minNumFloatList(priceList, 0);
                            mDatas.get(position).setPrice(price);
                        }
                        break;
                    // selection changed
                    case 2:
                        mDatas.get(position).setIsSelect(positionDataBean.isChildSelect() ? 1 : 0);
                        // Keeps the select-all box in step with the rows: it is checked only when
                        // no row has isSelect 0. setChecked does not fire the click listener, so
                        // this does not re-run the check_box branch of onClick.
                        boolean isAllselect = true;
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).getIsSelect() == 0) {
                                isAllselect = false;
                                break;
                            }
                        }
                        if (isAllselect) {
                            check_box.setChecked(true);
                        } else {
                            check_box.setChecked(false);
                        }
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dispatches by view id to the close, delete/edit, confirm/done and select-all branches; an id
     * matched by no case falls to default and does nothing.
     */
    @Click({2131691121, 2131690716, 2131689962, 2131691151, 2131690028})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // 结束
                finish();
                break;
            case R.id.btn_del:
                // In edit mode the delete prompt opens only if at least one row is marked;
                // otherwise a toast asks the user to choose the rows to delete.
                if (isEdit) {
                    boolean isSelect = false;
                    for (GetBeforeSubmit.UnderstockCommoditysBean orderCommodity : mDatas) {
                        if (orderCommodity.getIsSelect() == 1) {
                            isSelect = true;
                        }
                    }
                    if (isSelect) {
                        delDialog.show();
                    } else {
                        ToastUtil.getInstance().showToast("请选择需要删除的商品");
                    }
                } else {
                    // 编辑模式
                    isEdit = true;
                    check_box.setVisibility(View.VISIBLE);
                    check_box.setChecked(false);
                    btn_del.setText("删除");
                    btn_sure.setText("完成");
                    for (GetBeforeSubmit.UnderstockCommoditysBean orderCommodity : mDatas) {
                        orderCommodity.setEdit(true);
                        orderCommodity.setIsSelect(0);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_sure:
                // Leaving edit mode ("Done") only restores the labels and clears selections; rows
                // deleted meanwhile stay deleted.
                if (isEdit) {
                    isEdit = false;
                    check_box.setVisibility(View.GONE);
                    btn_del.setText("编辑");
                    btn_sure.setText("确定");
                    for (GetBeforeSubmit.UnderstockCommoditysBean orderCommodity : mDatas) {
                        orderCommodity.setEdit(false);
                        orderCommodity.setIsSelect(0);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode, any row that cannot be bought makes the user confirm
                    // first, because resultFinish will drop such rows. If every row is buyable,
                    // the result is returned at once.
                    boolean isNotShop = false;
                    for (GetBeforeSubmit.UnderstockCommoditysBean commodity : mDatas) {
                        if (!commodity.isCanShop()) {
                            isNotShop = true;
                            break;
                        }
                    }
                    if (isNotShop) {
                        SureDialog.show();
                    } else {
                        resultFinish();
                    }
                }
                break;
            case R.id.check_box:
                // Copies the select-all box's new checked state onto every row.
                for (GetBeforeSubmit.UnderstockCommoditysBean commodity : mDatas) {
                    if (check_box.isChecked()) {
                        commodity.setIsSelect(1);
                    } else {
                        commodity.setIsSelect(0);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Moves each row that cannot be bought from mDatas to delList, using the iterator's remove so
     * the list can shrink during the scan. It then returns both lists and formType 1 with
     * RESULT_OK and closes. Example: rows A (buyable) and B (not buyable) give choose_Commodity
     * [A] and del_Commodity [B], plus any rows deleted earlier.
     */
    void resultFinish() {
        Iterator<GetBeforeSubmit.UnderstockCommoditysBean> postCommIter = mDatas.iterator();
        while (postCommIter.hasNext()) {
            GetBeforeSubmit.UnderstockCommoditysBean commodity = postCommIter.next();
            if (!commodity.isCanShop()) {
                delList.add(commodity);
                postCommIter.remove();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("choose_Commodity", (Serializable) mDatas);
        intent.putExtra("del_Commodity", (Serializable) delList);
        intent.putExtra("formType", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the confirmation that the btn_del branch shows in edit mode; its title warns that
     * deleted rows will not be settled.
     */
    void DialogUI() {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setCanClose(false);
        builder.setTitle("确定要删除这些商品吗？删除后将不参与结算");
        builder.setMessage("", Gravity.CENTER_HORIZONTAL);
        builder.setCanBack(false);
        builder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击取消
                dialog.dismiss();
            }
        });
        builder.setSureButton("删除", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Selected rows are collected first and removed in a second loop, because removing
                // from mDatas while iterating it with for-each would throw
                // ConcurrentModificationException.
                for (GetBeforeSubmit.UnderstockCommoditysBean commodity : mDatas) {
                    if (commodity.getIsSelect() == 1) {
                        delList.add(commodity);
                    }
                }
                for (GetBeforeSubmit.UnderstockCommoditysBean commodity : delList) {
                    mDatas.remove(commodity);
                }
                // When the last row is deleted, the screen closes at once through resultFinish
                // with an empty choose_Commodity list.
                if (DataListUtil.isEmpty(mDatas)) {
                    resultFinish();
                }
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        delDialog = builder.create();
    }

    /**
     * Builds the prompt that btn_sure shows when some row cannot be bought. Confirming dismisses
     * it and lets resultFinish move those rows to delList.
     */
    void SureUI() {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setCanClose(false);
        builder.setTitle("您有未删除的无库存商品，确认将被自动删除！");
        builder.setMessage("", Gravity.CENTER_HORIZONTAL);
        builder.setCanBack(false);
        builder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击取消
                dialog.dismiss();
            }
        });
        builder.setSureButton("确认", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resultFinish();
            }
        });
        SureDialog = builder.create();
    }

    String getStr() {
        String string = "[\n" +
                "    {\n" +
                "        \"id\": \"10001\",\n" +
                "        \"cartid\": \"123\",\n" +
                "        \"unitId\": \"111\",\n" +
                "        \"unitName\": \"整箱\",\n" +
                "        \"name\": \"蓝顿旭美 F50熊猫薯饼 2kg/袋 5袋/箱\",\n" +
                "        \"price\": 1000,\n" +
                "        \"minimumPrice\": 1000,\n" +
                "        \"pic\": \"string,图片地址\",\n" +
                "        \"count\": 50,\n" +
                "        \"startCount\": 10,\n" +
                "        \"maxCount\": 30,\n" +
                "        \"wholesale\": [\n" +
                "            {\n" +
                "                \"count\": 10,\n" +
                "                \"money\": 999\n" +
                "            },\n" +
                "            {\n" +
                "                \"count\": 20,\n" +
                "                \"money\": 900\n" +
                "            },\n" +
                "            {\n" +
                "                \"count\": 30,\n" +
                "                \"money\": 800\n" +
                "            }\n" +
                "        ],\n" +
                "        \"activityType\": 0,\n" +
                "        \"shopName\": \"济南仓\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": \"10001\",\n" +
                "        \"cartid\": \"123\",\n" +
                "        \"unitId\": \"111\",\n" +
                "        \"unitName\": \"整箱\",\n" +
                "        \"name\": \"蓝顿旭美 F50熊猫薯饼 2kg/袋 5袋/箱\",\n" +
                "        \"price\": 1000,\n" +
                "        \"minimumPrice\": 1000,\n" +
                "        \"pic\": \"string,图片地址\",\n" +
                "        \"count\": 50,\n" +
                "        \"startCount\": 10,\n" +
                "        \"maxCount\": 5,\n" +
                "        \"wholesale\": [],\n" +
                "        \"activityType\": 1,\n" +
                "        \"shopName\": \"济南仓\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": \"10001\",\n" +
                "        \"cartid\": \"123\",\n" +
                "        \"unitId\": \"111\",\n" +
                "        \"unitName\": \"整箱\",\n" +
                "        \"name\": \"蓝顿旭美 F50熊猫薯饼 2kg/袋 5袋/箱\",\n" +
                "        \"price\": 1000,\n" +
                "        \"minimumPrice\": 1000,\n" +
                "        \"pic\": \"string,图片地址\",\n" +
                "        \"count\": 50,\n" +
                "        \"startCount\": 10,\n" +
                "        \"maxCount\": 30,\n" +
                "        \"wholesale\": [],\n" +
                "        \"activityType\": 2,\n" +
                "        \"shopName\": \"济南仓\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": \"10001\",\n" +
                "        \"cartid\": \"123\",\n" +
                "        \"unitId\": \"111\",\n" +
                "        \"unitName\": \"整箱\",\n" +
                "        \"name\": \"蓝顿旭美 F50熊猫薯饼 2kg/袋 5袋/箱\",\n" +
                "        \"price\": 1000,\n" +
                "        \"minimumPrice\": 1000,\n" +
                "        \"pic\": \"string,图片地址\",\n" +
                "        \"count\": 50,\n" +
                "        \"startCount\": 10,\n" +
                "        \"maxCount\": 30,\n" +
                "        \"wholesale\": [],\n" +
                "        \"activityType\": 3,\n" +
                "        \"shopName\": \"青岛仓\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": \"10001\",\n" +
                "        \"cartid\": \"123\",\n" +
                "        \"unitId\": \"111\",\n" +
                "        \"unitName\": \"整箱\",\n" +
                "        \"name\": \"蓝顿旭美 F50熊猫薯饼 2kg/袋 5袋/箱\",\n" +
                "        \"price\": 1000,\n" +
                "        \"minimumPrice\": 1000,\n" +
                "        \"pic\": \"string,图片地址\",\n" +
                "        \"count\": 50,\n" +
                "        \"startCount\": 10,\n" +
                "        \"maxCount\": 30,\n" +
                "        \"wholesale\": [],\n" +
                "        \"activityType\": 4,\n" +
                "        \"shopName\": \"青岛仓\"\n" +
                "    }\n" +
                "]";
        return string;
    }
}
