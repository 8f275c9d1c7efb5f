/*
 * Part of the phone stand-in. Robolectric's own ViewAnimator shadow keeps the shown child apart
 * from the field that ViewSwitcher.getNextView reads, so that TextSwitcher.setText would write
 * every text into the same child and the status label would show blank every other change. This
 * shadow, registered in src/test/resources/robolectric.properties, implements nothing, so that the
 * platform's ViewAnimator runs as on a phone.
 */
package com.telbenex.soundmeter.phone;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
