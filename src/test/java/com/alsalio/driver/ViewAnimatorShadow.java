package com.alsalio.driver;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's own ViewAnimator shadow, so that Android's ViewAnimator code runs as on a device.
 * That shadow keeps the shown child in a field of its own, while ViewSwitcher.getNextView reads Android's field, which
 * then stays 0: a TextSwitcher wrote each new text into the same child while it showed the other, empty one in turn.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
