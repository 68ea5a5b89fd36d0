/*
 * Stand-in for a class of the androidcharts library (package cn.garnobex.androidcharts), which no
 * registry serves under this name: only the members Home and the charts in
 * cn.garnobex.androidcharts.unused use.
 */
package cn.garnobex.androidcharts.series;

/**
 * One slice of a DonutChart: its title, its value and the colour it is drawn in.
 */
public class TitleValueColorEntity {
    public final String title;
    public final float value;
    public final int color;

    public TitleValueColorEntity(String title, float value, int color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }
}
