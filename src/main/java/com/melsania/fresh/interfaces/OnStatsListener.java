/*
 * Callback passing two strings, detailsValue and identifitationCode, to its implementer.
 */
package com.melsania.fresh.interfaces;

public interface OnStatsListener {
    void onStats(String detailsValue, String identifitationCode);
}
