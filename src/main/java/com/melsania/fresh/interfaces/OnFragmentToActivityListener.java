/*
 * Host callbacks taking a text string, plus paired show and dismiss calls for a main loading
 * state.
 */
package com.melsania.fresh.interfaces;

public interface OnFragmentToActivityListener {
    void onIntent(String text);

    void showMainLoading();

    void dismissMainLoading();
}
