/*
 * Reacts to the dining screen's LiveData values. The type given at construction picks the branch
 * and the cast: 0 is athletics details, 1 the paged dining list, 2 the load state, 3 the chosen
 * athletics filter item, and any other type dining info. Each branch updates the DiningFragment
 * through its binding and view model. Types 1 and 2 need the fragment's diningAdapter set first,
 * or an UninitializedPropertyAccessException is thrown. A value of the wrong class for the type
 * throws ClassCastException.
 */
package app.dining.observers;

import android.view.View;

import androidx.lifecycle.Observer;

import api.ApiResult;
import dining.DiningViewModel;
import athletics.AthleticsDetails;
import athletics.AthleticsItem;
import section.DiningMode;
import filters.DiningFilterState;
import models.DiningInfo;
import models.DiningItem;
import app.util.AppUtilsKt;

import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.wolfpoint.R;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

public final class DiningObserver implements Observer {
    public final int type;
    public final DiningFragment fragment;

    public DiningObserver(DiningFragment diningFragment, int type) {
        this.type = type;
        this.fragment = diningFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                DiningFragment diningFragment = this.fragment;
                AthleticsDetails athleticsDetails = (AthleticsDetails) obj;
                // Details for any mode other than DINING are ignored, and a null value throws
                // here. For DINING, the items are published and the athletics selection is
                // cleared.
                if (athleticsDetails.type == DiningMode.DINING) {
                    List<AthleticsItem> items = athleticsDetails.items;
                    diningFragment.getViewModel().getAthleticsItems().setValue(items);
                    diningFragment.getViewModel().selectAthletics(null);
                    return;
                }
                return;
            }
            case 1: {
                DiningFragment diningFragment = this.fragment;
                PagedList diningList = (PagedList) obj;
                PagedListAdapter diningAdapter = diningFragment.diningAdapter;
                if (diningAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                    throw null;
                }
                diningAdapter.submitList(diningList);
                // Once a list arrives the refresh spinner stops, whether or not the list has
                // entries.
                diningFragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                PagedListAdapter currentAdapter = diningFragment.diningAdapter;
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                    throw null;
                }
                Collection currentList = currentAdapter.getCurrentList();
                // Scrolling and expanding the app bar happen only when the adapter's current list
                // has at least one entry.
                if (currentList == null || currentList.isEmpty()) {
                    return;
                }
                diningFragment.getBinding().diningRecyclerView.scrollToPosition(0);
                diningFragment.getBinding().appBarLayout.setExpanded(true);
                return;
            }
            case 2: {
                DiningFragment diningFragment = this.fragment;
                ApiResult apiResult = (ApiResult) obj;
                // The load state goes to the fragment binding first, so visibility updates even
                // while loading.
                diningFragment.getBinding().setLoadState(apiResult);
                if (apiResult instanceof ApiResult.Loading) {
                    return;
                }
                PagedListAdapter diningAdapter = diningFragment.diningAdapter;
                if (diningAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                    throw null;
                }
                Collection currentList = diningAdapter.getCurrentList();
                if (currentList == null || currentList.isEmpty()) {
                    return;
                }
                DiningViewModel viewModel = diningFragment.getViewModel();
                PagedListAdapter currentAdapter = diningFragment.diningAdapter;
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                    throw null;
                }
                PagedList pagedList = currentAdapter.getCurrentList();
                // Once loading ends with a non-empty list, the first entry is selected; for
                // example, a list [A, B] makes A the selected item.
                viewModel.getSelectedDiningItem().setValue(pagedList != null ? (DiningItem) CollectionsKt.firstOrNull((List) pagedList) : null);
                return;
            }
            case 3: {
                DiningFragment diningFragment = this.fragment;
                AthleticsItem athleticsItem = (AthleticsItem) obj;
                DiningViewModel viewModel = diningFragment.getViewModel();
                Long selectedId = athleticsItem != null ? athleticsItem.id : null;
                DiningFilterState filterState = viewModel.getFilterState();
                // A null item clears the filter id. The id is written only when it differs, but
                // refresh runs every time.
                if (!Intrinsics.areEqual(selectedId, filterState.getSelectedAthleticsId())) {
                    filterState.setSelectedAthleticsId(selectedId);
                }
                filterState.refresh();
                View view = diningFragment.getBinding().toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // The filter button's background is fully opaque (255) when a filter is chosen
                    // and nearly transparent (25) when none is. The icon tint switches between
                    // colorOnPrimary and colorPrimary to match.
                    view.getBackground().setAlpha(athleticsItem != null ? 255 : 25);
                }
                diningFragment.getBinding().toolbar.getMenu().findItem(R.id.menu_filter).getIcon().setTint(AppUtilsKt.getThemeColor(diningFragment.requireContext(), athleticsItem != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            }
            default: {
                DiningFragment diningFragment = this.fragment;
                DiningInfo diningInfo = (DiningInfo) obj;
                diningFragment.getBinding().bDiningDisclaimer.setEnabled(true);
                // A null or empty text falls back to the R.string.usda_disclaimer resource.
                if (diningInfo.getText() == null || diningInfo.getText().length() == 0) {
                    diningFragment.getBinding().bDiningDisclaimer.setText(diningFragment.requireContext().getString(R.string.usda_disclaimer));
                    return;
                }
                diningFragment.getBinding().bDiningDisclaimer.setText(diningInfo.getText());
                return;
            }
        }
    }
}
