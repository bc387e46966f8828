// Stand-in for MPAndroidChart (not served here): turns values into the text drawn on a chart.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private static final DecimalFormat DEFAULT = new DecimalFormat("###,###,##0.#");

    public String getFormattedValue(float value) { return DEFAULT.format(value); }

    public String getPieLabel(float value, PieEntry pieEntry) { return getFormattedValue(value); }
}
