/*
 * Runs a product search screen with two lists. One is a horizontal row of hot keywords fetched
 * from the server. The other is a vertical list of past searches loaded from DBHelper. A typed
 * keyword, a tapped hot keyword or a tapped history entry each opens ProduceActivity_ with that
 * keyword and fixed extras, then closes this screen. Typed and hot-keyword searches are first
 * saved to history, with an existing matching entry replaced rather than duplicated. The clear
 * button empties both the database and the in-memory history list.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HistoryrecordAdapter;
import com.melsania.fresh.adapter.ResouAdapter;
import com.melsania.fresh.bean.JsonBean.Hotkeywords;
import com.melsania.fresh.database.bean.HistoryrecordBean;
import com.melsania.fresh.helper.DBHelper;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

// 综合商品搜索
@EActivity(R.layout.activity_class_search)
public class ClassSearchActivity extends BaseActivity {

    @ViewById
    EditText et_class_search;
    @ViewById
    TextView tv_class_search;
    @ViewById
    Button btn_clear_historysearch;
    @ViewById
    LinearLayout ll_history;
    @ViewById
    ImageView iv_class_search_back;
    @ViewById
    RecyclerView rv_history_record;
    @ViewById
    RecyclerView rv_resou;
    @App
    AppContext mApplication;
    /**
     * resouList is the same list instance given to resouAdapter, so the response callback can
     * append to it and then just call notifyDataSetChanged.
     */
    private ResouAdapter resouAdapter;
    private List<String> resouList;
    private DBHelper dbHelper;
    /**
     * Holds the rows shown in the history list. The history click handler indexes into it by
     * adapter position, so it must stay in step with what the adapter shows.
     */
    private List<HistoryrecordBean> historyList;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // @AfterInject runs before @AfterViews, so dbHelper is ready when initViews reads the
        // saved history.
        dbHelper = DBHelper.getInstance(mApplication);
    }

    @AfterViews
    void initViews() {
        intiview();
        // The database rows are copied into a list owned by this activity, which the clear button
        // later empties in place.
        historyList = new ArrayList<>();
        historyList.addAll(dbHelper.loadAllHistoryrecord());
        setDataForHistorySearch(historyList);
    }

    private void intiview() {
        // The list is created before getData sends the request, so the callback always has a list
        // to append to.
        resouList = new ArrayList<>();
        getData();
        resouAdapter = new ResouAdapter(this, resouList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_resou.setLayoutManager(linearLayoutManager);
        rv_resou.setAdapter(resouAdapter);
        resouAdapter.setOnItemClickLitener(new ResouAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The hot keyword is saved to history before leaving, in the same way as a typed
                // search.
                addHistoryRecord(resouList.get(position));
                Intent intent = new Intent(ClassSearchActivity.this, ProduceActivity_.class);
                intent.putExtra("sort","0");
                intent.putExtra("keyword", resouList.get(position));
                intent.putExtra("type", "04");
                intent.putExtra("flag", 3);
                startActivity(intent);
                // Finishing removes the search screen, so going back from the results skips it.
                finish();
            }

        });
    }

    /**
     * Shows and rebuilds the history list when it has rows, and hides it when empty. Each call
     * makes a new adapter and layout manager. Visibility only changes from INVISIBLE to VISIBLE or
     * the reverse, so a section in any other state is left alone.
     */
    private void setDataForHistorySearch(List<HistoryrecordBean> list) {
        if (list.size() > 0) {
            if (ll_history.getVisibility() == View.INVISIBLE) {
                ll_history.setVisibility(View.VISIBLE);
            }
            HistoryrecordAdapter historyrecordAdapter = new HistoryrecordAdapter(this, list);
            FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
            fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_history_record.setLayoutManager(fullyLinearLayoutManager);
            rv_history_record.setAdapter(historyrecordAdapter);
            historyrecordAdapter.setOnItemLitener(new HistoryrecordAdapter.OnItemLitener() {
                @Override
                public void onItemClick(View view, int position) {

                    Intent intent = new Intent(ClassSearchActivity.this, ProduceActivity_.class);
                    // The position is looked up in historyList, which is also the list both
                    // callers pass in.
                    intent.putExtra("keyword", historyList.get(position).getKeyword());
                    intent.putExtra("type", "04");
                    intent.putExtra("flag", 3);
                    startActivity(intent);
                    ClassSearchActivity.this.finish();

                }

            });
        } else {
            if (ll_history.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the section's space in the layout, unlike GONE.
                ll_history.setVisibility(View.INVISIBLE);

            }
        }
    }

    @Click({R.id.tv_class_search, R.id.iv_class_search_back, R.id.btn_clear_historysearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_class_search:
                // 搜索
                String keyword = et_class_search.getText().toString().trim();
                // The input is trimmed first, so text that is only spaces counts as empty and
                // shows the toast.
                if (!keyword.isEmpty()) {
                    setStats("搜索", keyword, "");
                    addHistoryRecord(keyword);
                    Intent produceIntent = new Intent(this, ProduceActivity_.class);
                    produceIntent.putExtra("sort", "0");
                    produceIntent.putExtra("keyword", keyword);
                    produceIntent.putExtra("type", "04");
                    produceIntent.putExtra("flag", 3);
                    produceIntent.putExtra("categoryId","");
                    startActivity(produceIntent);
                    finish();
                } else {
                    ToastUtil.getInstance().showToast("请输入搜索内容");
                }
                break;
            case R.id.iv_class_search_back:
                // 返回
                InputHelper.hideInput(iv_class_search_back);
                finish();
                break;
            case R.id.btn_clear_historysearch:
                // 清空历史搜索
                dbHelper.deleteAllHistoryrecord();
                historyList.clear();
                setDataForHistorySearch(historyList);
                break;
        }
    }

    /**
     * 获取热门搜索
     */
    private void getData() {
        try {
            // Builds the body of the "hotkeywords" request with no parameters. If this throws
            // JSONException, no request is sent and the hot row stays empty.
            String path = JsonUtil.JsonPost(mApplication, "hotkeywords", null);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加历史记录
     */
    public void addHistoryRecord(String keyword) {
        // Scans the saved rows and deletes at most the first one whose keyword matches, then
        // inserts a new row. For example, with rows for "a" and "b", searching "a" deletes the old
        // "a" row and inserts a fresh one, so only one "a" remains. Both branches insert the same
        // way; the size check only skips the scan.
        List<HistoryrecordBean> historyrecorList = dbHelper.loadAllHistoryrecord();
        if (historyrecorList.size() != 0) {
            for (int i = 0; i < historyrecorList.size(); i++) {
                if (historyrecorList.get(i).getKeyword().equals(keyword)) {
                    dbHelper.deleteHistorybeanByKey(historyrecorList.get(i).getId());
                    break;
                }
            }
            HistoryrecordBean historyrecordBean = new HistoryrecordBean();
            historyrecordBean.setKeyword(keyword);
            dbHelper.insertHistoryrecord(historyrecordBean);

        } else {
            HistoryrecordBean historyrecordBean = new HistoryrecordBean();
            historyrecordBean.setKeyword(keyword);
            dbHelper.insertHistoryrecord(historyrecordBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

        /**
         * Request failures are ignored, so the hot-keyword row simply stays empty.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int flag, String response) {
            switch (flag) {
                case 80001:
                    try {
                        // Keywords are appended only if the parsed object, its head and its body
                        // are all non-null and the head result is 1. A parse IOException is only
                        // printed.
                        Hotkeywords hotkeywords = JsonUtil.fromJson(response, Hotkeywords.class);
                        if (hotkeywords != null) {
                            if (hotkeywords.getHead() != null) {
                                if (hotkeywords.getHead().getResult() == 1) {
                                    if (hotkeywords.getBody() != null) {
                                        resouList.addAll(hotkeywords.getBody().getKeywords());
                                        resouAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }

}
