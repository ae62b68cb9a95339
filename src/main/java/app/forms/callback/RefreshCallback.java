package app.forms.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A generated-style callback given as a function (the pull to refresh): calls its listener with
 * the id of the binding expression that set it.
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
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface Listener {
        Unit _internalCallbackInvoke(int sourceId);
    }
}
