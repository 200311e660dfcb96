/*
 * Shows the screen after an order is placed, with a toolbar whose back arrow closes it and buttons
 * for order details and payment. initViews sets the toolbar as the support action bar and routes
 * both buttons to onClick, which acts on the details button alone.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_postorder)
public class PostOrderActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_orderid;
    @ViewById
    TextView tv_orderprice;
    @ViewById
    TextView tv_pay_way;
    @ViewById
    TextView btn_orderdetail;
    @ViewById
    Button btn_pay;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        initToolbar();
        initViewClick();
    }

    void initToolbar() {
        // The empty title is set before the toolbar becomes the action bar, so the activity label
        // does not appear in it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the back arrow shows a short "HOME" toast, then removes the activity
                // through AppManager and finishes it.
                Toast.makeText(PostOrderActivity.this, "HOME", Toast.LENGTH_SHORT).show();
                AppManager.getAppManager().finishActivity(PostOrderActivity.this);
                finish();
            }
        });
    }

    void initViewClick() {
        // The activity listens to both buttons itself; btn_pay matches no case in onClick, so
        // tapping it does nothing here.
        btn_orderdetail.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_orderdetail:
                // Opens OrderDetailActivity_ with no extras, so it gets no order data from this
                // screen.
                startActivity(new Intent(this,OrderDetailActivity_.class));
                break;
        }
    }
}
