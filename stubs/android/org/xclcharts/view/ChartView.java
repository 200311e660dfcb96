// Stand-in for the XCL-Charts ChartView: a chart renderer that is not rebuilt; a plain view that draws nothing itself.
package org.xclcharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChartView extends View {

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
