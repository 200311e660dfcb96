/*
 * Lets the user pick an enterprise type and returns it to the caller as the string extra "id".
 * Each option has a button and an image that toggle together: tapping either one hides one and
 * shows the other. An option counts as chosen when its image is VISIBLE. The company and business
 * options block each other by turning off the other's button, while the store option can be
 * combined with either. Confirming reads these visibilities, maps them to an id from 1 to 5 and
 * finishes with RESULT_OK.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.ToastUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_com_pany)
public class ComPanyActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    Button iv_company;
    @ViewById
    Button iv_business;
    @ViewById
    Button iv_store;
    @ViewById
    ImageView iv_company1;
    @ViewById
    ImageView iv_business1;
    @ViewById
    ImageView iv_store1;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_name1;
    @ViewById
    TextView tv_name2;

    /**
     * Registers this screen with AppManager.
     */
    @AfterInject
    void afterInject(){
        AppManager.getAppManager().addActivity(this);
    }
    @AfterViews
    void init(){
        tv_title.setText("企业性质");
    }
    @Click({R.id.btn_cancel,R.id.iv_company,R.id.iv_company1,R.id.iv_business,R.id.iv_business1,R.id.iv_store,R.id.iv_store1,R.id.btn_sure,})
    public void onClick(View view){
        switch (view.getId()){

            case R.id.btn_cancel:
                finish();
                break;
            // Selecting company shows its image, hides its button and makes the business button
            // unclickable; tapping again reverses all three.
            case R.id.iv_company:
                if (iv_company1.getVisibility()==View.GONE){
                    iv_company1.setVisibility(View.VISIBLE);
                    iv_company.setVisibility(View.GONE);
                    iv_business.setClickable(false);
                }else if (iv_company1.getVisibility()==View.VISIBLE){
                    iv_company1.setVisibility(View.GONE);
                    iv_company.setVisibility(View.VISIBLE);
                    iv_business.setClickable(true);
                }
                break;
            // Same toggle as the button case, so tapping the shown image deselects company.
            case R.id.iv_company1:
                if (iv_company1.getVisibility()==View.GONE){
                    iv_company1.setVisibility(View.VISIBLE);
                    iv_company.setVisibility(View.GONE);
                    iv_business.setClickable(false);
                }else if (iv_company1.getVisibility()==View.VISIBLE){
                    iv_company1.setVisibility(View.GONE);
                    iv_company.setVisibility(View.VISIBLE);
                    iv_business.setClickable(true);
                }
                break;
            // Mirror of the company toggle: selecting business makes the company button
            // unclickable.
            case R.id.iv_business:
                if (iv_business1.getVisibility()==View.GONE){
                    iv_business1.setVisibility(View.VISIBLE);
                    iv_business.setVisibility(View.GONE);
                    iv_company.setClickable(false);
                }else if (iv_business1.getVisibility()==View.VISIBLE){
                    iv_business1.setVisibility(View.GONE);
                    iv_business.setVisibility(View.VISIBLE);
                    iv_company.setClickable(true);
                }
                break;
            case R.id.iv_business1:
                if (iv_business1.getVisibility()==View.GONE){
                    iv_business1.setVisibility(View.VISIBLE);
                    iv_business.setVisibility(View.GONE);
                    iv_company.setClickable(false);
                }else if (iv_business1.getVisibility()==View.VISIBLE){
                    iv_business1.setVisibility(View.GONE);
                    iv_business.setVisibility(View.VISIBLE);
                    iv_company.setClickable(true);
                }
                break;
            // Store has no exclusivity rule, so its toggle only swaps the two views.
            case R.id.iv_store:
                if (iv_store1.getVisibility()==View.GONE){
                    iv_store1.setVisibility(View.VISIBLE);
                    iv_store.setVisibility(View.GONE);
                }else if (iv_store1.getVisibility()==View.VISIBLE){
                    iv_store1.setVisibility(View.GONE);
                    iv_store.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_store1:
                if (iv_store1.getVisibility()==View.GONE){
                    iv_store1.setVisibility(View.VISIBLE);
                    iv_store.setVisibility(View.GONE);
                }else if (iv_store1.getVisibility()==View.VISIBLE){
                    iv_store1.setVisibility(View.GONE);
                    iv_store.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_sure:
                // When no image is visible, nothing is chosen, so a prompt is shown and the screen
                // stays open.
                if (iv_company1.getVisibility()!= View.VISIBLE&&iv_business1.getVisibility()!=View.VISIBLE&&iv_store1.getVisibility()!=View.VISIBLE){
                    ToastUtil.getInstance().showToast("请选择企业性质");
                }else {
                    Intent intent = new Intent();
                    // The checks run in order and the first match wins. Company alone gives 1,
                    // business alone 2, store alone 3, company with store 4, and business with
                    // store 5. For example, with business and store both chosen, the first four
                    // checks fail and the result is 5.
                    if (iv_company1.getVisibility()== View.VISIBLE&&iv_store1.getVisibility() == View.GONE){
                        intent.putExtra("id",1+"");
                    }else if (iv_business1.getVisibility() == View.VISIBLE&&iv_store1.getVisibility() == View.GONE){
                        intent.putExtra("id",2+"");
                    }else if (iv_store1.getVisibility() == View.VISIBLE&&iv_company1.getVisibility()==View.GONE&&iv_business1.getVisibility()==View.GONE){
                        intent.putExtra("id",3+"");
                    }else if (iv_company1.getVisibility()== View.VISIBLE&&iv_store1.getVisibility() == View.VISIBLE){
                        intent.putExtra("id",4+"");
                    } else if (iv_business1.getVisibility() == View.VISIBLE&&iv_store1.getVisibility() == View.VISIBLE) {
                        intent.putExtra("id",5+"");
                    }

                    // Hands the intent carrying the chosen id back to the caller, then closes the
                    // screen.
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
