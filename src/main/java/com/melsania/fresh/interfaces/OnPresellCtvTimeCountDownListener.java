/*
 * Single no-argument callback, onCountDown, with no timing data passed.
 */
package com.melsania.fresh.interfaces;

public interface OnPresellCtvTimeCountDownListener {
    void onCountDown();
}
