/*
 * Lets one listener serve many views: each callback carries the source id fixed when it was built,
 * and every click forwards that id together with the clicked view.
 */
package app.forms.callback;

import android.view.View;

/**
 * A generated-style click callback: hands a click on to its listener with the id of the binding
 * expression that set it.
 */
public final class ClickCallback implements View.OnClickListener {
    private final Listener mListener;
    private final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
