/*
 * Base for the slip charts here, extending StickChart with nothing but three constructors that
 * forward their arguments unchanged.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可滑动表格基类
 */
public class SlipStickChart extends StickChart {

    public SlipStickChart(Context context) {
        super(context);
    }

    public SlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
