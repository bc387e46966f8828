/*
 * Shows a pie chart of how a total splits across categories, green for income and red for outcome,
 * with the formatted total as center text. Callers push data through updateValues, which converts
 * each category amount with EntityUtils.percentWithDecimalPoint and keeps only positive results in
 * catMap. refresh then rebuilds the chart from catMap. It runs from onViewCreated, and from
 * updateValues only while a view exists, so data pushed earlier is drawn once the view appears.
 * total, decimals, income and catMap survive recreation through onSaveInstanceState and onCreate.
 */
package im.actor.core.modules.finance.controller

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.adapter.PercentFormatter
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FinanceChartInOutBinding
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

class ChartInOutFragment : BaseViewBindingFragment<FinanceChartInOutBinding>() {

    private var total: Double = 0.0
    private var decimals: Int = 0
    /**
     * Maps category label to chart value; an empty label stands for uncategorized amounts and is
     * renamed in refresh.
     */
    private var catMap: MutableMap<String, Double> = mutableMapOf()
    private var income = true
    /**
     * Resolved in onViewCreated and 0 until then; refresh reads them but only runs once a view
     * exists, after they are set.
     */
    private var inColor = 0
    private var outColor = 0

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FinanceChartInOutBinding {
        return FinanceChartInOutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inColor = ContextCompat.getColor(view.context, R.color.material_green_dark)
        outColor = ContextCompat.getColor(view.context, R.color.material_red_dark)
        
        // Configure Chart
        binding.financePC.apply {
            // Slice labels show each value as a percent of the sum of all slices rather than the
            // raw value.
            setUsePercentValues(true)
            description.isEnabled = false
            setCenterTextTypeface(Fonts.regular())
            isDrawHoleEnabled = true
            setHoleColor(Color.TRANSPARENT)
            setDrawCenterText(true)
            rotationAngle = 0f
            isRotationEnabled = false
            isHighlightPerTapEnabled = true
            legend.isEnabled = false
            setEntryLabelTypeface(Fonts.light())
        }
        
        refresh()
    }

    fun updateValues(map: Map<String, Double>, total: Double, decimals: Int, income: Boolean) {
        this.total = total
        this.decimals = decimals
        this.income = income
        // Categories whose converted value is zero or negative are dropped here, so they never get
        // a slice.
        catMap = map.mapValues {
            EntityUtils.percentWithDecimalPoint(total, it.value, decimals)
        }.filterValues { it > 0.0 }.toMutableMap()
        // Without a view the binding cannot be used; the stored values are drawn later by the
        // refresh in onViewCreated.
        if (view != null) {
            refresh()
        }
    }

    private fun refresh() {
        // The empty label is moved under the localized "other" string; an entry already stored
        // under that string is replaced, not added to.
        if (catMap.containsKey("")) {
            val value = catMap[""]
            catMap.remove("")
            catMap[getString(R.string.other)] = value!!
        }
        val entries = catMap.entries.map {
            PieEntry(it.value.toFloat(), it.key)
        }
        val dataSet = PieDataSet(entries, "Pie")
        // Every slice gets the same color and is set apart only by the sliceSpace gap.
        dataSet.color = if (income) inColor else outColor
        dataSet.valueTypeface = Fonts.regular()
        dataSet.valueTextSize = Screen.sp(5f).toFloat()
        dataSet.valueTextColor = requireContext().getColorCompat(R.color.md_white_1000)
        dataSet.sliceSpace = 2f

        binding.financePC.centerText = SpannableString(
            getString(
                if (income) R.string.finance_total_in else R.string.finance_total_out,
                Formatter.amount(total, null)
            )
        )
        binding.financePC.setCenterTextColor(if (income) inColor else outColor)

        // Prepare Invalidate
        binding.financePC.clear()
        // After clear the chart holds no data, so it draws this no-data text until data is
        // assigned below.
        binding.financePC.setNoDataText(getString(R.string.empty))
        binding.financePC.setNoDataTextTypeface(Fonts.regular())
        binding.financePC.setNoDataTextColor(ActorStyle.getTextPrimaryColor(context))

        // Returning right after clear leaves the no-data text showing when there are no categories
        // or every slice is zero.
        val hasDataWithMoreThanZero = dataSet.values.any { it.y != 0f }
        if (!hasDataWithMoreThanZero) {
            return
        }

        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter(binding.financePC, decimals))
        binding.financePC.data = pieData
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("total", total)
        // Each entry is flattened to "label:value", e.g. "Food:25.5"; onCreate splits at the last
        // colon, so a label such as "a:b" still comes back whole.
        outState.putStringArray("catMap", catMap.map {
            "${it.key}:${it.value}"
        }.toTypedArray())
        outState.putInt("decimals", decimals)
        outState.putBoolean("income", income)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        saveInstance?.let {
            total = it.getDouble("total")
            decimals = it.getInt("decimals")
            income = it.getBoolean("income")
            // Each saved string is split at its last ':' into the category name and its percent.
            catMap = it.getStringArray("catMap")?.mapNotNull { map ->
                map.substringBeforeLast(":") to map.substringAfterLast(":").toDouble()
            }?.toMap()?.toMutableMap() ?: mutableMapOf()
        }
    }
}
