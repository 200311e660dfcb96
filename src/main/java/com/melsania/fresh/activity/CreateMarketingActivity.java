/*
 * Shows a marketing-plan form that either submits a new plan or, when the intent's "action" extra
 * is 1, shows an existing plan read-only with an optional delete action. The toolbar callback
 * stores the title and right-hand text views, and afterViews then configures them, so afterViews
 * depends on that callback having run first. Submitting checks both fields and posts them through
 * JsonUtil. Deleting asks for confirmation in a SimpleDialog and then posts the plan id. When
 * either request returns a non-zero result, the screen sets RESULT_OK and closes so the caller can
 * react.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.MarketingBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 创建营销计划
 */
@EActivity(R.layout.activity_create_marketing)
public class CreateMarketingActivity extends SimpleActivity {

    @AfterInject
    void afterInject() {
        // Kept so the anonymous listeners below can pass the activity as a Context, because inside
        // them this refers to the listener instead.
        mContext = this;
    }

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);

        // Both toolbar views are cached here because afterViews reads them later; if this callback
        // had not run first, afterViews would fail when it dereferences tvRight.
        tvTitle = toolBarHelper.getToolBarTitleText();
        tvTitle.setText("新建营销计划");
        tvRight = toolBarHelper.getToolbarRightText();

    }

    @ViewById(R.id.et_marketing_name)
    EditText etMarketingName;

    @ViewById(R.id.et_marketing_content)
    EditText etMarketingContent;

    @ViewById(R.id.btn_bottom_yingxiao)
    Button btn_bottom_yingxiao;

    private TextView tvTitle;


    /**
     * Runs once the views are bound. The "action" extra defaults to -1, so any value other than 1,
     * including a missing extra, leaves the editable add form with its submit button. With 1, the
     * fields are disabled and filled from the serialized MarketingBean extra, and the submit
     * button is hidden. The delete text appears only for a user whose chain type is 1 and chain
     * state is 2.
     */
    @AfterViews
    void afterViews() {
        Intent intent = getIntent();
        int action = intent.getIntExtra("action", -1);
        intent.getIntExtra("type", 0);
        // Hidden first; only the view-mode branch below can make it visible again.
        tvRight.setVisibility(View.GONE);
        UserBean user = mApplication.getUserInfo();
        if (action == 1) {
            tvTitle.setText("营销计划");
            btn_bottom_yingxiao.setVisibility(View.GONE);
            if (user != null && user.getChainType() == 1 && user.getChainState() == 2) {
                tvRight.setText("删除");
                tvRight.setVisibility(View.VISIBLE);
            }
            tvRight.setTextColor(getResources().getColor(R.color.font_color_red));
            etMarketingName.setEnabled(false);
            etMarketingContent.setEnabled(false);
            marketingBean = (MarketingBean) intent.getSerializableExtra("MarketingBean");
            // Without the bean the fields stay empty and no delete listener is attached, so the
            // right-hand text does nothing when tapped.
            if (marketingBean != null) {
                etMarketingName.setText(marketingBean.getName());
                etMarketingContent.setText(marketingBean.getContent());
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDialog dialog = new SimpleDialog(mContext, new BaseDialog.OnClickListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                // marketingBean is a field, so the confirmation deletes the same
                                // plan whose name and content fill the form.
                                deleteMarketing(marketingBean.getMarketingId());
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onClosDialog() {

                            }
                        });
                        dialog.setDialogTitle("确定删除");
                        dialog.setPositiveText("删除");
                        dialog.setNegativeText("取消");
                        dialog.setContentText(marketingBean.getName());
                        dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                        dialog.show();
                    }
                });
            }
        }
    }


    /**
     * ACTION_CHECK equals the literal 1 that afterViews tests; ACTION_ADD (0), like every value
     * other than 1, leads to the add form.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_CHECK = 1;
    private MarketingBean marketingBean;

    /**
     * Posts the id to the deleteMarketing endpoint. A result of 0 means failure: the server's
     * message is shown and the screen stays open. Any other result shows a success toast, returns
     * RESULT_OK and finishes. This request shows no loading indicator and no message on a network
     * error.
     */
    private void deleteMarketing(String marketingId) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("marketingId", marketingId);
        JsonUtil.postString("deleteMarketing", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    return;
                }
                ToastUtil.getInstance().showToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    private Context mContext;

    /**
     * Checks input in order: first the trimmed name, then the trimmed content. The first empty one
     * gets a toast and stops the submit, and whitespace-only text counts as empty. With both
     * fields blank, only the name prompt appears.
     */
    @Click(R.id.btn_bottom_yingxiao)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom_yingxiao:
                String marketingName = etMarketingName.getText().toString().trim();
                if (StringUtils.isEmpty(marketingName)) {
                    ToastUtil.getInstance().showToast("请输入计划名称");
                    return;
                }
                String marketingContent = etMarketingContent.getText().toString().trim();
                if (StringUtils.isEmpty(marketingContent)) {
                    ToastUtil.getInstance().showToast("请输入计划内容");
                    return;
                }
                addMarketing(marketingName, marketingContent);
                break;
        }
    }

    /**
     * Sends name and content to addMarketing. The loading indicator covers the request through
     * onBefore and onAfter. A result of 0 shows the server's message and keeps the form for
     * correction. Any other result shows a success toast, sets RESULT_OK and finishes. A transport
     * failure shows a generic retry message.
     */
    private void addMarketing(String marketingName, String marketingContent) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("name", marketingName);
        bodyMap.put("content", marketingContent);
        JsonUtil.postString("addMarketing", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    return;
                }
                ToastUtil.getInstance().showToast("添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    /**
     * Right-hand toolbar text, used only as the delete action in view mode.
     */
    private TextView tvRight;
}
