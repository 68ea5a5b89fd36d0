/*
 * Line and bar chart built directly on GridChart with no fields or drawing of its own; all three
 * constructors just forward their arguments, so grid layout and painting come entirely from
 * GridChart.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.diagram.GridChart;

/**
 * 折线图/柱线图
 * 
 * @see cn.garnobex.androidcharts.diagram.GridChart
 */
public class LineChart extends GridChart {
	// ==========================================================================
	// Constructors
	// ==========================================================================
	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
