/*
 * Shows and edits a user's personal order requirements. It fetches them from the server, flattens
 * them into one list of rows for a RecyclerView, lets the user change each row, and posts the
 * changes back. The fetch starts in initInject on a background thread. MyStringCallback parses the
 * reply, and publishUI rebuilds mDatas on the UI thread from the regular groups in settingList and
 * from the delivery group peisonglei. Row edits land in mDatas first and are copied into
 * settingList and peisonglei, while picks in selectPop go into peisonglei and then back into
 * mDatas. Saving validates and sends only settingList and peisonglei, so both must stay in step
 * with what the list shows.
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
import com.melsania.fresh.bean.JsonBean.ResultHead;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.SettingPersonBottomView;
import com.melsania.fresh.viewgroup.SettingPersonBottomView_;
import com.melsania.fresh.views.SelectDatePopuWindow;
import com.melsania.fresh.views.SelectDateWindow;
import com.melsania.fresh.views.SelectNumPopuWindow;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_setting_order_label)
public class SettingOrderLabelActivity extends BaseActivity {

    @App
    AppContext mApplication;


    @ViewById
    TextView tv_title;
    @ViewById
    PullToRefreshRecyclerView recycler_view;

    CreateOrderLabelAdapter mAdapter;

    /**
     * Footer row appended after the list items; its confirm button, reported as view id 1000,
     * triggers validation and save.
     */
    private SettingPersonBottomView bottomView; // 底部

    /**
     * Request kinds passed through getData and handed back to MyStringCallback.onResponse, so the
     * fetch reply and the save reply can be told apart.
     */
    public final int GET_PERSON_SETTING = 80001;
    public final int SET_PERSON_SETTING = 80002;

    /**
     * Flat display rows: one per tag of every regular group, then one per present delivery tag.
     * publishUI clears and refills this same list object rather than replacing it, then notifies
     * the adapter.
     */
    private List<PersonSettingBean> mDatas = new ArrayList<>();
    /**
     * Regular groups as received from the server; updateSettingList writes row edits into these
     * objects and the save request sends this list.
     */
    List<GetPersonSetting.SettingBean> settingList = new ArrayList<>();

    private GetPersonSetting mPersonSetting;
    /**
     * Delivery group from the last fetch, or null when none was returned; while null, the delivery
     * pickers do nothing and checkPeiSonglei passes.
     */
    GetPersonSetting.Peisonglei peisonglei = null;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);

        // Starts the fetch before the views are bound; the reply reaches the list only through
        // publishUI, which runs on the UI thread.
        getData(GET_PERSON_SETTING);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("个性要求");

        // 底部
        bottomView = SettingPersonBottomView_.build(this);

        mAdapter = new CreateOrderLabelAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(SettingOrderLabelActivity.this));
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setIsLoadingEnd(false);
        recycler_view.addFootView(bottomView);
        mAdapter.setDatas(mDatas);
        recycler_view.setAdapter(mAdapter);
        // The adapter reports the action code in data, not in viewId, so the switch casts data to
        // int; each case changes the row at position.
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                switch ((int) data) {
                    // Codes 10 and 11 set isPerpetual to 0 or 1; the confirm check asks for a date
                    // range only on rows in use with isPerpetual 0.
                    case 10: // 延时：周
                        mDatas.get(position).setIsPerpetual(0);
                        mAdapter.notifyDataSetChanged();

                        break;
                    case 11: // 延时：永久
                        mDatas.get(position).setIsPerpetual(1);
                        mAdapter.notifyDataSetChanged();

                        break;
                    case 1:// 生效开始时间
                    case 2: // 生效截止时间
                        selectDatePop(position, (int) data);
                        break;

                    case 3: // 生效开关
                        // Flips isUse: 0 becomes 1 and any non-zero value becomes 0.
                        mDatas.get(position).setIsUse(mDatas.get(position).getIsUse() == 0 ? 1 : 0);
                        mAdapter.notifyDataSetChanged();

                        break;

                    // Code 20 opens the first picker of a delivery row and code 21 the second; the
                    // row is identified by comparing its id with the delayed, sofort and unSofort
                    // tags. Picker types: 1 is delayed days up to maxDay, 2 and 3 are sofort start
                    // and end hour, 4 and 5 are unSofort start and end hour.
                    case 20: // 配送类：延时周期
                        if (peisonglei == null) return;

                        if (peisonglei.getDelayed() != null && mDatas.get(position).getId().equals(peisonglei.getDelayed().getId())) { // 延时

                            selectPop(peisonglei.getDelayed().getMaxDay(), 1, "");
                        } else if (peisonglei.getSofort() != null && mDatas.get(position).getId().equals(peisonglei.getSofort().getId())) {// 最佳送货时段

                            selectPop(24, 2, "时");
                        } else if (peisonglei.getUnSofort() != null && mDatas.get(position).getId().equals(peisonglei.getUnSofort().getId())) {// 不接货时间段

                            selectPop(24, 4, "时");
                        }

                        break;

                    case 21: // 配送类：最佳送货时段
                        // A delayed row has no second value, so code 21 on it opens nothing.
                        if (peisonglei == null) return;

                        if (peisonglei.getSofort() != null && mDatas.get(position).getId().equals(peisonglei.getSofort().getId())) {// 最佳送货时段

                            selectPop(24, 3, "时");
                        } else if (peisonglei.getUnSofort() != null && mDatas.get(position).getId().equals(peisonglei.getUnSofort().getId())) {// 不接货时间段

                            selectPop(24, 5, "时");
                        }

                        break;
                }

                // Runs for every code, including the picker codes whose choice arrives later; the
                // picker callbacks sync again on confirm. The early returns above skip this step
                // when peisonglei is null.
                updateSettingList(position);
                // Does nothing to peisonglei when no delivery group was loaded.
                updatePeisonglei();
            }
        });

        bottomView.setOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                switch (viewId) {
                    // 1000 is the footer's confirm button.
                    case 1000: // 确定

                        // 普通配置
                        for (PersonSettingBean settingTag : mDatas) {
                            // Only rows in use with isPerpetual 0 need a range. Both bounds must
                            // be positive epoch seconds and end must not come before start, so
                            // equal start and end pass. The first failing row shows a toast and
                            // stops the save.
                            if (settingTag.getIsUse() == 1 && settingTag.getIsPerpetual() == 0) {

                                if (settingTag.getStart() <= 0 || settingTag.getEnd() <= 0) {

                                    ToastUtil.getInstance().showToast("\"" + settingTag.getName() + "\"须填写生效时间段");
                                    return;
                                }

                                if (settingTag.getEnd() < settingTag.getStart()) {

                                    ToastUtil.getInstance().showToast("\"" + settingTag.getName() + "\"截止时间不得小于开始时间");
                                    return;
                                }
                            }
                        }

                        // Delivery checks run only after every regular row has passed, and the
                        // save request goes out only when they pass too.
                        if (checkPeiSonglei()) { // 配送类

                            getData(SET_PERSON_SETTING);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Opens a date picker for the start (type 1) or end (type 2) of the row at position and stores
     * the chosen day as epoch seconds.
     */
    void selectDatePop(final int position, final int type) {
        String positionDate = null;

        switch (type) {
            case 1: // 生效开始时间
                // A value of 0 or less means unset, so the picker opens with no preselected date.
                if (mDatas.get(position).getStart() > 0) {
                    positionDate = DateUtils.format(new Date(mDatas.get(position).getStart() * 1000L), "yyyy-MM-dd");
                }

                break;

            case 2: // 生效截止时间
                if (mDatas.get(position).getEnd() > 0) {
                    positionDate = DateUtils.format(new Date(mDatas.get(position).getEnd() * 1000L), "yyyy-MM-dd");
                }

                break;
        }

        SelectDateWindow.Builder builder = new SelectDateWindow.Builder(this);
        builder.setPositionDate(positionDate, "yyyy-MM-dd");
        // The year wheel runs from the current year to three years on; if the year string does not
        // parse, 2017 is used as the current year.
        int thisYear = StringUtils.toInt(DateUtils.format(new Date(), "yyyy"), 2017);
        builder.setYearsScope(thisYear, thisYear + 3);
        builder.setSelectDateListener(new SelectDatePopuWindow.SelectDateListener() {
            @Override
            public void onConfirm(String year, String month, String day) {
                // The three strings are concatenated and must match the pattern, including its 年,
                // 月 and 日 markers. Dividing the milliseconds by 1000 gives seconds, matching the *
                // 1000L used when reading the values back above.
                Long da = DateUtils.parse(year + month + day, "yyyy年MM月dd日").getTime() / 1000;

                switch (type) {
                    case 1: // 生效开始时间
                        mDatas.get(position).setStart(da);
                        break;

                    case 2: // 生效截止时间
                        mDatas.get(position).setEnd(da);
                        break;
                }

                // Mirrors the new date into settingList or peisonglei, whichever holds this row,
                // before redrawing.
                updateSettingList(position);
                updatePeisonglei();

                mAdapter.notifyDataSetChanged();
            }
        });
        builder.create().showAtLocation(tv_title, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 修改时间后更新
     *
     * @param position
     */
    void updateSettingList(final int position) {

        // Finds the group whose id equals the row's groupId, then the tag with the row's id, and
        // copies isUse, isPerpetual, start and end; hours and days are not copied. Delivery rows
        // carry groupId "peisonglei", so they match no regular group unless one has that id.
        for (GetPersonSetting.SettingBean settingBean : settingList) {
            if (settingBean.getId().equals(mDatas.get(position).getGroupId())) {
                for (GetPersonSetting.SettingTag settingTag : settingBean.getTag()) {
                    if (settingTag.getId().equals(mDatas.get(position).getId())) {
                        settingTag.setIsUse(mDatas.get(position).getIsUse());
                        settingTag.setIsPerpetual(mDatas.get(position).getIsPerpetual());
                        settingTag.setStart(mDatas.get(position).getStart());
                        settingTag.setEnd(mDatas.get(position).getEnd());
                    }
                }
            }
        }
    }

    /**
     * Copies every delivery row in mDatas into the delayed, sofort or unSofort tag with the same
     * id. It copies the use and perpetual flags and the dates, plus day for delayed and start and
     * end hour for the other two. The else-if chain stops at the first tag whose id matches.
     */
    void updatePeisonglei() {
        if (peisonglei == null) return;

        for (PersonSettingBean settingBean : mDatas) {
            if (peisonglei.getDelayed() != null && settingBean.getId().equals(peisonglei.getDelayed().getId())) { // 延时
                peisonglei.getDelayed().setIsUse(settingBean.getIsUse());
                peisonglei.getDelayed().setIsPerpetual(settingBean.getIsPerpetual());
                peisonglei.getDelayed().setDay(settingBean.getDay());
                peisonglei.getDelayed().setStart(settingBean.getStart());
                peisonglei.getDelayed().setEnd(settingBean.getEnd());
            } else if (peisonglei.getSofort() != null && settingBean.getId().equals(peisonglei.getSofort().getId())) {// 最佳送货时段
                peisonglei.getSofort().setIsUse(settingBean.getIsUse());
                peisonglei.getSofort().setIsPerpetual(settingBean.getIsPerpetual());
                peisonglei.getSofort().setStartHour(settingBean.getStartHour());
                peisonglei.getSofort().setEndHour(settingBean.getEndHour());
                peisonglei.getSofort().setStart(settingBean.getStart());
                peisonglei.getSofort().setEnd(settingBean.getEnd());
            } else if (peisonglei.getUnSofort() != null && settingBean.getId().equals(peisonglei.getUnSofort().getId())) {// 不接货时间段
                peisonglei.getUnSofort().setIsUse(settingBean.getIsUse());
                peisonglei.getUnSofort().setIsPerpetual(settingBean.getIsPerpetual());
                peisonglei.getUnSofort().setStartHour(settingBean.getStartHour());
                peisonglei.getUnSofort().setEndHour(settingBean.getEndHour());
                peisonglei.getUnSofort().setStart(settingBean.getStart());
                peisonglei.getUnSofort().setEnd(settingBean.getEnd());
            }
        }
    }

    /**
     * Validates the delivery group before saving and returns false after a toast for the first
     * problem found. An enabled delayed tag needs a positive day, and each enabled hour range
     * needs both hours above 0, so hour 0 counts as unset. Only when both hour ranges are enabled
     * and filled are they tested for overlap.
     */
    boolean checkPeiSonglei() {
        if (peisonglei == null) return true;
        // 配置项
        if (peisonglei.getDelayed() != null && peisonglei.getDelayed().getIsUse() == 1 && peisonglei.getDelayed().getDay() <= 0) { // 延时配送

            ToastUtil.getInstance().showToast("请填写延时配送时间");
            return false;
        } else if (peisonglei.getSofort() != null && peisonglei.getSofort().getIsUse() == 1 && (peisonglei.getSofort().getStartHour() <= 0 || peisonglei.getSofort().getEndHour() <= 0)) { // 最佳送货时间段

            ToastUtil.getInstance().showToast("最佳送货时间段不符合需求");
            return false;
        } else if (peisonglei.getUnSofort() != null && peisonglei.getUnSofort().getIsUse() == 1 && (peisonglei.getUnSofort().getStartHour() <= 0 || peisonglei.getUnSofort().getEndHour() <= 0)) { // 不接货时间段

            ToastUtil.getInstance().showToast("不接货时间段不符合需求");
            return false;
        } else if (peisonglei.getSofort() != null && peisonglei.getSofort().getIsUse() == 1 && peisonglei.getUnSofort() != null && peisonglei.getUnSofort().getIsUse() == 1) { // 时间段是否存在包容关系
            // isExists uses inclusive bounds, so ranges 8-12 and 12-14 count as overlapping: 8 >
            // 14 is false and 12 < 12 is false.
            int[] sofort_count = new int[] {peisonglei.getSofort().getStartHour(), peisonglei.getSofort().getEndHour()}; // 最佳送货时间
            int[] unsofort_count = new int[] {peisonglei.getUnSofort().getStartHour(), peisonglei.getUnSofort().getEndHour()}; // 不接货时间

            List<int[]> list = new ArrayList<int[]>();
            list.add(sofort_count);
            list.add(unsofort_count);
            if (isExists(list)) {

                ToastUtil.getInstance().showToast("最佳送货时间与不接货时间冲突！");
                return false;
            }
        }

        return true;
    }

    /**
     * Shows a number picker with maxDay entries labelled with unit and, on confirm, applies the
     * value for the picker type chosen in the item listener. Hour picks are checked against the
     * other range before anything is written to peisonglei, and the result is then copied back
     * into the delivery rows of mDatas.
     */
    void selectPop(final int maxDay, final int type, final String unit) {
        SelectNumPopuWindow popuWindow = new SelectNumPopuWindow(this, maxDay, unit, new SelectNumPopuWindow.SelectDateListener() {
            @Override
            public void onConfirm(String num) {
                // The unit suffix is stripped before parsing, so "9时" becomes 9.
                int number = StringUtils.toInt(num.replaceAll(unit, ""));

                int[] check_sofort;
                int[] check_unsofort;
                // Reads sofort and unSofort when present; a missing tag gets the range -1..-1,
                // which never overlaps a picked hour.
                int sofort_start = peisonglei.getSofort() != null ? peisonglei.getSofort().getStartHour() : -1;
                int sofort_end = peisonglei.getSofort() != null ? peisonglei.getSofort().getEndHour() : -1;
                int unsofort_start = peisonglei.getUnSofort() != null ? peisonglei.getUnSofort().getStartHour() : -1;
                int unsofort_end = peisonglei.getUnSofort() != null ? peisonglei.getUnSofort().getEndHour() : -1;
                check_sofort = new int[] {sofort_start, sofort_end};
                check_unsofort = new int[] {unsofort_start, unsofort_end};

                switch (type) {
                    case 1:
                        peisonglei.getDelayed().setDay(number);

                        break;

                    case 2:
                        // A new sofort hour may not fall inside the current unSofort range, bounds
                        // included; rejecting it returns before anything is written or redrawn.
                        if (isComprise(number, check_unsofort)) {
                            ToastUtil.getInstance().showToast("送货开始时间不得与不接货时间段冲突！");
                            return;
                        } else {
                            sofort_start = number;
                        }

                        break;
                    case 3:
                        if (isComprise(number, check_unsofort)) {
                            ToastUtil.getInstance().showToast("送货结束时间不得与不接货时间段冲突！");
                            return;
                        } else {
                            sofort_end = number;
                        }

                        break;
                    case 4:
                        // New unSofort hours are checked the same way, against the current sofort
                        // range.
                        if (isComprise(number, check_sofort)) {
                            ToastUtil.getInstance().showToast("不接货时间不得与最佳送货时间冲突！");
                            return;
                        } else {
                            unsofort_start = number;
                        }

                        break;
                    case 5:
                        if (isComprise(number, check_sofort)) {
                            ToastUtil.getInstance().showToast("不接货时间不得与最佳送货时间冲突！");
                            return;
                        } else {
                            unsofort_end = number;
                        }

                        break;
                }

                // The candidate ranges are tested for overlap only when all four hours are above
                // 0. Example: sofort end 14 and unSofort 13..15; picking start 10 passes
                // isComprise because 10 is outside 13..15, but 10-14 and 13-15 overlap, so the
                // toast shows and peisonglei keeps its old hours.
                if (type != 1) {
                    int[] sofort_count = new int[] {sofort_start, sofort_end}; // 最佳送货时间
                    int[] unsofort_count = new int[] {unsofort_start, unsofort_end}; // 不接货时间

                    List<int[]> list = new ArrayList<int[]>();
                    list.add(sofort_count);
                    list.add(unsofort_count);
                    if (sofort_start > 0 && sofort_end > 0 && unsofort_start > 0 && unsofort_end > 0 && isExists(list)) {

                        ToastUtil.getInstance().showToast("最佳送货时间与不接货时间冲突！");
                    } else {
                        // A missing tag's hours were set to -1 above, and the null checks keep
                        // those values from being written anywhere.
                        if (peisonglei.getSofort() != null) {
                            peisonglei.getSofort().setStartHour(sofort_start);
                            peisonglei.getSofort().setEndHour(sofort_end);
                        }
                        if (peisonglei.getUnSofort() != null) {
                            peisonglei.getUnSofort().setStartHour(unsofort_start);
                            peisonglei.getUnSofort().setEndHour(unsofort_end);
                        }
                    }
                }

                // Copies peisonglei back into the rows even after the overlap toast above, so the
                // list shows what peisonglei holds.
                for (PersonSettingBean settingBean : mDatas) {
                    if (peisonglei.getDelayed() != null && settingBean.getId().equals(peisonglei.getDelayed().getId())) { // 延时
                        settingBean.setDay(peisonglei.getDelayed().getDay());
                    } else if (peisonglei.getSofort() != null && settingBean.getId().equals(peisonglei.getSofort().getId())) {// 最佳送货时段

                        settingBean.setStartHour(peisonglei.getSofort().getStartHour());
                        settingBean.setEndHour(peisonglei.getSofort().getEndHour());
                    } else if (peisonglei.getUnSofort() != null && settingBean.getId().equals(peisonglei.getUnSofort().getId())) {// 不接货时间段

                        settingBean.setStartHour(peisonglei.getUnSofort().getStartHour());
                        settingBean.setEndHour(peisonglei.getUnSofort().getEndHour());
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        popuWindow.showAtLocation(tv_title, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    @UiThread
    void publishUI() {

        if (mPersonSetting.getBody() != null) {
            mDatas.clear();

            // 常规
            if (!DataListUtil.isEmpty(mPersonSetting.getBody().getSetting())) {
                // Keeps the received group objects themselves, so later edits through
                // updateSettingList change what the save request sends. When the reply has no
                // groups, settingList keeps its previous value.
                settingList = mPersonSetting.getBody().getSetting();
                PersonSettingBean personBean;
                for (GetPersonSetting.SettingBean settingBean : mPersonSetting.getBody().getSetting()) {
                    for (GetPersonSetting.SettingTag settingTag : settingBean.getTag()) {
                        personBean = new PersonSettingBean();
                        personBean.setGroupId(settingBean.getId());
                        personBean.setGroupName(settingBean.getName());
                        personBean.setId(settingTag.getId());
                        personBean.setName(settingTag.getName());
                        personBean.setIsUse(settingTag.getIsUse());
                        personBean.setIsPerpetual(settingTag.getIsPerpetual());
                        personBean.setStart(settingTag.getStart());
                        personBean.setEnd(settingTag.getEnd());
                        personBean.setStartHour(settingTag.getStartHour());
                        personBean.setEndHour(settingTag.getEndHour());
                        // Regular rows get type 0; delivery rows below get type 10, 11 or 12 from
                        // localType.
                        personBean.setActivityType(0);
                        personBean.setType(0);

                        mDatas.add(personBean);
                    }
                }
            }

            // 配送类
            if (mPersonSetting.getBody().getPeisonglei() != null) {
                // When the reply has no delivery group, peisonglei keeps its previous value, which
                // is null on the first load.
                peisonglei = mPersonSetting.getBody().getPeisonglei();

                // 组装数据
                List<GetPersonSetting.SettingTag> peisongleiList = new ArrayList<>();
                if (peisonglei.getDelayed() != null) {
                    peisonglei.getDelayed().setLocalType(10);
                    peisongleiList.add(peisonglei.getDelayed());
                }
                if (peisonglei.getSofort() != null) {
                    peisonglei.getSofort().setLocalType(11);
                    peisongleiList.add(peisonglei.getSofort());
                }
                if (peisonglei.getUnSofort() != null) {
                    peisonglei.getUnSofort().setLocalType(12);
                    peisongleiList.add(peisonglei.getUnSofort());
                }

                PersonSettingBean personBean;
                for (GetPersonSetting.SettingTag settingTag : peisongleiList) {
                    personBean = new PersonSettingBean();
                    // The fixed group id keeps delivery rows apart from regular ones in
                    // updateSettingList; they are matched to peisonglei by tag id instead.
                    personBean.setGroupId("peisonglei");
                    personBean.setGroupName("配送类");
                    personBean.setId(settingTag.getId());
                    personBean.setName(settingTag.getName());
                    personBean.setIsUse(settingTag.getIsUse());
                    personBean.setIsPerpetual(settingTag.getIsPerpetual());
                    personBean.setDay(settingTag.getDay());
                    personBean.setMaxDay(settingTag.getMaxDay());
                    personBean.setStart(settingTag.getStart());
                    personBean.setEnd(settingTag.getEnd());
                    personBean.setStartHour(settingTag.getStartHour());
                    personBean.setEndHour(settingTag.getEndHour());
                    personBean.setActivityType(0);
                    personBean.setType(settingTag.getLocalType());

                    mDatas.add(personBean);
                }
            }

            mAdapter.notifyDataSetChanged();
            bottomView.bind(1); // 底部


        }
    }

    /**
     * Sends the fetch or the save from a new thread and passes type to execute so the callback can
     * tell the replies apart. A JSONException while building the body only prints the stack trace,
     * so no request is made and the user sees no message.
     */
    void getData(final int type) {
        new Thread() {
            @Override
            public void run() {
                try {

                    String json = null;

                    switch (type) {
                        case GET_PERSON_SETTING: // 获取个性要求
                            json = JsonUtil.JsonPost(mApplication, "getPersonSetting", null);
                            OkHttpUtils.postString()
                                    .url("https://www.shop-service.example/appapi/client.php?v=1.8")
                                    .content(json)
                                    .build()
                                    .execute(new MyStringCallback(), type);

                            break;
                        case SET_PERSON_SETTING: // 设置个性要求

                            // The save body holds settingList and peisonglei, not mDatas, so row
                            // edits reach the server only after they have been copied into those
                            // two.
                            GetPersonSetting.HomeBody body = new GetPersonSetting.HomeBody();
                            body.setSetting(settingList);
                            body.setPeisonglei(peisonglei);

                            String jsonMessage = JsonUtil.JsonPost(mApplication, "setPersonSetting", body);
                            OkHttpUtils.postString()
                                    .url("https://www.shop-service.example/appapi/client.php?v=1.8")
                                    .content(jsonMessage)
                                    .build()
                                    .execute(new MyStringCallback(), type);

                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 初始化标题
     */
    void initToolbar() {
        tv_title.setText("选择赠品");
    }

    /**
     * Closes the screen without saving.
     */
    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Handles both request types: it shows a loading indicator around each request and dispatches
     * the reply on the type handed to execute. onError is empty, so a failed request gives the
     * user no message.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case GET_PERSON_SETTING:

                    try {
                        // publishUI runs only when the reply parses to an object with a body;
                        // otherwise the list stays as it was.
                        mPersonSetting = JsonUtil.fromJson(response, GetPersonSetting.class);

                        if (mPersonSetting != null && mPersonSetting.getBody() != null) {
                            publishUI();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;

                case SET_PERSON_SETTING: // 保存结果

                    try {
                        ResultHead info = JsonUtil.fromJson(response, ResultHead.class);
                        // Success means head.result equals 1; a null reply, a missing head or any
                        // other result shows the failure toast.
                        if (info != null && info.getHead() != null && info.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast("保存成功");
                        } else {
                            ToastUtil.getInstance().showToast("保存失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }

    }

    /**
     * 检查列表中的值是否有交集，例如12-14 和 13-16 就有交集
     *
     * @param list 要传入的列表，格式：[[12,14],[1,4], [1,4]...]
     * @return true 有交集<br/>false 无交集
     */
    public static boolean isExists(List<int[]> list) {
        // Returns false as soon as one pair of ranges is disjoint, meaning one ends before the
        // other starts, and true otherwise. With the two ranges passed here, it is true exactly
        // when they overlap, bounds included. Example: [12,14] and [13,16] give true; [1,4] and
        // [5,8] give false since 4 < 5. An empty or one-element list returns true.
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i)[0] > list.get(j)[1] || list.get(i)[1] < list.get(j)[0]) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 判断一个int是否被定义在一个int[]中
     *
     * @param value check 的int
     * @param array check 的定义域
     * @return 是-true
     */
    public boolean isComprise(int value, int[] array) {
        // Inclusive range test. A missing end defaults to 0 and an empty array gives the range
        // 0..0, so only 0 is contained. Example: 14 with [13,15] gives true and 16 gives false.
        boolean result;
        int start = 0;
        int end = 0;

        if (array.length >= 1) {
            start = array[0];
        }
        if (array.length >= 2) {
            end = array[1];
        }

        if (value < start || value > end) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
