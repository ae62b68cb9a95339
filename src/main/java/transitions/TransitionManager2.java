/*
 * The static entry point the bindings call to animate the next layout change under sceneRoot. It
 * forwards to AndroidX's TransitionManager.
 */
package transitions;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/** The AndroidX transition manager as the bindings call it. */
public final class TransitionManager2 {
    private TransitionManager2() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        // Only changes made after this call and before the next frame are animated.
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
