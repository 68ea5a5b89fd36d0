/*
 * MACD chart that adds nothing to SlipMinusStickChart: each constructor hands its arguments on
 * unchanged, so creating it in code or from a layout behaves exactly like the superclass.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MACD
 */
public class MACDChart extends SlipMinusStickChart {

    // ==========================================================================
    // Constructors
    // ==========================================================================
    public MACDChart(Context context) {
        super(context);
    }

    public MACDChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MACDChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
