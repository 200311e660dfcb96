/*
 * Draws an order-summary bar chart directly on the canvas in onDraw, without building chart
 * objects. setDataAxis fixes the axis maximum, setChartData replaces the four bar values, and
 * startRender invalidates so the next onDraw uses both. Insets come from getBarLnDefaultSpadding,
 * and values above the axis maximum are drawn at the top.
 */
package com.melsania.fresh.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;

/**
 * 订单概况柱状图：待付款、待收货、已完成、退货四根柱子，柱顶标数量；先 setDataAxis、setChartData，再 startRender
 */
public class BarChartsView extends BaseChartsView {

    private static final String[] LABELS = {"待付款", "待收货", "已完成", "退货"};
    /**
     * 纵轴分几格
     */
    private static final int AXIS_STEPS = 5;

    /**
     * Default top of the axis until setDataAxis is called.
     */
    private int mAxisMax = AXIS_STEPS;
    /**
     * Index order matches LABELS.
     */
    private int[] mValues = new int[LABELS.length];

    private Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartsView(Context context) {
        this(context, null);
    }

    public BarChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(Color.parseColor("#FC7B5B"));
        mAxisPaint.setColor(Color.parseColor("#CCCCCC"));
        mAxisPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(DensityUtil.dip2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 纵轴最大值取四个数中最大的，向上取整到 5 的倍数（至少为 5），分 5 格
     */
    public void setDataAxis(int notPlayMent, int recCommoditys, int complet, int returnX) {
        int max = Math.max(Math.max(notPlayMent, recCommoditys), Math.max(complet, returnX));
        // Rounds up to a multiple of 5: a maximum of 12 gives (12 + 4) / 5 * 5 = 15, a maximum of
        // 0 gives 5.
        mAxisMax = Math.max(AXIS_STEPS, (max + AXIS_STEPS - 1) / AXIS_STEPS * AXIS_STEPS);
    }

    public void setChartData(int notPlayMent, int recCommoditys, int complet, int returnX) {
        mValues = new int[]{notPlayMent, recCommoditys, complet, returnX};
    }

    public void startRender() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read in left, top, right, bottom order as insets from the view edges.
        int[] ltrb = getBarLnDefaultSpadding();
        float left = ltrb[0];
        float top = ltrb[1];
        float right = getWidth() - ltrb[2];
        float bottom = getHeight() - ltrb[3];
        // Nothing is drawn when the insets leave no room, for example before layout when the width
        // is 0.
        if (right <= left || bottom <= top) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // 纵轴刻度线与刻度值
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= AXIS_STEPS; i++) {
            // i = 0 is the baseline and i = AXIS_STEPS is the top inset.
            float y = bottom - (bottom - top) * i / AXIS_STEPS;
            canvas.drawLine(left, y, right, y, mAxisPaint);
            // Because mAxisMax is a multiple of 5, the integer labels are exact, for example 0, 3,
            // 6, 9, 12, 15; subtracting half of ascent plus descent centres the text on the line.
            canvas.drawText(String.valueOf(mAxisMax * i / AXIS_STEPS), left - textHeight / 3, y - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
        canvas.drawLine(left, top, left, bottom, mAxisPaint);
        // 柱子：每格宽度的一半
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Each bar gets an equal slot and fills the middle half of it.
        float slot = (right - left) / LABELS.length;
        for (int i = 0; i < LABELS.length; i++) {
            float cx = left + slot * i + slot / 2;
            // Clamped to the axis maximum; a value of 8 on an axis of 15 reaches 8/15 of the plot
            // height.
            float barTop = bottom - (bottom - top) * Math.min(mValues[i], mAxisMax) / mAxisMax;
            canvas.drawRect(cx - slot / 4, barTop, cx + slot / 4, bottom, mBarPaint);
            // The baseline sits the text's descent plus 2 px above the bar top, so the number
            // clears the bar.
            canvas.drawText(String.valueOf(mValues[i]), cx, barTop - fm.descent - 2, mTextPaint);
            // The category label is placed one text height below the baseline.
            canvas.drawText(LABELS[i], cx, bottom + textHeight, mTextPaint);
        }
    }
}
