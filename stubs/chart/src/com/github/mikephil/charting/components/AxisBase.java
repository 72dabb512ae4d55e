/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * An axis: grid lines on or off, label step (granularity) and the formatter of its labels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private float granularity = 1f;
    private IndexAxisValueFormatter valueFormatter;

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public IndexAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(IndexAxisValueFormatter formatter) { valueFormatter = formatter; }
}
