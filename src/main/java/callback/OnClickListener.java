/*
 * Serves both as a click listener and as a Kotlin Function0, and each entry point passes the fixed
 * source id to one Listener.
 */
package callback;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A generated-style callback in both of its uses: as a view's click listener (the class menus) and
 * as a function (the feeds' swipe-to-refresh). Either way it calls its listener with the id of the
 * binding expression that set it; each binding implements the method of the use it makes.
 */
public final class OnClickListener implements View.OnClickListener, Function0<Unit> {
    private final Listener mListener;
    private final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    @Override
    public Unit invoke() {
        // Returns the listener's Unit, which is Unit.INSTANCE by default.
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface Listener {
        /**
         * Both Listener methods do nothing by default, so an implementation overrides only the
         * method its use calls, and the other stays a no-op.
         */
        default void onClick(int sourceId, View view) {
        }

        default Unit _internalCallbackInvoke(int sourceId) {
            return Unit.INSTANCE;
        }
    }
}
