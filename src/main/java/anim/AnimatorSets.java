/*
 * A static helper that hands a list of animators to Material's AnimatorSetCompat to play together
 * in the given set; it has no instances.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.animation.AnimatorSetCompat;

import java.util.List;

/** Runs animators together (Material's AnimatorSetCompat). */
public final class AnimatorSets {
    private AnimatorSets() {
    }

    public static void playTogether(AnimatorSet animatorSet, List<Animator> items) {
        AnimatorSetCompat.playTogether(animatorSet, items);
    }
}
