/*
 * Extends the horizontal bar chart's X-axis renderer so that a label holding line breaks is drawn
 * as a stack of lines, with room reserved for all of them. The renderer runs computeSize before it
 * draws. That method sizes the axis from the longest line of the longest label, multiplied by the
 * line count, so the lines stacked by drawLabel fit inside the reserved height.
 */
package im.actor.core.modules.survey.controller.settings

import android.graphics.Canvas
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.roundToInt

internal class BarAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer,
                      chart: HorizontalBarChart) :
  XAxisRendererHorizontalBarChart(viewPortHandler, xAxis, trans, chart) {

  // Draws multi-line labels vertically centered on the tick
  override fun drawLabel(c: Canvas?, formattedLabel: String, x: Float, y: Float, anchor: MPPointF?,
                         angleDegrees: Float) {
    var y = y
    val labels = formattedLabel.split("\n")
    // Moves the start up by half the stack height. For three lines at textSize 30, y moves up by
    // 30, so the lines sit at y-30, y and y+30.
    y -= mAxisLabelPaint.textSize * (labels.size - 1) / 2
    for (i in labels.indices) {
      Utils.drawXAxisValue(c, labels[i], x, y + mAxisLabelPaint.textSize * (i), mAxisLabelPaint,
        anchor, angleDegrees)
    }
  }

  override fun computeSize() {
    mAxisLabelPaint.typeface = mXAxis.typeface
    mAxisLabelPaint.textSize = mXAxis.textSize

    val longest = mAxis.longestLabel
    val labels = longest.split("\n")
    // The widest line is picked by character count, not by measured pixels. An empty longest label
    // splits into one empty string, so the size is still measured for one line.
    val maxString = labels.maxByOrNull { it.length }

    val labelSize = Utils.calcTextSize(mAxisLabelPaint, maxString)

    // Pads the width by 3.5 times xOffset and truncates the result toward zero before it is
    // rounded below.
    val labelWidth = (labelSize.width + mXAxis.xOffset * 3.5f).toInt().toFloat()
    val labelHeight = labelSize.height

    val labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
      labelSize.width,
      labelHeight * labels.size,
      mXAxis.labelRotationAngle)
    mXAxis.mLabelWidth = labelWidth.roundToInt()
    // The reserved height is the height of one line times the number of lines, matching the stack
    // drawn in drawLabel.
    mXAxis.mLabelHeight = (labelHeight * labels.size).roundToInt()
    mXAxis.mLabelRotatedWidth = (labelRotatedSize.width + mXAxis.xOffset * 3.5f).toInt()
    mXAxis.mLabelRotatedHeight = labelRotatedSize.height.roundToInt()

    FSize.recycleInstance(labelRotatedSize)
  }
}
