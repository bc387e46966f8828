// Stand-in for MPAndroidChart (not served here): a width/height pair.
package com.github.mikephil.charting.utils;

public class FSize {
    public float width, height;

    public FSize(float width, float height) { this.width = width; this.height = height; }

    public static FSize getInstance(float width, float height) { return new FSize(width, height); }

    /** No pool here: instances are plain garbage-collected objects. */
    public static void recycleInstance(FSize instance) { }
}
