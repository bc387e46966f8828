package im.actor.core.modules.survey.util

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.formatter.ValueFormatter
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The value texts of the survey's result charts: with the given decimals (trailing zeros dropped)
 * and " %" when the chart shows percentages (a pie chart's own setting, else isPercent).
 */
class SurveyPercentFormatter(
    private val chart: Chart<*>,
    private val decimals: Int,
    private val isPercent: Boolean = true
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val number = BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        val percent = if (chart is PieChart) chart.isUsePercentValuesEnabled else isPercent
        return LayoutUtil.formatNumber(if (percent) "$number %" else number)
    }
}
