/*
 * Shows the restaurant's membership levels in a list and lets the user delete a level after
 * confirming, or open a screen to add one. Loading and deleting are both posted as JSON requests
 * tagged 80001 and 80002, and HttpResponse picks its handling by that tag. A successful delete
 * sets listEnabled to 0 and reloads. The reload either replaces memberList wholesale or, when the
 * server reports no levels, clears the one stale row left behind. Returning from the add screen
 * with result code 2 resets the flag to 1 and reloads.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.VipManagerAdapter;
import com.melsania.fresh.bean.JsonBean.GetRestaurantLevel;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.RestaurantLevel;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 会员管理页
 */
@EActivity(R.layout.activity_vip_manage)

public class VipLevelActivity extends SimpleActivity {
    /**
     * Bound by its field name to the view id rv_vip_manage.
     */
    @ViewById
    RecyclerView rv_vip_manage;
    private VipManagerAdapter vipManagerAdapter;
    /**
     * The same list object is handed to the adapter, so it is only ever changed in place and
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<RestaurantLevel> memberList = new ArrayList<>();
    // 删除成功后置0，重新加载结果为空时清空剩下的最后一项
    private int listEnabled;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("会员等级");
    }

    @AfterViews
    public void initViews() {
        // Starts at 1 so that an empty result on the first load never clears anything.
        listEnabled = 1;
        getData();
        // The adapter gets this same memberList reference, which the 80001 handler later fills.
        vipManagerAdapter = new VipManagerAdapter(this, memberList);
        rv_vip_manage.setLayoutManager(new LinearLayoutManager(this));
        rv_vip_manage.setAdapter(vipManagerAdapter);
        // A delete tap on a row goes through a confirmation dialog for that row's position instead
        // of deleting at once.
        vipManagerAdapter.setOnItemDeleteListener(new VipManagerAdapter.OnItemDeleteListener() {
            @Override
            public void onDeleteItem(View view, int position) {
                showPromtDialog(position);
            }
        });
    }

    @Click(R.id.btn_addmember)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_addmember:
                Intent intent = new Intent(this, AddMemberActivity_.class);
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
                break;
        }

    }

    private void showPromtDialog(final int position) {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setTitle("确认删除");
        // The level name is shown as the dialog message so the user sees which level will be
        // removed.
        builder.setMessage(memberList.get(position).getLevelName(), 1);
        // The id is read once when the dialog opens and captured as final for the confirm handler.
        final String levelid = memberList.get(position).getLevelid();
        builder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the delete for the levelid read when the dialog opened; the list is changed only
                // after the 80002 response triggers a reload.
                deleteRestaurantList(levelid);
                dialog.dismiss();
            }
        });
        builder.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取会员等级列表
     */
    private void getData() {
        try {
            // Builds the request JSON for the level-list action, with no extra body data.
            String json = JsonUtil.JsonPost(mApplication, "getRestaurantLevel_2_6", null);
            // Tag 80001 routes the reply to the level-list case in HttpResponse.
            OkHttpUtils.postString().url("https://www.fresh-app.example/appapi/client.php?v=1.8").content(json)
                    .build().execute(new BaseCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除会员等级
     */
    private void deleteRestaurantList(String levelid) {
        try {
            Map<String, String> data = new HashMap<>();
            // The server identifies the level to delete only by this levelid.
            data.put("levelid", levelid);
            String json = JsonUtil.JsonPost(mApplication, "deleteRestaurantLevel", data);
            // Tag 80002 routes the reply to the delete case in HttpResponse.
            OkHttpUtils.postString().url("https://www.fresh-app.example/appapi/client.php?v=1.8").content(json)
                    .build().execute(new BaseCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void HttpResponse(int what, String json) {
        super.HttpResponse(what, json);
        switch (what) {
            /**
             * 获取会员等级
             */
            case 80001:
                GetRestaurantLevel getRestaurantLevel;
                try {
                    getRestaurantLevel = JsonUtil.fromJson(json, GetRestaurantLevel
                            .class);
                    if (getRestaurantLevel != null && getRestaurantLevel.getHead() != null) {
                        // Result 0 means the server has no levels. The list is cleared only if a
                        // delete just succeeded and exactly one row remains. For example, deleting
                        // the only level gives delete result 1, which sets listEnabled to 0; the
                        // reload then returns 0 with size 1, so the row is cleared.
                        if (getRestaurantLevel.getHead().getResult() == 0) {
                            if (listEnabled == 0 && memberList.size() == 1) {
                                memberList.clear();
                                vipManagerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-zero result with a body replaces the whole list, so rows
                            // removed on the server disappear here too.
                            if (getRestaurantLevel.getBody() != null) {
                                memberList.clear();
                                memberList.addAll(getRestaurantLevel.getBody());
                                vipManagerAdapter.notifyDataSetChanged();
                            } else {
                                if (listEnabled == 0 && memberList.size() == 1) {
                                    memberList.clear();
                                    vipManagerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 删除会员等级
             */
            case 80002:
                SetUserAuth setUserAuth;
                try {
                    setUserAuth = JsonUtil.fromJson(json, SetUserAuth.class);
                    if (setUserAuth != null && setUserAuth.getHead() != null) {
                        // The server's message is shown whatever the result.
                        ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
                        // Only result 1 marks the delete as done, but the list is reloaded in
                        // either case.
                        if (setUserAuth.getHead().getResult() == 1) {
                            listEnabled = 0;
                        }
                        getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("--", "------dddd1");
        // Request code 1 comes from the add button; result code 2 is taken as a level having been
        // added.
        if (resultCode == 2 && requestCode == 1) {
            Log.e("--", "------dddd2");
            listEnabled = 1;
            getData();
        }
    }
}
