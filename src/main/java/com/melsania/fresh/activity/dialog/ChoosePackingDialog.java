/*
 * Shows a two-level wheel picker in a full-width dialog window for choosing a packing option. The
 * first wheel lists the "first_datas" array. When the "second_datas" map is non-empty, the current
 * first choice is its key for the array shown on the second wheel. Wheel movement updates
 * frist_choose and second_choose through onChanged. Sure returns both as "first_choose" and
 * "second_choose" with RESULT_OK, while Close finishes without setting a result.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;
import com.melsania.fresh.interfaces.OnWheelChangedListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.views.WheelView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类描述： 包装选择Dialog
 */
@EActivity(R.layout.dialog_choose_packing)
public class ChoosePackingDialog extends Activity implements OnWheelChangedListener {

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_sure;
    @ViewById
    TextView tv_close;
    @ViewById
    WheelView frist_wheel;
    @ViewById
    WheelView second_wheel;
    /**
     * Selects the title text in initViews; any value other than 0, 1 or 3 leaves tv_title as the
     * layout defines it.
     */
    private int type;//0干冰，1泡沫箱，3冰袋
    protected String[] mFristDatas;

    protected String frist_choose;
    /**
     * Maps each first-wheel entry to its second-wheel options; afterInject replaces this empty map
     * with the extra, which can be null.
     */
    protected Map<String, String[]> mSecondMap = new HashMap<>();

    protected String[] mSecondDatas;

    protected String second_choose;


    @AfterInject
    void afterInject(){
        mFristDatas=getIntent().getStringArrayExtra("first_datas");
        mSecondMap= (Map<String, String[]>) getIntent().getSerializableExtra("second_datas");
        // A missing "type" extra defaults to 0.
        type=getIntent().getIntExtra("type",0);
    }

    @AfterViews
    void initViews() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        AppManager.getAppManager().addActivity(this);//添加到堆栈
        switch (type){
            case 0:
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("干冰500g");
                break;
            case 1:
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("泡沫箱");
                break;
            case 3:
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("冰袋");
                break;
        }
        // Listeners are attached first, so both wheels report changes from the moment their data
        // is set.
        setUpListener();

        setUpData();
    }

    private void setUpListener() {
        frist_wheel.addChangingListener(this);
        second_wheel.addChangingListener(this);
    }

    private void setUpData() {
        Log.e("x","----------------------mFristDatas:"+ mFristDatas);
        frist_wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,  mFristDatas));
        // 设置可见条目数量
        frist_wheel.setVisibleItems(3);
        frist_wheel.setCurrentItem(0);
        // Index 0 is read directly, so "first_datas" must be a non-empty array or this line
        // throws.
        frist_choose =  mFristDatas[0];
        // Without second-level data the second wheel is not made visible and second_choose stays
        // null, so Sure returns only the first choice.
        if (mSecondMap!=null &&mSecondMap.size()>0) {
            Log.e("x","----------------------mSecondMap:"+ JsonUtil.toJson(mSecondMap));
            mSecondDatas =  mSecondMap.get(frist_choose);
            second_wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,  mSecondDatas));
            second_wheel.setVisibleItems(3);
            second_wheel.setCurrentItem(0);
            second_wheel.setVisibility(View.VISIBLE);
            // Seeds second_choose with item 0 of the options for the first entry, matching
            // setCurrentItem(0) above.
            secondChange();
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == frist_wheel) {
            fristChange();
        } else if (wheel == second_wheel) {
            secondChange();
        }
    }

    /**
     * Rebuilds the second wheel for the newly selected first entry and resets it to item 0. For
     * example, moving the first wheel to index 2 shows mSecondMap.get(mFristDatas[2]).
     * second_choose is only reassigned when secondChange runs.
     */
    private void fristChange() {
        int pCurrent = frist_wheel.getCurrentItem();
        frist_choose =  mFristDatas[pCurrent];
        if ( mSecondMap!=null && mSecondMap.size()>0){
            mSecondDatas =  mSecondMap.get(frist_choose);
            second_wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,  mSecondDatas));
            second_wheel.setCurrentItem(0);
        }
    }

    private void secondChange() {
        int pCurrent = second_wheel.getCurrentItem();
        // Skips the update when the current first choice has no options or an empty array;
        // second_choose then keeps its previous value.
        if (mSecondMap!=null && mSecondMap.size()>0 && mSecondMap.get(frist_choose)!=null && mSecondMap.get(frist_choose).length>0) {
            second_choose =  mSecondMap.get(frist_choose)[pCurrent];
        }
    }

    @Click({
            R.id.tv_close,
            R.id.tv_sure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            // Passes back whatever the wheels last produced; second_choose can be null when no
            // second level was shown.
            case R.id.tv_sure:
                Intent intent=new Intent();
                intent.putExtra("first_choose",frist_choose);
                intent.putExtra("second_choose",second_choose);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}
