/*
 * Forwards each click to one Listener together with the source id fixed at construction. One
 * listener can therefore serve several views and tell them apart by that id.
 */
package app.ui.click;

import android.view.View;

/**
 * A generated-style click callback: hands a click on to its listener with the id of the binding
 * expression that set it.
 */
public final class ClickHandler implements View.OnClickListener {
    private final Listener mListener;
    private final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The view is passed along unchanged, next to the stored id.
        mListener.onClick(mSourceId, view);
    }

    public interface Listener {
        void onClick(int sourceId, View view);
    }
}
