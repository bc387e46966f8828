/*
 * Shows income and outcome totals as text, their difference as the net total, and a two-bar chart
 * comparing them. updateValues stores both amounts and the currency, and redraws only while a view
 * exists. onViewCreated strips the bar chart of axis labels, grid lines, borders and legend, then
 * draws whatever was stored. The amounts are saved as doubles and the currency as its int value,
 * and onCreate restores them.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FinanceChartTotalBinding
import im.actor.sdk.util.LayoutUtil

class ChartTotalFragment : BaseViewBindingFragment<FinanceChartTotalBinding>() {

    private var inVal: Double = 0.0
    private var outVal: Double = 0.0
    private var currency: Currency = Currency.IRT
    /**
     * Both colors come from Formatter.getTransactionColor when the fragment is constructed and are
     * shared by the text labels and the bars.
     */
    private val outColor = Formatter.getTransactionColor(TransactionContent.Type.OUT)
    private val inColor = Formatter.getTransactionColor(TransactionContent.Type.IN)

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FinanceChartTotalBinding {
        return FinanceChartTotalBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.financeTotalInTV.setTextColor(inColor)
        binding.financeTotalOutTV.setTextColor(outColor)
        binding.financeTotalBC.apply {
            contentDescription = ""
            description.text = ""
            setDrawValueAboveBar(false)
            setDrawBorders(false)
            setDrawGridBackground(false)
            setDrawMarkers(false)

            axisLeft.setDrawLabels(false)
            axisLeft.setDrawGridLines(false)
            axisLeft.setDrawZeroLine(false)
            axisLeft.setDrawAxisLine(false)

            axisRight.setDrawLabels(false)
            axisRight.setDrawGridLines(false)
            axisRight.setDrawZeroLine(false)
            axisRight.setDrawAxisLine(false)

            xAxis.setDrawLabels(false)
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)

            legend.isEnabled = false
        }
        refresh()
    }

    fun updateValues(inVal: Double, outVal: Double, currency: Currency) {
        this.inVal = inVal
        this.outVal = outVal
        this.currency = currency
        if (view != null)
            refresh()
    }

    private fun refresh() {
        binding.financeTotalInTV.text = getString(R.string.finance_total_in, Formatter.amount(inVal, currency))
        binding.financeTotalOutTV.text = getString(R.string.finance_total_out, Formatter.amount(outVal, currency))
        // The net can be negative: inVal 100 and outVal 250 pass -150 to Formatter.amount.
        binding.financeTotalTV.text = getString(R.string.finance_total, Formatter.amount(inVal - outVal, currency))

        // Prepare chart axis
        binding.financeTotalBC.axisLeft.axisMinimum = 0f
        // Fixing the axis from 0 to the larger total makes that bar full height and scales the
        // other against it, e.g. in 500 and out 200 give a 0..500 axis and an out bar at 40
        // percent of the height.
        binding.financeTotalBC.axisLeft.axisMaximum = maxOf(inVal, outVal).toFloat()

        // Prepare DataSet
        val dataSet = BarDataSet(if (LayoutUtil.isRTL()) listOf(BarEntry(0f, outVal.toFloat()), BarEntry(2f, inVal.toFloat())) else listOf(BarEntry(0f, inVal.toFloat()), BarEntry(2f, outVal.toFloat())), "Finance")
        dataSet.setColors(if (LayoutUtil.isRTL()) listOf(outColor, inColor) else listOf(inColor, outColor))
        dataSet.setDrawValues(false)

        binding.financeTotalBC.clear()

        // When both totals are zero the chart stays cleared and no bar data is set.
        val hasDataWithMoreThanZero = dataSet.values.any { it.y != 0f }
        if (!hasDataWithMoreThanZero) {
            return
        }
        binding.financeTotalBC.data = BarData(dataSet)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("inVal", inVal)
        outState.putDouble("outVal", outVal)
        // Stored as the enum's int value; onCreate maps it back with Currency.parse.
        outState.putInt("currency", currency.value)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        saveInstance?.let {
            inVal = it.getDouble("inVal")
            outVal = it.getDouble("outVal")
            currency = Currency.parse(it.getInt("currency"))
        }
    }
}
