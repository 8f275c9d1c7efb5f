/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls. Data sets by index, each holding its entries.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private int valueTextColor;

    public void setValueTextColor(int color) {
        // Only stored here; the library's setValueTextColor passes the colour on to every data
        // set.
        valueTextColor = color;
    }

    /** The data set at index, or null where there is none. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    /** Adds e to the data set at dataSetIndex; an index with no data set adds nothing. */
    public void addEntry(Entry e, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) {
            set.addEntry(e);
        }
    }

    /** Counts are summed on each call, so there is nothing cached to bring up to date. */
    public void notifyDataChanged() {
    }

    /** The number of entries in all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
