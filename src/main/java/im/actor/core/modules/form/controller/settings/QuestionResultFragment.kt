/*
 * Counts and charts the answers to one form question: a single-choice picker, a multi-choice
 * picker or a yes/no switch. onViewCreated loads the schema and entries in a coroutine and finds
 * the element whose tag came with the activity. It counts answers per option into a sorted map
 * while updating a progress dialog, then wires the two spinners so that any change redraws from
 * that same map. showChart reads the chart-type spinner and the count/percent spinner, builds a
 * bar or pie data set, and hands it to showBar or showPie.
 */
package im.actor.core.modules.form.controller.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.survey.view.adapter.QuestionResultLegendAdapter
import im.actor.runtime.json.JSONArray
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingQuestionResultFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionResultFragment : EntityFragment<FormModule, SurveySettingQuestionResultFragmentBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true){

    /**
     * Assigned only inside the coroutine in onViewCreated, so reading it before the schema has
     * loaded throws.
     */
    private lateinit var field: BaseFormElement<*>
    /**
     * Only showPie reads this; when true, the pie animates on every redraw.
     */
    private var animate: Boolean = true
    /**
     * Reloaded from resources on every showChart call; showBar uses it for the bar colors and
     * showPie indexes into it.
     */
    lateinit var colors: MutableList<Int>

    init {
        setTitle(R.string.form_report)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingQuestionResultFragmentBinding {
        return SurveySettingQuestionResultFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tag of the question to report on. If no schema element has this tag, the !! below throws
        // inside the coroutine.
        val tag = requireActivity().intent.getStringExtra("PARAM_1")

        var exportJob: Job? = null
        // Cancelling the dialog cancels the loading job and closes the whole activity rather than
        // leaving an empty screen.
        val dialog = ProgressDialog(requireContext()) { active ->
            exportJob?.cancel()
            active.dismiss()
            finishActivity()
        }

        // Runs in the fragment's lifecycle scope, so leaving the screen also stops the loading.
        exportJob = lifecycleScope.launch {
            val schema = module.getSchema(peer)
            val list = module.getEntries(peer)
            field = FormBuilder.extractElementFromJson(schema).find { it.tag == tag }!!

            // A TreeMap keeps the answers in string order, which fixes both the bar order and each
            // pie slice's color index.
            val map = TreeMap<String, Int>()
            // Counts individual answers, so a multi-choice entry with two selections adds 2; this
            // total is the base for percentages.
            var answers = 0
            var processedCount = 0
            when (field.type) {
                // single-choice picker
                BaseFormElement.TYPE_PICKER_SINGLE -> {
                    list.forEach { entry ->
                        val json = JSONArray((entry as EntryModel).component4())
                        val field1 = Formatter.findFieldByTag(json, tag)
                        if (field1 != null) {
                            field1.optString("value")?.let {
                                answers++
                                val count = map[it] ?: 0
                                map[it] = count + 1
                            }
                        }
                        processedCount++
                        withContext(Dispatchers.Main) {
                            // Integer percent of entries processed; 3 of 8 entries gives 37.
                            // list.size is never zero inside the loop.
                            dialog.setProgress(processedCount * 100 / list.size)
                        }
                    }

                    // Options nobody picked are added with 0 so they still appear; putIfAbsent
                    // leaves counted options untouched.
                    for (it in (field as FormElementPickerSingle).options) {
                        map.putIfAbsent(it, 0)
                    }
                }
                // multi-choice picker, answers are joined with ", "
                BaseFormElement.TYPE_PICKER_MULTI -> {
                    list.forEach { entry ->
                        val json = JSONArray((entry as EntryModel).component4())
                        val field1 = Formatter.findFieldByTag(json, tag)
                        if (field1 != null) {
                            field1.optString("value")?.let { str ->
                                str.split(", ").forEach {
                                    answers++
                                    val count = map[it] ?: 0
                                    map[it] = count + 1
                                }
                            }
                        }
                        processedCount++
                        withContext(Dispatchers.Main) {
                            dialog.setProgress(processedCount * 100 / list.size)
                        }
                    }

                    for (it in (field as FormElementPickerMulti).options) {
                        map.putIfAbsent(it, 0)
                    }
                }
                // yes/no question, a blank answer counts as "no"
                BaseFormElement.TYPE_SWITCH -> {
                    // The map keys for this type are the localized yes and no strings.
                    var yes = getString(R.string.dialog_yes)
                    var no = getString(R.string.dialog_no)

                    list.forEach { entry ->
                        val json = JSONArray((entry as EntryModel).component4())
                        val field1 = Formatter.findFieldByTag(json, tag)
                        if (field1 != null) {
                            // Null or blank values count as "no"; any other value that is not
                            // exactly the localized "no" counts as "yes".
                            var value = field1.optString("value").takeIf { !it.isNullOrBlank() }
                            value =  value ?: no
                            answers++
                            if (value == no) {
                                val count = map[no] ?: 0
                                map[no] = count + 1
                            } else {
                                val count = map[yes] ?: 0
                                map[yes] = count + 1
                            }
                        }
                        processedCount++
                        withContext(Dispatchers.Main) {
                            dialog.setProgress(processedCount * 100 / list.size)
                        }
                    }
                    // Both keys are always present, so the chart shows yes and no even when one
                    // has zero answers.
                    map.putIfAbsent(yes, 0)
                    map.putIfAbsent(no, 0)
                }
            }

            binding.surveyResultTitleTV.text = field.title
            // The displayed count is the sum of the map values, and the zero entries added above
            // do not change it.
            binding.surveyResultCountTV.text = getString(R.string.survey_result_answer_count, LayoutUtil.formatNumber(map.values.sum()))

            // Both spinners redraw with the same map and total, so switching chart type or mode
            // needs no reload.
            binding.surveyResultTypeSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    showChart(map, answers)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            binding.surveyResultPercentSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    showChart(map, answers)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            // First draw, using whatever the spinners currently select.
            showChart(map, answers)
            binding.surveyResultPB.gone()
            // Only reached after loading finishes; the progress bar and dialog are then removed.
            dialog.complete()
            dialog.dismiss()
        }
    }

    private fun showChart(input: TreeMap<String, Int>, size: Int) {
        colors = resources.getIntArray(R.array.message_colors).toMutableList()
        // Spinner position 0 means percent mode; any other position shows raw counts.
        val mode = binding.surveyResultPercentSP.selectedItemPosition == 0

        // Every view is hidden first, and only the drawer that finds a non-zero value shows its
        // chart again.
        binding.surveyResultBC.gone()
        binding.surveyResultPC.gone()
        binding.surveyRV.gone()

        when (binding.surveyResultTypeSP.selectedItemPosition) {
            0 -> {
                val data = BarDataSet(mutableListOf(), "")
                // Float.MIN_VALUE is the smallest positive float, so if every value is 0 it stays
                // the maximum. showBar then draws nothing.
                var max = Float.MIN_VALUE
                var index = 0
                input.forEach {
                    // In percent mode each bar is the option's percent of the answers total.
                    val value = (if (!mode) it.value.toFloat() else EntityUtils.percent(size, it.value).toFloat())
                    if (value > max) {
                        max = value
                    }
                    // Bars sit at x = 1, 2, 3… and carry their option text as entry data, which
                    // the axis formatter reads back.
                    data.addEntry(BarEntry((++index).toFloat(), value, it.key))
                }
                showBar(data, max)
            }
            1 -> {
                val data = PieDataSet(mutableListOf(), "")
                val answerColors = mutableListOf<Int>()
                // index counts every entry, including skipped zero ones, so an option keeps the
                // same color position from the sorted order whether or not other options are
                // empty.
                input.entries.forEachIndexed { index, it ->
                    if (it.value == 0) return@forEachIndexed
                    answerColors.add(colors[index % colors.size])
                    data.addEntry(PieEntry(if (!mode) it.value.toFloat() else EntityUtils.percent(size, it.value).toFloat(), it.key))
                }
                showPie(data, answerColors)
            }
        }
    }

    private fun showPie(data: PieDataSet, answerColors: MutableList<Int>) {
        data.colors = answerColors
        data.sliceSpace = 3f
        // Setting this to null leaves the pie without a label position for its slices.
        data.xValuePosition = null

        // Cleared first, so if all values are 0 the chart stays empty and hidden.
        binding.surveyResultPC.clear()
        // the chart is only filled when at least one value is non-zero
        data.values.forEach {
            // The loop body runs at most once: the first non-zero value sets up the whole chart
            // and then returns.
            if (it.y == 0f) return@forEach

            val pieData = PieData(data)
            if (binding.surveyResultPercentSP.selectedItemPosition == 0) {
                // Percent mode shows slice values with a percent formatter; count mode uses the
                // default formatter.
                pieData.setValueFormatter(PercentFormatter())
            }
            pieData.setValueTextSize(ActorStyle.getTextSizeRegular(context))
            pieData.setValueTypeface(Fonts.bold())
            pieData.setValueTextColor(Color.WHITE)

            binding.surveyResultPC.center
            binding.surveyResultPC.setEntryLabelTypeface(Fonts.bold())
            binding.surveyResultPC.setEntryLabelTextSize(ActorStyle.getTextSizeRegular(context))

            binding.surveyResultPC.data = pieData
            binding.surveyResultPC.description.isEnabled = false
            binding.surveyResultPC.legend.isEnabled = false

            binding.surveyResultPC.setNoDataText(getString(R.string.empty))
            binding.surveyResultPC.setNoDataTextTypeface(Fonts.regular())
            binding.surveyResultPC.setNoDataTextColor(ActorStyle.getTextPrimaryColor(context))

            if (animate) {
                binding.surveyResultPC.animateY(500, Easing.EaseInOutQuad)
            }

            // The legend is built from the data set's entries, which already exclude zero answers,
            // so labels and answerColors line up index by index.
            binding.surveyRV.adapter = QuestionResultLegendAdapter(data.values.map { it.label ?: "" }, answerColors)
            binding.surveyResultPC.visible()
            binding.surveyRV.visible()
            return
        }

    }

    private fun showBar(data: BarDataSet, max: Float) {
        // As with the pie, an all-zero data set leaves the chart cleared and hidden.
        binding.surveyResultBC.clear()
        // the chart is only filled when at least one value is non-zero
        data.values.forEach {
            if (it.y == 0f) return@forEach

            // The bars get the full color list.
            data.colors = colors
            val barData = BarData(data)
            barData.setValueTextSize(ActorStyle.getTextSizeRegular(context))
            barData.setValueTypeface(Fonts.bold())
            barData.setValueTextColor(ActorStyle.getTextPrimaryColor(context))

            binding.surveyResultBC.data = barData
            binding.surveyResultBC.description.isEnabled = false
            binding.surveyResultBC.setDrawGridBackground(false)

            binding.surveyResultBC.axisRight.isEnabled = false
            binding.surveyResultBC.legend.isEnabled = false
            binding.surveyResultBC.setScaleEnabled(false)

            val mode = binding.surveyResultPercentSP.selectedItemPosition == 0

            binding.surveyResultBC.axisLeft.apply {
                typeface = Fonts.light()
                textColor = ActorStyle.getTextPrimaryColor(context)
                resetAxisMaximum()
                resetAxisMinimum()
                // The axis runs from 0 to 100 in percent mode, or up to the largest count. The
                // computed maximum is then read back and set as a fixed value so that later data
                // changes do not rescale it.
                calculate(0f, if (mode) 100f else max)
                // pin the calculated maximum as a fixed one
                axisMaximum = axisMaximum
                axisMinimum = 0f
            }

            binding.surveyResultBC.setDrawValueAboveBar(true)

            binding.surveyResultBC.xAxis.apply {
                typeface = Fonts.light()
                textSize = ActorStyle.getTextSizeRegular(context)
                textColor = ActorStyle.getTextPrimaryColor(context)
                setDrawGridLines(false)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Maps an axis x value back to the bar at that position and shows its
                        // option text, or an empty string when none matches.
                        return data.getEntryForXValue(value, Float.NaN)?.data as? String ?: ""
                    }
                }
                position = XAxis.XAxisPosition.BOTTOM
                // One label per bar.
                labelCount = data.entryCount
            }

            // Takes the length of the longest label.
            val bigger = data.values.maxWithOrNull(compareBy { ((it.data as String?) ?: "").length })?.data?.let {
                (it as String?)?.length ?: 0
            } ?: 0

            (binding.surveyResultBC.layoutParams as LinearLayout.LayoutParams).apply {
                // Each bar gets 110 dp if any label is longer than 30 characters, otherwise 55 dp.
                // For example, 4 bars with short labels give 220 dp, and at least one row's height
                // is always reserved.
                height = Screen.dp(if (bigger > 30) 110f else 55f) * Math.max(data.entryCount, 1)
            }

            // Installs the multi-line label renderer on every redraw, bound to the chart's
            // left-axis transformer.
            binding.surveyResultBC.setXAxisRenderer(BarXAxisRenderer(binding.surveyResultBC.viewPortHandler, binding.surveyResultBC.xAxis, binding.surveyResultBC.getTransformer(YAxis.AxisDependency.LEFT), binding.surveyResultBC))

            binding.surveyResultBC.animateY(500)
            binding.surveyResultBC.visible()
            // Returns after the first non-zero value, so the setup above happens only once per
            // call.
            return
        }
    }
}
