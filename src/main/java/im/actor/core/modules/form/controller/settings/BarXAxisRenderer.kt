/*
 * Lets a horizontal bar chart's category axis show labels that contain newlines as stacked lines,
 * and reserves enough room for them. computeSize must run before drawing: it takes the longest
 * label, measures its widest line, multiplies the line height by the number of lines and stores
 * the results on the axis. drawLabel then splits each label the same way and draws one line per
 * text-size step around the given y.
 */
package im.actor.core.modules.form.controller.settings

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

internal class BarXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, transformer: Transformer, bc: HorizontalBarChart) : XAxisRendererHorizontalBarChart(viewPortHandler, xAxis, transformer, bc) {

    // draws multi-line labels centered vertically around y
    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        val lines = formattedLabel.split("\n")
        // The first line is raised by half the stacked height: with 3 lines and textSize 30 it
        // starts at y - 30, then y and y + 30.
        var yp = y - (mAxisLabelPaint.textSize * (lines.size - 1)) / 2
        for (i in lines.indices) {
            Utils.drawXAxisValue(c, lines[i], x, yp + mAxisLabelPaint.textSize * i, mAxisLabelPaint, anchor, angleDegrees)
        }
    }

     override fun computeSize() {
        mAxisLabelPaint.typeface = mXAxis.typeface
        mAxisLabelPaint.textSize = mXAxis.textSize

        val longest = mAxis.longestLabel
        val lines = longest.split("\n")
        // The widest line is picked by character count, not by pixel width. split always returns
        // at least one element, so this is never null here.
        val longestText = lines.maxByOrNull { it.length }
        val labelSize = Utils.calcTextSize(mAxisLabelPaint, longestText)
        // Height is a single line's measured height times the line count of the longest label
        // only.
        val labelHeight = labelSize.height * lines.size
        val labelWidth = labelSize.width
        val labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(labelWidth, labelHeight, mXAxis.labelRotationAngle)
        // Width and rotated width get 3.5 times xOffset as padding; heights get none and are
        // rounded.
        mXAxis.mLabelWidth = (labelWidth + mXAxis.xOffset * 3.5f).toInt()
        mXAxis.mLabelHeight = labelHeight.roundToInt()
        mXAxis.mLabelRotatedWidth = (labelRotatedSize.width + mXAxis.xOffset * 3.5f).toInt()
        mXAxis.mLabelRotatedHeight = labelRotatedSize.height.roundToInt()
        // The rotated size is a pooled FSize, so it goes back to the pool once its values are
        // copied.
        FSize.recycleInstance(labelRotatedSize)
    }
}
