// Stand-in for MPAndroidChart (not served here): shared look of a chart part (enabled, text typeface, size, colour, offsets).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected Typeface mTypeface;
    protected float mTextSize = 30f;
    protected int mTextColor = Color.BLACK;
    protected float mXOffset = 5f, mYOffset = 5f;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public Typeface getTypeface() { return mTypeface; }
    public void setTypeface(Typeface tf) { mTypeface = tf; }
    /** Text size in pixels. */
    public float getTextSize() { return mTextSize; }
    /**
     * Stores the size as pixels, unclamped, whereas MPAndroidChart takes dp, clamps it to 6 to 24
     * and converts it.
     */
    public void setTextSize(float size) { mTextSize = size; }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
    public float getXOffset() { return mXOffset; }
    public void setXOffset(float xOffset) { mXOffset = xOffset; }
    public float getYOffset() { return mYOffset; }
    public void setYOffset(float yOffset) { mYOffset = yOffset; }
}
