/*
 * Subclass of SlipStickChart with only forwarding constructors and no state, so its behaviour is
 * the superclass's; MACDChart extends it unchanged.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可滑动表格基类
 */
public class SlipMinusStickChart extends SlipStickChart {

    public SlipMinusStickChart(Context context) {
        super(context);
    }

    public SlipMinusStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlipMinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
