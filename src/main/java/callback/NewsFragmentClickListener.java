/*
 * Turns a NewsFragmentClickHandler into a Kotlin Function0: each call to invoke passes the source
 * id captured at construction to the handler and hands back its Unit result.
 */
package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A generated-style callback given as a function (a swipe-to-refresh action): calls its listener
 * with the id of the binding expression that set it.
 */
public final class NewsFragmentClickListener implements Function0<Unit> {
    private final NewsFragmentClickHandler mListener;
    /**
     * Lets one handler tell apart the functions it backs, since all of them call the same method.
     */
    private final int mSourceId;

    public NewsFragmentClickListener(NewsFragmentClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface NewsFragmentClickHandler {
        Unit _internalCallbackInvoke(int sourceId);
    }
}
