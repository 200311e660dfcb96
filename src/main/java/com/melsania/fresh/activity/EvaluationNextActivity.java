/*
 * Collects a first review for one product of an order: quality and packing star ratings, optional
 * tags, text of at least five characters and up to MAX_PIC pictures. initViews reads the product
 * picture, name, ids and offered tags from intent extras. Submitting posts the review under type
 * 80002. On success the activity sets result 1 and either finishes or, when the reply allows a
 * draw, requests the award list under type 80003. That request opens LuckyActivity_ and then
 * finishes. Tag choices live in selectTags, which TagAdapter's views toggle.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetAwardList;
import com.melsania.fresh.bean.JsonBean.SetCommodityEvaluate;
import com.melsania.fresh.bean.SetEvaluateCommdity;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.Serializable;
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
 * 单品首评：质量、包装评分，评价标签，评价内容和晒图
 */
@EActivity(R.layout.activity_evaluation_next)
public class EvaluationNextActivity extends SimpleActivity {

    /**
     * 最多晒图张数
     */
    private static final int MAX_PIC = 3;

    @ViewById
    SimpleDraweeView sv_evaluation_next;
    @ViewById
    TextView tv_evaluation_next_name;
    @ViewById
    RatingBar rb_evaluation_next_quality;
    @ViewById
    RatingBar rb_evaluation_next_packing;
    @ViewById
    GridView gv_evaluation_next_tag;
    @ViewById
    EditText et_evaluation_next;
    @ViewById
    TextView tv_evaluation_next_write;
    @ViewById
    LinearLayout ll_evaluation_next_pic;

