/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls. The chart scales its line between this axis' minimum and maximum.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    /**
     * Starts at 0 to 100 here, where the library fits unset limits to the data.
     */
    private float axisMinimum = 0, axisMaximum = 100;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
