// Stand-in for MPAndroidChart (not served here): a pie (or donut) chart drawn on a Canvas; a tap highlights a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws no translucent circle around the hole and offers no drag rotation, so the rotation flag is
 * only stored. MPAndroidChart draws that circle by default and rotates the pie on drag when
 * rotation is enabled.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues, mDrawHole = true, mDrawCenterText = true;
    private boolean mRotationEnabled = true, mHighlightPerTap = true;
    private float mRotationAngle = 270f, mHoleRadiusPercent = 50f;
    private CharSequence mCenterText = "";
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mHighlighted = -1;

    public PieChart(Context context) { this(context, null); }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolePaint.setColor(Color.WHITE);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(36f);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextSize(30f);
    }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setHoleColor(int color) { mHolePaint.setColor(color); }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public boolean isDrawCenterTextEnabled() { return mDrawCenterText; }
    public CharSequence getCenterText() { return mCenterText; }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; invalidate(); }
    public void setCenterTextTypeface(Typeface tf) { mCenterTextPaint.setTypeface(tf); }
    public void setCenterTextColor(int color) { mCenterTextPaint.setColor(color); }
    public float getRotationAngle() { return mRotationAngle; }
    public void setRotationAngle(float angle) { mRotationAngle = angle; }
    public boolean isRotationEnabled() { return mRotationEnabled; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighlightPerTap; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTap = enabled; }
    public void setEntryLabelTypeface(Typeface tf) { mEntryLabelPaint.setTypeface(tf); }
    public void setEntryLabelTextSize(float size) { mEntryLabelPaint.setTextSize(size); }
    public void setEntryLabelColor(int color) { mEntryLabelPaint.setColor(color); }

    private float radius() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f * 0.9f;
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getValues();
        float sum = mData.getYValueSum();
        if (sum == 0f) return;
        float cx = mViewPortHandler.getContentRect().centerX(), cy = mViewPortHandler.getContentRect().centerY();
        float r = radius(), hole = mDrawHole ? r * mHoleRadiusPercent / 100f : 0f;
        float gap = (float) Math.toDegrees(set.getSliceSpace() / r);
        applyValueStyle(set);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getY()) / sum * 360f * mPhaseY;
            // The highlighted slice grows by 5 percent of the radius, where MPAndroidChart pushes
            // it out by the data set's selection shift.
            float out = i == mHighlighted ? r * 1.05f : r;
            mRenderPaint.setColor(set.getColor(i));
            if (hole > 0f) {  // a ring segment: a thick arc between the hole and the outer radius
                float mid = (out + hole) / 2f;
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(out - hole);
                mOval.set(cx - mid, cy - mid, cx + mid, cy + mid);
                c.drawArc(mOval, angle + gap / 2f, Math.max(0f, sweep - gap), false, mRenderPaint);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mOval.set(cx - out, cy - out, cx + out, cy + out);
                c.drawArc(mOval, angle + gap / 2f, Math.max(0f, sweep - gap), true, mRenderPaint);
            }
            // value and entry label at the middle of the slice
            double mid = Math.toRadians(angle + sweep / 2f);
            float lr = hole > 0f ? (r + hole) / 2f : r * 0.65f;
            float lx = cx + (float) Math.cos(mid) * lr, ly = cy + (float) Math.sin(mid) * lr;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(e.getY()) / sum * 100f : e.getY();
                c.drawText(set.getValueFormatter().getPieLabel(value, e), lx, ly, mValuePaint);
            }
            if (set.getXValuePosition() != null && e.getLabel() != null)
                c.drawText(e.getLabel(), lx, ly + mEntryLabelPaint.getTextSize(), mEntryLabelPaint);
            angle += sweep;
        }
        if (hole > 0f && Color.alpha(mHolePaint.getColor()) != 0) c.drawCircle(cx, cy, hole, mHolePaint);
        if (mDrawCenterText && mCenterText.length() > 0) {
            // Centre text is split only at line breaks and never wrapped, while MPAndroidChart
            // lays it out in a StaticLayout that wraps within the hole.
            String[] lines = mCenterText.toString().split("\n");
            float lh = mCenterTextPaint.getTextSize() * 1.2f, y = cy - lh * (lines.length - 1) / 2f + mCenterTextPaint.getTextSize() / 3f;
            for (String line : lines) { c.drawText(line, cx, y, mCenterTextPaint); y += lh; }
        }
    }

    /** Index of the slice under (x, y), or -1. */
    public int indexAt(float x, float y) {
        if (isEmpty()) return -1;
        float dx = x - mViewPortHandler.getContentRect().centerX(), dy = y - mViewPortHandler.getContentRect().centerY();
        float dist = (float) Math.hypot(dx, dy), r = radius();
        if (dist > r || (mDrawHole && dist < r * mHoleRadiusPercent / 100f)) return -1;
        float a = ((float) Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle) % 360f;
        if (a < 0) a += 360f;
        List<PieEntry> entries = mData.getDataSet().getValues();
        float sum = mData.getYValueSum(), acc = 0f;
        for (int i = 0; i < entries.size(); i++) {
            acc += Math.abs(entries.get(i).getY()) / sum * 360f;
            if (a <= acc) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHighlightPerTap || isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int i = indexAt(event.getX(), event.getY());
            mHighlighted = i == mHighlighted ? -1 : i;
            invalidate();
        }
        return true;
    }
}
