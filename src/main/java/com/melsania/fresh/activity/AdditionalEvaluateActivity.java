/*
 * Shows a follow-up review screen for one order item. initViews reads pic, name, id and orderId
 * from the launching Intent, shows the image and name, and requests the item's last evaluation;
 * that reply fills the picture list, star rating and earlier text. Submitting checked text posts a
 * follow-up evaluation, and a successful reply either closes the screen or also requests the award
 * list first. Each request carries a type code (80001, 80002, 80003) that HttpResponse switches
 * on, and id and orderId stored in initViews are reused by every later request.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.AdditionalEvaluateAdapter;
import com.melsania.fresh.bean.JsonBean.GetAwardList;
import com.melsania.fresh.bean.JsonBean.GetLastEvaluate;
import com.melsania.fresh.bean.JsonBean.SetCommodityEvaluate;
import com.melsania.fresh.bean.SetEvaluateCommdity;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.MyEditText;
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
 * 追评
 */
@EActivity(R.layout.activity_additional_evaluate)
public class AdditionalEvaluateActivity extends SimpleActivity {
    @ViewById
    RecyclerView rv_additional_evaluate_pic;
    /**
     * Shared with AdditionalEvaluateAdapter: HttpResponse appends to this same instance and then
     * notifies the adapter, so the list must not be replaced by a new one.
     */
    private List<GetLastEvaluate.BodyBean.ImagesBean> picList = new ArrayList<>();
    private AdditionalEvaluateAdapter additionalEvaluateAdapter;
    /**
     * Filled from the "orderId" extra in initViews and reused by the evaluation, submit and
     * award-list requests.
     */
    private String orderId;
    /**
     * The item id from the "id" extra; getData sends it as detailId and setData sends it as id.
     */
    private String id;
    @ViewById
    RatingBar rb_additional_evaluate;
    @ViewById
    MyEditText et_evaluation;
    @ViewById
    SimpleDraweeView sv_additional_evaluate;
    @ViewById
    TextView tv_additional_evaluate_name;
    @ViewById
    TextView tv_additional_evaluate_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("追加评价");
    }

    @AfterViews
    void initViews(){
        Intent intent = getIntent();
        String pic = intent.getStringExtra("pic");
        String name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        orderId = intent.getStringExtra("orderId");
        sv_additional_evaluate.setImageURI(Uri.parse(pic));
        tv_additional_evaluate_name.setText(name);
        // The request starts before the adapter is created below, but the 80001 branch of
        // HttpResponse calls additionalEvaluateAdapter.notifyDataSetChanged, so the adapter has to
        // exist by the time that reply is handled.
        getData(orderId,id);

        FullyLinearLayoutManager fullyGridLayoutManager = new FullyLinearLayoutManager(AdditionalEvaluateActivity.this);
        // Horizontal orientation lays the earlier review's pictures out in a single scrolling row.
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_additional_evaluate_pic.setLayoutManager(fullyGridLayoutManager);
        additionalEvaluateAdapter = new AdditionalEvaluateAdapter(AdditionalEvaluateActivity.this,picList);
        rv_additional_evaluate_pic.setAdapter(additionalEvaluateAdapter);
    }
    @Click(R.id.btn_additional_evaluate)
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_additional_evaluate:
                // Trimmed first, so text made only of spaces counts as empty and leading or
                // trailing spaces don't count toward the length rule.
                String content = et_evaluation.getText().toString().trim();
                if(StringUtils.isEmpty(content)){
                    ToastUtil.getInstance().showToast("请输入您要追评的内容");
                    return;
                }
                // Length counts chars after trimming, e.g. "good" (4) is rejected and "great" (5)
                // is sent; each Chinese character counts as one.
                if(content.length()<5){
                    ToastUtil.getInstance().showToast("评价内容不得少于5个字");
                    return;
                }
                setData(content);
                break;
        }
    }

    /**
     * Builds a getLastEvaluate request from orderId and detailId and sends it tagged 80001; a
     * JSONException while building only prints a trace, so no request goes out.
     */
    private void getData(String orderId,String detailId){
        try {
            Map<String,String> map = new HashMap<>();
            map.put("orderId",orderId);
            map.put("detailId",detailId);
            String content = JsonUtil.JsonPost(mApplication, "getLastEvaluate", map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new BaseCallback(),80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only content, id and orderId come from this screen; packing and quality are fixed at 1, tag
     * and pics are null and isFirst is 0 for every follow-up sent from here.
     */
    private void setData(String text){
        SetEvaluateCommdity setEvaluateCommdity = new SetEvaluateCommdity();
        setEvaluateCommdity.setContent(text);
        setEvaluateCommdity.setId(id);
        setEvaluateCommdity.setPacking(1);
        setEvaluateCommdity.setQuality(1);
        setEvaluateCommdity.setTag(null);
        setEvaluateCommdity.setIsFirst(0);
        setEvaluateCommdity.setPics(null);
        setEvaluateCommdity.setOrderId(orderId);
        try {
            String content = JsonUtil.JsonPost(mApplication, "setCommoditysEvaluate_2_6", setEvaluateCommdity);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new BaseCallback(),80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the 80002 branch when the reply body has type 1; its reply comes back
     * tagged 80003.
     */
    private void getLuckyList(String orderId){
        try {
            Map<String,String> map = new HashMap<>();
            map.put("orderId",orderId);
            String content = JsonUtil.JsonPost(mApplication, "getAwardList", map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new BaseCallback(),80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        super.HttpResponse(type, response);
        switch (type){
            case 80001:
                try {
                    GetLastEvaluate getLastEvaluate = JsonUtil.fromJson(response, GetLastEvaluate.class);
                    if(getLastEvaluate!=null){
                        // The views are filled only when the head result is 1 and a body exists;
                        // any other reply leaves the list empty and the rating and text as laid
                        // out.
                        if(getLastEvaluate.getHead()!=null&&getLastEvaluate.getHead().getResult()==1){
                            if(getLastEvaluate.getBody()!=null){
                                picList.addAll(getLastEvaluate.getBody().getImages());
                                additionalEvaluateAdapter.notifyDataSetChanged();
                                // The star count arrives as a string and is parsed to an int, e.g.
                                // "4" becomes a rating of 4.
                                rb_additional_evaluate.setRating(Integer.parseInt(getLastEvaluate.getBody().getStart()));
                                tv_additional_evaluate_content.setText(getLastEvaluate.getBody().getContext());
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 80002:
                try {
                    SetCommodityEvaluate setCommodityEvaluate = JsonUtil.fromJson(response, SetCommodityEvaluate.class);
                    if(setCommodityEvaluate!=null){
                        if(setCommodityEvaluate.getHead()!=null){
                            // The server message is shown whatever the result; the steps below run
                            // only when the result is 1.
                            ToastUtil.getInstance().showToast(setCommodityEvaluate.getHead().getRepMsg());
                            if(setCommodityEvaluate.getHead().getResult()==1){
                                // Result code 1 tells the launching activity that the follow-up
                                // was saved; it is set before either finish() call.
                                setResult(1);
                                if(setCommodityEvaluate.getBody()!=null){
                                    // Body type 0 closes the screen at once; type 1 first asks for
                                    // the award list. Any other type, or a missing body, leaves
                                    // the screen open.
                                    if(setCommodityEvaluate.getBody().getType()==0){
                                        finish();
                                    }else if(setCommodityEvaluate.getBody().getType()==1){
                                        getLuckyList(orderId);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 80003:
                try {
                    GetAwardList getAwardList= JsonUtil.fromJson(response, GetAwardList.class);
                    if(getAwardList!=null&&getAwardList.getBody()!=null){
                        Intent intent = new Intent(this,LuckyActivity_.class);
                        // The body is passed through the Intent as a Serializable extra, so the
                        // cast needs its runtime type to implement Serializable.
                        intent.putExtra("luckyList", (Serializable) getAwardList.getBody());
                        intent.putExtra("orderId",orderId);
                        startActivity(intent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
