/*
 * Edits the list of restaurants that have their own markup rate and returns it to the caller. The
 * starting list arrives as a serializable intent extra and is copied into mAssignLevers. The
 * adapter shows that same list, so every add or delete changes mAssignLevers and then refreshes
 * the RecyclerView. Adding opens the restaurant picker with the IDs already chosen and appends the
 * one bean it sends back, while deleting asks for confirmation first. The confirm button hands the
 * whole list back with RESULT_OK and closes the screen.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.adapter.BaseRecyclerAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.ProxyFoodMessage;
import com.melsania.fresh.helper.ToolBarHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描 述： 某一餐厅加价率设置界面
 */

@EActivity(R.layout.activity_specific_rate_increase)
public class SpecificRateIncreaseActivity extends SimpleActivity {

    /**
     * Intent extra key under which callers pass the starting list of AssignLeverBean objects.
     */
    public static final String RESTAURANT_LIST_KEY = "restaurant_list_key";
    /**
     * Request code that matches the picker's result to the add action in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_RESTAURANT = 10001;

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Declared as a List but created as an ArrayList, which lets the confirm action cast it to
     * ArrayList for putExtra.
     */
    private List<ProxyFoodMessage.AssignLeverBean> mAssignLevers = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("指定会员加价率");

    }

    @AfterViews
    void afterViews() {
        // If the caller sent no list, the extra is null and the screen starts empty; the entries
        // are copied into mAssignLevers rather than the caller's list being kept.
        List<ProxyFoodMessage.AssignLeverBean> assignLevers = (List<ProxyFoodMessage.AssignLeverBean>) getIntent().getSerializableExtra(RESTAURANT_LIST_KEY);
        if (assignLevers != null) {
            mAssignLevers.addAll(assignLevers);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemAdapter itemAdapter = new ItemAdapter(recyclerView, mAssignLevers, R.layout.item_specific_rate_layout);
        recyclerView.setAdapter(itemAdapter);

    }

    @Click({R.id.btn_bottom, R.id.iv_add})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_add://添加餐厅

                Intent intent = new Intent(this, RestaurantListActivity_.class);
                // Only the restaurant IDs of the current entries are sent to the picker, under the
                // key RestaurantBeanList.
                ArrayList<String> list = new ArrayList<>();
                for (ProxyFoodMessage.AssignLeverBean assignLeverBean : mAssignLevers) {
                    list.add(assignLeverBean.getResId());
                }
                intent.putExtra("RestaurantBeanList", list);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_RESTAURANT);

                break;
            case R.id.btn_bottom://确认
                Intent sureIntent = new Intent();
                // The full edited list, with all additions and deletions made here, is returned
                // under the key AssignLeverBeanList.
                sureIntent.putExtra("AssignLeverBeanList", (ArrayList<ProxyFoodMessage.AssignLeverBean>) mAssignLevers);
                setResult(Activity.RESULT_OK, sureIntent);
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are ignored, leaving the list unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_RESTAURANT:
                    // The picker returns a single bean under the key AssignLeverBean, and it is
                    // appended without a duplicate check in this class.
                    ProxyFoodMessage.AssignLeverBean restaurantBean = (ProxyFoodMessage.AssignLeverBean) data.getSerializableExtra("AssignLeverBean");
                    if (restaurantBean != null) {
                        mAssignLevers.add(restaurantBean);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private class ItemAdapter extends BaseRecyclerAdapter<ProxyFoodMessage.AssignLeverBean> {

        public ItemAdapter(RecyclerView recyclerView, Collection<ProxyFoodMessage.AssignLeverBean> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, final ProxyFoodMessage.AssignLeverBean item, int position, boolean isScrolling) {

            holder.setText(R.id.tv_restaurant_name, item.getResName());
            // The markup rate gets a percent sign appended, so a rate of 15 shows as 15%.
            holder.setText(R.id.tv_rate_increase, item.getMarkupRate() + "%");
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SimpleDialog dialog = new SimpleDialog(mContext, new BaseDialog.OnClickListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            // List.remove(Object) removes the first entry equal to the captured
                            // item, so the right row is found even if positions have shifted since
                            // this view was bound.
                            mAssignLevers.remove(item);
                            SpecificRateIncreaseActivity.this.recyclerView.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onClosDialog() {

                        }

                        @Override
                        public void onNegativeBtnClick() {

                        }

                    });
                    dialog.setDialogTitle("确定删除");
                    dialog.setPositiveText("删除");
                    dialog.setNegativeText("取消");
                    // The dialog body shows the restaurant name, so the user sees which entry the
                    // delete button will remove.
                    dialog.setContentText(item.getResName());
                    dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                    dialog.show();

                }
            });


        }
    }


}
