/*
 * Single no-argument onRefresh callback; the implementer decides what reloads.
 */
package com.melsania.fresh.interfaces;

public interface OnRecipeFragmentRefreshListener {
    void onRefresh();
}
