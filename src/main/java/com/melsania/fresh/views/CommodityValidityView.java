/*
 * Draws a horizontal bar of one to three gradient-filled segments. Each segment is sized as a
 * fraction of the usable width, framed, split into thirds by white lines and optionally labelled
 * below, and a triangular pointer above the bar marks a position. Callers choose the segment
 * count, types and fractions through a setType overload, which stores them and requests a redraw.
 * onSizeChanged computes the geometry from the view size and segment count. onDraw then lays the
 * segments out left to right using the shared x, y, mMWidth and singleHeight. Types 1, 2 and 3
 * pick the color set and the label.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.melsania.fresh.utils.PixelsUtils;

/**
 * 商品有效期视图：按比例显示前期、正期、临期（1到3种状态），并用指示器标出当前位置
 */
public class CommodityValidityView extends View {

    private static final String FRAME_COLOR = "#C6CCC8";
    public static final int QIANZI_INDEX = 1;
    private static final String[] QIANQI_COLORS = new String[]{"#499346", "#62BB61", "#89E18D"};
    /**
     * The three int color arrays are filled by parsing the string arrays in initView. They are
     * static, so every new instance rewrites the same arrays.
     */
    private static final int[] QIANQI_INTCOLORS = new int[3];

    public static final int ZHENGQI_INDEX = 2;
    private static final String[] ZHENGQI_COLORS = new String[]{"#67D29E", "#78FCD4", "#A8F8EF"};
    private static final int[] ZHENGQI_INTCOLORS = new int[3];

    public static final int LINQI_INDEX = 3;
    private static final String[] LINQI_COLORS = new String[]{"#E39F60", "#F3BD7F", "#F4C692"};
    private static final int[] LINQI_INTCOLORS = new int[3];

    /**
     * Labels are drawn only while this is false; setTextHide sets it to true.
     */
    private boolean isTextShow;

    private static final int TEXT_SIZE = 14;
    private static final int TEXT_MARGIN_TOP = 40;//40px
    private static final String TEXT_COLOR = "#E3472B";
    private static final int MARGIN_LEFT = 20;
    private static final int MARGIN_RIGHT = 20;
    /**
     * Not final: initMyWidth overwrites it from the view height, and because it is static the
     * value is shared by all instances.
     */
    private static int MARGIN_TOP = 15;
    private static final int MARGIN_BOTTOM = 10;
    private static final int FRAME_PADDING = 4;
    private static final int FRAME_STROKE = 4;
    private static final int HORITAL_SPACING = 2;
    private static final int SPACING = 8;

    private static final String ZHISHI_CLOLR = "#21AB38";

    private float scale1 = 0.0f;
    private float scale2 = 0.0f;
    private float scale3 = 0.0f;
    /**
     * Pointer position as a fraction of mMWidth, measured from x.
     */
    private float position = 0.2f;
    /**
     * Number of segments drawn, 1 to 3 through the setType overloads. It also sets how many
     * SPACING gaps initMyWidth subtracts.
     */
    private int num = 1;
    private int type1 = 1;
    private int type2 = 2;
    private int type3 = 3;

    private Paint mPaint;
    private int mWidth;
    int mHeight;
    /**
     * Left edge of the first segment, set to MARGIN_LEFT in initMyWidth.
     */
    int x = 0;
    /**
     * Top of the segments, placed below the top margin, MARGIN_BOTTOM and the pointer height.
     */
    int y;
    /**
     * Width shared by all segments after margins and gaps; each segment takes its scale times this
     * value.
     */
    int mMWidth;
    int zhiShiQiH;
    private int singleHeight;

    public CommodityValidityView(Context context) {
        super(context);
        initView(context);
    }

    public CommodityValidityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommodityValidityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mPaint = new Paint();
        mPaint.setStrokeWidth(10);
        mPaint.setTypeface(Typeface.SANS_SERIF);

