/*
 * Feeds a sectioned city list with pinned headers. Each CityGroup is one section: its getTag value
 * fills the header and its getListTag strings are the rows. A row whose text equals the checked
 * city is bound with a true flag. setCheckCity changes that city but triggers no redraw, so only
 * views bound afterwards reflect it.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.CityGroup;
import com.melsania.fresh.viewgroup.GeolocationHeaderView;
import com.melsania.fresh.viewgroup.GeolocationHeaderView_;
import com.melsania.fresh.viewgroup.GeolocationSectionView;
import com.melsania.fresh.viewgroup.GeolocationSectionView_;

import java.util.ArrayList;
import java.util.List;

/**
 *选择城市适配器
 */

public class GeoLocationSectionedAdapter extends PinnedHeaderAdapter {

    /**
     * Each element is one section. The constructor replaces this empty default with the caller's
     * list and keeps that list by reference.
     */
    private List<CityGroup> list = new ArrayList<CityGroup>();

    private Context mContext;
    private String checkCity;
   public GeoLocationSectionedAdapter(Context context,List<CityGroup> sList,String check) {
        list = sList;
        mContext = context;
       this.checkCity=check;
    }

    /**
     * Items are not exposed as objects or ids: these return null and 0 for every position.
     */
    @Override
    public Object getItem(int section, int position) {

        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        return list.get(section).getListTag().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        GeolocationSectionView view;

        // A non-null convertView is reused by casting, so the parent must hand back a view this
        // method built for an item slot.
        if (convertView == null) {
            view = GeolocationSectionView_.build(mContext);
        } else {
            view = (GeolocationSectionView) convertView;
        }

        // equals is called on the row string, so a null checkCity matches no row and every row is
        // bound with false.
        if(list.get(section).getListTag().get(position).equals(checkCity)){
            view.bind(list.get(section).getListTag().get(position),true);
        }else {
            view.bind(list.get(section).getListTag().get(position),false);
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        GeolocationHeaderView view;

        if (convertView == null) {
            view = GeolocationHeaderView_.build(mContext);
        } else {
            view = (GeolocationHeaderView) convertView;
        }

        // Headers are reused the same way as rows, then rebound to the section's tag text.
        view.bind(list.get(section).getTag());
        return view;
    }
   public String getCheckCity(){
       return checkCity;
   }
   public void setCheckCity(String data){
       checkCity=data;
   }
}
