/*
 * Custom view drawn over a camera preview for barcode scanning. It shades everything outside the
 * framing rectangle from CameraManager; inside that rectangle it shows either a captured result
 * bitmap or a hint text, four corner brackets and a scan line that moves down a step on each
 * frame. While no result is set, onDraw keeps the animation going by scheduling a redraw of only
 * the frame area ANIMATION_DELAY milliseconds later. drawResultBitmap stops the animation by
 * setting a result, and drawViewfinder clears it again. A touch-down inside the area given by x,
 * y, light_x and light_y toggles the camera flashlight and reloads the light icon.
 */
package com.melsania.fresh.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.qrcode.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/** 
 * 绘制扫描界面
 *  
 */
public final class ViewfinderView extends View {
        
    /**
     * Starts as the off icon and is decoded again by flushLightShowState each time the flashlight
     * state changes.
     */
    private Bitmap mLightBitmap;

    // 中间滑动线每次刷新移动的距离
    private static final int SPEEN_DISTANCE = 5;
    
    // 刷新界面时间
    private static final long ANIMATION_DELAY = 10L; 
    
    // 中间滑动线的最顶端位置
    private int slideTop; 
    // 中间滑动线的最底端位置
    private int slideBottom;
    
    // 画笔对象
    private Paint paint;
    
    // 手机的屏幕密度
    private static float density;
    

    // 字体大小
    private static final int TEXT_SIZE = 16;
    // 字体距离扫描框下面的距离
    private static final int TEXT_PADDING_TOP = 30;
    
    // 四个边角对应的长度
    private int ScreenRate;
    
    // 四个边角对应的宽度
    private static final int CORNER_WIDTH = 5;
    
    private static final int MIDDLE_LINE_PADDING = 5;
    
    private static final int MIDDLE_LINE_WIDTH = 6;

    // 闪光灯图标点击区域的宽高
    private int light_x;
    private int light_y;
    
    // 灯泡图标半径范围
    private int radius;
    
    // 灯泡图片的坐标点
    private int circleX;
    private int circleY;
     
    // 是否首次加载
    boolean isFirst;
    
    /**
     * x and y are the top-left corner of the flashlight hit box tested in onTouchEvent; light_x
     * and light_y are its width and height.
     */
    private float x;
    private float y;
    /**
     * True means the flashlight is off, so the first tap inside the hit box turns it on.
     */
    private boolean isLightOff = true;
	
	private AppContext mApplication;
    
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        
        mApplication = (AppContext) getContext().getApplicationContext();
        
        // density is static, so every instance shares the value from the latest constructor; it
        // converts the corner length, text size and text offset from dp to pixels.
        density = context.getResources().getDisplayMetrics().density;
        
        //将dp转换成像素
        ScreenRate = (int)(15 * density);
        
        paint = new Paint();                

        Resources resources = getResources();

        
        // 扫码框的颜色
        maskColor = resources.getColor(R.color.viewfinder_mask);
        // 扫描后结果区域的颜色
        resultColor = resources.getColor(R.color.result_view);
        // 扫描点的颜色
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
        
        mLightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.light_off);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // 中间的扫描框
        CameraManager.init(getContext());
        // When the framing rect is null, nothing is drawn and no redraw is scheduled, so the
        // animation resumes only after some other invalidate.
        Rect frame = CameraManager.get().getFramingRect();   
        
        if (frame == null) {
            return;
        }
                       
        // 初始化中间线滑动的最上边和最下边
        if (!isFirst) {
            // The slide bounds come from the first non-null frame only; a later frame of a
            // different size keeps the old bounds.
            isFirst = true;
            slideTop = frame.top;
            slideBottom = frame.bottom;
        }
        
        // 获取屏幕的宽和高
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 画出扫描框外面的阴影部分，共四个部分
        canvas.drawRect(0, 0, width, frame.top, paint);//扫描框上方阴影
        // The side strips span frame.top to frame.bottom + 1 and the bottom strip starts at
        // frame.bottom + 1, so the four shaded areas surround the frame without overlapping.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);//扫描框左方阴影
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);//扫描框右方阴影
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);//扫描框下方阴影
        
        
        if (resultBitmap != null) {
            // 在扫描框中绘制已扫描到的区域(截图)
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_SIZE * density);
            // Setting alpha after setColor makes the hint text white at 64 of 255, about a quarter
            // opacity.
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD)); 

            String text = getResources().getString(R.string.scan_text);
            
            float textWidth = paint.measureText(text); 
            
            // 以下为画出扫描提示信息文字
            canvas.drawText(text, (width - textWidth) / 2, (float) (frame.bottom + (float) TEXT_PADDING_TOP *density), paint);
            // setColor also resets alpha to opaque, so the corners and scan line are drawn in
            // solid white instead of the text's 0x40.
            paint.setColor(Color.WHITE); //改变画笔颜色
            
            // The corners sit 10 pixels outside the frame; each corner is a horizontal and a
            // vertical bar, ScreenRate long and CORNER_WIDTH thick.
            int off = 10;
            int rectLeft = frame.left - off;
            int rectRight = frame.right + off;
            int rectTop = frame.top - off;
            int rectBottom = frame.bottom + off;
            // 上左角
            canvas.drawRect(rectLeft, rectTop, rectLeft + ScreenRate,
            		rectTop + CORNER_WIDTH, paint);//开始画上面左边小矩形
            canvas.drawRect(rectLeft, rectTop, rectLeft + CORNER_WIDTH, rectTop
                    + ScreenRate, paint);//继续画上面左边小矩形
            // 上右角
            canvas.drawRect(rectRight - ScreenRate, rectTop, rectRight, rectTop
                    + CORNER_WIDTH, paint);//画上面右边小矩形
            canvas.drawRect(rectRight - CORNER_WIDTH, rectTop, rectRight, rectTop
                    + ScreenRate, paint);//画上面右边小矩形
            // 下左角
            canvas.drawRect(rectLeft, rectBottom - CORNER_WIDTH, rectLeft
                    + ScreenRate, rectBottom, paint);//画下面左边小矩形
            canvas.drawRect(rectLeft, rectBottom - ScreenRate, rectLeft
                    + CORNER_WIDTH, rectBottom, paint);//画下面左边小矩形
            // 下右角
            canvas.drawRect(rectRight - ScreenRate, rectBottom - CORNER_WIDTH, rectRight,
                    rectBottom, paint);//画下面右边小矩形
            canvas.drawRect(rectRight - CORNER_WIDTH, rectBottom - ScreenRate, rectRight,
                    rectBottom, paint);//画下面右边小矩形
            // 绘制中间的线,每次刷新界面，中间的线往下移动SPEEN_DISTANCE
            slideTop += SPEEN_DISTANCE;
            if (slideTop >= frame.bottom) {
                slideTop = frame.top;
            }
            Rect lineRect = new Rect();
            lineRect.left = frame.left;
            lineRect.right = frame.right;
            lineRect.top = slideTop;
            // The line stays 18 pixels tall at every density; at slideTop 495 its rectangle
            // reaches 513.
            lineRect.bottom = slideTop + 18;
            // A null source rect stretches the whole scan-line bitmap into lineRect; the drawable
            // is fetched again on every frame.
            canvas.drawBitmap(((BitmapDrawable) (getResources().getDrawable(R.mipmap.barcode_scan_line))).getBitmap(), null, lineRect, paint);    

            // Scheduling this redraw keeps the loop running, and the loop stops once resultBitmap
            // is set because this branch is then skipped.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                    frame.right, frame.bottom);
        }

        
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		
    	// Returning false on ACTION_DOWN tells the framework this view does not take the rest of
    	// the gesture, even after a toggle.
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		if (x <= ev.getX() && ev.getX() <= x + light_x && ev.getY() >= y && ev.getY() <= y + light_y) {
    			if (isLightOff) {
    				CameraManager.get().openFlashlight();
    				isLightOff = false;
    			} else {
					CameraManager.get().closeFlashlight();
					isLightOff = true;
				}
    			flushLightShowState();
    		} 
    		return false;
    	} else {
    		return true;
    	}
    	
	}
    
	/**
	 * Changes only the flag; call flushLightShowState afterwards to reload the icon.
	 */
	public void setLightState(boolean isLightOff) {
    	this.isLightOff = isLightOff;
    }

    public void flushLightShowState() {
    	
    	int drawId = isLightOff ? R.mipmap.light_off : R.mipmap.light_on;
    	
    	mLightBitmap = BitmapFactory.decodeResource(getResources(), drawId);
    	
    	// Only the square of side 2 * radius centered on circleX, circleY is redrawn, after
    	// ANIMATION_DELAY.
    	postInvalidateDelayed(ANIMATION_DELAY, this.circleX - radius, this.circleY - radius, this.circleX + radius, this.circleY + radius);
    }
    
    private static final int OPAQUE = 0xFF;
    
    /**
     * When non-null, onDraw shows this image in the frame in place of the scanning animation.
     */
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    
    private final int resultPointColor;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    
    /**
     * The next onDraw goes back to the animated scanning display.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // The bitmap is drawn at its own size from the frame's top-left corner and is not scaled
        // to the frame.
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }    
}
