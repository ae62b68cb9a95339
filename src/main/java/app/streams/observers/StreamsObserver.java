/*
 * Turns lifecycle observer updates into changes on a StreamsFragment. A paged list goes to the
 * fragment's list adapter, any profile summary makes the fragment's view model refresh, and a post
 * count becomes the title text as a plural string. Each instance is fixed to one branch when it is
 * built and keeps a reference to its fragment.
 */
package app.streams.observers;

import androidx.lifecycle.Observer;

import com.branelor.rooms.streams.ui.StreamsFragment;
import com.branelor.wolfpoint.R;

import androidx.paging.PagedList;

import app.streams.databinding.StreamsFragmentBinding;
import counts.PostCountState;
import kotlin.jvm.internal.Intrinsics;
import app.profile.ProfileSummary;

/**
 * Serves three observers from one class, chosen by switchId. 0 takes a PagedList, 1 takes a
 * ProfileSummary, and any other id takes a PostCountState. Passing the wrong type for the id
 * throws ClassCastException.
 */
public final class StreamsObserver implements Observer {

    public final int switchId;
    public final StreamsFragment fragment;


    public StreamsObserver(StreamsFragment fragment, int id) {
        this.switchId = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (switchId) {
            case 0: {
                StreamsFragment streamsFragment = this.fragment;
                PagedList list = (PagedList) obj;
                // The adapter is assigned by the fragment after construction; if it is still null,
                // an UninitializedPropertyAccessException is thrown, so the following throw is
                // never reached.
                StreamListAdapter adapter = streamsFragment.adapter;
                if (adapter != null) {
                    adapter.submitList(list);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                return;
            }
            case 1: {
                StreamsFragment streamsFragment = this.fragment;
                // The summary's contents are never read; any emission triggers the refresh.
                ProfileSummary profileSummary = (ProfileSummary) obj;
                streamsFragment.getViewModel().refresh();
                return;
            }
            default: {
                StreamsFragment streamsFragment = this.fragment;
                PostCountState postCount = (PostCountState) obj;
                // The count is passed twice, once to pick the plural form and once as the format
                // argument. For example, 1 selects the "one" form with 1 filled in.
                int count = postCount.count;
                ((StreamsFragmentBinding) streamsFragment.getBinding()).tvTitle.setText(streamsFragment.getResources().getQuantityString(R.plurals.stream_post_count, count, Integer.valueOf(count)));
                return;
            }
        }
    }
}
