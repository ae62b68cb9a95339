/*
 * Forwards clicks on a view to a NewsItemClickHandler and adds the source id given at
 * construction, so the handler knows which binding fired.
 */
package callback;

import android.view.View;

/**
 * A generated-style click callback: hands a click on to its listener with the id of the binding
 * expression that set it.
 */
public final class NewsItemClickListener implements View.OnClickListener {
    private final NewsItemClickHandler mListener;
    private final int mSourceId;

    public NewsItemClickListener(NewsItemClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through as received.
        mListener.onClick(mSourceId, view);
    }

    public interface NewsItemClickHandler {
        void onClick(int sourceId, View view);
    }
}
