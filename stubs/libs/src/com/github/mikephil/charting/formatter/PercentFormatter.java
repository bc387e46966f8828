// Stand-in for MPAndroidChart (not served here): shows values as percentages with one decimal, e.g. "12.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) { return mFormat.format(value) + " %"; }
}
