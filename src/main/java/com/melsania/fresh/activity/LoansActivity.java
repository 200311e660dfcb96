/*
 * Shows the two loan application rows and uses one server reply to decide which rows can be opened
 * and what status text they show. onCreate binds the views and calls getData, which posts a
 * "getLoans" request whose reply reaches MyStringCallback.onResponse. That handler stores the
 * authentication value and updates clickability, labels and arrows. Tapping a row starts
 * LoansRestaurantActivity or LoansDealerActivity with the stored value and request code 1. A
 * RESULT_OK coming back under that code runs getData again, so the screen reflects a new
 * submission.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetLoans;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;

public class LoansActivity extends BaseActivity implements View.OnClickListener {
    private AppContext mApplication;
    private ImageButton loans_cancel_loans;
    private RelativeLayout rl_loans_dealer;
    private RelativeLayout rl_loans_restaurant;
    private TextView textView_can;
    private ImageView iv_restaurant_enter;
    private TextView textView_jing;
    private ImageView iv_dealer_enter;
    private int id;
    /**
     * Body status from the last reply whose head result was 1; any of "0" to "3" locks both rows,
     * see onResponse.
     */
    private String status;
    /**
     * Set from the response body when the head result is 1 and passed to both child screens as the
     * "authentication" extra; it stays null if a row is tapped before a successful reply.
     */
    private String authentication1;
    private String authStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans);
        AppManager.getAppManager().addActivity(this);
        mApplication = (AppContext) getApplication();
        loans_cancel_loans = (ImageButton) findViewById(R.id.loans_cancel_loans);
        loans_cancel_loans.setOnClickListener(this);
        rl_loans_restaurant = (RelativeLayout) findViewById(R.id.rl_loans_restaurant);
        rl_loans_restaurant.setOnClickListener(this);
        rl_loans_dealer = (RelativeLayout) findViewById(R.id.rl_loans_dealer);
        rl_loans_dealer.setOnClickListener(this);
        textView_can = (TextView) findViewById(R.id.textView_can);
        iv_restaurant_enter = (ImageView) findViewById(R.id.iv_restaurant_enter);
        textView_jing = (TextView) findViewById(R.id.textView_jing);
        iv_dealer_enter = (ImageView) findViewById(R.id.iv_dealer_enter);
        getData();
    }

    /**
     * Builds the JSON body for action "getLoans" with no extra parameters and posts it as a
     * string, with the reply going to a new MyStringCallback under id 80001. If building the JSON
     * throws, the error is only printed and nothing is sent, so the rows keep their layout
     * defaults.
     */
    private void getData() {
        try {
            String path = JsonUtil.JsonPost(mApplication, "getLoans", null);
            // 参数以json字符串的形式提交
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.loans_cancel_loans:
                finish();
                break;

            case R.id.rl_loans_restaurant://餐饮店

                // authentication1 is passed as it stands, so it is null if no successful reply has
                // arrived yet.
                intent = new Intent(getApplicationContext(), LoansRestaurantActivity.class);
                intent.putExtra("authentication", authentication1);
                // Request code 1 is the code onActivityResult checks before refreshing.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_loans_dealer:
                intent = new Intent(getApplicationContext(), LoansDealerActivity.class);
                intent.putExtra("authentication", authentication1);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes; LoansDealerActivity sets it just before closing after
        // a successful submission, while backing out leaves this screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getData();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Applies the getLoans reply to this activity's views; onError is empty, so a failed request
     * leaves every row as it was.
     */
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
        public void onResponse(int resultCode, String response) {
            try {
                GetLoans loans = JsonUtil.fromJson(response, GetLoans.class);
                // A reply that cannot be parsed into GetLoans is ignored.
                if (loans == null) return;

                if (loans.getHead() != null) {
                    // Only a head result of 1 updates anything; any other result leaves the fields
                    // and views unchanged.
                    if (loans.getHead().getResult() == 1) {
                        authentication1 = loans.getBody().getAuthentication();
                        status = loans.getBody().getStatus();
                        Log.e("xxx", "---X:" + status);

                        authStatus = loans.getHead().getAuthStatus();
                        // authStatus picks which rows stay open: "0" or "1" locks both and shows a
                        // prompt, "2" locks only the dealer row, "3" locks only the restaurant
                        // row, and any other value locks neither here. No branch ever makes a row
                        // clickable again, so a later refresh can only lock more.
                        if (authStatus.equals("0") || authStatus.equals("1")) {
                            ToastUtil.getInstance().showToast("您还没有认证，请认证后再来");
                            rl_loans_restaurant.setClickable(false);
                            rl_loans_dealer.setClickable(false);
                        } else if (authStatus.equals("2")) {
                            rl_loans_dealer.setClickable(false);
                        } else if (authStatus.equals("3")) {
                            rl_loans_restaurant.setClickable(false);
                        }

                        // These checks run after the authStatus checks and can override them: for
                        // each of "0" to "3", both rows end up unclickable and both arrows hidden.
                        // "0" and "1" write into textView_can and hide textView_jing, while "2"
                        // and "3" write into textView_jing. For example, authStatus "2" with
                        // status "3" also locks the restaurant row and leaves textView_jing
                        // showing the verified text.
                        if (status.equals("0")) {//审核中
                            textView_can.setText("审核中");
                            iv_restaurant_enter.setVisibility(View.INVISIBLE);
                            textView_jing.setVisibility(View.INVISIBLE);
                            iv_dealer_enter.setVisibility(View.INVISIBLE);

                            rl_loans_restaurant.setClickable(false);
                            rl_loans_dealer.setClickable(false);
                        } else if (status.equals("1")) {
                            textView_can.setText("已认证");
                            iv_restaurant_enter.setVisibility(View.INVISIBLE);
                            textView_jing.setVisibility(View.INVISIBLE);
                            iv_dealer_enter.setVisibility(View.INVISIBLE);

                            rl_loans_restaurant.setClickable(false);
                            rl_loans_dealer.setClickable(false);


                        } else if (status.equals("2")) {
                            textView_jing.setText("审核中");
                            iv_restaurant_enter.setVisibility(View.INVISIBLE);
                            iv_dealer_enter.setVisibility(View.INVISIBLE);

                            rl_loans_restaurant.setClickable(false);
                            rl_loans_dealer.setClickable(false);
                        } else if (status.equals("3")) {
                            textView_jing.setText("已认证");
                            iv_restaurant_enter.setVisibility(View.INVISIBLE);
                            iv_dealer_enter.setVisibility(View.INVISIBLE);

                            rl_loans_restaurant.setClickable(false);
                            rl_loans_dealer.setClickable(false);
                        }


                    }
                }

            } catch (IOException e) {
                // Parse failures from JsonUtil.fromJson are only printed, and the views stay
                // unchanged.
                e.printStackTrace();
            }

        }

    }
}
