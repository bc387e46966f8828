// Stand-in for MPAndroidChart (not served here): the chart legend; the app only turns it off, so it is never drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
