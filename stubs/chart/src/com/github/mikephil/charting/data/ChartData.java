/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * Base of LineData and BarData: the series of a chart and the range of their points.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S> {
    private final List<S> dataSets;

    protected ChartData(List<? extends S> dataSets) { this.dataSets = new ArrayList<>(dataSets); }

    public List<S> getDataSets() { return dataSets; }

    protected abstract List<? extends Entry> entriesOf(S set);

    /** All entries of all series, in order. */
    public List<Entry> getEntries() {
        List<Entry> all = new ArrayList<>();
        for (S set : dataSets) all.addAll(entriesOf(set));
        return all;
    }
}
