// Stand-in for MPAndroidChart (not served here): a bar chart drawn on a Canvas, with value texts and x-axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/**
 * Draws only the bars, their value texts, the x labels, the grid background and the border. Unlike
 * MPAndroidChart, it draws no y-axis labels, grid lines or axis lines, so the flags for those are
 * stored but have no effect.
 */
public class BarChart extends Chart<BarData> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final XAxis mXAxis = new XAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;
    private boolean mDrawValueAboveBar = true, mDrawBorders, mDrawGridBackground, mScaleEnabled = true;
    private final Paint mGridBackgroundPaint = new Paint(), mBorderPaint = new Paint();
    private final RectF mBar = new RectF();

    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxisRenderer = createXAxisRenderer();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
    }

    protected XAxisRenderer createXAxisRenderer() { return new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer); }

    /** Bars grow to the right (x runs down the chart) when true. */
    protected boolean isHorizontal() { return false; }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public XAxis getXAxis() { return mXAxis; }
    public XAxisRenderer getXAxisRenderer() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    /** Pinch-zoom is not offered by this stand-in; the flag is kept. */
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public boolean isScaleEnabled() { return mScaleEnabled; }

    @Override
    protected void drawChart(Canvas c) {
        BarData data = mData;
        float half = data.getBarWidth() / 2f;
        // The y range is the data range stretched to take in zero, with no extra space, while
        // MPAndroidChart's YAxis adds 10 percent above and below by default.
        mAxisLeft.calculate(Math.min(0f, data.getYMin()), Math.max(0f, data.getYMax()));
        mAxisRight.calculate(Math.min(0f, data.getYMin()), Math.max(0f, data.getYMax()));
        // The x range is always padded by half a bar width, which MPAndroidChart does only after
        // setFitBars(true).
        mXAxis.calculate(data.getXMin() - half, data.getXMax() + half);
        List<BarEntry> first = data.getDataSetByIndex(0).getValues();
        // Labels sit at each x of the first set, and the label count is ignored. MPAndroidChart
        // spaces labels over the axis range by label count and granularity.
        mXAxis.mEntries = new float[first.size()];
        for (int i = 0; i < first.size(); i++) mXAxis.mEntries[i] = first.get(i).getX();

        // room for the x labels and for value texts past the bar ends
        boolean labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        if (labels) mXAxisRenderer.computeSize();
        applyValueStyle(data.getDataSetByIndex(0));
        float valueRoom = mDrawValueAboveBar ? (isHorizontal() ? mValuePaint.measureText(formatted(data, mAxisLeft.getAxisMaximum())) : mValuePaint.getTextSize()) + 10f : 0f;
        float pad = 10f;
        if (isHorizontal()) {
            mViewPortHandler.restrainViewPort(pad + (labels ? mXAxis.mLabelRotatedWidth : 0), pad, pad + valueRoom, pad);
        } else {
            float lh = labels ? mXAxis.mLabelRotatedHeight + mXAxis.getYOffset() : 0f;
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            mViewPortHandler.restrainViewPort(pad, pad + valueRoom + (top ? lh : 0), pad, pad + (top ? 0 : lh));
        }
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, isHorizontal());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, isHorizontal());

        if (mDrawGridBackground) c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        float base = Math.max(mAxisLeft.mAxisMinimum, Math.min(0f, mAxisLeft.mAxisMaximum));
        for (BarDataSet set : data.getDataSets()) {
            applyValueStyle(set);
            List<BarEntry> entries = set.getValues();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float[] pts = {e.getX() - half, base, e.getX() + half, base + (e.getY() - base) * mPhaseY};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                mBar.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(mBar, mRenderPaint);
                if (!set.isDrawValuesEnabled()) continue;
                String text = set.getValueFormatter().getFormattedValue(e.getY());
                if (isHorizontal()) {
                    float w = mValuePaint.measureText(text);
                    float x = mDrawValueAboveBar ? mBar.right + 5f + w / 2f : mBar.right - 5f - w / 2f;
                    c.drawText(text, x, mBar.centerY() + mValuePaint.getTextSize() / 3f, mValuePaint);
                } else {
                    float y = mDrawValueAboveBar ? mBar.top - 5f : mBar.top + mValuePaint.getTextSize() + 5f;
                    c.drawText(text, mBar.centerX(), y, mValuePaint);
                }
            }
        }
        if (labels) mXAxisRenderer.renderAxisLabels(c);
        if (mDrawBorders) c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
    }

    private static String formatted(BarData data, float value) {
        return data.getDataSetByIndex(0).getValueFormatter().getFormattedValue(value);
    }
}
