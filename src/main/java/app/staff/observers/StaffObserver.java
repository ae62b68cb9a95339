/*
 * Observer for a StaffFragment, where the type given at construction selects one of four reactions
 * to a new value. Type 0 turns staff-mode details into filter entries on the view model and clears
 * the selected filter. Type 1 applies a selected filter and restyles the toolbar's filter icon.
 * Type 2 hands a new page list to the adapter and scrolls to the top. Any other type, once a
 * result is no longer loading, shows either the list or the empty text. Each branch reads the
 * fragment's view model, binding and adapter at change time.
 */
package app.staff.observers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import athletics.AthleticsDetails;
import athletics.AthleticsItem;
import section.DiningMode;
import api.ApiResult;
import androidx.paging.PagedList;
import app.util.AppUtilsKt;
import com.branelor.media.staff.ui.StaffFragment;
import com.branelor.wolfpoint.R;
import feeds.DisplayItem;
import staff.databinding.StaffFragmentBinding;

import java.util.ArrayList;
import java.util.Collection;

public final class StaffObserver implements Observer {
    /**
     * Values other than 0, 1 and 2 all fall to the default branch, which expects an ApiResult.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ StaffFragment fragment;

    public /* synthetic */ StaffObserver(StaffFragment staffFragment, int i) {
        this.type = i;
        this.fragment = staffFragment;
    }

    // type picks which of the fragment's observers this instance stands for
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean listEmpty = false;
        boolean applies = true;
        switch (this.type) {
            case 0:
                AthleticsDetails athleticsDetails = (AthleticsDetails) obj;
                // Details in any mode other than DiningMode.STAFF are ignored.
                if (athleticsDetails.type != DiningMode.STAFF) {
                    applies = false;
                }
                AthleticsDetails staffDetails = applies ? athleticsDetails : null;
                if (staffDetails != null) {
                    StaffViewModel viewModel = fragment.getViewModel();
                    Iterable<AthleticsItem> items = staffDetails.items;
                    MutableLiveData filterItems = viewModel.filterItems;
                    // Presizes the list to the item count when items is a Collection, otherwise to
                    // 10.
                    ArrayList filters = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (AthleticsItem athleticsItem : items) {
                        filters.add(viewModel.filterMapper.map(athleticsItem.id, athleticsItem.name));
                    }
                    filterItems.setValue(filters);
                    // Resets the selection, so no filter is chosen after the entries are replaced.
                    viewModel.selectedFilter.setValue(null);
                    return;
                }
                return;
            case 1:
                DisplayItem displayItem = (DisplayItem) obj;
                // The filter is applied only once staffResult holds a value that is not Loading;
                // while loading or before any result, only the icon styling below changes.
                ApiResult apiResult = (ApiResult) fragment.getViewModel().staffResult.getValue();
                if (apiResult != null) {
                    if (apiResult instanceof ApiResult.Loading) {
                        apiResult = null;
                    }
                    if (apiResult != null) {
                        fragment.getViewModel().applyFilter(displayItem);
                    }
                }
                View filterView = ((StaffFragmentBinding) fragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // The filter button's background is nearly transparent (alpha 25 of 255) with
                    // no filter selected and fully opaque with one.
                    filterView.getBackground().setAlpha(displayItem == null ? 25 : 255);
                }
                Drawable icon = ((StaffFragmentBinding) fragment.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon();
                Context context = fragment.requireContext();
                if (displayItem == null) {
                    applies = false;
                }
                // Here applies means a filter is selected: the icon is tinted colorOnPrimary on
                // the opaque background, colorPrimary otherwise.
                icon.setTint(AppUtilsKt.getThemeColor(context, applies ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            case 2:
                PagedList diningList = (PagedList) obj;
                // After submitting, the list is scrolled to position 0 so the new data starts at
                // its first row.
                fragment.getAdapter().submitList(diningList);
                ((StaffFragmentBinding) fragment.getBinding()).rvStaff.scrollToPosition(0);
                return;
            default:
                ApiResult result = (ApiResult) obj;
                // Loading results are skipped, so visibility changes only when a load finishes.
                if (!(result instanceof ApiResult.Loading)) {
                    ViewGroup staffList = ((StaffFragmentBinding) fragment.getBinding()).rvStaff;
                    Collection currentList = fragment.getAdapter().getCurrentList();
                    // 0 is View.VISIBLE and 8 is View.GONE. The list shows when the adapter holds
                    // rows and the empty text shows otherwise, so exactly one of them is visible.
                    staffList.setVisibility(currentList != null && !currentList.isEmpty() ? 0 : 8);
                    TextView emptyText = ((StaffFragmentBinding) fragment.getBinding()).tvEmpty;
                    Collection currentListForEmpty = fragment.getAdapter().getCurrentList();
                    if (currentListForEmpty == null || currentListForEmpty.isEmpty()) {
                        listEmpty = true;
                    }
                    emptyText.setVisibility(listEmpty ? 0 : 8);
                    return;
                }
                return;
        }
    }
}
