/*
 * Subclass of StickChart with no fields or drawing of its own; each of the three constructors
 * forwards its arguments unchanged, so behaviour comes entirely from StickChart.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 有下基柱状图
 */
public class MinusStickChart extends StickChart {

    // ==========================================================================
    // Les constructeurs
    // ==========================================================================
    public MinusStickChart(Context context) {
        super(context);
    }

    public MinusStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
