/*
 * Adapts a Listener to a Kotlin Function0: invoke calls the listener with the source id given at
 * construction and returns its Unit.
 */
package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A generated-style callback given as a function (a swipe-to-refresh action): calls its listener
 * with the id of the binding expression that set it.
 */
public final class RefreshCallback implements Function0<Unit> {
    private final Listener mListener;
    private final int mSourceId;

    public RefreshCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        // One listener can back several such functions and tell them apart by this id.
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface Listener {
        Unit _internalCallbackInvoke(int sourceId);
    }
}
