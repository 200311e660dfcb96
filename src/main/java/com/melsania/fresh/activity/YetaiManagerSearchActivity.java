/*
 * Lists RestaurantManager records that match a search keyword and lets the user remove one after
 * confirming. onSearch stores the keyword and posts it to getYetaiAdminList. A successful reply
 * replaces the inherited mList and refreshes recyclerView's adapter. onDelete opens a confirmation
 * dialog, and its positive button posts editAdministrator for that item. A successful reply drops
 * just that item from mList. When a started activity returns RESULT_OK, the last keyword is
 * searched again.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantManager;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class YetaiManagerSearchActivity extends SimpleRestaurantChainSearchActivity<RestaurantManager> {

    /**
     * Last keyword passed to onSearch, kept so onActivityResult can repeat the same search; it
     * stays null until the first search.
     */
    private String mKeyWord;

    @Override
    void onSearch(String keyWord) {
        mKeyWord = keyWord;
        getYetaiAdminList(keyWord);
    }

    @Override
    void onDelete(View v, RestaurantManager fItem) {
        // Only the positive button triggers a request; cancelling or closing leaves the list
        // untouched. BaseDialog dismisses the dialog before it calls onPositiveBtnClick.
        SimpleDialog dialog = new SimpleDialog(this, new BaseDialog.OnClickListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                editAdministrator(fItem);
            }

            @Override
            public void onClosDialog() {

            }
        });
        dialog.setDialogTitle("确定删除");
        dialog.setPositiveText("删除");
        dialog.setNegativeText("取消");
        // The item's name is the dialog body, so the user sees which entry the confirmation is
        // for.
        dialog.setContentText(fItem.getName());
        dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
        dialog.show();
    }

    @Override
    void onItemsClick(View v, RestaurantManager data, int position) {

    }

    @Override
    void onBindView(TextView mtvLeft, TextView mtvRight, RestaurantManager fDataBean) {
        // Both columns are filled on this screen, so the left view is made visible: yetai name on
        // the left, mobile number on the right.
        mtvLeft.setVisibility(View.VISIBLE);
        mtvLeft.setText(fDataBean.getYetaiName());
        mtvRight.setText(fDataBean.getMobile());
    }

    private void getYetaiAdminList(String keyWord) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("keyword", keyWord);

        JsonUtil.postString("getYetaiAdminList", bodyMap,
                0, new JsonResponseListener() {
                    @Override
                    public void onBefore(Request request) {
                        showLoading();
                    }

                    @Override
                    public void onAfter() {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(int what, @NonNull JsonHead head, String body) {
                        // A result of 0 is treated as failure: the server's message is toasted and
                        // mList keeps its earlier rows. Any other result parses body as a
                        // RestaurantManager list.
                        if (head.getResult() == 0) {
                            ToastUtil.getInstance().showToast(head.getRepMsg());
                        } else {
                            List<RestaurantManager> datas = JsonUtil.getBeans(body, RestaurantManager.class);
                            // Clearing before adding makes each search replace the previous
                            // results rather than append to them; an empty reply leaves an empty
                            // list.
                            mList.clear();
                            mList.addAll(datas);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse(Request request, Exception e) {
                    }
                });
    }

    /**
     * Sends the item's yetaiId, yetaiManagerId and mobile together with action "2". The local list
     * changes only after the server answers with a non-zero result.
     */
    private void editAdministrator(RestaurantManager restaurantManager) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("action", "2");
        bodyMap.put("yetaiId", restaurantManager.getYetaiId());
        bodyMap.put("administratorId", restaurantManager.getYetaiManagerId());
        bodyMap.put("administratorMobile", restaurantManager.getMobile());
        JsonUtil.postString("editAdministrator", bodyMap,
                2, new JsonResponseListener() {
                    @Override
                    public void onBefore(Request request) {
                        showLoading();
                    }

                    @Override
                    public void onAfter() {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(int what, @NonNull JsonHead head, String body) {
                        if (head.getResult() == 0) {
                            ToastUtil.getInstance().showToast(head.getRepMsg());
                        } else {
                            ToastUtil.getInstance().showToast("删除成功");
                            // Removes the same object that onDelete received, so only that row
                            // disappears and no new search is posted.
                            mList.remove(restaurantManager);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse(Request request, Exception e) {
                        ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any activity returning RESULT_OK reloads the list with
        // the stored keyword.
        if (resultCode != RESULT_OK)
            return;
        getYetaiAdminList(mKeyWord);
    }
}
