/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * The bar series of a BarChart and the bar width in x units.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) { super(dataSets); }

    public BarData(BarDataSet... dataSets) { super(Arrays.asList(dataSets)); }

    @Override protected List<BarEntry> entriesOf(BarDataSet set) { return set.getEntries(); }

    public float getBarWidth() { return barWidth; }

    public void setBarWidth(float width) { barWidth = width; }
}
