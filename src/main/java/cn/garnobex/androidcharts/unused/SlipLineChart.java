/*
 * Slidable line chart that adds nothing to SlipStickChart; its constructors pass their arguments
 * through, and SlipBandAreaChart in turn extends it.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可滑动的折线图
 */
public class SlipLineChart extends SlipStickChart {
	// ==========================================================================
	// constructeurs
	// ==========================================================================
	public SlipLineChart(Context context) {
		super(context);
	}

	public SlipLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlipLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
