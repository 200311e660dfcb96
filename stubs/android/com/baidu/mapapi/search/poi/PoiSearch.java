// Stand-in for the Baidu map SDK's PoiSearch: the search service is not rebuilt. searchInCity answers
// on the main thread "no result" (a PoiResult without places).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The city and keyword are ignored in this stub, unlike the Baidu SDK, which searches with
     * them.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
