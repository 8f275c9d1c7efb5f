/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls. Colour and line width are drawn; the other settings are kept.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private AxisDependency axisDependency = AxisDependency.LEFT;
    private int color = 0xff8cebff, fillColor, fillAlpha, highLightColor, valueTextColor;
    /**
     * Line width starts at 1 here, where the library's LineDataSet starts at 2.5.
     */
    private float lineWidth = 1f, valueTextSize;
    private boolean drawCircles = true, drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public boolean addEntry(Entry e) {
        return e != null && entries.add(e);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setAxisDependency(AxisDependency dependency) { axisDependency = dependency; }
    public void setColor(int color) { this.color = color; }
    /**
     * Stored as given; the library clamps the width to a fixed range.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setFillColor(int color) { fillColor = color; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
