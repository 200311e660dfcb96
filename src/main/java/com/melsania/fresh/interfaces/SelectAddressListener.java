/*
 * Confirm callback with province and city CityM values; district is marked nullable, so
 * implementers must check it.
 */
package com.melsania.fresh.interfaces;

import android.support.annotation.Nullable;

import com.melsania.fresh.database.bean.CityM;

public interface SelectAddressListener {
    void onConfirmClick(CityM province, CityM city, @Nullable CityM district);
}
