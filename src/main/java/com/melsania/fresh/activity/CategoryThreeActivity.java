/*
 * Shows a list of third-level category entries and reports the one the user picks by broadcast.
 * The heading and the entries arrive as the "title" and "threeCategory" intent extras. initViews
 * copies the entries and builds the recycler with ThreeCategoryAdapter. A tap sends a
 * "BROADCAST_RECEIVER_ACTION" intent carrying a combined name and the entry id, then calls
 * AppManager's finishAuthenticActivity.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ThreeCategoryAdapter;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_three_category)
public class CategoryThreeActivity extends BaseActivity {
    @ViewById
    RecyclerView threecategory_recycler;
    private String title;
    @ViewById
    TextView tv_title;
    private ArrayList<GetAuthInfo.BodyEntity.AuthenticEntity> authenticList;

    /**
     * Runs after AndroidAnnotations injection and before the views are bound, so the screen is
     * registered with AppManager before any list work starts.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        authenticList = new ArrayList<>();
        // The "threeCategory" extra must hold a List of AuthenticEntity. It is copied into the
        // field so the adapter and the click handler index the same list by position.
        authenticList.addAll((List<GetAuthInfo.BodyEntity.AuthenticEntity>) getIntent().getSerializableExtra("threeCategory"));
        initRecycler();
    }

    private void initRecycler() {
        ThreeCategoryAdapter threeCategoryAdapter = new ThreeCategoryAdapter(CategoryThreeActivity.this, authenticList);
        threecategory_recycler.setLayoutManager(new LinearLayoutManager(CategoryThreeActivity.this));
        threecategory_recycler.setAdapter(threeCategoryAdapter);
        threeCategoryAdapter.setOnItemClickLitener(new ThreeCategoryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent("BROADCAST_RECEIVER_ACTION");
                // The name joins the parent title and the tapped entry with a space, so title
                // "Drinks" and entry "Tea" give "Drinks Tea".
                intent.putExtra("name", title + " " + authenticList.get(position).getCategoryName());
                intent.putExtra("id", authenticList.get(position).getId());
                sendBroadcast(intent);
                AppManager.getAppManager().finishAuthenticActivity();
            }
        });
    }

    /**
     * Cancel only closes this screen, with no broadcast, so no choice is reported.
     */
    @Click(R.id.btn_cancel)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
