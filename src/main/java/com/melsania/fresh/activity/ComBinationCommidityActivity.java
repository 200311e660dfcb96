/*
 * Shows a list of combination packages, taken from the intent extra "list", as tabs. Each tab is
 * backed by a ComBinationFragment that gets its index and the whole list. The price line shows the
 * selected package's combinationPrice multiplied by mNumber. mNumber is set through
 * getResultNumber from INumberCallBack and goes back to 1 whenever the tab changes. Add-to-cart
 * posts the selected package's id and mNumber and shows a toast for the server's result.
 */
package com.melsania.fresh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.fragment.ComBinationFragment;
import com.melsania.fresh.bean.CimmodityBean;
import com.melsania.fresh.bean.CombinationcartaddBean;
import com.melsania.fresh.bean.JsonBean.ErrorBean;
import com.melsania.fresh.interfaces.INumberCallBack;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_com_bination_commidity)
public class ComBinationCommidityActivity extends BaseActivity implements INumberCallBack {

    @App
    AppContext mApplication;
    @ViewById(R.id.view_pager_com)
    ViewPager view_pager_com;
    @ViewById(R.id.tab_layout_com)
    TabLayout tab_layout_com;
    @ViewById(R.id.tv_title)
    TextView tv_title;

    /**
     * Index of the selected tab. The price display and add-to-cart both read it to pick the
     * package.
     */
    private int page = 0;
    private List<CimmodityBean> cimmodity = new ArrayList<>();
    private String combinationId;
    //商品数目
    public int mNumber = 1;
    @ViewById(R.id.tv_price)
    TextView tv_price;
    @ViewById(R.id.btn_addcart)
    Button btn_addcart;
    @ViewById(R.id.total_price)
    TextView total_price;

    @AfterViews
    void initView() {
        tv_title.setText("套餐");
        // The tab list comes from the intent, and the price line below reads index 0. So the extra
        // must hold at least one package.
        cimmodity = (List<CimmodityBean>) getIntent().getSerializableExtra("list");
        CombinationFragmentPagerAdapter pagerAdapter = new CombinationFragmentPagerAdapter(getSupportFragmentManager());
        view_pager_com.setAdapter(pagerAdapter);

        tab_layout_com.setupWithViewPager(view_pager_com);

        // Fewer than 5 packages use fixed tabs that share the width. For example, 4 packages give
        // fixed tabs and 5 or more make the bar scroll.
        if (cimmodity.size() < 5 ){

            tab_layout_com.setTabMode(TabLayout.MODE_FIXED);
        }else {
            tab_layout_com.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // The price string is the combinationPrice parsed as a double, times the count. For
        // example, "12.5" with mNumber 2 shows "￥25.0".
        tv_price.setText("￥" + Double.parseDouble(cimmodity.get(page).getCombinationPrice()) * mNumber);
        tab_layout_com.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = tab.getPosition();
                // Switching packages resets the count to 1 before the new price is shown.
                mNumber = 1;
                tv_price.setText("￥" + Double.parseDouble(cimmodity.get(page).getCombinationPrice()) * mNumber);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getResultNumber(int number) {
        // Stores the count reported through INumberCallBack and redraws the price of the current
        // tab with it.
        mNumber = number;
        tv_price.setText("￥" + Double.parseDouble(cimmodity.get(page).getCombinationPrice()) * mNumber);
    }

    public class CombinationFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The page count is fixed from the list size when the adapter is created.
         */
        final int PAGE_COUNT = cimmodity.size();
        private List<String> li = new ArrayList<>();
        private List<String> list1 = new ArrayList<>();

        public CombinationFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            // Twenty numbered titles are prepared. Indexes 0 to 19 use them, and later indexes
            // build a title from the number. For example, index 20 gives "套餐21".
            list1.add("套餐一");
            list1.add("套餐二");
            list1.add("套餐三");
            list1.add("套餐四");
            list1.add("套餐五");
            list1.add("套餐六");
            list1.add("套餐七");
            list1.add("套餐八");
            list1.add("套餐九");
            list1.add("套餐十");
            list1.add("套餐十一");
            list1.add("套餐十二");
            list1.add("套餐十三");
            list1.add("套餐十四");
            list1.add("套餐十五");
            list1.add("套餐十六");
            list1.add("套餐十七");
            list1.add("套餐十八");
            list1.add("套餐十九");
            list1.add("套餐二十");
            for (int i = 0; i < cimmodity.size(); i++) {
                if (i < 20) {
                    li.add(list1.get(i));
                } else {
                    // titles are numbered from 1
                    li.add("套餐" + (i + 1));
                }

            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position,
            // so each tab gets a new fragment from createFragment.
            return createFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return li.get(position);
        }
    }

    private Fragment createFragment(int pageNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", pageNum);
        // The fragment gets the whole package list plus its own index, and picks its package from
        // these.
        bundle.putSerializable("list", (Serializable) cimmodity);
        Fragment fragment = new ComBinationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Click({R.id.btn_cancel, R.id.btn_addcart})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_addcart:
                // The id is read from the current tab when the button is pressed, so it matches
                // the price shown.
                combinationId = cimmodity.get(page).getCombinationId();
                combinationCartAdd();

                break;
        }
    }

    /**
     * Sends a list with one entry: the selected package's id, the current count and an empty
     * warehouseId. If JsonPost throws JSONException, nothing is sent and no toast appears.
     */
    private void combinationCartAdd() {
        List<CombinationcartaddBean> combinationcartaddBeenList = new ArrayList<>();
        CombinationcartaddBean combinationcartaddBean = new CombinationcartaddBean();
        combinationcartaddBean.setCombinationId(combinationId);
        combinationcartaddBean.setCount(mNumber);
        combinationcartaddBean.setWarehouseId("");
        combinationcartaddBeenList.add(combinationcartaddBean);
        try {
            String path = JsonUtil.JsonPost(mApplication, "combinationCartAdd", combinationcartaddBeenList);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80007);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // The loading view is shown before the request and dismissed in onAfter.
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
        public void onResponse(int flag, String response) {
            switch (flag) {
                case 80007:
                    try {
                        ErrorBean errorBean = JsonUtil.fromJson(response, ErrorBean.class);
                        // A head result of 1 shows the success toast. A result of 0 shows the
                        // server's repMsg. Any other value shows nothing.
                        if (errorBean.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast("加入购物车成功");
                        } else if (errorBean.getHead().getResult() == 0) {
                            ToastUtil.getInstance().showToast(errorBean.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }
}
