// Stand-in for the Baidu map SDK's BaiduMap controller: nothing is drawn. It keeps the map status
// and, like the real map, tells the status-change listener when setMapStatus/animateMapStatus moves it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLongClickListener longClickListener;

    BaiduMap() {
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.createOverlay();
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = new MapStatus(update.target, update.zoom);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // This runs at once with no animation, unlike the SDK, which moves the map over time.
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        // The listener is kept but never called, unlike the SDK, which calls it on a long press.
        longClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