    /**
     * Both values come from the intent and are sent with the review. orderId is also reused for
     * the award-list request.
     */
    private String orderId;
    private String id;
    /**
     * 可选的评价标签
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * 选中的评价标签
     */
    private List<String> selectTags = new ArrayList<>();
    /**
     * 晒图（Base64）
     */
    private List<String> picList = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("评价晒单");
    }

    @SuppressWarnings("unchecked")
    @AfterViews
    void initViews() {
        Intent intent = getIntent();
        String pic = intent.getStringExtra("pic");
        String name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        orderId = intent.getStringExtra("orderId");
        // The extra is cast without a check. A missing extra leaves tagList empty, so no tags are
        // offered.
        List<String> tags = (List<String>) intent.getSerializableExtra("tagList");
        if (tags != null) {
            tagList.addAll(tags);
        }
        // A null picture becomes an empty string, because Uri.parse throws on null.
        sv_evaluation_next.setImageURI(Uri.parse(pic == null ? "" : pic));
        tv_evaluation_next_name.setText(name);
        gv_evaluation_next_tag.setAdapter(new TagAdapter());

        et_evaluation_next.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after every edit; for example, 12 characters show 12/80.
                tv_evaluation_next_write.setText(s.length() + "/80");
            }
        });
    }

    @Click({R.id.tv_evaluation_next_add_pic, R.id.btn_evaluation_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_evaluation_next_add_pic:
                // Opens the photo picker capped at MAX_PIC. The picked images come back through
                // onActivityResult.
                IntentHelper.goToSelectPhoto(this, MAX_PIC);
                break;
            case R.id.btn_evaluation_next:
                // The cast truncates partial stars: 3.5 becomes 3, and 0.5 becomes 0, which the
                // next check treats as unrated.
                int quality = (int) rb_evaluation_next_quality.getRating();
                int packing = (int) rb_evaluation_next_packing.getRating();
                String content = et_evaluation_next.getText().toString().trim();
                if (quality == 0 || packing == 0) {
                    ToastUtil.getInstance().showToast("请为商品质量和包装评分");
                    return;
                }
                // Measured after trimming, so "  abcd  " counts as 4 characters and is rejected.
                if (content.length() < 5) {
                    ToastUtil.getInstance().showToast("评价内容不得少于5个字");
                    return;
                }
                setData(content, quality, packing);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the picked result to the inherited helper, together with picList, the MAX_PIC cap
        // and the row that displays the pictures.
        showPickedPictures(requestCode, resultCode, data, picList, MAX_PIC, ll_evaluation_next_pic);
    }

    /**
     * 提交首评
     */
    private void setData(String content, int quality, int packing) {
        SetEvaluateCommdity setEvaluateCommdity = new SetEvaluateCommdity();
        setEvaluateCommdity.setOrderId(orderId);
        setEvaluateCommdity.setId(id);
        setEvaluateCommdity.setContent(content);
        setEvaluateCommdity.setQuality(quality);
        setEvaluateCommdity.setPacking(packing);
        // Flags the submission as a first review, as opposed to a follow-up.
        setEvaluateCommdity.setIsFirst(1);
        setEvaluateCommdity.setTag(selectTags);
        setEvaluateCommdity.setPics(picList);
        try {
            // The review object itself is passed to JsonPost as the request body.
            String path = JsonUtil.JsonPost(mApplication, "setCommoditysEvaluate_2_6", setEvaluateCommdity);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(path).build().execute(new BaseCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getLuckyList(String orderId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            String path = JsonUtil.JsonPost(mApplication, "getAwardList", map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(path).build().execute(new BaseCallback(), 80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        super.HttpResponse(type, response);
        switch (type) {
            case 80002:
                try {
                    SetCommodityEvaluate setCommodityEvaluate = JsonUtil.fromJson(response, SetCommodityEvaluate.class);
                    // An unparseable reply or one without a head returns silently and keeps the
                    // activity open.
                    if (setCommodityEvaluate == null || setCommodityEvaluate.getHead() == null) {
                        return;
                    }
                    if (setCommodityEvaluate.getHead().getResult() == 1) {
                        ToastUtil.getInstance().showToast("评价成功");
                        // 评价页收到1后刷新商品的评价状态
                        setResult(1);
                        // The result is set before either branch, so the caller receives 1 whether
                        // or not a draw follows.
                        if (setCommodityEvaluate.getBody() != null && setCommodityEvaluate.getBody().getType() == 1) {//可以抽奖
                            getLuckyList(orderId);
                        } else {
                            finish();
                        }
                    } else {
                        // On rejection the page stays open with its input intact, so the user can
                        // submit again.
                        ToastUtil.getInstance().showToast(setCommodityEvaluate.getHead().getRepMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 80003:
                try {
                    GetAwardList getAwardList = JsonUtil.fromJson(response, GetAwardList.class);
                    // LuckyActivity_ is opened only when a body came back, and it receives that
                    // body and the orderId.
                    if (getAwardList != null && getAwardList.getBody() != null) {
                        Intent intent = new Intent(this, LuckyActivity_.class);
                        intent.putExtra("luckyList", (Serializable) getAwardList.getBody());
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Finishes in every case, including a parse failure, so the review page never
                // stays behind the draw page.
                finish();
                break;
        }
    }

    /**
     * 评价标签：点击选中/取消
     */
    private class TagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public Object getItem(int position) {
            return tagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh TextView on every call and ignores convertView. The click listener
         * therefore always closes over the tag and view for this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String tag = tagList.get(position);
            final TextView tv_tag = new TextView(EvaluationNextActivity.this);
            tv_tag.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            tv_tag.setGravity(Gravity.CENTER);
            tv_tag.setPadding(10, 16, 10, 16);
            tv_tag.setText(tag);
            // The initial look comes from selectTags, so views rebuilt while scrolling keep their
            // selection.
            showTag(tv_tag, selectTags.contains(tag));
            tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by string equality. Identical tag texts in tagList share one
                    // selection state, since remove drops the first equal entry.
                    if (selectTags.contains(tag)) {
                        selectTags.remove(tag);
                    } else {
                        selectTags.add(tag);
                    }
                    showTag(tv_tag, selectTags.contains(tag));
                }
            });
            return tv_tag;
        }

        /**
         * Green background with white text marks a selected tag, and gray with black marks an
         * unselected one.
         */
        private void showTag(TextView tv_tag, boolean selected) {
            if (selected) {
                tv_tag.setBackgroundResource(R.drawable.btn_evlation_green);
                tv_tag.setTextColor(ContextCompat.getColor(EvaluationNextActivity.this, R.color.white));
            } else {
                tv_tag.setBackgroundResource(R.drawable.btn_evaluation_gray);
                tv_tag.setTextColor(ContextCompat.getColor(EvaluationNextActivity.this, R.color.black));
            }
        }
    }
}
