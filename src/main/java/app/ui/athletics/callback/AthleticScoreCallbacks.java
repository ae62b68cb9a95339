/*
 * Adapts a View click into a call that carries a fixed source id. One listener can then serve
 * several buttons and tell them apart by that id: built with id 3, every click becomes
 * listener.onClick(3, view).
 */
package app.ui.athletics.callback;

import android.view.View;

/**
 * A generated-style click callback of a score row's buttons: calls its listener with the id of the
 * binding expression that set it (1 primary, 2 secondary, 3 details).
 */
public final class AthleticScoreCallbacks implements View.OnClickListener {
    private final Callback mListener;
    private final int mSourceId;

    public AthleticScoreCallbacks(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    public interface Callback {
        void onClick(int sourceId, View view);
    }
}
