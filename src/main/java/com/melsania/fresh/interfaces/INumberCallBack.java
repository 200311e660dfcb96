/*
 * Callback that hands a single integer result back to its caller.
 */
package com.melsania.fresh.interfaces;

public interface INumberCallBack {
    void getResultNumber(int number);
}
