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
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.garnobex.androidcharts.series.TitleValueColorEntity;

/**
 * A ring of arcs, one per entry, each as long as its share of the total and drawn in the entry's
 * colour, clockwise from the top. Each arc carries its value (isDonutValue) or its percentage, in
 * mPaintFontColor at the title font size. An empty list, or a total of 0, draws nothing.
 */
public class DonutChart extends View {
    public int mPaintFontColor = Color.WHITE;
    public boolean isDonutValue = false;
    private int circleBorderColor = Color.TRANSPARENT;
    private float titleFontSize = 12f;
    private List<TitleValueColorEntity> data = new ArrayList<TitleValueColorEntity>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleBorderColor(int color) {
        circleBorderColor = color;
        invalidate();
    }

    /** The size of the arc labels, in sp. */
    public void setTitleFontSize(float size) {
        titleFontSize = size;
        invalidate();
    }

    public void setData(List<TitleValueColorEntity> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (TitleValueColorEntity e : data) total += e.value;
        if (total <= 0) return;

        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        float ring = Math.min(w, h) / 4;
        float r = Math.min(w, h) / 2 - ring / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float start = -90;
        for (TitleValueColorEntity e : data) {
            float sweep = 360 * e.value / total;
            paint.setColor(e.color);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }

        if (circleBorderColor != Color.TRANSPARENT) {
            paint.setColor(circleBorderColor);
            paint.setStrokeWidth(1);
            canvas.drawCircle(cx, cy, r + ring / 2, paint);
            canvas.drawCircle(cx, cy, r - ring / 2, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mPaintFontColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(titleFontSize * getResources().getDisplayMetrics().scaledDensity);
        start = -90;
        for (TitleValueColorEntity e : data) {
            float sweep = 360 * e.value / total;
            double mid = Math.toRadians(start + sweep / 2);
            String label = isDonutValue ? String.valueOf(Math.round(e.value)) : Math.round(100 * e.value / total) + "%";
            canvas.drawText(label, cx + (float) (r * Math.cos(mid)), cy + (float) (r * Math.sin(mid)) - (paint.ascent() + paint.descent()) / 2, paint);
            start += sweep;
        }
    }
}
