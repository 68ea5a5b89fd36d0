/*
 * Slip stick chart subclass with no fields or drawing code; its three constructors forward to
 * SlipStickChart, and MASlipCandleStickChart extends it with line data.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

public class SlipCandleStickChart extends SlipStickChart {
    // ==========================================================================
    // Les constructeurs
    // ==========================================================================
    public SlipCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SlipCandleStickChart(Context context) {
        super(context);
    }
}
