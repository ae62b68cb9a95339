/*
 * Adapts View.OnClickListener to one shared callback: each instance keeps the source id it was
 * built with and passes it, with the clicked view, to handleClick, so a single callback can serve
 * many views.
 */
package app.common;

import android.view.View;

/**
 * A generated-style click callback: hands a click on to its listener with the id of the binding
 * expression that set it.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickCallback mListener;
    private final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.handleClick(mSourceId, view);
    }

    public interface ClickCallback {
        void handleClick(int sourceId, View view);
    }
}
