/*
 * Stand-in for a class of the androidcharts library (package cn.garnobex.androidcharts), which no
 * registry serves under this name: only the members Home and the charts in
 * cn.garnobex.androidcharts.unused use.
 */
package cn.garnobex.androidcharts.series;

/**
 * A chart's data set. The moving-average and band charts only hold one as a field, so it has no
 * members of its own.
 */
public class ChartDataSet {
}
