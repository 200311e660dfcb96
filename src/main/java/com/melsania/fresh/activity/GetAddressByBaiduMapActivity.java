/*
 * Lets the user send a location: either one passed in under the "location" extra, or the device's
 * own fix from a location client. A passed-in location just centres the map at zoom 16. Each
 * usable fix adds a marker, recentres the map, and replaces msg with a location message holding
 * the coordinates, the address and a static-map image link. The Send button hands msg to the
 * application's last-location callback and closes the screen, or reports failure while msg is
 * still null. onResume, onPause and onDestroy are forwarded to the map view, and onDestroy also
 * stops the client.
 */
package com.melsania.fresh.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.ToastUtil;

import io.rong.message.LocationMessage;

import java.util.HashMap;
import java.util.Map;

//获取当前地址
public class GetAddressByBaiduMapActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_tittle;
    private MapView myMapView;
    private BaiduMap baiduMap;
    private LatLng latLng;
    private Marker marker;
    private LocationClient locationClient;
    private MyLocationListener listener;
    private ImageButton btn_cancel;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_address_by_baidu_map);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("发送");
        btn_ok.setOnClickListener(this);
        btn_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // initView reads the "location" extra into msg, so the null checks below already know
        // whether a location was passed in. initView also calls setLocation itself when msg is
        // null.
        initView();

        // Without a passed-in location: on the mobile build, location starts only after the
        // permission check in initToAlbum. On other builds it starts directly.
        if (msg == null && mApplication.isMobileVersion()) {
            initToAlbum();
        } else if (msg == null) {

            setLocation();
        }
    }


    /**
     * 标注点
     */
    private void initMark(LatLng latLng) {
        OverlayOptions options;
        MarkerOptions markerOptions = new MarkerOptions();
        // Each call adds another overlay. The marker field keeps only the most recent one.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.markerlocation);
        options = markerOptions.icon(bitmap).position(latLng);
        marker = (Marker) baiduMap.addOverlay(options);
    }

    /**
     * Configures the client with GPS on, bd09ll coordinates and full address data, which the
     * listener needs for getAddrStr. It then registers a fresh listener, starts the client and
     * shows the loading indicator, which the listener's first callback dismisses.
     */
    private void setLocation() {
        if (locationClient == null)
        locationClient = new LocationClient(this);


            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            locationClient.registerLocationListener(new MyLocationListener());
            locationClient.setLocOption(option);
            locationClient.start();
            showLoading();

        }

        private void initView() {
            tv_tittle = (TextView) findViewById(R.id.tv_title);
            tv_tittle.setText("位置");
            tv_tittle.setOnClickListener(this);
            myMapView = (MapView) findViewById(R.id.getaddress_mapview);
            baiduMap = myMapView.getMap();
            try {
                // Checking hasExtra first keeps msg unchanged when no location was passed in.
                if (getIntent().hasExtra("location")) {
                    msg = getIntent().getParcelableExtra("location");
                }

                if (msg != null) {
                    locationClient = new LocationClient(getApplicationContext());
                    latLng = new LatLng(msg.getLat(), msg.getLng());
                    // Zoom 16 matches the zoom used for live fixes in setPlace.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
                    baiduMap.animateMapStatus(u);//控制缩放比列
                } else {
                    setLocation();
                }

            } catch (Exception e) {

            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.btn_ok:
                    if (msg != null) {
                        Map<String, String> map = new HashMap<>();
                        // Records the fine-location permission under a display label through
                        // insertPermissions before the result is reported.
                        map.put("GPS定位", Manifest.permission.ACCESS_FINE_LOCATION);
                        insertPermissions(map);
                        // The callback is cleared after onSuccess, so one stored callback receives
                        // at most one success from this screen.
                        mApplication.getLastLocationCallback().onSuccess(msg);
                        mApplication.setLastLocationCallback(null);
                        GetAddressByBaiduMapActivity.this.finish();
                    } else {
                        ToastUtil.getInstance().showToast("定位失败");

                        // On failure the callback is kept and the screen stays open, so Send can
                        // be pressed again once a fix has set msg.
                        mApplication.getLastLocationCallback().onFailure("定位失败");
                    }
                    break;
            }
        }


        void initToAlbum() {

            // Below API 23 this method starts nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                int hasReadPhoneStatesPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (hasReadPhoneStatesPermission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 202 is the one matched in onRequestPermissionsResult, which
                    // starts location only if the first result is a grant.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 202);
                } else {
                    setLocation();
                }

            }
        }
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case 202:
                    // An empty result array, as when the permission dialog is interrupted, leads
                    // to neither location nor a toast.
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            setLocation();
                        } else {

                            ToastUtil.getInstance().showToast("未获取定位权限");
                        }
                    }
                    break;
            }
        }

        class MyLocationListener implements BDLocationListener {
            @Override
            public void onReceiveLocation(BDLocation location) {
                Log.e("x","--------------------------Address:"+1111);
                // The loading indicator is dismissed on every callback, including those whose type
                // is rejected below.
                dismissLoading();
                if(location.getLocType()==62){
                    ToastUtil.getInstance().showToast("请检查网络设置");
                }

                // Every successful fix replaces msg, so Send uses the latest one; a failed fix (167,
                // 63, 62) leaves it. The fix's address string has the building name appended, with
                // null treated as empty.
                if (location != null && myMapView != null && location.getLocType() != 167
                        && location.getLocType() != 63 && location.getLocType() != 62) {
                    double la = location.getLatitude();
                    double ln = location.getLongitude();
                    setPlace(location);
                    String buildname = location.getBuildingName();
                    if (buildname == null) buildname = "";
                    // Concatenated with no separator: an address "A Road" with a null building
                    // name gives "A Road".
                    String address = location.getAddrStr() + buildname;
                    Log.e("x","--------------------------Address:"+address);
                    msg = LocationMessage.obtain(la, ln, address, getMapUrl(la, ln));
                }
            }
        }

    /**
     * x is the latitude and y the longitude, as called from the listener, and the URL writes them
     * longitude first. For example, x=31.2 and y=121.5 give "location=121.5,31.2" and a marker at
     * the same point, at zoom 16 and size 408*240.
     */
    private Uri getMapUrl(double x, double y) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://restapi.amap.com/v3/staticmap?");
        sb.append("location=").append(y).append(",").append(x);
        sb.append("&zoom=16&scale=2&size=408*240&markers=mid,,A:");
        sb.append(y).append(",").append(x);
        sb.append("&key=YOUR_AMAP_KEY");

        return Uri.parse(sb.toString());
    }

    /**
     * Shared by initView (passed-in location), the listener (latest usable fix) and onClick (what
     * Send delivers). Null means there is nothing to send.
     */
    LocationMessage msg;
    //设置标点，定位失败时不标注
    private void setPlace(BDLocation location) {
        // A marker is added and the map recentred only for location types other than 167, 63 and
        // 62.
        if (location.getLocType() != 167 && location.getLocType() != 63 && location.getLocType() != 62) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            initMark(latLng);

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
            // setMapStatus jumps straight to the fix, whereas initView animates to a passed-in
            // location.
            baiduMap.setMapStatus(u);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        myMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped before super.onDestroy, and the map view is destroyed after it.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
        myMapView.onDestroy();
    }
}
