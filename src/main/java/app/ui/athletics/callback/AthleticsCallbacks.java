/*
 * Lets a shared listener sit in a Kotlin no-argument function slot of type Function0<Unit>. The
 * source id is fixed at construction, and the listener's Unit result is returned as the function's
 * result.
 */
package app.ui.athletics.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A generated-style callback given as a function (the athletics list's swipe-to-refresh): calls
 * its listener with the id of the binding expression that set it.
 */
public final class AthleticsCallbacks implements Function0<Unit> {
    private final Callback mListener;
    private final int mSourceId;

    public AthleticsCallbacks(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        // Each invocation calls the listener again with the same id; nothing is cached between
        // calls.
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface Callback {
        Unit _internalCallbackInvoke(int sourceId);
    }
}
