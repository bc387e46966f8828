// Stand-in for uCrop (the served 2.2.0 is support-library based): a crop ratio x:y with an optional title.
package com.yalantis.ucrop.model;

public class AspectRatio {
    private final String title;
    private final float x, y;

    public AspectRatio(String title, float x, float y) { this.title = title; this.x = x; this.y = y; }

    public String getAspectRatioTitle() { return title; }
    public float getAspectRatioX() { return x; }
    public float getAspectRatioY() { return y; }
}
