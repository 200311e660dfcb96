/*
 * Fills the inherited address wheels from an AvailableAddress tree instead of the database.
 * setAddressData walks the three levels and copies each region id and name into a new CityM. It
 * stores every parent's child array in mCityList under that parent object and then calls
 * initDataShow to display the data. The three overridden getters then only read the prepared list
 * and map.
 */
package com.melsania.fresh.views;

import android.app.Activity;

import com.melsania.fresh.bean.AvailableAddress;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.interfaces.SelectAddressListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAvailableAddressPopuWindow extends BaseSelectAddressPopuWindow {

  private List<CityM> provincesList = new ArrayList<>();
  public SelectAvailableAddressPopuWindow(Activity context,
                                          SelectAddressListener itemsClickListener) {
    super(context,itemsClickListener);
  }

  /**
   * A null object or a null top-level list changes nothing. A province without a second-level list
   * is still listed but gets no map entry, so getCityDatas returns null for it. The same holds for
   * a city without a third-level list.
   */
  public void setAddressData(AvailableAddress availableAddress) {
    if (availableAddress == null){
      return;
    }
    if (availableAddress.getOneCity() == null){
      return;
    }
    for (AvailableAddress.OneCityBean oneCityBean : availableAddress.getOneCity()) {
      CityM cityModelBean = new CityM();
      cityModelBean.setRegionId(oneCityBean.getRegionId());
      cityModelBean.setRegionName(oneCityBean.getRegionName());
      provincesList.add(cityModelBean);
      List<AvailableAddress.OneCityBean.TwoCityBean> twoCityBeans = oneCityBean.getTwoCity();
      if (twoCityBeans == null){
        continue;
      }
      List<CityM> cityList = new ArrayList<>();
      for (AvailableAddress.OneCityBean.TwoCityBean twoCityBean : twoCityBeans) {
        CityM twoCityModelBean = new CityM();
        twoCityModelBean.setRegionId(twoCityBean.getRegionId());
        twoCityModelBean.setRegionName(twoCityBean.getRegionName());
        cityList.add(twoCityModelBean);
        List<AvailableAddress.OneCityBean.TwoCityBean.ThreeCityBean> threeCity = twoCityBean.getThreeCity();
        if (threeCity == null){
          continue;
        }
        List<CityM> areaList = new ArrayList<>();
        for (AvailableAddress.OneCityBean.TwoCityBean.ThreeCityBean threeCityBean : threeCity) {
          CityM threeCityModelBean = new CityM();
          threeCityModelBean.setRegionId(threeCityBean.getRegionId());
          threeCityModelBean.setRegionName(threeCityBean.getRegionName());
          areaList.add(threeCityModelBean);
        }
        // Each city's districts are stored under the CityM just added to cityList, before the
        // province's own city array is stored.
        mCityList.put(twoCityModelBean,convert(areaList));
      }
      mCityList.put(cityModelBean,convert(cityList));
    }
    initDataShow();
  }

  @Override
  protected List<CityM> getProvincesDatas() {
    return provincesList;
  }

  @Override
  protected CityM[] getCityDatas(CityM mProvince) {
    // Besides returning the array, this also replaces the inherited mCitys field with it.
    mCitys = mCityList.get(mProvince);
    return mCitys;
  }

  @Override
  protected CityM[] getAreaDatas(CityM mCity) {
    CityM[] mAreas = mCityList.get(mCity);
    return mAreas;
  }

}
