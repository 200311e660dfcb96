/*
 * Shows the locally stored browsing history in a list. From it the user can open an entry's
 * commodity detail, delete one entry after a long press, or clear every entry after a confirmation
 * dialog. initViews runs once the views are injected and calls initRecyclerView, which loads all
 * records from the DBHelper singleton into browserList, reformats their titles and wires the
 * adapter's click callbacks. Both delete paths change the database first, then browserList, then
 * refresh the adapter, and switch to the empty layout once nothing is left. The empty-state button
 * closes the screen with a result code for the caller.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.BrowserAdapter;
import com.melsania.fresh.database.bean.BrowserBean;
import com.melsania.fresh.helper.DBHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_browser)
public class BrowserActivity extends BaseActivity {


    @App
    AppContext mApplication;

    @ViewById
    Button btn_ok;
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView  browser_recycler;
    @ViewById
    RelativeLayout rl_browser_empty;

    private BrowserAdapter browserAdapter;
    private DBHelper dbManager;
    private List<BrowserBean> browserList;


    @AfterInject
    void initInject() {
        // Adds this activity to AppManager's activity collection before the views are bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {

        tv_title.setText("浏览记录");
        // btn_ok is made visible and relabelled here so it serves as the clear-all trigger handled
        // in onClick.
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("清空");

        initRecyclerView();

    }


    private void initRecyclerView() {

        browserList = new ArrayList<>();
        dbManager = DBHelper.getInstance(mApplication);
        // Records are read only here, once per activity creation, so rows written elsewhere while
        // this screen is open appear only after it is reopened.
        browserList.addAll(dbManager.loadAllBrowser());

        // Only switches to the empty state; when records exist, the visibility given by the layout
        // is kept.
        if (browserList.size()  == 0) {
            rl_browser_empty.setVisibility(View.VISIBLE);
            browser_recycler.setVisibility(View.GONE);
        }

        // Before the adapter receives the list, each bean's title is overwritten in memory with
        // StringUtils.friendly_time2 applied to its create time.
        for (int i = 0 ; i < browserList.size() ; i++) {
            String ftime = StringUtils.friendly_time2(browserList.get(i).getCreatetime());
            browserList.get(i).setTitle(ftime);
        }

        browserAdapter = new BrowserAdapter(this , browserList);
        browser_recycler.setLayoutManager(new LinearLayoutManager(this));
        browser_recycler.setAdapter(browserAdapter);

        browserAdapter.setOnItemClickLitener(new BrowserAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes browserList directly, so the adapter's rows must stay in the
                // same order as this list.
                IntentHelper.goToCommodityDetail(BrowserActivity.this, browserList.get(position).getOrderId(),
                        browserList.get(position).getUinitId());

            }

            @Override
            public void onItemLongClick(View view, final int position) {

                // The bean is captured at long-press time, and the confirm handler removes it by
                // object rather than by position.
                final BrowserBean browserBean = browserList.get(position);
                final CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(BrowserActivity.this);
                buil4.setMessage("确定要删除此条浏览记录吗？", 1);
                buil4.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                buil4.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The record is deleted from the database by its id before the in-memory
                        // list changes. The size check below then covers the case where the last
                        // entry was removed.
                        DBHelper.getInstance(mApplication).deleteBrowserBeanByKey(browserBean.getId());
                        browserList.remove(browserBean);
                        browserAdapter.notifyDataSetChanged();
                        dialog.dismiss();


                        if (browserList.size() == 0) {
                            rl_browser_empty.setVisibility(View.VISIBLE);
                            browser_recycler.setVisibility(View.GONE);
                        }
                    }
                });

                buil4.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil4.create().show();

            }
        });

    }

    /**
     * btn_cancel closes the screen, btn_ok asks before clearing all history, and btn_browser_empty
     * returns a result to the caller.
     */
    @Click({R.id.btn_cancel, R.id.btn_ok, R.id.btn_browser_empty})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_ok:
                final CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(BrowserActivity.this);
                buil4.setMessage("确定要清空浏览历史吗？", 1);
                buil4.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                buil4.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // deleteAll runs on the DBHelper before browserList is cleared. Because
                        // the list is empty afterwards, the check below always shows the empty
                        // layout on this path.
                        dbManager.deleteAll();
                        browserList.clear();
                        browserAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        if (browserList.size() == 0) {
                            rl_browser_empty.setVisibility(View.VISIBLE);
                            browser_recycler.setVisibility(View.GONE);
                        }
                    }
                });

                buil4.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil4.create().show();
                break;
            case R.id.btn_browser_empty:
                // Hands result code 10019 with extra "waitpay" set to "1000" back to the starting
                // activity, then closes; the caller reads these exact values.
                Intent intent = new Intent();
                intent.putExtra("waitpay", "1000");
                setResult(10019,intent);
                finish();
                break;
        }
    }

}
