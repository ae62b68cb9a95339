/*
 * Forwards each click on a view to its OnClickHandler together with the source id given at
 * construction, which lets one handler tell its views apart.
 */
package callback;

import android.view.View;

/**
 * A generated-style click callback: hands a click on to its listener with the id of the binding
 * expression that set it.
 */
public final class CalendarClickListener implements View.OnClickListener {
    private final OnClickHandler mListener;
    /**
     * Set once, so every click passes the same id.
     */
    private final int mSourceId;

    public CalendarClickListener(OnClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    public interface OnClickHandler {
        void onClick(int sourceId, View view);
    }
}
