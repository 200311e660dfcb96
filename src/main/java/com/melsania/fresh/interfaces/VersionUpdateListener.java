/*
 * Callbacks for a version check: a hasNew flag, a failure string, and three no-argument outcomes.
 */
package com.melsania.fresh.interfaces;

public interface VersionUpdateListener {
    void onHasNewResponse(boolean hasNew);

    void onResponseFail(String foodId);

    void downLoadOver();

    void cancle();

    void unDownLod();
}
