/*
 * Lists the first-level category entries passed in the intent. A tap either opens that entry's
 * second level or reports the chosen entry by broadcast. initInject reads the optional title and
 * creates authenticEntityList, and initViews fills the list from the serializable extra
 * "oneCategory" before building the recycler. An entry with a non-null twoCategory starts
 * CategoryTwoActivity_ with that list and the entry's name as the title. Otherwise the entry's
 * name and id are broadcast under action "BROADCAST_RECEIVER_ACTION", and
 * AppManager.finishAuthenticActivity is called.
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
import com.melsania.fresh.adapter.OneCategoryAdapter;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xican)
public class CategoryOneActivity extends BaseActivity {

    @ViewById
    RecyclerView xican_recycler;
    @ViewById
    TextView tv_title;

    @App
    AppContext mApplication;

    private String title;
    private ArrayList<GetAuthInfo.BodyEntity.AuthenticEntity> authenticEntityList;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // The title is only read here; it is applied in initViews, because tv_title is not bound
        // yet at this point.
        title = getIntent().getStringExtra("title");
        authenticEntityList = new ArrayList<>();
    }

    @AfterViews
    void initViews() {
        // Sets a default title, which the "title" extra replaces when the caller supplied one.
        tv_title.setText("餐厅类别");

        if (title != null) {
            tv_title.setText(title);
        }
        // Expects the "oneCategory" extra to be an ArrayList of AuthenticEntity; addAll needs a
        // non-null collection.
        authenticEntityList.addAll((ArrayList<GetAuthInfo.BodyEntity.AuthenticEntity>) getIntent().getSerializableExtra("oneCategory"));
        initRecycler();

    }

    private void initRecycler() {
        OneCategoryAdapter oneCategoryAdapter = new OneCategoryAdapter(this, authenticEntityList);
        xican_recycler.setLayoutManager(new LinearLayoutManager(this));
        xican_recycler.setAdapter(oneCategoryAdapter);
        oneCategoryAdapter.setOnItemClickLitener(new OneCategoryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A non-null twoCategory means the entry has a second level to open. Every other
                // entry is treated as a final choice and broadcast.
                if (authenticEntityList != null && authenticEntityList.get(position) != null
                        && authenticEntityList.get(position).getTwoCategory() != null) {
                    Intent intent = new Intent(CategoryOneActivity.this, CategoryTwoActivity_.class);
                    intent.putExtra("twoCategory", (Serializable) authenticEntityList.get(position).getTwoCategory());
                    intent.putExtra("title" , authenticEntityList.get(position).getCategoryName());
                    startActivity(intent);
                } else {
                    // Receivers registered for this action string get the chosen category's name
                    // and id as extras.
                    Intent intent = new Intent("BROADCAST_RECEIVER_ACTION");
                    intent.putExtra("name" ,  authenticEntityList.get(position).getCategoryName());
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
