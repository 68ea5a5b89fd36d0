/*
 * Stand-in for a class of the androidcharts library (package cn.garnobex.androidcharts), which no
 * registry serves under this name: only the members Home and the charts in
 * cn.garnobex.androidcharts.unused use.
 */
package cn.garnobex.androidcharts.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the line and stick charts: a view that draws its frame and a 4 x 4 grid, on which the
 * subclasses draw their data.
 */
public class GridChart extends View {
    private final Paint gridPaint = new Paint();

    public GridChart(Context context) {
        super(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        float w = getWidth() - 1, h = getHeight() - 1;
        canvas.drawRect(0, 0, w, h, gridPaint);
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(w * i / 4, 0, w * i / 4, h, gridPaint);
            canvas.drawLine(0, h * i / 4, w, h * i / 4, gridPaint);
        }
    }
}
