/*
 * Routes four LiveData streams of the news screen through one Observer class, with the stream
 * chosen by the kind passed at construction and fixed after that. Category details of the news
 * type fill the view model's filter list and clear the selected filter. A new paged list goes to
 * the fragment's adapter. A finished load chooses between the list and the empty text and scrolls
 * to the selected item. A selected filter updates the shared filter state, reloads it and restyles
 * the toolbar filter button. Cases 1 and 2 read the fragment's lateinit newsAdapter, so it must be
 * assigned before those streams emit.
 */
package app.news;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.util.AppUtilsKt;

import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.wolfpoint.R;

import data.NewsFilterState;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import athletics.AthleticsDetails;
import athletics.AthleticsItem;
import section.DiningMode;

import news.databinding.NewsFragmentBindingBase;

import api.ApiResult;

import tasks.DelayedStatusRunnable;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for the news screen; {@link #kind} selects which source it handles:
 * 0 = details, 1 = paged news list, 2 = load result, anything else = selected filter.
 */
public final class NewsObserver implements Observer {
    public final int kind;
    public final NewsFragment fragment;

    /**
     * The value is cast to the type of the chosen stream, so pairing an observer with a stream of
     * another type fails with ClassCastException.
     */
    @Override
    public final void onChanged(Object object) {
        // Declared outside the switch but used only by the filter branch, where it stays null when
        // the filter is cleared.
        Long selectedFilterId = null;
        switch (kind) {
            case 0:
                {
                    NewsFragment fragment = this.fragment;
                    AthleticsDetails details = (AthleticsDetails) object;
                    // Details of any other type are ignored, and the filter list and selection
                    // stay as they were.
                    if (details.type == DiningMode.NEWS) {
                        NewsViewModel newsViewModel = fragment.getNewsViewModel();
                        List<AthleticsItem> array = details.items;
                        Objects.requireNonNull(newsViewModel);
                        // This is Kotlin's null check: a null items list throws
                        // NullPointerException before the filter list is touched.
                        Intrinsics.checkNotNullParameter(array, "array");
                        newsViewModel.filterItems.setValue(array);
                        // Clearing the selection after the new filter list is set means no filter
                        // from the previous list stays active.
                        fragment.getNewsViewModel().setSelectedFilter(null);
                    }
                    return;
                }
            case 1:
                {
                    NewsFragment fragment = this.fragment;
                    PagedList newsList = (PagedList) object;
                    PagedListAdapter newsAdapter = fragment.newsAdapter;
                    // newsAdapter is a lateinit property, so reading it before the fragment
                    // assigns it throws UninitializedPropertyAccessException, and the throw null
                    // below is never reached.
                    if (newsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                        throw null;
                    }
                    // PagedListAdapter diffs the new list against the current one off the main
                    // thread and dispatches item changes to the RecyclerView.
                    newsAdapter.submitList(newsList);
                    return;
                }
            case 2:
                {
                    NewsFragment fragment = this.fragment;
                    ApiResult resource = (ApiResult) object;
                    // Loading results are skipped entirely; any other result updates visibility
                    // and scrolling.
                    if (!(resource instanceof ApiResult.Loading)) {
                        PagedListAdapter newsAdapter = fragment.newsAdapter;
                        if (newsAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                            throw null;
                        }
                        Collection collection = newsAdapter.getCurrentList();
                        // An absent or empty current list hides the RecyclerView, and tvEmpty is
                        // then shown further down.
                        if (collection != null && !collection.isEmpty()) {
                            ((NewsFragmentBindingBase) fragment.getBinding()).rvNews.setVisibility(View.VISIBLE);
                            AthleticsDetails details = fragment.getNewsViewModel().details.getValue();
                            Long selectedId;
                            // selectedId comes from the view model's current details and is null
                            // when no details are loaded.
                            if (details == null) {
                                selectedId = null;
                            } else {
                                selectedId = details.selectedId;
                            }
                            PagedListAdapter currentAdapter = fragment.newsAdapter;
                            if (currentAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                                throw null;
                            }
                            List list = currentAdapter.getCurrentList();
                            // Position of the selected news item, -1 if absent, null without a list
                            Integer position;
                            if (list != null) {
                                Iterator iterator = list.iterator();
                                int index = 0;
                                // A linear search for the first item whose id equals selectedId.
                                // For example, ids 7, 9, 12 with selectedId 9 stop at index 1,
                                // while selectedId 4 or null runs past the end and gives -1.
                                while (true) {
                                    if (iterator.hasNext()) {
                                        long id = ((NewsUI) iterator.next()).getId();
                                        if (selectedId == null || id != selectedId.longValue()) {
                                            index++;
                                            continue;
                                        }
                                    } else {
                                        index = -1;
                                    }
                                    position = index;
                                    break;
                                }
                            } else {
                                position = null;
                            }
                            // A found item is scrolled to smoothly, and DelayedStatusRunnable is
                            // posted to run later on the main thread once that scroll has started.
                            // Otherwise the list jumps to the top and the app bar is expanded, so
                            // the first item is fully visible.
                            if (position != null && position.intValue() >= 0) {
                                ((NewsFragmentBindingBase) fragment.getBinding()).rvNews.smoothScrollToPosition(position);
                                ((NewsFragmentBindingBase) fragment.getBinding()).rvNews.post(new DelayedStatusRunnable(fragment, position));
                            } else {
                                ((NewsFragmentBindingBase) fragment.getBinding()).rvNews.scrollToPosition(0);
                                ((NewsFragmentBindingBase) fragment.getBinding()).appBarLayout.setExpanded(true);
                            }
                        } else {
                            ((NewsFragmentBindingBase) fragment.getBinding()).rvNews.setVisibility(View.GONE);
                        }
                        TextView emptyView = ((NewsFragmentBindingBase) fragment.getBinding()).tvEmpty;
                        PagedListAdapter listAdapter = fragment.newsAdapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                            throw null;
                        }
                        Collection currentList = listAdapter.getCurrentList();
                        // This repeats the check above on a fresh read of the current list, so
                        // tvEmpty is visible exactly when the RecyclerView was hidden.
                        emptyView.setVisibility(currentList != null && !currentList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    return;
                }
            default:
                {
                    NewsFragment fragment = this.fragment;
                    AthleticsItem filteredNews = (AthleticsItem) object;
                    NewsViewModel newsViewModel = fragment.getNewsViewModel();
                    // A null filter means no category is selected, so selectedFilterId stays null.
                    if (filteredNews != null) {
                        selectedFilterId = filteredNews.id;
                    }
                    NewsFilterState filterState = newsViewModel.filterState;
                    // This is a null-aware comparison, so categoryId is written only when it
                    // differs: 5 to 5 is left alone, while null to 5 or 5 to null is written.
                    if (!Intrinsics.areEqual(selectedFilterId, filterState.categoryId)) {
                        filterState.categoryId = selectedFilterId;
                    }
                    // refresh runs even when the category is unchanged, so choosing the same
                    // filter again still reloads.
                    filterState.refresh();
                    // The filter item's view is looked up under the toolbar's first child and may
                    // not be found, in which case only the icon tint below, done through the menu
                    // item, is applied.
                    View view = ((NewsFragmentBindingBase) fragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.news_menu_filter);
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.circle_menu_item_primary);
                        // Alpha 255 draws a solid circle while a filter is active; 25 draws a
                        // faint one when no filter is set.
                        view.getBackground().setAlpha(filteredNews != null ? 255 : 25);
                    }
                    ((NewsFragmentBindingBase) fragment.getBinding()).toolbar.getMenu().findItem(R.id.news_menu_filter).getIcon()
                            .setTint(AppUtilsKt.getThemeColor(fragment.requireContext(), filteredNews != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                    return;
                }
        }
    }

    public NewsObserver(NewsFragment newsFragment, int kind) {
        this.kind = kind;
        this.fragment = newsFragment;
    }
}
