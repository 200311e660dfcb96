/*
 * Second-level category picker that reads a heading and a "twoCategory" list from its intent and
 * shows the list through CuisineAdapter. A tapped entry that has a third-level list opens
 * CategoryThreeActivity_ with that list. Any other entry is final: its name and id are broadcast,
 * as the third level does, and AppManager's finishAuthenticActivity is called. The extras are read
 * in initInject, before the views exist, so initViews only has to set the heading and build the
 * recycler.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CuisineAdapter;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 餐厅类别选择二级页面
 */
@EActivity(R.layout.activity_xican_selfhelp)
public class CategoryTwoActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView xicanselfhelp_recycler;
    private String title;
    private List<GetAuthInfo.BodyEntity.AuthenticEntity> authenticEntityList;

    /**
     * The "twoCategory" extra must be present, because addAll on a null list throws
     * NullPointerException.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        title = getIntent().getStringExtra("title");
        authenticEntityList = new ArrayList<>();
        List<GetAuthInfo.BodyEntity.AuthenticEntity> list = (List<GetAuthInfo.BodyEntity.AuthenticEntity>) getIntent().getSerializableExtra("twoCategory");
        authenticEntityList.addAll(list);
    }

    @AfterViews
    void initViews() {

        // "餐厅类别" is the default heading, and a non-null "title" extra replaces it.
        tv_title.setText("餐厅类别");
        if (title != null) {
            tv_title.setText(title);
        }
        initRecycler();
    }


    private void initRecycler() {
        final CuisineAdapter cuisineAdapter = new CuisineAdapter(CategoryTwoActivity.this, authenticEntityList);
        xicanselfhelp_recycler.setLayoutManager(new LinearLayoutManager(CategoryTwoActivity.this));
        xicanselfhelp_recycler.setAdapter(cuisineAdapter);
        cuisineAdapter.setType(1);
        cuisineAdapter.setOnItemClickLitener(new CuisineAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A non-null getThreeCategory result means the entry has children, so the user
                // drills down a level instead of finishing the choice here.
                boolean isOk = authenticEntityList.get(position) != null & authenticEntityList.get(position).getThreeCategory() != null;
                if (isOk) {
                    // CategoryThreeActivity_ is the subclass that AndroidAnnotations generates. It
                    // must be started because it performs the injection and view binding.
                    Intent intent = new Intent(CategoryTwoActivity.this, CategoryThreeActivity_.class);
                    intent.putExtra("title", authenticEntityList.get(position).getCategoryName());
                    // The cast lets the list go through putExtra, and CategoryThreeActivity reads
                    // it back under the same key. The list object must really be serializable at
                    // runtime.
                    intent.putExtra("threeCategory", (Serializable) authenticEntityList.get(position).getThreeCategory());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent("BROADCAST_RECEIVER_ACTION");
                    // Unlike the third level, the name here is only the entry's own category name,
                    // without a parent title.
                    intent.putExtra("name", authenticEntityList.get(position).getCategoryName());
                    intent.putExtra("id", authenticEntityList.get(position).getId());
                    sendBroadcast(intent);
                    AppManager.getAppManager().finishAuthenticActivity();
                }
            }
        });
    }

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
