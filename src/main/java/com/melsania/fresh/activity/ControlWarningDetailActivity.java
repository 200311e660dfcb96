/*
 * Shows, creates and edits a price-control early-warning group: a group name, a list of
 * subordinate restaurants (each with an editable float number) and a list of sample restaurants. A
 * non-empty groupId extra means an existing group, whose detail is fetched and then shown
 * read-only until Edit is tapped. An empty groupId means a new group, and the page opens straight
 * in edit mode. onChange switches between view and edit mode by flagging every row and toggling
 * the header controls. Save posts the whole group and then finishes with RESULT_OK. Restaurant
 * pickers return through onActivityResult, and their results are appended to the two lists.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.EditDialog;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.EarlyGroupBean;
import com.melsania.fresh.bean.JsonBean.GetEarlyWarningAnalysis;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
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

@EActivity(R.layout.activity_control_warning_detail)
public class ControlWarningDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    TextView tv_title;
    @ViewById
    Button btn_ok;
    @ViewById
    Button btn_save;
    @ViewById
    EditText tv_groupName;
    @ViewById
    RecyclerView rlv_subordinate;
    @ViewById
    ImageView img_subordinate;
    @ViewById
    ImageView img_sample;
    @ViewById
    RecyclerView rlv_sample;

    /**
     * These request keys are passed to execute as the request type and come back as the type
     * argument of MyStringCallback.onResponse, which switches on them to pick the parser.
     */
    private final int ACTIVITY_GET_DETAIL_KEY = 80001;
    private final int ACTIVITY_UPDATE_KEY = 80002;

    @App
    AppContext mApplication;

    @Bean
    BaseAdapter mRestaurantAdapter;
    @Bean
    BaseAdapter mSampleAdapter;

    /**
     * Empty or null means a new group is being created, and non-empty means an existing group;
     * several branches below (initViews, cancel, save, the success toast) test this.
     */
    private String groupId;
    /**
     * Both lists are handed to the adapters in initPullRecyclerView, so adds and removes made here
     * show up after notifyDataSetChanged.
     */
    List<EarlyGroupBean.EarlyRestaurantBean> mSubordinateDatas = new ArrayList<>();
    List<EarlyGroupBean.EarlyRestaurantBean> mSampleDatas = new ArrayList<>();
    /**
     * Stays null until a detail response with a body arrives; publishUI returns early while it is
     * null.
     */
    private EarlyGroupBean mGroupBean;

    /**
     * Runs after injection but before views are bound, so the detail request is started here only
     * when a groupId was passed in.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);

        groupId = getIntent().getStringExtra("groupId_key");

        if (!StringUtils.isEmpty(groupId)) {
            httpPost(ACTIVITY_GET_DETAIL_KEY);
        }
    }

    /**
     * An existing group starts in view mode, with btn_ok labelled Edit and the name locked. A new
     * group goes straight to edit mode through onChange(1).
     */
    @AfterViews
    void initViews() {
        tv_title.setText("价格管控预警");

        if (!StringUtils.isEmpty(groupId)) {
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText("编辑");
            tv_groupName.setFocusable(false);
            tv_groupName.setFocusableInTouchMode(false);
        } else {
            onChange(1);
        }

        initPullRecyclerView();
    }


    /**
     * Called from the detail response and from cancel: it fills the name and lists from
     * mGroupBean, returns the rows to view mode, and then redraws both adapters.
     */
    void publishUI() {
        if (mGroupBean == null) {
            return;
        }
        tv_groupName.setText(mGroupBean.getGroupname());
        mSubordinateDatas = DataListUtil.handleListViewData(mSubordinateDatas, mGroupBean.getUnder(), 2);
        mSampleDatas = DataListUtil.handleListViewData(mSampleDatas, mGroupBean.getSample(), 2);

        //用来设置edittext是否编辑状态
        onChange(0);

        mRestaurantAdapter.notifyDataSetChanged();
        mSampleAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each RecyclerView to its shared list and adapter and wires the per-row click handling.
     * The two adapters use different item types, 1033 and 1035, from the same BaseAdapter class.
     */
    void initPullRecyclerView() {
        rlv_subordinate.setLayoutManager(new FullyLinearLayoutManager(this));
        mRestaurantAdapter.setDatas(mSubordinateDatas);
        mRestaurantAdapter.setItemType(1033);
        rlv_subordinate.setAdapter(mRestaurantAdapter);

        mRestaurantAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(final View itemView, final int position, int viewId, Object data) {
                // viewId 2 opens the number editor for the tapped subordinate row, and viewId 1
                // asks to delete it; any other id is ignored.
                switch (viewId) {
                    case 2:
                        EditDialog.Builder edit = new EditDialog.Builder
                                (ControlWarningDetailActivity.this);
                        // The dialog is pre-filled with the row's current value, so the user edits
                        // that value instead of starting from blank.
                        edit.setDefaultNum(mSubordinateDatas.get(position).getFloatNumber());
                        edit.setSureButton(new EditDialog.Builder.OnFloatClickListener() {
                            @Override
                            public void onFloat(DialogInterface dialog, String which) {
                                // 0f is passed as the fallback, so input that cannot be parsed
                                // stores 0 for this row, while input such as "12.5" stores 12.5.
                                float num = StringUtils.toFloat(which, 0f);
                                mSubordinateDatas.get(position).setFloatNumber(num);
                                dialog.dismiss();

                                mRestaurantAdapter.notifyDataSetChanged();
                            }
                        });
                        edit.setClearButton(new EditDialog.Builder.OnFloatClickListener() {
                            @Override
                            public void onFloat(DialogInterface dialog, String which) {
                                dialog.dismiss();
                            }
                        });
                        edit.create().show();
                        break;
                    case 1://点击删除
                        final CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(
                                ControlWarningDetailActivity.this);
                        buil2.setCanClose(true);
                        buil2.setTitle("确认删除");
                        buil2.setMessage(mSubordinateDatas
                                .get(position).getResTypeName(), 1);
                        buil2.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication,
                                R.color.white), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // position was captured when the dialog opened, and the row at
                                // that index is removed only after the user confirms.
                                mSubordinateDatas.remove(position);
                                mRestaurantAdapter.notifyDataSetChanged();
                            }
                        });
                        buil2.setClearButton("取消", R.drawable.white_round_bg, ContextCompat.getColor(mApplication,
                                R.color.black), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        buil2.setCloseButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        buil2.create().show();
                        break;
                    default:
                        break;
                }
            }
        });

        rlv_sample.setLayoutManager(new FullyLinearLayoutManager(this));
        mSampleAdapter.setDatas(mSampleDatas);
        mSampleAdapter.setItemType(1035);
        rlv_sample.setAdapter(mSampleAdapter);

        mSampleAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            // Unlike the subordinate list, viewId is not checked here, so any clickable view in a
            // sample row opens the delete confirmation.
            @Override
            public void onItemByIdClick(final View itemView, final int position, int viewId, Object data) {
                final CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(
                        ControlWarningDetailActivity.this);
                buil2.setCanClose(true);
                buil2.setTitle("确认删除");
                buil2.setMessage(mSampleDatas.get(position).getResTypeName(), 1);

                buil2.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication,
                        R.color.white), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes the sample at the index that was tapped when the dialog was
                        // built.
                        mSampleDatas.remove(position);
                        mSampleAdapter.notifyDataSetChanged();
                    }

                });
                buil2.setClearButton("取消", R.drawable.white_round_bg, ContextCompat.getColor(ControlWarningDetailActivity
                                .this,
                        R.color.black), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil2.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil2.create().show();
            }
        });
    }

    /**
     * type 0 is view mode and type 1 is edit mode. Each row's isEdit flag is set first so that the
     * adapters render the matching row controls on the refresh at the end. Values other than 0 and
     * 1 update only the rows.
     */
    void onChange(int type) {
        for (int i = 0; i < mSubordinateDatas.size(); i++) {
            mSubordinateDatas.get(i).setIsEdit(type);
        }
        for (int i = 0; i < mSampleDatas.size(); i++) {
            mSampleDatas.get(i).setIsEdit(type);
        }

        switch (type) {
            case 0:
                // INVISIBLE rather than GONE keeps the space of the add icons and the save button,
                // so the layout does not shift between modes.
                img_sample.setVisibility(View.INVISIBLE);
                img_subordinate.setVisibility(View.INVISIBLE);
                btn_save.setVisibility(View.INVISIBLE);
                tv_groupName.setFocusable(false);
                tv_groupName.setFocusableInTouchMode(false);
                tv_groupName.setBackgroundResource(R.color.full_transparent);
                break;
            case 1:
                tv_groupName.setBackgroundResource(R.drawable.board_bottom_green_line);
                img_sample.setVisibility(View.VISIBLE);
                img_subordinate.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                tv_groupName.setFocusableInTouchMode(true);
                tv_groupName.setFocusable(true);
                // Focusing the name puts the cursor in it as soon as edit mode starts.
                tv_groupName.requestFocus();
                break;
        }
        mRestaurantAdapter.notifyDataSetChanged();
        mSampleAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the JSON and starts the request on a new thread. The same type value picks the
     * payload here and is sent back to onResponse. A JSONException is only logged, so the user
     * gets no message and the loading callbacks never fire.
     */
    void httpPost(final int type) {
        new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case ACTIVITY_GET_DETAIL_KEY:
                            Map<String, String> map = new HashMap<>();
                            map.put("groupId", groupId);
                            String json = JsonUtil.JsonPost(mApplication, "getEarlyWarningAnalysis", map);
                            // This callback is built with the no-argument constructor, so its
                            // mType stays 0 and onError does not restore edit mode for a failed
                            // detail fetch.
                            OkHttpUtils.postString()
                                    .url("https://www.app-host.example/appapi/client.php?v=1.8")
                                    .content(json)
                                    .build()
                                    .execute(new MyStringCallback(), type);
                            break;
                        case ACTIVITY_UPDATE_KEY:
                            EarlyGroupBean earlyGroupBean = new EarlyGroupBean();
                            // A new group is sent with groupId "0", and an existing one keeps its
                            // own id.
                            if (!StringUtils.isEmpty(groupId)) {
                                earlyGroupBean.setGroupId(groupId);
                            } else {
                                earlyGroupBean.setGroupId("0");
                            }
                            earlyGroupBean.setGroupname(tv_groupName.getText().toString().trim());

                            // The bean gets new list objects holding the same row beans, so later
                            // changes to the activity's lists do not alter the list objects being
                            // serialized.
                            List<EarlyGroupBean.EarlyRestaurantBean> uList = new ArrayList<>();
                            List<EarlyGroupBean.EarlyRestaurantBean> sampleList = new ArrayList<>();

                            for (EarlyGroupBean.EarlyRestaurantBean bean : mSubordinateDatas) {
                                uList.add(bean);
                            }
                            for (EarlyGroupBean.EarlyRestaurantBean bean : mSampleDatas) {
                                sampleList.add(bean);
                            }

                            earlyGroupBean.setSample(sampleList);
                            earlyGroupBean.setUnder(uList);

                            String jsonMessage = JsonUtil.JsonPost(mApplication, "editEarlyWarningAnalysis",
                                    earlyGroupBean);
                            OkHttpUtils.postString()
                                    .url("https://www.app-host.example/appapi/client.php?v=1.8")
                                    .content(jsonMessage)
                                    .build()
                                    .execute(new MyStringCallback(type), type);
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Click({R.id.btn_cancel, R.id.img_subordinate, R.id.btn_save, R.id.img_sample, R.id.btn_ok})
    public void onClick(View v) {
        // The Edit label on btn_ok marks view mode, and an empty label marks edit mode; cancel and
        // Edit both read that text.
        switch (v.getId()) {
            case R.id.btn_cancel:
                //如果是编辑 返回模式，否 退出
                if (StringUtils.isEmpty(groupId) || "编辑".equals(btn_ok.getText().toString())) {
                    finish();
                } else {
                    btn_ok.setText("编辑");
                    onChange(0);
                    btn_save.setVisibility(View.GONE);
                    publishUI();
                }

                break;
            case R.id.btn_ok:
                // The click only acts in view mode. Clearing the label is what later lets cancel
                // tell that editing is in progress.
                if ("编辑".equals(btn_ok.getText().toString())) {
                    btn_ok.setText("");
                    btn_save.setVisibility(View.VISIBLE);
                    onChange(1);
                }
                break;
            case R.id.img_subordinate:
                Intent subIntent = new Intent(this, ControlEarlyRestaurantListActivity_.class);
                // The current selection is passed so the picker knows what is already chosen.
                // type_key 0 marks the subordinate list, and request code 1001 routes the result
                // back to it.
                subIntent.putExtra("choose_list", (Serializable) mSubordinateDatas);
                subIntent.putExtra("type_key", 0);
                startActivityForResult(subIntent, 1001);
                break;
            case R.id.img_sample:
                Intent samIntent = new Intent(this, ControlEarlyRestaurantListActivity_.class);
                // type_key 1 and request code 1002 mark the sample list.
                samIntent.putExtra("choose_list", (Serializable) mSampleDatas);
                samIntent.putExtra("type_key", 1);
                startActivityForResult(samIntent, 1002);
                break;
            case R.id.btn_save:
                // A group name is always required, but samples are required only when creating. An
                // existing group can be saved with an empty sample list.
                if (StringUtils.isEmpty(tv_groupName.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast("请填写组名信息！");
                } else if (StringUtils.isEmpty(groupId) && DataListUtil.isEmpty(mSampleDatas)) {
                    ToastUtil.getInstance().showToast("请选择样本餐厅！");
                } else {
                    // The page switches to view mode before the request is sent. Both onError for
                    // this request and a server failure in onResponse switch it back to edit mode.
                    btn_ok.setText("编辑");
                    onChange(0);
                    httpPost(ACTIVITY_UPDATE_KEY);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK leave both lists unchanged, and super is called only for
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    final List<EarlyGroupBean.EarlyRestaurantBean> list = (List<EarlyGroupBean.EarlyRestaurantBean>) data
                            .getSerializableExtra("choose_list");
                    for (EarlyGroupBean.EarlyRestaurantBean bean : list) {
                        // Every newly picked subordinate gets 100 as its starting float number,
                        // replacing any value it came with, before being appended.
                        bean.setFloatNumber(100);
                    }
                    mSubordinateDatas.addAll(list);
                    mRestaurantAdapter.notifyDataSetChanged();
                    break;
                case 1002:
                    List<EarlyGroupBean.EarlyRestaurantBean> samplelist = (List<EarlyGroupBean.EarlyRestaurantBean>)
                            data.getSerializableExtra("choose_list");
                    // Picked samples are appended as returned, with no default value applied.
                    mSampleDatas.addAll(samplelist);
                    mSampleAdapter.notifyDataSetChanged();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Wraps each request with the loading indicator, shown in onBefore and dismissed in onAfter,
     * and turns responses into UI updates. mType is set only by the int constructor and is used
     * only by onError.
     */
    public class MyStringCallback extends StringCallback {
        private int mType;

        public MyStringCallback() {
        }

        MyStringCallback(int type) {
            mType = type;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            ToastUtil.getInstance().showToast("网络异常，请稍候重试");
            if (mType == ACTIVITY_UPDATE_KEY) {
                btn_ok.setText("");
                onChange(1);
            }
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case ACTIVITY_GET_DETAIL_KEY:
                    try {
                        GetEarlyWarningAnalysis getEarlyWarningAnalysis = JsonUtil.fromJson(response,
                                GetEarlyWarningAnalysis.class);
                        // A response without a body leaves mGroupBean and the page as they were.
                        if (getEarlyWarningAnalysis != null && getEarlyWarningAnalysis.getBody() != null) {
                            mGroupBean = getEarlyWarningAnalysis.getBody();
                            publishUI();//刷新界面
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case ACTIVITY_UPDATE_KEY:
                    try {
                        SetUserAuth getHeadInfo = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (getHeadInfo != null && getHeadInfo.getHead() != null) {
                            // Result 1 means success. The toast says modified for an existing
                            // group and added for a new one, then RESULT_OK lets the calling
                            // screen refresh.
                            if (getHeadInfo.getHead().getResult() == 1) {
                                if (!StringUtils.isEmpty(groupId)) {
                                    ToastUtil.getInstance().showToast("修改成功");
                                } else {
                                    ToastUtil.getInstance().showToast("添加成功");
                                }
                                setResult(RESULT_OK);
                                ControlWarningDetailActivity.this.finish();
                            } else {
                                ToastUtil.getInstance().showToast(getHeadInfo.getHead().getRepMsg());
                                btn_ok.setText("");
                                onChange(1);
                            }
                        } else {
                            // A reply without a head leaves the page in the view mode set before
                            // saving, with Edit available again.
                            ToastUtil.getInstance().showToast("网络异常，请稍候重试");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        /**
         * Upload progress is not shown.
         */
        @Override
        public void inProgress(float progress) {

        }
    }
}
