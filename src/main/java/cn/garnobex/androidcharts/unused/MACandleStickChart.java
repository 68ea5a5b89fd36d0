/*
 * Candlestick chart that adds one ChartDataSet of line data behind a getter and setter.
 * Constructors and onDraw all defer to CandleStickChart, so the lines are stored for callers but
 * not drawn by this class.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.series.ChartDataSet;

public class MACandleStickChart extends CandleStickChart {
    // ==========================================================================
    // 成员变量
    // ==========================================================================
    private ChartDataSet linesData;

    // ==========================================================================
    // 构造函数
    // ==========================================================================
    public MACandleStickChart(Context context) {
        super(context);
    }

    public MACandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MACandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public ChartDataSet getLinesData() {
        return linesData;
    }

    /**
     * Stores the reference directly, null included, with no copy and no invalidate call, so the
     * view is not redrawn here and later edits to the set show through getLinesData.
     */
    public void setLinesData(ChartDataSet linesData) {
        this.linesData = linesData;
    }

}
