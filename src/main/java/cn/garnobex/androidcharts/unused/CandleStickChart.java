/*
 * Candlestick chart on top of StickChart that declares border and fill colours for rising and
 * falling candles plus a cross-star colour, each field set from its public default constant. The
 * constructors pass straight through and onDraw only calls StickChart. The class offers no way to
 * change or read these private colours, so they stay at their defaults.
 */
package cn.garnobex.androidcharts.unused;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 蜡烛图
 * 
 * @see cn.garnobex.androidcharts.unused.StickChart
 */
public class CandleStickChart extends StickChart {
	// ==========================================================================
	// 常量
	// ==========================================================================
	public static final int DEFAULT_POSITIVE_STICK_BORDER_COLOR = 0xffff0000;
	/**
	 * Defaults are ARGB ints with full alpha; rising candles use red for both border and fill, and
	 * falling ones use green.
	 */
	public static final int DEFAULT_POSITIVE_STICK_FILL_COLOR = 0xffff0000;
	public static final int DEFAULT_NEGATIVE_STICK_BORDER_COLOR = 0xff00ff00;
	public static final int DEFAULT_NEGATIVE_STICK_FILL_COLOR = 0xff00ff00;
	public static final int DEFAULT_CROSS_STAR_COLOR = 0xffcccccc;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public CandleStickChart(Context context) {
		super(context);
	}

	public CandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ==========================================================================
	// 变量
	// ==========================================================================
	/**
	 * 上涨蜡烛边框颜色
	 */
	private int positiveStickBorderColor = DEFAULT_POSITIVE_STICK_BORDER_COLOR;
	/**
	 * 上涨蜡烛填充颜色
	 */
	private int positiveStickFillColor = DEFAULT_POSITIVE_STICK_FILL_COLOR;
	/**
	 * 下跌蜡烛边框颜色
	 */
	private int negativeStickBorderColor = DEFAULT_NEGATIVE_STICK_BORDER_COLOR;
	/**
	 * 下跌蜡烛填充颜色
	 */
	private int negativeStickFillColor = DEFAULT_NEGATIVE_STICK_FILL_COLOR;
	/**
	 * 十字星颜色
	 */
	private int crossStarColor = DEFAULT_CROSS_STAR_COLOR;

	// ==========================================================================
	// 事件
	// ==========================================================================

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing is left wholly to StickChart, so the colour fields above take no part in what
		// this class paints.
		super.onDraw(canvas);
	}

}
