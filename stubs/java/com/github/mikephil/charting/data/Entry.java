/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls.
 */
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Final here; the library's Entry has setX and setY.
     */
    private final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
