/*
 * Slip stick chart whose constructors forward to SlipStickChart and whose onDraw override replaces
 * the superclass drawing.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ColoredSlipStickChart extends SlipStickChart {
    public ColoredSlipStickChart(Context context) {
        super(context);
    }

    public ColoredSlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColoredSlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The body is empty and super.onDraw is never called, so no onDraw painting happens for this
     * view.
     */
    @Override
    protected void onDraw(Canvas canvas) {}
}
