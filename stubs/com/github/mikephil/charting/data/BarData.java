// Stand-in for MPAndroidChart's BarData: bar series that can be laid out side by side in groups.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) { super(List.of(dataSets)); }

    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float barWidth) { this.barWidth = barWidth; }

    /** One group holds a bar of every series, each followed by barSpace, then groupSpace. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th entry of every series into group i, which starts at fromX + i * group width:
     * after half the group space, series s takes the s-th slot of barWidth + barSpace, its bar
     * centred in it.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < dataSets.size(); s++) {
            List<BarEntry> values = dataSets.get(s).getValues();
            for (int i = 0; i < values.size(); i++) {
                values.get(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + s * (barWidth + barSpace) + (barWidth + barSpace) / 2);
            }
        }
        notifyDataChanged();
    }
}
