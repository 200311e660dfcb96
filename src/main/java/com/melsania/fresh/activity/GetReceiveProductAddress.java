/*
 * Lets the user pick a location on a Baidu map and returns its coordinates to the calling
 * activity, along with an address when one was picked from a search. On start it either asks for
 * location permission or starts a location client, then either searches the city for an incoming
 * address or checks that location services are on. A location fix recenters the map. Each time the
 * map settles, its center is stored in latitude/longitude. A long press or a picked search result
 * fills the marker coordinates, and these take priority when the confirm button is pressed. Search
 * results are listed in a full-screen popup, and the cancel button and back key close it before
 * they finish the activity.
 */
package com.melsania.fresh.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.OkAndCancleDialog;
import com.melsania.fresh.adapter.SearchListAdapter;
import com.melsania.fresh.utils.DeviceUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.util.List;

public class GetReceiveProductAddress extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapStatusChangeListener {

    /**
     * City used for every POI search and shown in the city label. It comes from the "searchcity"
     * extra, with a fixed default when the extra is absent.
     */
    private String searchCity;
    /**
     * Set only by a long press or by picking a search result. Both still at 0 means neither
     * happened, and the confirm button checks this to decide whether they replace the map-center
     * values.
     */
    private double markerlatitude;
    private double markerlongitude;
    private MapView mMapView;//地图视图
    private BaiduMap baiduMap;//百度地图控制器
    private PoiSearch poiSearch;//地址请求
    private PoiCitySearchOption poiCitySearchOption;
    private Marker marker;//百度地图标记
    private MarkerOptions markerOptions;//标记选项
    private TextView tv_search;
    private TextView tv_city;
    private EditText et_search;
    private ImageButton btn_cancel;
    private PopupWindow popupWindow;
    private PullToRefreshRecyclerView rv_address_list;
    private View popuwindowView;
    /**
     * Number of characters in the city name beyond two. It is subtracted from the search box's
     * width in ems, so a longer city label leaves a narrower input field.
     */
    private int cityOffset;
    /**
     * Latest map-center coordinates, updated whenever the map stops moving and by a long press.
     * These are the values put into the result on confirm.
     */
    private double latitude;
    private double longitude;
    private TextView tv_title;
    private Button btn_getlaititude;
    /**
     * Address of the last picked search result. It stays null if the location came only from
     * panning or a long press, and it is put in the result either way.
     */
    private String address;
    private String detailsAddress;
    /**
     * Kept so that startLocation can stop the previous client and onDestroy can stop the current
     * one.
     */
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_receive_product_address);
        // The mobile-version branch goes through the runtime permission check first; the other
        // branch starts the client directly.
        if (mApplication.isMobileVersion()) {
            initToAlbum();
        } else {
            startLocation();
        }
        // Extras are read before initView, which uses searchCity to fill the city label and size
        // the search box.
        searchCity = getIntent().getStringExtra("searchcity");
        detailsAddress = getIntent().getStringExtra("detailsAddress");
        initView();
        initPopuWindow();
        // Created here once and reused by the search button handler in onClick.
        poiSearch = PoiSearch.newInstance();
        // With an incoming address, the map is positioned by searching for that text in the city,
        // and SearchCallBack clears the loading indicator. Without one, initLocation checks
        // location services and may start the client again, which stops the first client.
        if (!StringUtils.isEmpty(detailsAddress)) {
            poiCitySearchOption = new PoiCitySearchOption();
            poiCitySearchOption.city(searchCity).keyword(detailsAddress);//检索地点,城市
            poiSearch.setOnGetPoiSearchResultListener(new SearchCallBack());//检索结果监听器
            poiSearch.searchInCity(poiCitySearchOption);//请求
            showLoading();
        } else {
            initLocation();
        }
    }


    /**
     * Below API 23 this does nothing, so on that path no location client is started. If permission
     * is already granted the client starts at once; otherwise the answer arrives in
     * onRequestPermissionsResult with request code 202.
     */
    void initToAlbum() {//android 6.0以后动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPhoneStatesPermission = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasReadPhoneStatesPermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(// 请求授权
                        this,  // 上下文
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},  // 权限数组 , 可以一次性申请多个权限
                        202); // 请求码，在onRequestPermissionsResult中回传
            } else {
                startLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 202:
                // An empty result array, as when the request is interrupted, is ignored: no
                // location is started and no toast is shown. A grant goes through initLocation, so
                // the location-services check still runs.
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        initLocation();
                    } else {
                        ToastUtil.getInstance().showToast("未获取定位权限");
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initLocation() {//定位
        // When location services are off, the dialog's button opens the system settings with
        // request code 1000. onActivityResult then starts location on return, whatever the user
        // chose there.
        if (!DeviceUtils.isGPSOPen(this)) {//未开启定位服务
            final OkAndCancleDialog dialog = new OkAndCancleDialog(this);
            dialog.setTitle("定位服务已关闭");
            dialog.setMessage("建议开启定位服务，以便我们能够准确的获取您的位置信息！");
            dialog.setSureBtnTitle("确定");
            dialog.show();
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //系统的定位服务设置界面
                    startActivityForResult(intent, 1000);
                }
            });
            return;
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // A new client and listener are created on each call, and any earlier client is stopped
        // first.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        locationClientOption.setCoorType("bd09ll");  // 设置返回值的坐标类型。
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setAddrType("all");
        locationClient.registerLocationListener(new LocationListener());
        locationClient.setLocOption(locationClientOption);    // 设置定位参数
        locationClient.start();    // 启动定位
    }

    private void initMarker(LatLng ll) {//在指定位置显示标记
        // The options object is created once and kept, so setMarkerLOcation can reuse it later to
        // move the marker to a new position.
        if (markerOptions == null) {
            markerOptions = new MarkerOptions();
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.markerlocation);
        markerOptions.icon(bitmap).position(ll);//图标  参数:bitmap 必传参数
        marker = (Marker) baiduMap.addOverlay(markerOptions);//插到地图上
    }

    private void initPopuWindow() {
        popuwindowView = View.inflate(this, R.layout.popowindow_search_address_list, null);
        rv_address_list = (PullToRefreshRecyclerView) popuwindowView.findViewById(R.id.rv_address_list);
        // Pull-to-refresh is switched off, so the list only shows the results handed to it by
        // SearchCallBack.
        rv_address_list.setPullRefreshEnabled(false);
        TextView tv_close = (TextView) popuwindowView.findViewById(R.id.a);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_address_list.setLayoutManager(manager);
        // The popup fills the whole screen; it is closed by its own close view, the cancel button,
        // the back key or a row pick.
        popupWindow = new PopupWindow(popuwindowView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.full_transparent_three));
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    private void setMapCenter(LatLng ll) {//设置地图中心位置
        // Zoom level 19 is used for every recenter, both for location fixes and for picked search
        // results.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 19);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    private void initView() {
        btn_getlaititude = (Button) findViewById(R.id.btn_getlaititude);
        btn_getlaititude.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.mapview_get_receive_address);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);//设置地图状态改变时调用方法的监听器
        baiduMap.setOnMapLongClickListener(this);//长按地图标记位置
        baiduMap.getUiSettings().setCompassEnabled(true);
        tv_search = (TextView) findViewById(R.id.tv_search_address_receive);
        btn_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        tv_city = (TextView) findViewById(R.id.tv_city);
        // A missing city falls back to a default with offset 0. For example, a four-character city
        // gives cityOffset 2 and a search box of 8 ems, while a two-character one gives offset 0
        // and 10 ems.
        if (searchCity == null) {
            searchCity = "济南";
            cityOffset = 0;
        } else {
            tv_city.setText(searchCity);
            cityOffset = searchCity.length() - 2;
        }
        tv_city.setText(searchCity);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置地址");
        et_search = (EditText) findViewById(R.id.et_address_receive);
        et_search.setMaxEms(10 - cityOffset);
        if (detailsAddress != null) {
            et_search.setText(detailsAddress);
            et_search.setSelection(detailsAddress.length());
        }
        tv_search.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel first closes the results popup if it is open, so a second press is needed
                // to leave the screen.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    finish();
                }
                break;
            case R.id.tv_search_address_receive:
                poiCitySearchOption = new PoiCitySearchOption();
                // A blank or whitespace-only keyword is rejected, but a non-blank one is sent
                // untrimmed. Each search installs a fresh SearchCallBack, replacing the listener
                // from any earlier search.
                if (et_search.getText().toString().trim().isEmpty()) {
                    ToastUtil.getInstance().showToast("搜索内容不能为空");
                    return;
                }
                poiCitySearchOption.city(searchCity).keyword(et_search.getText().toString());//检索地点,城市
                poiSearch.setOnGetPoiSearchResultListener(new SearchCallBack());//检索结果监听器
                poiSearch.searchInCity(poiCitySearchOption);//请求
                showLoading();
                break;

            case R.id.btn_getlaititude://将经纬度返回给上一个页面
                // Marker coordinates win over the map center when either is non-zero. For example,
                // after a long press the map may be panned elsewhere, but the long-pressed point
                // is still what gets returned.
                if (markerlatitude != 0 || markerlongitude != 0) {//如果执行了搜索或长按操作
                    latitude = markerlatitude;//纬度传给上一个页面
                    longitude = markerlongitude;
                    saveDataForLastActivity();
                    finish();
                }
                // This check runs even after the marker branch above. Both coordinates must be
                // non-zero here, so exactly 0 on either axis counts as unset and leads to the
                // leave prompt.
                if (latitude != 0 && longitude != 0) {//既没有经过搜索，也没有进过长按操作，直接点击的确定按钮
                    saveDataForLastActivity();
                    finish();
                } else {//没有添加坐标信息
                    // In this prompt, the leave button finishes without setting any result, and
                    // the cancel and close buttons only dismiss the dialog.
                    CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(this);
                    buil4.setMessage("您尚未设置位置信息,确定要离开？", 1);//提示文本
                    //取消按钮
                    buil4.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    //离开按钮
                    buil4.setSureButton("离开", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    //关闭按钮
                    buil4.setCloseButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    buil4.create().show();
                }
                break;

            default:
                break;
        }
    }

    private void saveDataForLastActivity() {
        // The launching intent is reused as the result, so its original extras go back along with
        // latitude, longitude and address, under result code 1.
        Intent data = getIntent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        data.putExtra("address", address);
        setResult(1, data);
    }

    @Override
    public void onMapLongClick(final LatLng latLng) {//长按地图获取经纬度
        // A long press sets both the marker and map-center coordinates and moves the marker. It
        // leaves address unchanged, so an address from an earlier search pick is still returned.
        latitude = markerlatitude = latLng.latitude;//纬度传给上一个页面
        longitude = markerlongitude = latLng.longitude;
        setMarkerLOcation(latLng);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {//手势操作地图，设置地图状态等操作导致地图状态开始改变。

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {//地图状态变化中

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {//地图状态改变结束
        // Runs after each map status change ends, so latitude and longitude follow the map's
        // settled center and overwrite any long-press value, though not the marker coordinates.
        LatLng mCenter = mapStatus.target;       //地图中心点
        latitude = mCenter.latitude;//纬度传给上一个页面
        longitude = mCenter.longitude;
        Log.e("mCenter", latitude + "*-----------" + longitude);
        // A new GeoCoder is made for each change. The reverse-geocoded address is only logged,
        // never stored in address.
        GeoCoder geocoder= GeoCoder.newInstance();
        ReverseGeoCodeOption op=new ReverseGeoCodeOption();
        op.location(new LatLng(latitude,longitude));
        geocoder.reverseGeoCode(op);
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null) {
                    return;
                }
                ReverseGeoCodeResult.AddressComponent address= reverseGeoCodeResult.getAddressDetail();
                if (address == null) {
                    return;
                }
                Log.e("CY_Address",address.province + address.city+ address.street+address.streetNumber);
            }
        });
    }

    private void setMarkerLOcation(LatLng ll) {
        // The first call builds the marker. Later calls remove the old overlay and re-add the
        // shared options at the new position, so only one marker is on the map at a time.
        if (marker == null) {
            initMarker(ll);
        } else {
            marker.remove();
            markerOptions = markerOptions.position(ll);
            marker = (Marker) (baiduMap.addOverlay(markerOptions));
        }
    }

    class LocationListener implements BDLocationListener {

        @Override//定位详细信息都返回给BDLocation了。
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location, or a map not yet set up, is reported as a failure.
            if (bdLocation != null && baiduMap != null) {
                // Location type 62 gets a network-settings message. A fix with latitude exactly 0
                // is treated as failed, and any other fix recenters the map without placing a
                // marker.
                if (bdLocation.getLocType() == 62) {
                    ToastUtil.getInstance().showToast("请检查网络设置");
                } else if (bdLocation.getLatitude() != 0) {
                    LatLng ll = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    setMapCenter(ll);
                } else {
                    ToastUtil.getInstance().showToast("定位失败");
                }
            } else {
                ToastUtil.getInstance().showToast("定位失败");
            }
        }
    }

    /**
     * One instance is created per search request. Its stored result list backs the row click
     * handler of the adapter it builds.
     */
    class SearchCallBack implements OnGetPoiSearchResultListener {

        private List<PoiInfo> poiInfolist;

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            dismissLoading();
            // A null list from getAllPoi means nothing was found, and the user is told to
            // long-press the map instead. Picking a row sets the marker coordinates and address
            // and recenters the map, but does not draw a marker.
            poiInfolist = poiResult.getAllPoi();
            if (poiInfolist == null) {
                ToastUtil.getInstance().showToast("搜索无结果,您可以通过长按地图标记您的位置信息");
            } else {
                SearchListAdapter adapter = new SearchListAdapter(GetReceiveProductAddress.this, poiInfolist);
                adapter.setOnRlClickListener(new SearchListAdapter.OnRlClickListener() {
                    @Override
                    public void OnRlClick(int positin) {
                        LatLng locationhouselocation = poiInfolist.get(positin).location;
                        markerlatitude = locationhouselocation.latitude;
                        markerlongitude = locationhouselocation.longitude;
                        setMapCenter(locationhouselocation);
                        address = poiInfolist.get(positin).address;
                        popupWindow.dismiss();
                    }
                });
                rv_address_list.setAdapter(adapter);
                // The list is shown below the location_popuwindow view.
                popupWindow.showAsDropDown(findViewById(R.id.location_popuwindow));
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the return from the location settings screen. The client is
        // restarted without rechecking whether location services were turned on.
        if (requestCode == 1000) {//定位
            startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Map view lifecycle calls are forwarded here and in onResume and onDestroy.
        mMapView.onPause();//在activity执行onPause时执行mMapView. onPause()，实现地图生命周期管理
    }

    @Override
    protected void onResume() {
        mMapView.onResume();//在activity执行onResume时执行mMapView. onResume()，实现地图生命周期管理
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before the map view is destroyed, which ends location
        // updates for this activity.
        if (locationClient != null) {
            locationClient.stop();
        }
        mMapView.onDestroy();//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as the cancel button: close the popup if it is open, otherwise
        // finish.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }
}
