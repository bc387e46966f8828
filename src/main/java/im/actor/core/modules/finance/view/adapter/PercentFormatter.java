/*
 * Chart value formatter that prints numbers with grouping separators and a fixed count of decimal
 * places. It appends a percent sign to plain values, and to pie labels only when the attached pie
 * chart is in percent mode.
 */
package im.actor.core.modules.finance.view.adapter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    public DecimalFormat mFormat;
    private PieChart pieChart;

    public PercentFormatter(int digits) {
        String decimalDigits = "";
        if (digits > 0) {
            decimalDigits += ".";
            for (int f = 0; f < digits; f++) {
                decimalDigits += "0";
            }
        }

        // With digits 2 the pattern becomes "###,###,##0.00", so 1234.5 prints as 1,234.50 in an
        // English locale; digits of zero or less give whole numbers.
        mFormat = new DecimalFormat("###,###,##0" + decimalDigits);
    }

    // Can be used to remove percent signs if the chart isn't in percent mode
    public PercentFormatter(PieChart pieChart, int digits) {
        this(digits);
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value)+" %";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            // Converted to percent
            return getFormattedValue(value);
        } else {
            // raw value, skip percent sign
            return mFormat.format(value);
        }
    }
}
