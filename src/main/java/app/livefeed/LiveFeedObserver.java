/*
 * A single observer class serves four LiveData streams of the live feed fragment, and the case
 * number given at construction picks the branch. Case 0 takes athletics details: for the LIVE mode
 * it copies the items into the view model and clears the filter. Case 1 submits a new paged list
 * to the adapter and jumps to the top. Case 2 reacts to a finished load by showing either the list
 * or the empty text, then scrolls to the selected item when it is present. Any other case applies
 * the chosen filter item to the feed source, refreshes it and restyles the toolbar filter button.
 */
package app.livefeed;

import app.binding2.LiveFeedBinding;
import app.util.AppUtilsKt;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import athletics.AthleticsDetails;
import athletics.AthleticsItem;
import section.DiningMode;

import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.wolfpoint.R;

import androidx.paging.PagedList;

import feed.FeedItem;

import feedsource.LiveFeedSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import api.ApiResult;
import livefeed.LiveFeedViewModel;

public final class LiveFeedObserver implements Observer<Object> {
    /**
     * Selects the branch of onChanged that runs; it is fixed for the life of the observer.
     */
    public final int $case;
    public final LiveFeedFragment fragment;

    @Override
    public final void onChanged(Object object) {
        switch (this.$case) {
            case 0: {
                LiveFeedFragment fragment = this.fragment;
                AthleticsDetails details = (AthleticsDetails) object;
                // Details in any other mode are ignored.
                if (details.type == DiningMode.LIVE) {
                    LiveFeedViewModel viewModel = fragment.getViewModel();
                    List<AthleticsItem> items = details.items;
                    viewModel.feedItems.setValue(items);
                    // The filter is cleared only after the new items have been stored.
                    fragment.getViewModel().selectFilter(null);
                }
                return;
            }
            case 1: {
                LiveFeedFragment fragment = this.fragment;
                PagedList list = (PagedList) object;
                fragment.adapter.submitList(list);
                ((LiveFeedBinding) fragment.getBinding()).rvLiveFeed.scrollToPosition(0);
                return;
            }
            case 2: {
                LiveFeedFragment fragment = this.fragment;
                ApiResult result = (ApiResult) object;
                // Loading results leave the views unchanged; every other result sets visibility
                // from the adapter's current list.
                if (!(result instanceof ApiResult.Loading)) {
                    Collection collection = fragment.adapter.getCurrentList();
                    if (collection != null && !collection.isEmpty()) {
                        ((LiveFeedBinding) fragment.getBinding()).rvLiveFeed.setVisibility(0);
                        AthleticsDetails details = fragment.getViewModel().details.getValue();
                        Long selectedId;
                        if (details == null) {
                            // With no details there is no selected id, so the search below matches
                            // nothing and the list scrolls to the top.
                            selectedId = null;
                        } else {
                            selectedId = details.selectedId;
                        }
                        List list = fragment.adapter.getCurrentList();
                        Integer position;
                        if (list != null) {
                            // Index of the item with the selected id, or -1 when it is not in the list
                            int index = 0;
                            // For example, ids [7, 9, 12] with selected id 9 give found = 1. A
                            // null selected id scans the whole list and leaves found at -1.
                            int found = -1;
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                long id = ((FeedItem) iterator.next()).id;
                                if (selectedId != null && id == selectedId.longValue()) {
                                    found = index;
                                    break;
                                }
                                index++;
                            }
                            position = found;
                        } else {
                            position = null;
                        }
                        // A match scrolls there with animation. A result of -1 or a null list
                        // jumps to row 0 instead.
                        if (position != null && position.intValue() >= 0) {
                            ((LiveFeedBinding) fragment.getBinding()).rvLiveFeed.smoothScrollToPosition(position);
                        } else {
                            ((LiveFeedBinding) fragment.getBinding()).rvLiveFeed.scrollToPosition(0);
                        }
                    } else {
                        ((LiveFeedBinding) fragment.getBinding()).rvLiveFeed.setVisibility(8);
                    }
                    TextView view = ((LiveFeedBinding) fragment.getBinding()).tvEmpty;
                    Collection currentList = fragment.adapter.getCurrentList();
                    // The empty text is visible (0) exactly when the list is null or empty, the
                    // opposite of the list's visibility.
                    view.setVisibility(currentList != null && !currentList.isEmpty() ? 8 : 0);
                }
                return;
            }
            default: {
                LiveFeedFragment fragment = this.fragment;
                AthleticsItem item = (AthleticsItem) object;
                LiveFeedViewModel viewModel = fragment.getViewModel();
                Long filterId = null;
                if (item != null) {
                    // A null item means no filter, so the source's filter id becomes null.
                    filterId = item.id;
                }
                LiveFeedSource source = viewModel.source;
                // The id is assigned only when it differs, but refresh runs either way, so
                // choosing the same filter again still reloads the feed.
                if (!Objects.equals(filterId, source.filterId)) {
                    source.filterId = filterId;
                }
                source.refresh();
                // The button view is searched inside the toolbar's first child and may be absent,
                // which is why it is null-checked.
                View view = ((LiveFeedBinding) fragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.live_feed_filter);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // Fully opaque (255) while a filter is active, and faint (25) when there is
                    // none.
                    view.getBackground().setAlpha(item != null ? 255 : 25);
                }
                ((LiveFeedBinding) fragment.getBinding()).toolbar.getMenu().findItem(R.id.live_feed_filter).getIcon()
                        .setTint(AppUtilsKt.getColorFromAttr(fragment.requireContext(), item != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                // The icon tint follows the same rule: on-primary color with a filter, primary
                // color without one.
                return;
            }
        }
    }

    public LiveFeedObserver(LiveFeedFragment liveFeedFragment, int n) {
        // The case number is not range-checked: any value other than 0 to 2 runs the filter
        // branch.
        this.$case = n;
        this.fragment = liveFeedFragment;
    }
}
