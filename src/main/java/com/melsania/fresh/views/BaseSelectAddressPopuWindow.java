/*
 * Shows a full-screen popup with three linked wheels for choosing a province, a city and an area,
 * filled with data that a subclass supplies. The constructor only inflates the layout and wires
 * the buttons. The subclass must call initDataShow once its data is ready; that loads the
 * provinces and then fills the city and area wheels from the current selections. Scrolling a wheel
 * refills the wheels below it, and confirming passes the three selected CityM values to the
 * listener before dismissing.
 */
package com.melsania.fresh.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.interfaces.OnWheelChangedListener;
import com.melsania.fresh.interfaces.SelectAddressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择器
 */
public abstract class BaseSelectAddressPopuWindow extends PopupWindow {

    protected Activity mContext;
    View mView;
    protected WheelView provinceView;
    protected WheelView cityView;
    protected WheelView areaView;

    private CityM[] provinces;
    private List<CityM> provincesList = new ArrayList<>();
    /**
     * Maps a city to its area array. The confirm handler looks areas up here, so a city with no
     * entry confirms with a blank area.
     */
    protected Map<CityM, CityM[]> mCityList = new HashMap<>();
    /**
     * City array that cityView shows, indexed by cityView's current item in setAreaViewDataShow
     * and on confirm. It must match what getCityDatas fed the wheel; this class only reads it.
     */
    protected CityM[] mCitys;


    public BaseSelectAddressPopuWindow(Activity context, final SelectAddressListener itemsClickListener) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.select_birthday_layout, null);
        TextView cancle = (TextView) mView.findViewById(R.id.btn_cancle);
        TextView sure = (TextView) mView.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The province comes from the list by position, but the city and area come from
                // mCitys and mCityList, so all three depend on the wheels showing exactly those
                // arrays.
                CityM provinces = provincesList.get(BaseSelectAddressPopuWindow.this.provinceView.getCurrentItem());
                CityM city = mCitys[BaseSelectAddressPopuWindow.this.cityView.getCurrentItem()];
                CityM[] areas = mCityList.get(city);
                CityM area;
                // A city without area data still confirms, passing a new blank CityM instead of
                // indexing into an empty array.
                if (areas == null || areas.length == 0) {
                    area = new CityM();
                } else {
                    area = areas[BaseSelectAddressPopuWindow.this.areaView.getCurrentItem()];
                }
                itemsClickListener.onConfirmClick(provinces, city, area);
                dismiss();
            }
        });
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
        // Consumes every touch on the full-screen content. A release above the top of the
        // selection panel dismisses, so tapping outside the panel closes the popup.
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mView.findViewById(R.id.select_time_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the wheel views are looked up here; they stay empty until initDataShow runs.
        initViews();
    }

    /**
     * 初始化数据并层数据放入显示到wheel上
     */
    protected void initDataShow() {
        // Data must load before the wheels are set, because setWheelViewShowData reads provinces
        // and provincesList.
        initData();
        setWheelViewShowData();
    }


    /**
     * 显示省、市、区的三个wheelviews
     */

    private void initViews() {
        // The layout's year, month and date wheels serve as the province, city and area wheels.
        provinceView = (WheelView) mView.findViewById(R.id.year_wheelView);
        cityView = (WheelView) mView.findViewById(R.id.month_wheelView);
        areaView = (WheelView) mView.findViewById(R.id.date_wheelView);

    }

    /**
     * 初始化显示的数据
     */


    private void initData() {
        // Clearing first lets initDataShow run again without duplicating provinces.
        provincesList.clear();
        provincesList.addAll(getProvincesDatas());
        provinces = convert(provincesList);
    }

    protected abstract List<CityM> getProvincesDatas();

    protected abstract CityM[] getCityDatas(CityM cityModel);

    protected abstract CityM[] getAreaDatas(CityM cityModel);

    /**
     * Copies the list in order into a new array of the same size; an empty list gives an empty
     * array.
     */
    protected CityM[] convert(List<CityM> list) {
        CityM[] cityModels = new CityM[list.size()];
        for (int i = 0; i < cityModels.length; i++) {
            cityModels[i] = list.get(i);
        }
        return cityModels;
    }

    /**
     * 设置省、市、区wheelViews的数据，并添加滚动监听
     */
    private void setWheelViewShowData() {

        provinceView.setViewAdapter(new ArrayWheelAdapter(mContext, provinces));
        // With more than 20 provinces the wheel opens on index 20; otherwise it keeps its current
        // item.
        if (provinces.length > 20) {
            provinceView.setCurrentItem(20);
        }
        // Cities are set before areas, because the areas are chosen from the city at cityView's
        // current item.
        setCityData();
        setAreaViewDataShow();

        //滚动监听-选值 初始数据不会走。

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setCityData();
                setAreaViewDataShow();
            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setAreaViewDataShow();
            }
        };
        // The province listener refills both cities and areas, while the city listener refills
        // only areas. Each refill resets the lower wheel to its first item.
        provinceView.addChangingListener(wheelListener_year);
        cityView.addChangingListener(wheelListener_month);

    }

    private void setCityData() {
        int provinceCurrentItemId = provinceView.getCurrentItem();
        // The city wheel shows what getCityDatas returns for this province, while later reads
        // resolve against mCitys.
        CityM mProvince = provincesList.get(provinceCurrentItemId);
        cityView.setViewAdapter(new ArrayWheelAdapter(mContext, getCityDatas(mProvince)));
        cityView.setCurrentItem(0);
    }

    private void setAreaViewDataShow() {
        CityM mCity = mCitys[cityView.getCurrentItem()];
        areaView.setViewAdapter(new ArrayWheelAdapter(mContext, getAreaDatas(mCity)));
        // Resetting to the first area keeps the index used on confirm inside the new area array.
        areaView.setCurrentItem(0);
    }

}
