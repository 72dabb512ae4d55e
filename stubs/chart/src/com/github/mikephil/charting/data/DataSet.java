/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * Base of LineDataSet and BarDataSet: the entries, label, colour and whether values are drawn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private boolean drawValues = true;

    protected DataSet(List<E> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public List<E> getEntries() { return entries; }

    public String getLabel() { return label; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
