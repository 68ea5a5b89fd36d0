package cn.garnobex.androidcharts.series;

/**
 * A chart's data set. The moving-average and band charts only hold one as a field, so it has no
 * members of its own.
 */
public class ChartDataSet {
}
