/*
 * Shows the tallied answers to one survey question as a bar chart or a pie chart. initUi loads the
 * question named by the activity intent. A coroutine then gathers answers from submissions with
 * status 1, counts them into a string-sorted map by rating, choice, yes/no or trimmed text, and
 * passes the map and the tallied total to showChart. showChart reads two spinners, chart type and
 * percent-or-count, and rebuilds the chosen chart from that same map whenever either spinner
 * changes. showBar and showPie return early, leaving their chart hidden, when every value is zero.
 */
package im.actor.core.modules.survey.controller.settings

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
import com.github.mikephil.charting.formatter.ValueFormatter
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyPercentFormatter
import im.actor.core.modules.survey.view.adapter.QuestionResultLegendAdapter
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingQuestionResultFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.ArrayList
import java.util.TreeMap
import kotlin.math.max
import kotlinx.coroutines.launch

class QuestionResultFragment : EntityFragment<SurveyModule, SurveySettingQuestionResultFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    private lateinit var model: Question
    /**
     * When false, showPie skips its Y animation; showBar animates either way.
     */
    internal var animate = true

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SurveySettingQuestionResultFragmentBinding {
        return SurveySettingQuestionResultFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Refilled from the message_colors resource on each showChart call. showBar hands the whole
     * list to the bar data set, and the pie picks from it by row index.
     */
    lateinit var colors: List<Int>

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        // The question id comes from intent extra PARAM_1; the !! throws if that extra is absent.
        val questionId = requireActivity().intent.getStringExtra("PARAM_1")!!
        val questionOptional = module.getQuestion(peer, questionId)
        // An unknown question id closes the activity, and nothing else in the view is filled.
        if (questionOptional == null) {
            finishActivity()
            return
        }
        model = questionOptional!!

        binding.surveyResultTitleTV.text = model!!.title

        lifecycleScope.launch {
            // Only submissions with status 1 count. Each of their answers is kept when its q_id
            // matches this question, so the count shown is a number of answers, not of
            // submissions.
            val answers = module.getSubmissions(peer)
                .filter { it.status == 1 }
                .flatMap { it.answersList }
                .filter { it.q_id == model.id }
            binding.surveyResultCountTV.text = getString(R.string.survey_result_answer_count,
                LayoutUtil.formatNumber(answers.size))

            val counts = TreeMap<String, Int>()
            // max ends as the number of answers actually tallied and is the total used for
            // percentages. Answers with a null field for the question type, or with a choice id
            // not in the question, are neither counted nor included in max.
            var max = 0
            // q_type selects the tallied field: 0 rate, 1 c_id, 2 is_yes, 3 text. Any other value
            // leaves counts empty and max at 0.
            when (model.q_type) {
                0 -> {
                    for (answer in answers) {
                        val rate = answer.rate
                        if (rate != null) {
                            max++
                            counts[rate] = (counts[rate] ?: 0) + 1
                        }
                    }
                    // Adds zero rows for ratings 0 to 5 under Double strings such as "3.0" for i =
                    // 3. These keys only merge with tallied rates written in that same form, and
                    // the TreeMap orders all keys as strings.
                    for (i in 0..5) {
                        val key = i.toDouble().toString()
                        if (!counts.containsKey(key)) {
                            counts[key] = 0
                        }
                    }
                }
                1 -> {
                    // The !! throws if a question of this type has no choices list.
                    val choices = model.choices!!
                    val allowedChoices = choices.map { it.id }
                    for (answer in answers) {
                        val cId = answer.c_id
                        if (cId != null && allowedChoices.contains(cId)) {
                            max++
                            counts[cId] = (counts[cId] ?: 0) + 1
                        }
                    }
                    // Zero rows make every choice appear, even when no one picked it. The rows are
                    // keyed by choice id, so they follow string order of the ids, not the order of
                    // the choices list.
                    for (c in choices) {
                        if (!counts.containsKey(c.id)) {
                            counts[c.id] = 0
                        }
                    }
                }
                2 -> {
                    // Keys are the localized yes/no strings, so their order in the map follows
                    // those strings.
                    val yes = getString(R.string.dialog_yes)
                    val no = getString(R.string.dialog_no)

                    for (answer in answers) {
                        val isYes = answer.is_yes
                        if (isYes != null) {
                            max++
                            if (isYes == "true") {
                                counts[yes] = (counts[yes] ?: 0) + 1
                            } else {
                                counts[no] = (counts[no] ?: 0) + 1
                            }
                        }
                    }
                    if (!counts.containsKey(yes)) {
                        counts[yes] = 0
                    }
                    if (!counts.containsKey(no)) {
                        counts[no] = 0
                    }
                }
                3 -> {
                    for (answer in answers) {
                        val text = answer.text
                        if (text != null) {
                            // Texts that are equal after trimming share one row. No zero rows are
                            // added here, so the map can stay empty.
                            val trimmedText = text.trim()
                            max++
                            counts[trimmedText] = (counts[trimmedText] ?: 0) + 1
                        }
                    }
                }
            }
            showChart(counts, max)
            // Both listeners redraw from the counts and max captured here, so changing chart type
            // or mode never fetches submissions again.
            binding.surveyResultTypeSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    showChart(counts, max)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            binding.surveyResultPercentSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    showChart(counts, max)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // The progress bar is hidden only after the first chart and both listeners are in
            // place.
            binding.surveyResultPB.gone()
        }
    }

    internal fun showChart(counts: TreeMap<String, Int>, max: Int) {
        // Pie slices take colors[i] by map position, wrapping round when counts hold more
        // entries than this color array.
        colors = resources.getIntArray(R.array.message_colors).toMutableList()

        // Spinner position 0 means percentages; any other position shows raw counts.
        val isPercent = binding.surveyResultPercentSP.selectedItemPosition == 0

        // All three views are hidden first; only a chart that passes its all-zero check is made
        // visible again.
        binding.surveyResultBC.gone()
        binding.surveyResultPC.gone()
        binding.surveyRV.gone()
        when (binding.surveyResultTypeSP.selectedItemPosition) {
            0 -> {
                val dataSet = BarDataSet(ArrayList(), "")
                // Float.MIN_VALUE is the smallest positive float. Counts are never negative, so
                // maxVal ends as the largest bar value, or stays at MIN_VALUE when the map is
                // empty.
                var maxVal = Float.MIN_VALUE
                for ((i, entry) in counts.entries.withIndex()) {
                    // Choice questions show the choice title, falling back to the raw id when no
                    // choice matches.
                    val label: String = if (model.q_type == 1) {
                        model.choices?.firstOrNull { it.id == entry.key }?.title ?: entry.key
                    } else {
                        entry.key
                    }
                    // In percent mode each value goes through EntityUtils.percent with the tallied
                    // total max; otherwise the raw count is used.
                    val count = if (isPercent) EntityUtils.percent(max, entry.value).toFloat() else entry.value.toFloat()
                    if (count > maxVal) {
                        maxVal = count
                    }
                    // X positions start at 1 in map order. The label is stored as the entry's
                    // data, and the axis formatter later finds it by matching this x.
                    dataSet.addEntry(BarEntry((i + 1).toFloat(), count, label))
                }
                showBar(dataSet, maxVal)
            }
            1 -> {
                val dataSet = PieDataSet(ArrayList(), "")
                val pieColors = ArrayList<Int>()

                for ((i, entry) in counts.entries.withIndex()) {
                    // A color is added only for rows that are kept, so pieColors stays aligned
                    // one-to-one with the pie entries and the legend.
                    if (entry.value == 0) {
                        continue
                    }
                    pieColors.add(colors[i % colors.size])

                    val label: String = if (model.q_type == 1) {
                        model.choices?.firstOrNull { it.id == entry.key }?.title ?: entry.key
                    } else {
                        entry.key
                    }

                    val count = if (isPercent) EntityUtils.percent(max, entry.value).toFloat() else entry.value.toFloat()

                    dataSet.addEntry(PieEntry(count, label))
                }

                showPie(dataSet, pieColors)
            }
        }
    }


    private fun showPie(dataSet: PieDataSet, pieColors: List<Int>) {
        // Cleared before the check, so an earlier chart's data is gone even when this call returns
        // early.
        binding.surveyResultPC.clear()
        var hasUneditedValues = false
        // Zero rows were already dropped in showChart, so this returns early only when no row had
        // a nonzero value, and the pie then stays hidden.
        for (v : PieEntry in dataSet.values) {
            if (v.y != 0f) {
                hasUneditedValues = true
                break
            } else {
                continue
            }
        }
        if (!hasUneditedValues) {
             return
        } else {
            dataSet.colors = pieColors
            dataSet.sliceSpace = 3f
            dataSet.xValuePosition = null
            val pieData = PieData(dataSet)
            val isPercent = binding.surveyResultPercentSP.selectedItemPosition == 0
            // In percent mode the pie also converts its values to shares of the total.
            binding.surveyResultPC.setUsePercentValues(isPercent)
            pieData.setValueFormatter(SurveyPercentFormatter(binding.surveyResultPC, 3))
            pieData.setValueTextSize(ActorStyle.getTextSizeRegular(context))
            pieData.setValueTypeface(Fonts.bold())
            pieData.setValueTextColor(Color.WHITE)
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
            // Legend rows use each kept entry's label with the same pieColors list, so rows and
            // slices match by index. A null label becomes an empty string.
            binding.surveyRV.adapter = QuestionResultLegendAdapter(dataSet.values.map { it.label ?: "" }, pieColors)
            binding.surveyResultPC.visible()
            binding.surveyRV.visible()
            return
        }
    }



    private fun showBar(dataSet: BarDataSet, maxVal: Float) {
        // Cleared first, so an all-zero data set leaves the hidden chart empty rather than stale.
        binding.surveyResultBC.clear()
        var hasUneditedValues = false
        for (v : BarEntry in dataSet.values) {
            if (v.y != 0f) {
                hasUneditedValues = true
                break
            } else {
                continue
            }
        }
        if (!hasUneditedValues) {
            return
        } else {
            dataSet.colors = colors
            val pieData = BarData(dataSet)
            val isPercent = binding.surveyResultPercentSP.selectedItemPosition == 0
            pieData.setValueFormatter(SurveyPercentFormatter(
                binding.surveyResultBC,
                if (isPercent) 3 else 0,
                isPercent))
            pieData.setValueTextSize(ActorStyle.getTextSizeRegular(context))
            pieData.setValueTypeface(Fonts.bold())
            pieData.setValueTextColor(ActorStyle.getTextPrimaryColor(context))
            binding.surveyResultBC.data = pieData
            binding.surveyResultBC.description.isEnabled = false
            binding.surveyResultBC.setDrawGridBackground(false)
            binding.surveyResultBC.axisRight.isEnabled = false
            binding.surveyResultBC.legend.isEnabled = false
            binding.surveyResultBC.setScaleEnabled(false)
            val yAxis = binding.surveyResultBC.axisLeft

            yAxis.typeface = Fonts.light()
            yAxis.textColor = ActorStyle.getTextPrimaryColor(context)
            // Clearing the fixed bounds lets calculate derive a range of 0 to 100 in percent mode,
            // or 0 to the largest bar in count mode. The computed maximum is then pinned as a
            // fixed bound, and the minimum is fixed at 0.
            yAxis.resetAxisMaximum()
            yAxis.resetAxisMinimum()
            if (isPercent) {
                yAxis.calculate(0f, 100f)
            } else {
                yAxis.calculate(0f, maxVal)
            }
            yAxis.axisMaximum = yAxis.axisMaximum
            yAxis.axisMinimum = 0f
            binding.surveyResultBC.setDrawValueAboveBar(true)

            val xAxis = binding.surveyResultBC.xAxis
            xAxis.typeface = Fonts.light()
            xAxis.textSize = ActorStyle.getTextSizeRegular(context)
            xAxis.textColor = ActorStyle.getTextPrimaryColor(context)
            xAxis.setDrawGridLines(false)
            // Shows each bar's label (stored as entry data) on the axis
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Returns the label of the entry whose x equals the axis value; positions with
                    // no bar get an empty string.
                    return dataSet.values.firstOrNull { it.x == value }?.data as String? ?: ""
                }
            }
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // One label per bar, so each bar's x position can receive its own label.
            xAxis.labelCount = dataSet.entryCount
            // The custom renderer stacks multi-line labels and sizes the axis to fit them.
            binding.surveyResultBC.xAxisRenderer = BarAxisRenderer(
                binding.surveyResultBC.viewPortHandler, binding.surveyResultBC.xAxis,
                binding.surveyResultBC.getTransformer(YAxis.AxisDependency.LEFT),
                binding.surveyResultBC)
            // The longest label by character count sets the row height: more than 30 characters
            // gives 110 dp per bar, otherwise 55 dp. For example, 4 bars with short labels make
            // the chart 220 dp tall, and an empty set still gets one row.
            val maxLength = (dataSet.values.maxByOrNull { (it.data as String? ?: "").length }?.data as String? ?: "").length
            (binding.surveyResultBC.layoutParams as LinearLayout.LayoutParams).height = Screen.dp(if (maxLength > 30) {
                110f
            } else {
                55f
            }) * max(dataSet.entryCount, 1)
            // Bars animate on every call, whatever the animate field holds.
            binding.surveyResultBC.animateY(500)
            binding.surveyResultBC.visible()
        }
     }
}
