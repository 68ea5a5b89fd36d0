/*
 * Root of the stick chart family here, extending GridChart with three forwarding constructors and
 * no added state, so grid drawing and layout handling come from GridChart. The candle, minus,
 * moving-average and slip variants all build on it.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.diagram.GridChart;

/**
 * 蜡烛线/K线/折线/柱形/线形图
 * 
 * @see cn.garnobex.androidcharts.diagram.GridChart
 */
public class StickChart extends GridChart {
    // ==========================================================================
    // 构造函数
    // ==========================================================================
    public StickChart(Context context) {
        super(context);
    }

    public StickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
