/*
 * Passes a view's click on to a Listener together with the sourceId fixed at construction, so one
 * listener can serve several views and tell them apart by that number.
 */
package app.attachments.callback;

import android.view.View;

/** The generated click callback of the assignment card: hands the click to its binding. */
public final class ClickCallback implements View.OnClickListener {
    private final Listener mListener;
    private final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onCallbackClick(mSourceId, view);
    }

    public interface Listener {
        void onCallbackClick(int sourceId, View view);
    }
}