        for (int i = 0; i < QIANQI_COLORS.length; i++) {
            // The three color arrays have the same length, so one loop parses all of them.
            QIANQI_INTCOLORS[i] = Color.parseColor(QIANQI_COLORS[i]);
            ZHENGQI_INTCOLORS[i] = Color.parseColor(ZHENGQI_COLORS[i]);
            LINQI_INTCOLORS[i] = Color.parseColor(LINQI_COLORS[i]);
        }
    }

    /**
     * 设置一种状态及其比例和指示器位置
     */
    public void setType(int type1, float scale1, float position) {
        // Only num, the types, the scales and position change before a redraw is requested.
        // mMWidth still uses the num from the last size change.
        this.num = 1;
        this.type1 = type1;
        this.scale1 = scale1;
        this.position = position;
        invalidate();
    }

    public void setType(int type1, float scale1, int type2, float scale2, float position) {
        // Both segments fit within mMWidth only when scale1 plus scale2 is at most 1.
        this.num = 2;
        this.type1 = type1;
        this.scale1 = scale1;
        this.type2 = type2;
        this.scale2 = scale2;
        this.position = position;
        invalidate();
    }

    public void setType(int type1, float scale1, int type2, float scale2, int type3, float scale3, float position) {
        this.num = 3;
        this.type1 = type1;
        this.scale1 = scale1;
        this.type2 = type2;
        this.scale2 = scale2;
        this.type3 = type3;
        this.scale3 = scale3;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        initMyWidth();
    }

    private void initMyWidth() {
        int spacedWidth = SPACING * num;
        // Example: width 600 with three segments gives 600 - 20 - 20 - 24, so mMWidth is 536,
        // singleHeight is 59 and zhiShiQiH is 19.
        mMWidth = mWidth - MARGIN_LEFT - MARGIN_RIGHT - spacedWidth;
        singleHeight = mMWidth / 9;
        zhiShiQiH = singleHeight / 3;
        // Centers the content vertically. With height 300, (300 - 10 - 59 - 19 - 14 - 40) / 2 =
        // 79, so y = 79 + 10 + 19 = 108.
        MARGIN_TOP = (mHeight - MARGIN_BOTTOM - singleHeight - zhiShiQiH - TEXT_SIZE - TEXT_MARGIN_TOP) / 2;
        x = MARGIN_LEFT;
        y = MARGIN_TOP + MARGIN_BOTTOM + zhiShiQiH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each segment is filled, framed, labelled and divided in turn; the pointer is drawn last
        // so it sits on top.
        for (int i = 0; i < num; i++) {

            drawShared(canvas, i);
            drawFrame(canvas, i);
            if (!isTextShow) {
                drawText(canvas, i);
            }
            // 中间白色分隔线
            drawSpacing(canvas, i);
        }
        drawZhiShiQi(canvas);
    }

    private void drawShared(Canvas canvas, int i) {
        Shader linearShader = null;
        Rect rect = null;
        // Segment i starts at x, plus mMWidth times the sum of the earlier scales, plus i gaps of
        // SPACING. With mMWidth 536 and scale1 0.5, segment 0 spans 20 to 288 and segment 1 starts
        // at 296.
        int mMMWidth = mMWidth;
        switch (i) {
            case 0:
                // The gradient runs horizontally across the segment's own span, spreading the
                // type's three colors evenly; CLAMP keeps the end colors beyond that span.
                linearShader = new LinearGradient(x, 0, x + mMMWidth * scale1, 0, getTypeColor(type1), null, Shader.TileMode.CLAMP);
                rect = new Rect(x, y, (int) (x + mMMWidth * scale1), y + singleHeight);
                break;
            case 1:
                linearShader = new LinearGradient(x + mMMWidth * scale1 + SPACING, 0, x + mMMWidth * scale1 + mMMWidth * scale2 + SPACING, 0, getTypeColor(type2), null, Shader.TileMode.CLAMP);
                rect = new Rect((int) (x + mMMWidth * scale1 + SPACING), y, (int) (x + mMMWidth * scale1 + mMMWidth * scale2 + SPACING), y + singleHeight);
                break;
            case 2:
                linearShader = new LinearGradient(x + mMMWidth * scale1 + mMMWidth * scale2 + 2 * SPACING, 0, x + mMMWidth * scale1 + mMMWidth * scale2 + mMMWidth * scale3 + 2 * SPACING, 0, getTypeColor(type3), null, Shader.TileMode.CLAMP);
                rect = new Rect((int) (x + mMMWidth * scale1 + mMMWidth * scale2 + 2 * SPACING), y, (int) (x + mMMWidth * scale1 + mMMWidth * scale2 + mMMWidth * scale3 + 2 * SPACING), y + singleHeight);
                break;
            default:
                break;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(linearShader);
        canvas.drawRect(rect, mPaint);
        // Clearing the shader lets the frame, text, line and pointer draws use plain colors.
        mPaint.setShader(null);
    }

    private void drawFrame(Canvas canvas, int i) {
        mPaint.setColor(Color.parseColor(FRAME_COLOR));
        mPaint.setStrokeWidth(FRAME_STROKE);
        mPaint.setStyle(Paint.Style.STROKE);
        // Three sides are drawn explicitly and close adds the top edge, giving a rectangle
        // FRAME_PADDING outside the segment on every side.
        Path path = new Path();
        switch (i) {
            case 0:
                path.moveTo(x - FRAME_PADDING, y - FRAME_PADDING);
                path.lineTo(x - FRAME_PADDING, y + singleHeight + FRAME_PADDING);
                path.lineTo(x + mMWidth * scale1 + FRAME_PADDING, y + singleHeight + FRAME_PADDING);
                path.lineTo(x + mMWidth * scale1 + FRAME_PADDING, y - FRAME_PADDING);
                break;
            case 1:
                path.moveTo(x - FRAME_PADDING + mMWidth * scale1 + SPACING, y - FRAME_PADDING);
                path.lineTo(x - FRAME_PADDING + mMWidth * scale1 + SPACING, y + singleHeight + FRAME_PADDING);
                path.lineTo(x + mMWidth * (scale1 + scale2) + FRAME_PADDING + SPACING, y + singleHeight + FRAME_PADDING);
                path.lineTo(x + mMWidth * (scale1 + scale2) + FRAME_PADDING + SPACING, y - FRAME_PADDING);
                break;
            case 2:
                path.moveTo(x - FRAME_PADDING + mMWidth * (scale1 + scale2) + 2 * SPACING, y - FRAME_PADDING);
                path.lineTo(x - FRAME_PADDING + mMWidth * (scale1 + scale2) + 2 * SPACING, y + singleHeight + FRAME_PADDING);
                path.lineTo(x + mMWidth * (scale1 + scale2 + scale3) + FRAME_PADDING + 2 * SPACING, y + singleHeight + FRAME_PADDING);
                path.lineTo(x + mMWidth * (scale1 + scale2 + scale3) + FRAME_PADDING + 2 * SPACING, y - FRAME_PADDING);
                break;
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, mPaint);
        // Restores FILL, which the text and pointer draws rely on.
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void drawText(Canvas canvas, int i) {
        String text = "";
        int text_x = 0;
        // The baseline sits TEXT_MARGIN_TOP plus two SPACING below the bottom of the segments.
        int text_y = y + singleHeight + TEXT_MARGIN_TOP + SPACING + SPACING;
        int singleTextSize = PixelsUtils.getInstance().sp2px(getContext(), TEXT_SIZE);
        switch (i) {
            case 0:
                text = getText(type1);
                // The label's x is the segment's midpoint minus half the text size in pixels,
                // measured from 0 rather than from x.
                text_x = (int) (( mMWidth * scale1 / 2 - singleTextSize/2));
                break;
            case 1:
                text = getText(type2);
                text_x = (int) (( mMWidth * scale2 / 2 - singleTextSize/2) + mMWidth * scale1 + SPACING);
                break;
            case 2:
                text = getText(type3);
                text_x = (int) (( mMWidth * scale3 / 2 - singleTextSize/2) + mMWidth * (scale1 + scale2) + 2 * SPACING);
                break;
            default:
                break;
        }
        mPaint.setColor(Color.parseColor(TEXT_COLOR));
        mPaint.setTextSize(singleTextSize);
        canvas.drawText(text, text_x, text_y, mPaint);
    }

    private void drawSpacing(Canvas canvas, int i) {
        mPaint.setStrokeWidth(HORITAL_SPACING);
        mPaint.setColor(Color.WHITE);
        int spacing_y = y + singleHeight;
        switch (i) {
            case 0:
                // Two white lines at one third and two thirds split the segment into three bands,
                // and the minus 1 centers the 2-pixel line. With scale1 0.5 and mMWidth 536, v1 is
                // about 89.3, so the lines fall at 108 and 197.
                float v1 = mMWidth * scale1 / 3;
                for (int j = 1; j < 3; j++) {
                    int spacing_x = (int) (x + j * v1 - 1);
                    canvas.drawLine(spacing_x, y, spacing_x, spacing_y, mPaint);
                }
                break;
            case 1:
                float v2 = mMWidth * scale2 / 3;
                for (int j = 1; j < 3; j++) {
                    int spacing_x = (int) (mMWidth * scale1 + x + j * v2 - 1 + SPACING);
                    canvas.drawLine(spacing_x, y, spacing_x, spacing_y, mPaint);
                }
                break;
            case 2:
                float v3 = mMWidth * scale3 / 3;
                for (int j = 1; j < 3; j++) {
                    int spacing_x = (int) (mMWidth * (scale1 + scale2) + x + j * v3 - 1 + 2 * SPACING);
                    canvas.drawLine(spacing_x, y, spacing_x, spacing_y, mPaint);
                }
                break;
            default:
                break;
        }
    }

    private void drawZhiShiQi(Canvas canvas) {
        // The pointer's x ignores the SPACING gaps; with mMWidth 536 and position 0.2 it lands at
        // 127.2.
        float point_x = mMWidth * position + x;
        float point_y = y - MARGIN_BOTTOM;
        Path p = new Path();//用于定义的三角形
        // A downward triangle: its tip is MARGIN_BOTTOM above the segments, and its base is
        // zhiShiQiH higher and singleHeight / 2 wide.
        int w = singleHeight / 4;
        p.moveTo(point_x, point_y);// 此点为多边形的起点
        p.lineTo(point_x - w, point_y - zhiShiQiH);
        p.lineTo(w + point_x, point_y - zhiShiQiH);
        p.close(); // 使这些点构成封闭的多边形
        mPaint.setColor(Color.parseColor(ZHISHI_CLOLR));
        canvas.drawPath(p, mPaint);
    }

    private int[] getTypeColor(int type) {
        int[] is;
        switch (type) {
            case 1:
                is = QIANQI_INTCOLORS;
                break;
            case 2:
                is = ZHENGQI_INTCOLORS;
                break;
            case 3:
                is = LINQI_INTCOLORS;
                break;
            // Unknown types fall back to the 前期 colors.
            default:
                is = QIANQI_INTCOLORS;
                break;
        }
        return is;
    }

    private String getText(int type) {
        String s = null;
        switch (type) {
            case 1:
                s = "前期";
                break;
            case 2:
                s = "正期";
                break;
            case 3:
                s = "临期";
                break;
            default:
                break;
        }
        return s;
    }

    public void setTextHide() {
        isTextShow = true;
        invalidate();
    }
}
