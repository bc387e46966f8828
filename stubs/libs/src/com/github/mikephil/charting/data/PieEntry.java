// Stand-in for MPAndroidChart (not served here): one pie slice of value y with a label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) { super(0f, value); this.label = label; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public float getValue() { return getY(); }
}
