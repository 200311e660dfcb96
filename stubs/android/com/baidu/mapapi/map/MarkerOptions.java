// Stand-in for the Baidu map SDK's MarkerOptions: icon and position of a marker that draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    /**
     * The icon and position are dropped in this stub, unlike the Baidu SDK, which keeps them to
     * build the marker.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker();
    }
}
