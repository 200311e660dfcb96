/*
 * Shows the progress history of one loan application: the applicant's name, the requested amount
 * and a timeline of progress steps. After injection, initInject reads a bank id from the launching
 * intent and requests getLoansByBank for it, and initViews sets up the recycler view with an
 * adapter sharing the activity's list. MyStringCallback parses the reply, fills the header views
 * and appends the progress entries to that shared list. The first timeline row is styled
 * differently from the rest to mark the latest step.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetLoanss;
import com.melsania.fresh.bean.LoanssBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.io.IOException;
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

/**
 * 查看贷款进度
 */
@EActivity(R.layout.activity_loan_view_progress)
public class LoanViewProgressActivity extends AppCompatActivity {

    @App
    AppContext mApplication;

    @ViewById
    RecyclerView loan_recycler;

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_edu;
    @ViewById
    TextView tv_title;

    /**
     * Shared by reference with the adapter; entries arrive only through onResponse, which appends
     * and never clears.
     */
    private List<LoanssBean> list = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_view_progress);
    }

    @AfterInject
    void initInject() {
        // -1 serves as the marker for a missing extra, so no request is sent when the launcher did
        // not supply bank_type_key.
        int type = getIntent().getIntExtra("bank_type_key", -1);
        if (type != -1){
            getLoansByBank(type);
        }

    }

    @AfterViews
    void initViews() {
        tv_title.setText("查看进度");

        adapter = new MyAdapter(this, list);
        loan_recycler.setLayoutManager(new LinearLayoutManager(this));
        loan_recycler.setAdapter(adapter);

    }


    @Click({R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Removes the activity from the app-wide manager before finishing it.
                AppManager.getAppManager().finishActivity(this);
                finish();
                break;
        }
    }

    private void getLoansByBank(int id){
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("id", id + "");
        // Sends the id as a string in the body; the 0 is the type value handed back in onResponse,
        // which does not check it.
        JsonUtil.postString("getLoansByBank",bodyMap,0,new MyStringCallback());
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private Context context;
        private List<LoanssBean> list;

        public MyAdapter(Context context, List<LoanssBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.logistics_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            LoanssBean LoanssBean = list.get(position);

            holder.tv_logistics_content_item.setText(LoanssBean.getContent());
            holder.tv_logistics_time_item.setText(LoanssBean.getTime());

            // Row 0 gets the highlight text colour and the first-item background; all other rows
            // use the plain grey colour and the standard background.
            if (position == 0) {
                holder.tv_logistics_content_item.setTextColor(getApplicationContext().getResources().getColor(R.color.logistics_first));
                holder.tv_logistics_time_item.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_four));
                holder.iv_logistics_item.setBackgroundResource(R.drawable.logistics_item_firstviewbg);
            } else {
                holder.tv_logistics_content_item.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_four));
                holder.tv_logistics_time_item.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_four));
                holder.iv_logistics_item.setBackgroundResource(R.drawable.logistics_item_viewbg);
            }
        }

        @Override
        public int getItemCount() {
            // Returns the list size, or 0 when it is empty.
            return list.size() != 0 ? list.size() : 0;
        }

        /**
         * Caches the content text, time text and marker image of one timeline row.
         */
        class MyViewHolder extends ViewWrapper<View> {
            TextView tv_logistics_content_item;
            TextView tv_logistics_time_item;
            ImageView iv_logistics_item;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_logistics_content_item = (TextView) itemView.findViewById(R.id.tv_logistics_content_item);
                tv_logistics_time_item = (TextView) itemView.findViewById(R.id.tv_logistics_time_item);
                iv_logistics_item = (ImageView) itemView.findViewById(R.id.iv_logistics_item);
            }
        }
    }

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

        @Override
        public void onResponse(int type, String response) {

            try {
                GetLoanss getLoanss = JsonUtil.fromJson(response, GetLoanss.class);
                // An unparsed reply or one without a head is ignored without showing anything.
                if (getLoanss == null || getLoanss.getHead() == null) {
                    return;
                }
                // Result 1 with a body fills the header; the amount text is the payMoney value
                // followed by the unit 万.
                if (getLoanss.getBody() != null && getLoanss.getHead().getResult() == 1) {
                    tv_name.setText("申请人：" + getLoanss.getBody().getName());
                    tv_edu.setText("申请额度：" + getLoanss.getBody().getPayMoney() + "万");
                    // A missing progress list keeps the header filled but leaves the timeline
                    // empty.
                    if (getLoanss.getBody().getProgress() != null) {
                        list.addAll(getLoanss.getBody().getProgress());
                        adapter.notifyDataSetChanged();
                    }
                } else if (getLoanss.getHead().getResult() == 0) {
                    ToastUtil.getInstance().showToast(getLoanss.getHead().getRepMsg());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


    }
}
