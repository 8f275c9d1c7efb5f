/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls. Nothing is highlighted: touch is not rebuilt.
 */
package com.github.mikephil.charting.highlight;

/**
 * Empty here; the library's Highlight holds the selected x and y.
 */
public class Highlight {
}
