/*
 * Holds two shared Material interpolators as constants, a linear one and a linear-out-slow-in one,
 * for fading and sliding captions; the private constructor makes the class static-only.
 */
package app.animation;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

/** The interpolators of the text field captions (Material's). */
public final class Interpolators {
    /** A caption fades in and out at an even pace. */
    public static final TimeInterpolator FADE_INTERPOLATOR = AnimationUtils.LINEAR_INTERPOLATOR;
    /** A caption slides in fast and settles slowly. */
    public static final TimeInterpolator SLIDE_INTERPOLATOR = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;

    private Interpolators() {
    }
}
