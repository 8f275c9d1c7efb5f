/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private boolean avoidFirstLastClipping;

    public void setAvoidFirstLastClipping(boolean enabled) {
        // Only stored; no x axis is drawn here.
        avoidFirstLastClipping = enabled;
    }
}
