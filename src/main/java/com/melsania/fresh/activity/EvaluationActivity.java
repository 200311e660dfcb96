/*
 * Shows one order's evaluation screen: it loads per-delivery data from the server, gives each
 * delivery a tab, lists that delivery's commodities, and lets the user rate the delivering driver
 * with stars, text and toggled labels. All three server calls share MyStringCallback and are told
 * apart by the ids 80001 (load), 80002 (submit driver evaluation) and 80003 (award list). The
 * selected tab decides which entry of bodyBeanList fills the commodity list, the driver header,
 * statementId and driverId. onClick and the label grid fill content, driverScore and label, and
 * setDriverEvaluate sends them. When a commodity screen returns result 1, the data is reloaded
 * without adding the tabs again.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.EvaluateCommodityAdapter;
import com.melsania.fresh.bean.EvaluateBean;
import com.melsania.fresh.bean.JsonBean.GetAwardList;
import com.melsania.fresh.bean.JsonBean.GetEvaluateBean;
import com.melsania.fresh.bean.JsonBean.SetCommodityEvaluate;
import com.melsania.fresh.bean.SetDriverEvaluationBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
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

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_evaluation)
public class EvaluationActivity extends BaseActivity {
    /**
     * 主页面
     */
    @ViewById
    RecyclerView evaluation_view;
    @ViewById
    LinearLayout ll_evaluate;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    EditText et_evaluation;
    @ViewById
    TextView tv_write;
    @ViewById
    Button btn_sure;
    @ViewById
    TextView tv_namesiji;
    @ViewById
    TextView tv_title;
    @ViewById
    SimpleDraweeView sv_head;
    @ViewById
    TabLayout tab_driver;
    @ViewById
    GridView gridview_pingjia;
    @App
    AppContext mApplication;

    private EvaluateCommodityAdapter evaluateCommodityAdapter;
    /**
     * One entry per delivery returned by the server, in the same order as the tabs added on first
     * load, so a tab position indexes this list.
     */
    private List<GetEvaluateBean.BodyBean> bodyBeanList = new ArrayList<>();

    /**
     * Commodities of the shown entry; evaluateCommodityAdapter holds this same list, so it is
     * cleared and refilled in place, never replaced.
     */
    private List<EvaluateBean> evaluateBeans = new ArrayList<>();

    List<GetEvaluateBean.BodyLayble> list;

  private EvaluationAdapter evaluationAdapter;

    /**
     * Ids of the driver labels the user has toggled on; the grid reads it to draw each cell and
     * setDriverEvaluate sends it.
     */
    private List<String> label = new ArrayList<>();

    private String orderId;
    /**
     * statementId and driverId come from the entry currently shown; content and driverScore are
     * captured in onClick just before submitting.
     */
    private String statementId;
    private String driverId;
    private String content;
    private String pinglun_value;
    private int driverScore;
    /**
     * 0 until the first load has added the tabs; onActivityResult sets it to 1 so a reload does
     * not add a second set of tabs.
     */
    private int tag=0;
    /**
     * 初始化页面
     */
    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void init() {
        mApplication=(AppContext)getApplication();
        tv_title.setText("评价晒单");
        et_evaluation.setSingleLine(false);
        et_evaluation.setHorizontallyScrolling(false);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        pinglun_value = intent.getStringExtra("pinglun_value");
        Log.e("xx", "-----------xx:"+ orderId);
        // The request is asynchronous; its handler uses evaluateCommodityAdapter and
        // evaluationAdapter, which are created further down in this method.
        getData(orderId);
        et_evaluation.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter uses the caret position rather than the text length; the two match
                // while typing at the end, e.g. 12 characters typed gives "12/80".
                selectionEnd = et_evaluation.getSelectionEnd();

                tv_write.setText(selectionEnd+"/80");
            }
        });

        evaluateCommodityAdapter = new EvaluateCommodityAdapter(this, evaluateBeans);
        evaluation_view.setLayoutManager(new FullyLinearLayoutManager(this));
        evaluation_view.setAdapter(evaluateCommodityAdapter);
        evaluateCommodityAdapter.setOnItemClickListen(new EvaluateCommodityAdapter.OnItemClickListen() {
            @Override
            public void onIteClick(View view, int position) {
                // CommodityEvaluate 0 opens the first-evaluation screen with the item's tags, 2
                // opens the follow-up screen, and any other value does nothing. Both use request
                // code 10036, which onActivityResult checks.
                EvaluateBean evaluateBean = evaluateBeans.get(position);
                if (evaluateBean.getCommodityEvaluate() == 0){//单品首评定义
                    Intent intent = new Intent(EvaluationActivity.this, EvaluationNextActivity_.class);
                    intent.putExtra("pic",evaluateBean.getPic());
                    intent.putExtra("name",evaluateBean.getName());
                    intent.putExtra("id",evaluateBean.getId());
                    intent.putExtra("tagList", (Serializable)evaluateBean.getTag());
                    intent.putExtra("orderId",orderId);
                    startActivityForResult(intent,10036);

                }else if (evaluateBean.getCommodityEvaluate() == 2){//单品追评定义
                    Intent intent = new Intent(EvaluationActivity.this, AdditionalEvaluateActivity_.class);
                    intent.putExtra("pic",evaluateBean.getPic());
                    intent.putExtra("name",evaluateBean.getName());
                    intent.putExtra("id",evaluateBean.getId());
                    intent.putExtra("orderId",orderId);
                    startActivityForResult(intent,10036);
                }
            }
        });

         list = new ArrayList<>();

        evaluationAdapter = new EvaluationAdapter(this,list);
        gridview_pingjia.setAdapter(evaluationAdapter);
        // The button's original text and background are saved before anything changes them, so a
        // tab that is not yet evaluated can restore them after a tab that showed "已评价".
        final CharSequence sureText = btn_sure.getText();
        final Drawable sureBg = btn_sure.getBackground();


        tab_driver.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Skips selection events that arrive while bodyBeanList is still empty, e.g.
                // before the first response has been copied into it.
                if (!DataListUtil.isEmpty(bodyBeanList)){
                    GetEvaluateBean.BodyBean bodyBean = bodyBeanList.get(pos);
                    statementId = bodyBean.getStatementId();
                    evaluateBeans.clear();
                    evaluateBeans.addAll(bodyBean.getCommoditys());
                    sv_head.setImageURI(Uri.parse(bodyBean.getDriverPic()));
                    tv_namesiji.setText("配送司机："+bodyBean.getDriver());
                    driverId=bodyBean.getDriverId();
                    // A driverId of "0" means there is no driver to rate, so the rating panel is
                    // hidden for that tab.
                    if (driverId.equals("0")){
                        ll_evaluate.setVisibility(View.GONE);
                    } else {
                        ll_evaluate.setVisibility(View.VISIBLE);
                    }
                    // Only the value 1 marks the driver as already evaluated; in that case the
                    // button is greyed out and made unclickable, otherwise the saved state is
                    // restored.
                    if (bodyBean.getDriverEvaluate() == 1){
                        btn_sure.setText("已评价");
                        btn_sure.setBackgroundResource(R.drawable.button_round_gray_bg);
                        btn_sure.setClickable(false);
                    } else {
                        btn_sure.setText(sureText);
                        btn_sure.setBackgroundDrawable(sureBg);
                        btn_sure.setClickable(true);
                    }
                    evaluateCommodityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取评价数据
     */
    private void getData(String orderId) {
        // The string returned by JsonUtil.JsonPost is sent as the POST body, and its reply is
        // handled under id 80001.
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        try {
            String url = JsonUtil.JsonPost(mApplication,"getEvaluateOrder_2_6", map);
            OkHttpUtils.postString()
                    .url("https://api.freshmarket.example/appapi/client.php?v=1.8")
                    .content(url)
                    .build().execute(new MyStringCallback(),80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    设置评价
     */
    private void setDriverEvaluate() {
        // Combines the text and score checked in onClick, the labels toggled in the grid, and the
        // driverId and statementId of the entry currently shown. The reply is handled under id
        // 80002.
        SetDriverEvaluationBean setDriverBean = new SetDriverEvaluationBean();
        setDriverBean.setOrderId(orderId);
        setDriverBean.setContent(content);
        setDriverBean.setDriverId(driverId);
        setDriverBean.setDriverScore(driverScore);
        setDriverBean.setLabel(label);
        setDriverBean.setStatementId(statementId);
        try {
            String url = JsonUtil.JsonPost(mApplication,"setDriverEvaluate", setDriverBean);
            OkHttpUtils.postString()
                    .url("https://api.freshmarket.example/appapi/client.php?v=1.8")
                    .content(url)
                    .build().execute(new MyStringCallback(),80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取抽奖列表
     */
    private void getLuckyList(String orderId) {
        try {
            Map<String,String> map = new HashMap<>();
            map.put("orderId",orderId);
            String url = JsonUtil.JsonPost(mApplication, "getAwardList", map);
            OkHttpUtils.postString()
                    .url("https://api.freshmarket.example/appapi/client.php?v=1.8")
                    .content(url)
                    .build().execute(new MyStringCallback(), 80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Click({R.id.btn_cancel,R.id.btn_sure})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                content = et_evaluation.getText().toString();
                // The float rating is truncated, e.g. 3.5 stars sends 3, and 0.5 stars becomes 0,
                // which the check below rejects.
                driverScore = (int)ratingBar.getRating();
                // The text must have at least 5 characters and the score must be nonzero; only
                // when both hold is the evaluation sent.
                if (content.length()<5){
                    ToastUtil.getInstance().showToast("评价内容不少于5个字");
                }else if (driverScore == 0){
                    ToastUtil.getInstance().showToast("请填写完整信息");
                }else {
                    setDriverEvaluate();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from a screen started with 10036 triggers a reload; tag 1 keeps
        // the existing tabs, and bodyBeanList is cleared before the request is sent.
        if (requestCode == 10036 && resultCode == 1){
            tag=1;
            bodyBeanList.clear();
            getData(orderId);
        }

    }

    /**
     * Grid of driver labels. Each cell's selected state is stored twice: in the outer label list
     * of ids, and as the string tag "listqi1" or "listqi0" on the cell. The click handler toggles
     * by reading the tag and keeps both in step.
     */
    private class EvaluationAdapter extends BaseAdapter {

        private List<GetEvaluateBean.BodyLayble> list = new ArrayList<>();
        private Context context;

        public EvaluationAdapter(Context context, List<GetEvaluateBean.BodyLayble> list) {
            this.context = context;
            // Keeps the caller's list by reference, so filling the activity's list and calling
            // notifyDataSetChanged updates the grid.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call and ignores convertView, so each cell's look and
            // tag are rebuilt from label each time.
            View view = View.inflate(EvaluationActivity.this.getApplicationContext(), R.layout.gridview_item_layout, null);
            final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(list.get(position).getText());
            LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            // A label whose id is in label is drawn selected (white text, green background) and
            // tagged "listqi1"; any other label gets the grey background and "listqi0".
            if (label.contains(list.get(position).getId())){
                tv_name.setTextColor(getResources().getColor(R.color.white));
                ll_layout.setBackgroundResource(R.drawable.btn_evlation_green);
                ll_layout.setTag("listqi1");
            } else {
                ll_layout.setBackgroundResource(R.drawable.btn_evaluation_gray);
                ll_layout.setTag("listqi0");
            }
            ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("listqi1")){
                        tv_name.setTextColor(getResources().getColor(R.color.black));
                        // Deselecting removes the id from label and turns the cell grey; selecting
                        // below adds the id and turns it green. The tag flips each time, so
                        // repeated taps alternate between the two states.
                        label.remove(list.get(position).getId());
                        v.setBackgroundResource(R.drawable.btn_evaluation_gray);
                        v.setTag("listqi0");
                    } else if (v.getTag().equals("listqi0")){
                        tv_name.setTextColor(getResources().getColor(R.color.white));
                        label.add(list.get(position).getId());
                        v.setBackgroundResource(R.drawable.btn_evlation_green);
                        v.setTag("listqi1");
                    }
                }
            });
            return view;
        }
    }



    //网络请求
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        @Override
        public void onError(Request request, Exception e) {
        }

        /**
         * The type is the id passed to execute when the request was sent, which selects how the
         * response string is parsed.
         */
        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        GetEvaluateBean getEvaluateBean = JsonUtil.fromJson(response, GetEvaluateBean.class);
                        if (getEvaluateBean == null) return;
                        if (getEvaluateBean.getHead() == null) return;
                        // A usable load needs result 1 and a non-null body; any other case goes to
                        // the else branch, which hides the rating panel and shows the server's
                        // message.
                        if (getEvaluateBean.getHead().getResult() == 1 && getEvaluateBean.getBody() != null) {
                            // Tabs are added only on the first load, one per body entry and
                            // labelled with its driver name, so tab positions match bodyBeanList
                            // indices.
                            if (tag==0){
                                for(int i = 0;i < getEvaluateBean.getBody().size(); i++){
                                    tab_driver.addTab(tab_driver.newTab().setText(getEvaluateBean.getBody().get(i).getDriver()));
                                }
                            }
                            bodyBeanList.clear();
                            bodyBeanList.addAll(getEvaluateBean.getBody());
                            // The header, commodity list, statementId and driverId are always
                            // taken from the first entry, whichever tab is selected.
                            if (!getEvaluateBean.getBody().isEmpty() && getEvaluateBean.getBody().get(0) != null){
                                statementId = getEvaluateBean.getBody().get(0).getStatementId();
                                evaluateBeans.clear();
                                if (getEvaluateBean.getBody().get(0).getCommoditys() != null){
                                    evaluateBeans.addAll(getEvaluateBean.getBody().get(0).getCommoditys());
                                }
                                sv_head.setImageURI(Uri.parse(getEvaluateBean.getBody().get(0).getDriverPic()));
                                tv_namesiji.setText("配送司机："+getEvaluateBean.getBody().get(0).getDriver());
                                driverId=getEvaluateBean.getBody().get(0).getDriverId();
                                // On load, a first entry with driverId "0" hides both the rating
                                // panel and the tab bar; any other id shows both.
                                if (driverId.equals("0")) {
                                    ll_evaluate.setVisibility(View.GONE);
                                    tab_driver.setVisibility(View.GONE);
                                }else {
                                    ll_evaluate.setVisibility(View.VISIBLE);
                                    tab_driver.setVisibility(View.VISIBLE);
                                }
                                // Here the button is only ever switched to the "已评价" state; it is
                                // not reset when the value is not 1.
                                if (getEvaluateBean.getBody().get(0).getDriverEvaluate() == 1){
                                    btn_sure.setText("已评价");
                                    btn_sure.setBackgroundResource(R.drawable.button_round_gray_bg);
                                    btn_sure.setClickable(false);
                                }

                                evaluateCommodityAdapter.notifyDataSetChanged();

                                // Label options come from the first entry only and replace the
                                // grid's contents only when that entry has at least one label.
                                if (!DataListUtil.isEmpty(getEvaluateBean.getBody().get(0).getLayble())){
                                    // the adapter holds this list, so fill it in place
                                    list.clear();
                                    list.addAll(getEvaluateBean.getBody().get(0).getLayble());
                                    evaluationAdapter.notifyDataSetChanged();
                                }

                            }
                        }else {
                            ll_evaluate.setVisibility(View.GONE);
                            ToastUtil.getInstance().showToast(getEvaluateBean.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:
                    try {
                        SetCommodityEvaluate setCommodityEvaluate = JsonUtil.fromJson(response, SetCommodityEvaluate.class);
                        if (setCommodityEvaluate == null) return;
                        if (setCommodityEvaluate.getHead() == null)return;
                        // On result 1 the button is locked as evaluated, and a body type of 1
                        // starts the award-list request; result 0 shows a failure message, and any
                        // other result shows nothing.
                        if (setCommodityEvaluate.getHead().getResult() == 1){
                            ToastUtil.getInstance().showToast("评价成功");
                            btn_sure.setText("已评价");
                            btn_sure.setBackgroundResource(R.drawable.button_round_gray_bg);
                            btn_sure.setClickable(false);
                            if (setCommodityEvaluate.getBody() != null && setCommodityEvaluate.getBody().getType() == 1){//判断抽奖
                                getLuckyList(orderId);
                            }
                        }else if (setCommodityEvaluate.getHead().getResult() == 0){
                            ToastUtil.getInstance().showToast("评价失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80003:
                    try {
                        final GetAwardList getAwardList = JsonUtil.fromJson(response, GetAwardList.class);
                        if(getAwardList==null)return;

                        // A non-null award body is passed on with the orderId to the lottery
                        // screen; a null body opens nothing.
                        if (getAwardList.getBody() != null){
                            Intent intent = new Intent(EvaluationActivity.this, LuckyActivity_.class);
                            intent.putExtra("luckyList", (Serializable)getAwardList.getBody());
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
}
