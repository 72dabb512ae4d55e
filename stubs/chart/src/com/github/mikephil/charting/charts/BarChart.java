/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * A bar chart: each entry drawn as a bar of the data's bar width, from 0 to its value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected boolean rangeFromZero() { return true; }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                canvas.drawRect(toX(e.getX() - half), toY(Math.max(0f, e.getY())), toX(e.getX() + half), toY(Math.min(0f, e.getY())), paint);
            }
        }
    }
}
