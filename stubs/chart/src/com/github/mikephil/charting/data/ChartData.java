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

    private List<Entry> all() {
        List<Entry> all = new ArrayList<>();
        for (S set : dataSets) all.addAll(entriesOf(set));
        return all;
    }

    public int getEntryCount() { return all().size(); }

    public float getXMin() { float v = Float.MAX_VALUE; for (Entry e : all()) v = Math.min(v, e.getX()); return v; }

    public float getXMax() { float v = -Float.MAX_VALUE; for (Entry e : all()) v = Math.max(v, e.getX()); return v; }

    public float getYMin() { float v = Float.MAX_VALUE; for (Entry e : all()) v = Math.min(v, e.getY()); return v; }

    public float getYMax() { float v = -Float.MAX_VALUE; for (Entry e : all()) v = Math.max(v, e.getY()); return v; }
}
