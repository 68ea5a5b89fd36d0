/*
 * Slip stick chart holding a ChartDataSet of line data; the constructors and onDraw defer to
 * SlipStickChart, so the set is only kept for callers.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.series.ChartDataSet;

public class MASlipStickChart extends SlipStickChart {
    // ==========================================================================
    // 成员变量
    // ==========================================================================
    private ChartDataSet linesData;

    // ==========================================================================
    // 构造函数
    // ==========================================================================
    public MASlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MASlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MASlipStickChart(Context context) {
        super(context);
    }

    // ==========================================================================
    // 事件
    // ==========================================================================
    @Override
    protected void onDraw(Canvas canvas) {
        // Only the superclass drawing runs; linesData is not used during drawing here.
        super.onDraw(canvas);

    }

    // ==========================================================================
    // 成员方法
    // ==========================================================================
    public ChartDataSet getLinesData() {
        return linesData;
    }

    /**
     * The field is written through setLineData and read through getLinesData; the reference is
     * stored as given, null included, with no copy and no redraw request.
     */
    public void setLineData(ChartDataSet linesData) {
        this.linesData = linesData;
    }

}
