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
