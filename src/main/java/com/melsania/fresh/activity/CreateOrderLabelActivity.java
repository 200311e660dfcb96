/*
 * Lets the user adjust an order's personal requirements and delivery settings, then hands them
 * back to the calling screen. Grouped settings from the intent are flattened into one row per tag
 * for the list, and each row toggle is copied back into the grouped list. The footer view edits
 * the delivery settings object through day and hour pickers and in-use toggles, and each picked
 * hour is checked against the opposite time window before it is stored. The save action validates
 * once more and returns both objects with RESULT_OK; both are read in initInject and changed in
 * place from then on.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CreateOrderLabelAdapter;
import com.melsania.fresh.bean.JsonBean.GetPersonSetting;
import com.melsania.fresh.bean.JsonBean.PersonSettingBean;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.CreateOrderPersonBottomView;
import com.melsania.fresh.viewgroup.CreateOrderPersonBottomView_;
import com.melsania.fresh.views.SelectNumPopuWindow;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_label)
public class CreateOrderLabelActivity extends BaseActivity {
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    CreateOrderLabelAdapter mAdapter;
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    /**
     * One row per tag of every group in settingList, each carrying its group id and name so a
     * toggled row can be matched back to its source tag.
     */
    private List<PersonSettingBean> mDatas = new ArrayList<>();
    /**
     * Grouped settings as received; row toggles are mirrored here, and this list, not mDatas, is
     * returned on save.
     */
    List<GetPersonSetting.SettingBean> settingList;
    /**
     * Delivery settings edited through the footer; when null the footer is not bound and its
     * actions do nothing.
     */
    GetPersonSetting.Peisonglei peisonglei;
    /**
     * Runs before views are bound, so the row list is complete by the time initViews hands it to
     * the adapter.
     */
    @AfterInject
    void initInject(){
        AppManager.getAppManager().addActivity(this);
        settingList = (List<GetPersonSetting.SettingBean>) getIntent().getSerializableExtra( "order_settings" );
        peisonglei = (GetPersonSetting.Peisonglei) getIntent().getSerializableExtra( "order_peisonglei" );
        if(!DataListUtil.isEmpty( settingList )){
            for(GetPersonSetting.SettingBean bean :settingList){
                for(GetPersonSetting.SettingTag tag: bean.getTag()){
                    PersonSettingBean personSettingBean = new PersonSettingBean();
                    personSettingBean.setGroupId( bean.getId() );
                    personSettingBean.setGroupName( bean.getName() );
                    personSettingBean.setId( tag.getId() );
                    personSettingBean.setName( tag.getName() );
                    personSettingBean.setIsUse( tag.getIsUse() );
                    personSettingBean.setIsPerpetual( tag.getIsPerpetual() );
                    personSettingBean.setStart( tag.getStart() );
                    personSettingBean.setEnd( tag.getEnd() );
                    personSettingBean.setStartHour( tag.getStartHour() );
                    personSettingBean.setEndHour( tag.getEndHour() );
                    // Every flattened row gets activity type 1, passed as is to the adapter.
                    personSettingBean.setActivityType( 1 );
                    mDatas.add( personSettingBean );
                }
            }
        }
    }
    @AfterViews
    void initViews() {
        tv_title.setText("个性要求");

        // The footer is built in code and added below the setting rows as the recycler's foot
        // view.
        bottomView = CreateOrderPersonBottomView_.build( this );
        if(peisonglei!=null){
            bottomView.bind( peisonglei );
        }
        mAdapter = new CreateOrderLabelAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setIsLoadingEnd( false );
        recycler_view.addFootView( bottomView );
        // The adapter gets the same list instance, so changes made to mDatas in the click handler
        // show after notifyDataSetChanged.
        mAdapter.setDatas( mDatas  );
        recycler_view.setAdapter(mAdapter);
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                // Flips the flag: 0 becomes 1 and any other value becomes 0, so a 2 also turns
                // into 0.
                mDatas.get( position ).setIsUse( mDatas.get( position ).getIsUse()==0?1:0 );
                // The change is copied into the tag with the same group id and tag id in
                // settingList, because that list is what save returns.
                for(GetPersonSetting.SettingBean bean:settingList){
                    if(bean.getId().equals( mDatas.get(position).getGroupId() )){
                        for(GetPersonSetting.SettingTag tag:bean.getTag()){
                            if(tag.getId().equals( mDatas.get(position).getId() )){
                                tag.setIsUse( mDatas.get(position).getIsUse() );
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        bottomView.setOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                // Without delivery settings, every footer action, save included, ends here.
                if(peisonglei==null){
                    return;
                }
                switch (viewId){
                    case 1:
                        // The delay picker offers up to the maximum day count, e.g. 7 when
                        // getMaxDay returns 7, and falls back to 1 when that value is zero or
                        // negative; with no delayed entry nothing opens.
                        if(peisonglei.getDelayed()!=null){
                            if(peisonglei.getDelayed().getMaxDay()<=0){
                                selectPop( 1, viewId,"" );
                            }else {
                                selectPop( peisonglei.getDelayed().getMaxDay(), viewId,"" );
                            }
                        }
                        break;
                    // Ids 2 to 5 pick the start and end hours of the preferred window and of the
                    // no-receive window from a 24-step picker with the hour unit.
                    case 2:
                        selectPop( 24, viewId,"时" );
                        break;
                    case 3:
                        selectPop( 24, viewId,"时" );
                        break;
                    case 4:
                        selectPop( 24, viewId,"时" );
                        break;
                    case 5:
                        selectPop( 24, viewId,"时" );
                        break;
                    // Ids 11 to 13 toggle the in-use flag of the delayed, preferred and no-receive
                    // entries, each only if present.
                    case 11:
                        if(peisonglei.getDelayed()!=null){
                            peisonglei.getDelayed().setIsUse( peisonglei.getDelayed().getIsUse()==0?1:0 );
                        }
                        break;
                    case 12:
                        if(peisonglei.getSofort()!=null){
                            peisonglei.getSofort().setIsUse( peisonglei.getSofort().getIsUse()==0?1:0 );
                        }
                        break;
                    case 13:
                        if(peisonglei.getUnSofort()!=null){
                            peisonglei.getUnSofort().setIsUse( peisonglei.getUnSofort().getIsUse()==0?1:0 );
                        }
                    break;
                    // Save returns both objects only after checkPeiSonglei accepts them; on
                    // failure it has already shown a toast and the screen stays open.
                    case 1000:
                        //保存
                        if(checkPeiSonglei()){
                            Intent intent = new Intent();
                            intent.putExtra("order_settings",(Serializable)settingList);
                            intent.putExtra("order_peisonglei",peisonglei);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        break;
                }
            }
        });

    }
    /**
     * Opens a number picker whose confirmed value is checked, written into peisonglei and then
     * shown by rebinding the footer; type is the footer id that opened it.
     */
    void selectPop(int day,int type,String unit){
        SelectNumPopuWindow popuWindow = new SelectNumPopuWindow(this, day,unit, new SelectNumPopuWindow.SelectDateListener() {
            @Override
            public void onConfirm(String num) {
                // The unit suffix is stripped before parsing, e.g. 15时 gives 15; for days the unit
                // is empty and the text is parsed as is.
                int number = StringUtils.toInt( num.replaceAll( unit, "" ));
                // Current hours go into locals so a rejected choice leaves peisonglei unchanged;
                // the arrays hold the opposite window for the single-hour check.
                int sofort_start = peisonglei.getSofort().getStartHour();
                int sofort_end = peisonglei.getSofort().getEndHour();
                int unsofort_start = peisonglei.getUnSofort().getStartHour();
                int unsofort_end = peisonglei.getUnSofort().getEndHour();
                int check_sofort[] = {sofort_start,sofort_end};
                int check_unsofort[] = {unsofort_start,unsofort_end};
                switch (type){
                    case 1:
                        peisonglei.getDelayed().setDay(number);
                        break;
                    case 2:
                        // A picked hour is rejected if it lies inside the other window, ends
                        // included; isComprise treats an incomplete window as containing nothing.
                        if(isComprise( number, check_unsofort )){
                            ToastUtil.getInstance().showToast( "送货开始时间不得与不接货时间段冲突！" );
                            return;
                        }
                        sofort_start=number;
                        break;
                    case 3:
                        if(isComprise( number, check_unsofort )){
                            ToastUtil.getInstance().showToast( "送货结束时间不得与不接货时间段冲突！" );
                            return;
                        }
                        sofort_end=number;
                        break;
                    case 4:
                        if(isComprise( number, check_sofort )){
                            ToastUtil.getInstance().showToast( "不接货时间不得与最佳送货时间冲突！" );
                            return;
                        }
                        unsofort_start=number;
                        break;
                    case 5:
                        if(isComprise( number, check_sofort )){
                            ToastUtil.getInstance().showToast( "不接货时间不得与最佳送货时间冲突！" );
                            return;
                        }
                        unsofort_end=number;
                        break;

                }
                // An hour outside the other window can still give overlapping ranges, e.g.
                // preferred 9 to 12 with no-receive start 8 and end 13 picked: 13 passes
                // isComprise, but isExists finds overlap and nothing is stored.
                if(type!= 1){
                    int sofort_count[] = {sofort_start,sofort_end};
                    int unsofort_count[] = {unsofort_start,unsofort_end};
                    List<int[]> list=new ArrayList<>();
                    list.add(sofort_count);
                    list.add(unsofort_count);
                    // The range check runs only when all four hours are above zero; while either
                    // window is incomplete the new value is stored directly.
                    if(sofort_start>0&&sofort_end>0&&unsofort_start>0&&unsofort_end>0&&isExists(list)){
                        ToastUtil.getInstance().showToast( "最佳送货时间与不接货时间冲突！" );
                    }else {
                        peisonglei.getSofort().setStartHour( sofort_start );
                        peisonglei.getSofort().setEndHour( sofort_end );
                        peisonglei.getUnSofort().setStartHour( unsofort_start );
                        peisonglei.getUnSofort().setEndHour( unsofort_end );
                    }
                }
                // Rebinding also runs after a rejection, so the footer redraws the unchanged
                // stored values.
                bottomView.bind( peisonglei );
            }
        });
        popuWindow.showAtLocation(tv_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    /**
     * Checks in a fixed order and stops at the first failure with its toast: a delay in use needs
     * a positive day, each window in use needs both hours above zero, and when both windows are in
     * use they must not overlap.
     */
    boolean checkPeiSonglei(){
        boolean isSave = false;
        // Zero counts as not filled in, so hour 0 never passes for a window in use.
        if( peisonglei.getDelayed()!=null && peisonglei.getDelayed().getIsUse()==1   && peisonglei.getDelayed().getDay()<=0){
            ToastUtil.getInstance().showToast( "请填写延时配送时间" );
            return isSave;
        }else if(peisonglei.getSofort()!=null && peisonglei.getSofort().getIsUse()==1 &&(peisonglei.getSofort().getStartHour()<=0||peisonglei.getSofort().getEndHour()<=0)){
            ToastUtil.getInstance().showToast( "最佳送货时间段不符合需求" );
            return isSave;
        }else if(peisonglei.getUnSofort()!=null && peisonglei.getUnSofort().getIsUse()==1 &&(peisonglei.getUnSofort().getStartHour()<=0||peisonglei.getUnSofort().getEndHour()<=0)){
            ToastUtil.getInstance().showToast( "不接货时间段不符合需求" );
            return isSave;
        } 
        else if(peisonglei.getSofort()!=null && peisonglei.getSofort().getIsUse()==1 &&peisonglei.getUnSofort()!=null && peisonglei.getUnSofort().getIsUse()==1 ){
            int sofort_count[] = {peisonglei.getSofort().getStartHour(),peisonglei.getSofort().getEndHour()};
            int unsofort_count[] = {peisonglei.getUnSofort().getStartHour(),peisonglei.getUnSofort().getEndHour()};
            List<int[]> list=new ArrayList<>();
            list.add(sofort_count);
            list.add(unsofort_count);
            if(isExists(list)){
                ToastUtil.getInstance().showToast( "最佳送货时间与不接货时间冲突！" );
                return isSave;
            }else {
                isSave = true;
            }
        }
        else {
            isSave = true;
        }
        return isSave;
    }
    
    
    void initToolbar(){
        tv_title.setText("订单标注");
    }


    /**
     * 判断时间段是否有交集
     */
    public static boolean isExists(List<int[]> list) {
        // Returns false as soon as any pair is disjoint, one range starting after the other ends
        // or ending before it starts; ends are inclusive, so 9 to 12 and 12 to 15 overlap while 9
        // to 11 and 12 to 15 do not. Both callers pass exactly two ranges, so the result says
        // whether those two overlap.
        for(int i=0;i<list.size();i++){
            for(int j=i+1;j<list.size();j++){
                if( list.get(i)[0]>list.get(j)[1] || list.get(i)[1]<list.get(j)[0]){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Footer holding the delivery settings controls; null until initViews builds it.
     */
    private CreateOrderPersonBottomView bottomView ;
    /**
     * Cancel finishes without setResult, so the caller gets RESULT_CANCELED and no result data.
     */
    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
    //判断num是否落在ks给出的起止范围内
    public boolean isComprise(int num,int ks[]){
        boolean isInt = true;
        int start = 0;//开始时间
        int end = 0;//结束时间
        //取日期起始值
        if(ks.length>=1){
            start = ks[0];
        }
        if(ks.length>=2){
            end = ks[1];
        }
        // Both ends must be above zero; e.g. ks {9,18} accepts 9 through 18 and rejects 19, while
        // {0,18} rejects every value.
        if(start>0&&end>0){
            if(num<start||num>end){
                isInt = false;
            }
        }else{//时间段没有填完整时不算在范围内
            isInt = false;
        }
        return isInt;
    }

    /**
     * Only delegates to the superclass; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
