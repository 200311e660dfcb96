/*
 * Shows the server's list of price-control warning groups with an on/off switch, and lets the user
 * open, add or delete a group. httpPost sends one of three requests on a background thread. Each
 * request is tagged with a key (list, delete or on/off) that MyObjectCallback.onResponse switches
 * on; delete also carries the row position and on/off the new switch value. The list reply sets
 * both mDatas and the isUse flag through publishUI. The switch updates isUse and its image before
 * its request is sent and reverts both if the server does not confirm. Returning from the add
 * screen with RESULT_OK reloads the list.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.EarlyGroupBean;
import com.melsania.fresh.bean.JsonBean.GetEarlyWarningAnalysisList;
import com.melsania.fresh.bean.JsonBean.GetHeadInfo;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.ObjectCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_control_early_warning)
public class ControlEarlyWarningActivity extends BaseActivity implements View.OnClickListener{

    @App
    AppContext mApplication;
    @Bean
    BaseAdapter mAdapter;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @ViewById
    TextView tv_title;
    @ViewById
    ToggleButton togglebtn_n;
    /**
     * Last list reply; publishUI reads its body, so it is only called after a reply with a
     * non-null body.
     */
    private GetEarlyWarningAnalysisList getEarlyWarningAnalysisList;

    /**
     * Request keys, passed to execute and read back as requestType in onResponse to pick the
     * matching handler.
     */
    private final int POST_LIST_KEY = 80001;
    private final int POST_DELETE_KEY = 80002;
    private final int POST_ONOFF_KEY = 80003;
    /**
     * Switch state, 1 for on and 0 for off. It is set from the list reply and flipped by the
     * toggle before the server confirms, so the on/off reply handler can revert it.
     */
    private int isUse = 0;

    /**
     * Groups shown by the adapter; rows are addressed by position when they are opened or deleted.
     */
    List<EarlyGroupBean> mDatas = new ArrayList<>();

    @AfterInject
    void initInject(){
        AppManager.getAppManager().addActivity(this);
        // The first load runs during injection, before views are bound; the callbacks guard
        // recycler_view with null checks.
        httpPost(POST_LIST_KEY, "", 0);
    }

    @AfterViews
    void initViews(){
        tv_title.setText("价格管控预警");
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setIsLoadingEnd(true);
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1032);
        recycler_view.setAdapter(mAdapter);
        // Pull refresh ends up disabled, so the list reloads only at start and after returning
        // from the add screen.
        recycler_view.setPullRefreshEnabled(false);
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, final int position, int viewID, Object obj) {
                // viewID 0 opens the group's detail with its group id and Action_type 1 (adding
                // uses 0). viewID 1 asks for confirmation before deleting.
                switch (viewID){
                    case 0:
                        Intent intent = new Intent(ControlEarlyWarningActivity.this, ControlWarningDetailActivity_.class);
                        intent.putExtra("groupId_key", mDatas.get(position).getGroupId());
                        intent.putExtra("Action_type", 1);
                        startActivityForResult(intent, 2);
                        break;
                    case 1:
                        CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(ControlEarlyWarningActivity.this);
                        buil2.setCanClose(false);
                        buil2.setTitle("确认删除");
                        buil2.setMessage(mDatas.get(position).getGroupname(), 1);
                        buil2.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();

                                        // The position captured when the dialog was built travels
                                        // as the request code so the delete reply can remove that
                                        // row. The list must not change between request and reply,
                                        // or a different row is removed.
                                        httpPost(POST_DELETE_KEY, mDatas.get(position).getGroupId(), position);

                                    }
                                });
                        buil2.setClearButton("取消", R.drawable.white_round_bg,ContextCompat.getColor(mApplication, R.color.black),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        CustomPromptDialog customPromptDialog2 = buil2.create();
                        customPromptDialog2.show();
                        break;
                }
            }
        });
    }

    void publishUI(){
        // isUse is taken from the reply before the list is merged. The switch image follows it: 1
        // shows the "on" image, and any other value shows "off".
        isUse = getEarlyWarningAnalysisList.getBody().getIsUse();
        // DataListUtil merges the reply's groups with mode 2, and mDatas takes its result.
        mDatas = DataListUtil.handleListViewData(mDatas, getEarlyWarningAnalysisList.getBody().getGroup(), 2);
        // Notifies through the view's adapter, which is the mAdapter set in initViews.
        recycler_view.getAdapter().notifyDataSetChanged();
        if (isUse == 1){
            togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_on);
        }else {
            togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_off);
        }
    }

    /**
     * type selects the request, and groupId is used only for delete. position is the row index for
     * delete and the new switch value for on/off; for example, httpPost(POST_ONOFF_KEY, "", 1)
     * sends isUse "1".
     */
    void httpPost(final int type, final String groupId, final int position) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String jsonMessage;
                    Map<String, String> delMap = new HashMap<>();
                    Map<String, String> onoffMap = new HashMap<>();
                    switch (type){
                        case POST_LIST_KEY:
                            // The list request carries no parameters, so a null map is passed.
                            String json = JsonUtil.JsonPost(mApplication, "getEarlyWarningAnalysisList", null);

                            OkHttpUtils.postString()
                                    .url("https://www.app-server.example/appapi/client.php?v=1.8")
                                    .content(json)
                                    .buildObject()
                                    .execute(new MyObjectCallback(), type, null);
                            break;
                        case POST_DELETE_KEY:
                            delMap.put("groupId", groupId);
                            jsonMessage = JsonUtil.JsonPost(mApplication, "deleteEarlyWarningAnalysis", delMap);
                            OkHttpUtils.postString()
                                    .url("https://www.app-server.example/appapi/client.php?v=1.8")
                                    .content(jsonMessage)
                                    .buildObject()
                                    .execute(new MyObjectCallback(), type, position);
                            break;
                        case POST_ONOFF_KEY:
                            // The switch value is sent as a string in the "isUse" field.
                            onoffMap.put("isUse", position + "");
                            String jsonOnOff = JsonUtil.JsonPost(mApplication, "setEarlyWarningAnalysistype", onoffMap);
                            OkHttpUtils.postString()
                                    .url("https://www.app-server.example/appapi/client.php?v=1.8")
                                    .content(jsonOnOff)
                                    .buildObject()
                                    .execute(new MyObjectCallback(), type, position);
                            break;
                    }
                } catch (JSONException e) {
                    // A JSON build failure is only printed, and no request goes out.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same lifecycle handling as the list screen: loading is shown in onBefore, then dismissed and
     * any refresh ended in onAfter, onError and onResponse.
     */
    public class MyObjectCallback extends ObjectCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
            if (recycler_view != null){
                recycler_view.refreshComplete();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            dismissLoading();
            if (recycler_view != null){
                recycler_view.refreshComplete();
            }
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int requestType, String response, Object requestCode) {
            if (recycler_view != null){
                recycler_view.refreshComplete();
            }
            dismissLoading();
            switch (requestType){
                case POST_LIST_KEY:
                    try {
                        getEarlyWarningAnalysisList = JsonUtil.fromJson(response, GetEarlyWarningAnalysisList.class);
                        if (getEarlyWarningAnalysisList != null && getEarlyWarningAnalysisList.getHead() != null){
                            // A head result of 0 is a server failure: repMsg is toasted and the
                            // list stays as it is.
                            if (getEarlyWarningAnalysisList.getHead().getResult() == 0){
                                ToastUtil.getInstance().showToast(getEarlyWarningAnalysisList.getHead().getRepMsg());
                            }else if (getEarlyWarningAnalysisList.getBody() != null){
                                publishUI();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case POST_DELETE_KEY:
                    try {
                        GetHeadInfo headInfo = JsonUtil.fromJson(response, GetHeadInfo.class);
                        if (headInfo != null && headInfo.getHead() != null){
                            // Result 1 means success, and the row at the position sent as the
                            // request code is removed locally without a reload. Results other than
                            // 0 and 1 show nothing.
                            if (headInfo.getHead().getResult() == 1){
                                // The int cast makes remove pick the index overload rather than
                                // remove(Object); for example, request code 2 removes the third
                                // row.
                                mDatas.remove((int)requestCode);
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.getInstance().showToast("删除成功！");
                            }else if (headInfo.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(headInfo.getHead().getRepMsg());
                            }
                        }else {
                            // A null reply or missing head shows a generic network toast.
                            ToastUtil.getInstance().showToast("网络不好，请稍候重试");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case POST_ONOFF_KEY:
                    try {
                        GetHeadInfo onoffInfo = JsonUtil.fromJson(response, GetHeadInfo.class);
                        // isUse already holds the value set by the click, so the toast reports the
                        // new state. For example, switching on sets isUse to 1 before the request,
                        // so success shows the "enabled" message.
                        if (onoffInfo != null && onoffInfo.getHead() != null && onoffInfo.getHead().getResult() == 1){
                            if (isUse == 1){
                                ToastUtil.getInstance().showToast("预警已开启！");
                            }else if (isUse == 0){
                                ToastUtil.getInstance().showToast("预警已关闭！");
                            }
                        }else {
                            // Any other outcome undoes the optimistic change, returning the image
                            // and isUse to their state before the click.
                            ToastUtil.getInstance().showToast("设置失败，请重试");
                            if (isUse == 1){
                                togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_off);
                                isUse = 0;
                            }else if (isUse == 0){
                                togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_on);
                                isUse = 1;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_add, R.id.togglebtn_n})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:               // 返回
                finish();
                break;
            case R.id.togglebtn_n:              // 开关
                // The switch changes locally first and then sends the new value; the reply handler
                // reverts the change unless the server returns result 1.
                if (isUse == 0){
                    togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_on);
                    isUse = 1;
                    httpPost(POST_ONOFF_KEY, "", 1);
                }else {
                    togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_off);
                    isUse = 0;
                    httpPost(POST_ONOFF_KEY, "", 0);
                }
                break;
            case R.id.btn_add:            // 添加
                // Action_type 0 opens the detail screen to add a group, and request code 1 makes
                // onActivityResult reload the list on RESULT_OK.
                Intent intent1 = new Intent(this, ControlWarningDetailActivity_.class);
                intent1.putExtra("Action_type", 0);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1 triggers a reload. Other codes, including 2 from opening
        // an existing group, are ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    httpPost(POST_LIST_KEY, "", 0);
                    break;
            }
        }
    }
}
