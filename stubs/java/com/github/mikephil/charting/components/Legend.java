/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        // Only stored; no legend is drawn here.
        this.form = form;
    }
}
