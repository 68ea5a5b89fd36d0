/*
 * Slip candlestick chart that carries a ChartDataSet of line data through a getter and setter.
 * Constructors and onDraw defer to SlipCandleStickChart, and BOLLMASlipCandleStickChart builds on
 * it by adding band data.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.series.ChartDataSet;

public class MASlipCandleStickChart extends SlipCandleStickChart {
    // ==========================================================================
    // 成员变量
    // ==========================================================================
    private ChartDataSet linesData;

    // ==========================================================================
    // 构造函数
    // ==========================================================================
    public MASlipCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MASlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MASlipCandleStickChart(Context context) {
        super(context);
    }

    // ==========================================================================
    // 事件
    // ==========================================================================
    @Override
    protected void onDraw(Canvas canvas) {
        // Paints only what SlipCandleStickChart paints; linesData is not read here.
        super.onDraw(canvas);
    }

    // ==========================================================================
    // 成员方法
    // ==========================================================================
    public ChartDataSet getLinesData() {
        return linesData;
    }

    /**
     * Replaces the stored reference as given, null included, without copying it or triggering a
     * redraw, so nothing on screen changes until the view is next drawn.
     */
    public void setLinesData(ChartDataSet linesData) {
        this.linesData = linesData;
    }
}
