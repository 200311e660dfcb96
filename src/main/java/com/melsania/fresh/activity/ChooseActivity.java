/*
 * Lets the user pick one restaurant category from a list held in the cached GetAuthInfo, then
 * hands the choice back to the caller as an activity result. initInject reads the intent and the
 * memory cache before the views exist. initRecyclerData then binds that list and marks any
 * category chosen earlier.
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
import com.melsania.fresh.adapter.ChooseauthAdapter;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;
import com.melsania.fresh.utils.CacheUtils;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择认证类别的Activity
 */
@EActivity(R.layout.activity_choose)
public class ChooseActivity extends BaseActivity {
    @App
    AppContext mAppliscation;
    @ViewById
    TextView tv_title;
    private List<GetAuthInfo.BodyEntity.AuthenticEntity> authenticList;
    @ViewById
    RecyclerView choose_recycler;
    private String cooktype;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Only type 10020 picks a list, the cook types. Any other value, a missing cache entry or
        // a null body leaves authenticList null when it reaches the adapter.
        int choostType = getIntent().getIntExtra("AuthenticChooseType", 0);
        GetAuthInfo getAuthInfo = (GetAuthInfo) CacheUtils.getMemCache(mAppliscation, "getAuthInfo");
        // Name of the category chosen earlier, if the caller passed one. It is used to mark that
        // entry in the list.
        cooktype = getIntent().getStringExtra("cooktype");
        if (getAuthInfo != null && getAuthInfo.getBody() != null) {
            switch (choostType) {
                case 10020:
                    authenticList = getAuthInfo.getBody().getCookType();
                    break;


                default:
                    break;
            }
        }
    }

    @AfterViews
    void initViews() {
        tv_title.setText("餐饮类别");
        initRecyclerData();
    }

    private void initRecyclerData() {
        ChooseauthAdapter chooseauthAdapter = new ChooseauthAdapter(this, authenticList);
        choose_recycler.setLayoutManager(new LinearLayoutManager(this));
        choose_recycler.setAdapter(chooseauthAdapter);
        chooseauthAdapter.setOnItemClickLitener(new ChooseauthAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                view.setBackgroundResource(R.drawable.btn_list_item_bg);
                // The result carries the picked category's name, id and list position under the
                // keys name, id and pos with RESULT_OK, and then the screen closes.
                Intent intent = new Intent();
                intent.putExtra("name", authenticList.get(position).getCategoryName());
                intent.putExtra("id", authenticList.get(position).getId());
                intent.putExtra("pos", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Without a name from the caller, the adapter is given no type name to mark.
        if(cooktype!=null){
            chooseauthAdapter.setTypeName(cooktype);
        }

    }

    @Click({R.id.btn_cancel})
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
