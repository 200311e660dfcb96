/*
 * Draws a two-slice pie as a flattened ellipse with visible thickness. onDraw stacks side-coloured
 * ellipses from the bottom up, then the top face, then writes each slice's name and percentage.
 * chartDataSet replaces the values and triggers a redraw; slices start at the top and run
 * clockwise.
 */
package com.melsania.fresh.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;

import java.util.Locale;

/**
 * 销售概况 3D 饼图：成本与利润两块，带厚度，块旁标出名称与百分比
 */
public class PieChart3DView extends BaseChartsView {

    private static final String[] LABELS = {"成本", "利润"};
    private static final int[] COLORS = {Color.parseColor("#FC7B5B"), Color.parseColor("#20B15A")};
    private static final int[] SIDE_COLORS = {Color.parseColor("#C9624A"), Color.parseColor("#198C47")};

    /**
     * [0] is cost and [1] is profit; the same index selects the entries in LABELS, COLORS and
     * SIDE_COLORS.
     */
    private float[] mValues = new float[LABELS.length];

    private Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public PieChart3DView(Context context) {
        this(context, null);
    }

    public PieChart3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DensityUtil.dip2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置成本与利润（负数按 0 算）并重画
     */
    public void chartDataSet(float cost, float profits) {
        // Negatives are clamped so no sweep angle goes below zero.
        mValues = new float[]{Math.max(0, cost), Math.max(0, profits)};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = mValues[0] + mValues[1];
        int[] ltrb = getPieDefaultSpadding();
        float width = getWidth() - ltrb[0] - ltrb[2];
        float height = getHeight() - ltrb[1] - ltrb[3];
        // Skipping when the total is 0 also avoids dividing by it in the sweep calculation.
        if (total <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // 压扁成椭圆，下方留出厚度
        float depth = DensityUtil.dip2px(getContext(), 12);
        // Keeps the oval at twice as wide as it is tall and fits it plus the depth into the
        // height; width 600 and height 250 with depth 36 give min(600, 428) = 428, making the oval
        // 214 tall.
        float ovalWidth = Math.min(width, (height - depth) * 2);
        float ovalHeight = ovalWidth / 2;
        // Centres the oval and its thickness within the padded area.
        float left = ltrb[0] + (width - ovalWidth) / 2;
        float top = ltrb[1] + (height - ovalHeight - depth) / 2;
        // 侧面：从下往上叠画出厚度
        for (float d = depth; d > 0; d -= 1) {
            mOval.set(left, top + d, left + ovalWidth, top + d + ovalHeight);
            drawSlices(canvas, total, SIDE_COLORS);
        }
        mOval.set(left, top, left + ovalWidth, top + ovalHeight);
        // The top face is drawn last at offset 0, covering every side layer except the bottom
        // edge.
        drawSlices(canvas, total, COLORS);
        // 名称与百分比写在每块中间方向的外侧
        float start = -90;
        for (int i = 0; i < LABELS.length; i++) {
            float sweep = 360 * mValues[i] / total;
            if (sweep > 0) {
                double radian = Math.toRadians(start + sweep / 2);
                // Placed at 60% of each radius along the slice's middle angle, so the text sits
                // inside the wedge.
                float x = (float) (mOval.centerX() + ovalWidth / 2 * 0.6 * Math.cos(radian));
                float y = (float) (mOval.centerY() + ovalHeight / 2 * 0.6 * Math.sin(radian));
                // A fixed locale keeps the decimal point stable; cost 30 and profit 70 give 30.0%
                // and 70.0%.
                String text = String.format(Locale.CHINA, "%s %.1f%%", LABELS[i], mValues[i] * 100 / total);
                canvas.drawText(text, x, y, mTextPaint);
            }
            // A zero slice gets no label but still advances the angle by its sweep of 0.
            start += sweep;
        }
    }

    /**
     * Draws into whatever rectangle mOval currently holds, so the caller must set it first;
     * useCenter true makes closed wedges.
     */
    private void drawSlices(Canvas canvas, float total, int[] colors) {
        float start = -90;
        for (int i = 0; i < mValues.length; i++) {
            float sweep = 360 * mValues[i] / total;
            mPiePaint.setColor(colors[i]);
            canvas.drawArc(mOval, start, sweep, true, mPiePaint);
            start += sweep;
        }
    }
}
