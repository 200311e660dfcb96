// Stand-in for the XCL-Charts DensityUtil: converts dp to px for the screen density.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
