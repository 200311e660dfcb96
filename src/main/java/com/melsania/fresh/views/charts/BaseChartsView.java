/*
 * Base ChartView from XCL-Charts that gives subclasses default chart paddings, converted from dp
 * to pixels for the current screen.
 */
package com.melsania.fresh.views.charts;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

public class BaseChartsView extends ChartView {



	public BaseChartsView(Context context) {
		super(context);
	}

	public BaseChartsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseChartsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/*
	 * 	设置线性图/柱形图标的内边距
	 */
	protected int[] getBarLnDefaultSpadding()
	{
		// The array order is left, top, right, bottom: 40, 40, 20 and 30 dp. A new array is built
		// on each call, so a caller may edit the one it receives without affecting later calls.
		int [] ltrb = new int[4];
		ltrb[0] = DensityUtil.dip2px(getContext(), 40); //left
		ltrb[1] = DensityUtil.dip2px(getContext(), 40); //top	
		ltrb[2] = DensityUtil.dip2px(getContext(), 20); //right
		ltrb[3] = DensityUtil.dip2px(getContext(), 30); //bottom
		return ltrb;		
	}	
	
	/*
	 * 设置饼图的内边距
	 */
	protected int[] getPieDefaultSpadding()
	{
		// Uses the same left, top, right, bottom order; pie charts get 20 dp on every side except
		// the 40 dp top.
		int [] ltrb = new int[4];
		ltrb[0] = DensityUtil.dip2px(getContext(), 20); //left
		ltrb[1] = DensityUtil.dip2px(getContext(), 40); //top
		ltrb[2] = DensityUtil.dip2px(getContext(), 20); //right
		ltrb[3] = DensityUtil.dip2px(getContext(), 20); //bottom
		return ltrb;	
	}	
	


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
		
	}
}
