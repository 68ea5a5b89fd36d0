/*
 * Slip candlestick chart with moving-average lines that also stores one more ChartDataSet,
 * bandData. Its constructors forward unchanged to MASlipCandleStickChart and onDraw only calls the
 * superclass, so the band set is held for callers but no drawing code here reads it.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.series.ChartDataSet;

public class BOLLMASlipCandleStickChart extends MASlipCandleStickChart {
    // ==========================================================================
    // 成员变量
    // ==========================================================================
    private ChartDataSet bandData;

    // ==========================================================================
    // 构造函数
    // ==========================================================================
    public BOLLMASlipCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BOLLMASlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BOLLMASlipCandleStickChart(Context context) {
        super(context);
    }

    // ==========================================================================
    // 事件
    // ==========================================================================
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // ==========================================================================
    // 成员方法
    // ==========================================================================
    public ChartDataSet getBandData() {
        return bandData;
    }

    /**
     * Keeps the given reference as is, null included, without copying it or requesting a redraw,
     * so later changes made to the same set show through getBandData.
     */
    public void setBandData(ChartDataSet bandData) {
        this.bandData = bandData;
    }
}
