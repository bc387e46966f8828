// Stand-in for MPAndroidChart (not served here): the data sets of a chart; value text settings go to every set.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public List<T> getDataSets() { return mDataSets; }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }
    public int getDataSetCount() { return mDataSets.size(); }

    public int getEntryCount() { int n = 0; for (T s : mDataSets) n += s.getEntryCount(); return n; }

    public void setValueFormatter(ValueFormatter f) { for (T s : mDataSets) s.setValueFormatter(f); }
    public void setValueTextSize(float size) { for (T s : mDataSets) s.setValueTextSize(size); }
    public void setValueTypeface(Typeface tf) { for (T s : mDataSets) s.setValueTypeface(tf); }
    public void setValueTextColor(int color) { for (T s : mDataSets) s.setValueTextColor(color); }

    /**
     * Recomputed from the sets on every call, whereas MPAndroidChart caches the minimum and
     * maximum until notifyDataChanged.
     */
    public float getYMin() { float m = Float.MAX_VALUE; for (T s : mDataSets) m = Math.min(m, s.getYMin()); return mDataSets.isEmpty() ? 0 : m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (T s : mDataSets) m = Math.max(m, s.getYMax()); return mDataSets.isEmpty() ? 0 : m; }
    public float getXMin() { float m = Float.MAX_VALUE; for (T s : mDataSets) m = Math.min(m, s.getXMin()); return mDataSets.isEmpty() ? 0 : m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (T s : mDataSets) m = Math.max(m, s.getXMax()); return mDataSets.isEmpty() ? 0 : m; }
}
