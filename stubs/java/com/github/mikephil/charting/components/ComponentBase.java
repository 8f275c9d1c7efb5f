/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls. Settings of the chart'"'"'s parts that nothing draws are kept, not rebuilt.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    /**
     * Starts at 0 here, where the library's default is black.
     */
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
