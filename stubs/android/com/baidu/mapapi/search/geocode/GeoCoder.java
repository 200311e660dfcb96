// Stand-in for the Baidu map SDK's GeoCoder: the geocoding service is not rebuilt. A lookup answers
// nothing, unless a test handed results to setTestResults; those are delivered on the main thread to
// the listener set at that time (the code may set the listener just after the call, as with the real SDK).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private static GeoCodeResult testGeoCodeResult;
    private static ReverseGeoCodeResult testReverseGeoCodeResult;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    /**
     * Only a test calls this: what the following geocode / reverseGeoCode calls answer (null: nothing).
     */
    public static void setTestResults(GeoCodeResult geoCodeResult, ReverseGeoCodeResult reverseGeoCodeResult) {
        testGeoCodeResult = geoCodeResult;
        testReverseGeoCodeResult = reverseGeoCodeResult;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored in this stub, so every address gets the same stored test result,
     * whereas the Baidu SDK looks up the given city and address; true is returned even when no
     * answer will be delivered.
     */
    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = testGeoCodeResult;
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onGetGeoCodeResult(result);
                    }
                }
            });
        }
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = testReverseGeoCodeResult;
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onGetReverseGeoCodeResult(result);
                    }
                }
            });
        }
        return true;
    }
}
