/*
 * Lists the restaurant types under one cooking category and routes the user's pick. initInject
 * resolves the GetAuthInfo, first from the intent and otherwise from the memory cache. It then
 * copies the restaurant types of the cookType entry at pos into authenticEntityList. initRecycler
 * shows that list. A tap stores the chosen id in the memory cache under restaurantType. If the
 * entity has a one-category list, the tap opens CategoryOneActivity_ for it. Otherwise it
 * broadcasts the name and id and closes the selection screens through AppManager.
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
import com.melsania.fresh.utils.CacheUtils;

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
 * 餐厅类别选择页面：列出所选餐饮类别（pos）下的餐厅类别，有一级类目的继续选择，
 * 否则通过"BROADCAST_RECEIVER_ACTION"广播把选择结果发给认证页面
 */
@EActivity(R.layout.activity_cuisine)
public class CuisineActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView cuisine_recycler;
    /**
     * Filled once in initInject and shared with the adapter built in initRecycler. It stays empty
     * when no matching category is found.
     */
    private List<GetAuthInfo.BodyEntity.AuthenticEntity> authenticEntityList;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        authenticEntityList = new ArrayList<>();
        // 餐饮类别在cookType中的位置，由ChooseActivity返回
        int pos = getIntent().getIntExtra("pos", 0);
        GetAuthInfo getAuthInfo = (GetAuthInfo) getIntent().getSerializableExtra("getAuthInfo");
        if (getAuthInfo == null) {
            // Used only when the caller passed no getAuthInfo extra. Both sources use the same key
            // name.
            getAuthInfo = (GetAuthInfo) CacheUtils.getMemCache(mApplication, "getAuthInfo");
        }
        // pos defaults to 0 and is checked against the size of cookType. For example, pos 3 with
        // two categories leaves the list empty instead of throwing.
        if (getAuthInfo != null && getAuthInfo.getBody() != null && getAuthInfo.getBody().getCookType() != null
                && pos < getAuthInfo.getBody().getCookType().size()) {
            GetAuthInfo.BodyEntity.AuthenticEntity cookType = getAuthInfo.getBody().getCookType().get(pos);
            if (cookType != null && cookType.getRestaurantType() != null) {
                authenticEntityList.addAll(cookType.getRestaurantType());
            }
        }
    }

    @AfterViews
    void initViews() {
        tv_title.setText("餐厅类别");
        initRecycler();
    }

    private void initRecycler() {
        CuisineAdapter cuisineAdapter = new CuisineAdapter(CuisineActivity.this, authenticEntityList);
        cuisine_recycler.setLayoutManager(new LinearLayoutManager(CuisineActivity.this));
        cuisine_recycler.setAdapter(cuisineAdapter);
        cuisineAdapter.setType(2);
        cuisineAdapter.setOnItemClickLitener(new CuisineAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                GetAuthInfo.BodyEntity.AuthenticEntity entity = authenticEntityList.get(position);
                // 记住所选的餐厅类别，认证页面收到广播时从内存缓存中读取
                CacheUtils.setMemCache(mApplication, "restaurantType", entity.getId());
                // Any non-null oneCategory, even an empty one, sends the user on to the next
                // level.
                if (entity.getOneCategory() != null) {
                    //有一级类目，继续选择
                    Intent intent = new Intent(CuisineActivity.this, CategoryOneActivity_.class);
                    // Passed together with the category name as title, for the next level to use.
                    intent.putExtra("oneCategory", (Serializable) entity.getOneCategory());
                    intent.putExtra("title", entity.getCategoryName());
                    startActivity(intent);
                } else {
                    //没有下级类目，直接把选择结果广播出去，并关闭所有类目选择页面
                    Intent intent = new Intent("BROADCAST_RECEIVER_ACTION");
                    intent.putExtra("name", entity.getCategoryName());
                    intent.putExtra("id", entity.getId());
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
                // Closes only this screen; earlier selection screens stay open.
                finish();
                break;
        }
    }
}
