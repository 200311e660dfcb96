/*
 * Lets the user pick between restaurant and dealer authentication. After injection it registers
 * the activity with AppManager and stores the application. After the views are bound it sets the
 * title and enables the choice rows according to the "authentication" extra. Clicks either close
 * the screen or open the matching authentication activity.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_authenticchoose)
public class AuthenticchooseActivity extends BaseActivity {

    @ViewById
    TextView tv_title;

    @App
    AppContext mApplication;

    @ViewById
    LinearLayout rl_authentic_restaurant;

    @ViewById
    LinearLayout rl_authentic_dealer;



    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
        mApplication = (AppContext) getApplication();
    }

    @AfterViews
    void initViews() {
        tv_title.setText("认证选择");
        // Defaults to 1 when the extra is absent. Only 0, 2 and 3 change clickability, so 1 or any
        // other value leaves the rows as the layout defines them. For example, 2 makes only the
        // restaurant row clickable.
        int authStaus = getIntent().getIntExtra("authentication",1);
        switch (authStaus){
            case 0:
                rl_authentic_restaurant.setClickable(true);
                rl_authentic_dealer.setClickable(true);
                break;
            case 2:
                rl_authentic_restaurant.setClickable(true);
                rl_authentic_dealer.setClickable(false);
                break;
            case 3:
                rl_authentic_restaurant.setClickable(false);
                rl_authentic_dealer.setClickable(true);
                break;
        }

    }

    @Click({R.id.btn_cancel,R.id.rl_authentic_restaurant,R.id.rl_authentic_dealer})
        void onClick(View v){
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_authentic_restaurant:
                // Opens the underscore subclass, because the view binding and click wiring for
                // that screen are done there rather than in AuthenticRestaurantActivity itself.
                startActivity(new Intent(this,AuthenticRestaurantActivity_.class));
                break;
            case R.id.rl_authentic_dealer:
                startActivity(new Intent(this,AuthenticdealerActivity_.class));
                break;
        }
    }
}
