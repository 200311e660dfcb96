// Replaces AndroidAnnotations 4.8.0's HasViews so that both generations of X_ classes compile against it:
// the X_ files of the first commit look views up with findViewById (the 4.0-4.2 form), the X_ files that
// the 4.8.0 processor generates with internalFindViewById. Activities and views already have the first;
// each X_ file supplies one of the two, and the other answers through it.
package org.androidannotations.api.view;

import android.view.View;

/**
 * AndroidAnnotations 4.8.0 has only an abstract internalFindViewById, no defaults.
 */
public interface HasViews {

    default <T extends View> T findViewById(int id) {
        return internalFindViewById(id);
    }

    default <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
