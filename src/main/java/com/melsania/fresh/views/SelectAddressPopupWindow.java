/*
 * Shows a full-screen popup with cascading province, city and district wheels filled from the
 * local database through DBHelper.selectAddress, whose last argument is the level "1", "2" or "3".
 * Provinces load once in initData. Cities and districts load when their parent is selected and are
 * cached in mCityList, a single map that holds both province-to-cities and city-to-districts
 * entries keyed by the parent CityM. Turning the province wheel reloads cities and then districts,
 * turning the city wheel reloads districts, and confirm hands the three selected items to the
 * SelectAddressListener.
 */
package com.melsania.fresh.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.helper.DBHelper;
import com.melsania.fresh.interfaces.OnWheelChangedListener;
import com.melsania.fresh.interfaces.SelectAddressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAddressPopupWindow extends PopupWindow {
  View mView;
  private AppContext mApplication;
  private WheelView provinceView;
  private WheelView cityView;
  private WheelView areaView;

  private CityM provinces[];
  private CityM[] mCitys;
  private Activity mContext;
  private List<CityM> provincesList = new ArrayList<>();
  /**
   * Keys are the same CityM objects held in provincesList and mCitys, so a parent that is selected
   * again is answered from here instead of a new query.
   */
  private Map<CityM,CityM[]> mCityList = new HashMap<>();
  public SelectAddressPopupWindow(Activity context,
                                  SelectAddressListener itemsClickListener) {
    super(context);
    this.mContext = context;
    mApplication = (AppContext) mContext.getApplicationContext();
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mView = inflater.inflate(R.layout.select_address_popupwindow_view, null);

    RelativeLayout rl_address_pop = (RelativeLayout) mView.findViewById(R.id.rl_address_pop);
    rl_address_pop.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    final TextView cancle = (TextView)mView.findViewById(R.id.tv_close);
    final TextView sure = (TextView)mView.findViewById(R.id.tv_sure);

    sure.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // setAreaData has already cached the district array for the selected city, so mAreas is
        // read from the map. When that array is empty, mArea stays null for the listener.
        CityM mProvince = provincesList.get(provinceView.getCurrentItem());
        CityM mCity = mCitys[cityView.getCurrentItem()];
        CityM[] mAreas = mCityList.get(mCity);
        CityM mArea = null;
        if (mAreas.length!=0){
          mArea = mAreas[areaView.getCurrentItem()];
        }
        if (itemsClickListener!=null){
          itemsClickListener.onConfirmClick(mProvince,mCity,mArea);
        }

      }
    });

    // 设置弹出窗体的View
    this.setContentView(mView);
    // 设置弹出窗体的宽
    this.setWidth(LayoutParams.MATCH_PARENT);
    // 设置弹出窗体的高
    this.setHeight(LayoutParams.MATCH_PARENT);
    // 设置弹出窗体可点击
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    // 设置弹出窗体的显示动画
    this.setAnimationStyle(R.style.AnimBottom);
    // 点back键和其他地方使其消失
    this.setBackgroundDrawable(new BitmapDrawable());
    cancle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        SelectAddressPopupWindow.this.dismiss();
      }
    });
    initViews();
    initData();
    setWheelViewShowData();
  }

  private void initViews() {
    provinceView = (WheelView)mView.findViewById(R.id.wl_province);
    cityView = (WheelView)mView.findViewById(R.id.wl_city);
    areaView = (WheelView)mView.findViewById(R.id.wl_district);
  }
  private void initData() {
    provincesList.clear();
    provincesList.addAll(DBHelper.getInstance(mApplication).selectAddress("1"));
    // The array copy feeds the wheel adapter, and the list serves index lookups in setCityData and
    // in confirm.
    provinces = convert(provincesList);
  }
  private CityM[] convert(List<CityM> list){
    CityM[] cityModels = new CityM[list.size()];
    for (int i = 0; i < cityModels.length; i++) {
      cityModels[i] = list.get(i);
    }
    return cityModels;
  }

  private void setWheelViewShowData() {
    provinceView.setViewAdapter(new ArrayWheelAdapter<>(mContext, provinces));
    // The wheel opens on the province at index 20, which setCityData then reads from
    // provincesList, so that list needs more than 20 entries.
    provinceView.setCurrentItem(20);
    setCityData();
    setAreaData();
    // setCityData must run before setAreaData, because districts are looked up through the mCitys
    // array it replaces.
    OnWheelChangedListener wheelListener_year = new OnWheelChangedListener(){
      @Override
      public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        setCityData();
        setAreaData();
      }
    };

    OnWheelChangedListener wheelListener_month = new OnWheelChangedListener(){
      @Override
      public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        setAreaData();
      }
    };
    provinceView.addChangingListener(wheelListener_year);
    cityView.addChangingListener(wheelListener_month);
  }

  private void setCityData(){
    int provinceCurrentItemId = provinceView.getCurrentItem();
    CityM mProvince = provincesList.get(provinceCurrentItemId);
    mCitys = mCityList.get(mProvince);
    if (mCitys == null){
      // On a cache miss the query asks for level 2 under the province's region id, which is turned
      // into a string.
      mCitys = convert(DBHelper.getInstance(mApplication).selectAddress(""+mProvince.getRegionId(),"2"));
      mCityList.put(mProvince,mCitys);
    }
    cityView.setViewAdapter(new ArrayWheelAdapter<>(mContext, mCitys));
    // Resetting to the first city keeps the index inside the new, possibly shorter array before
    // setAreaData reads it.
    cityView.setCurrentItem(0);
  }

  private void setAreaData() {
    // This relies on mCitys having been set by setCityData for the current province.
    CityM mCity = mCitys[cityView.getCurrentItem()];
    CityM[] mAreas = mCityList.get(mCity);
    if (mAreas == null){
      mAreas = convert(DBHelper.getInstance(mApplication).selectAddress(""+mCity.getRegionId(),"3"));
      mCityList.put(mCity,mAreas);
    }
    areaView.setViewAdapter(new ArrayWheelAdapter<>(mContext, mAreas));
    areaView.setCurrentItem(0);
  }

}
