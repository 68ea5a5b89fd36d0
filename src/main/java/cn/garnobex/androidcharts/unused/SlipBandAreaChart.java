/*
 * Slip line chart subclass whose three constructors forward unchanged to SlipLineChart and whose
 * onDraw only calls the superclass, so it draws exactly what SlipLineChart draws and stores
 * nothing of its own.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SlipBandAreaChart extends SlipLineChart{
	// ==========================================================================
	// Les constructeurs
	// ==========================================================================
	public SlipBandAreaChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlipBandAreaChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlipBandAreaChart(Context context) {
		super(context);
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
