/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * The line series of a LineChart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<ILineDataSet> dataSets) { super(dataSets); }

    public LineData(ILineDataSet... dataSets) { super(Arrays.asList(dataSets)); }

    @Override protected List<Entry> entriesOf(ILineDataSet set) { return set.getEntries(); }
}
