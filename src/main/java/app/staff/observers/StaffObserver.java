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

/**
 * One Observer class serves four of the fragment's LiveData sources. The int given at construction
 * picks the branch in onChanged, so each instance must be registered on a source whose values
 * match that branch's cast.
 */
public final class StaffObserver implements Observer {
    public final /* synthetic */ int type;
    public final /* synthetic */ StaffFragment fragment;

    public /* synthetic */ StaffObserver(StaffFragment staffFragment, int i) {
        this.type = i;
        this.fragment = staffFragment;
    }

    // type picks which of the fragment's observers this instance stands for
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean z = false;
        boolean z2 = true;
        switch (this.type) {
            case 0:
                StaffFragment staffFragment = this.fragment;
                AthleticsDetails athleticsDetails = (AthleticsDetails) obj;
                int i = StaffFragment.PAGE_SIZE;
                // Only details in STAFF mode rebuild the filter list. Any other mode leaves the
                // current filters and selection as they are.
                if (athleticsDetails.type != DiningMode.STAFF) {
                    z2 = false;
                }
                AthleticsDetails athleticsDetails2 = z2 ? athleticsDetails : null;
                if (athleticsDetails2 != null) {
                    StaffViewModel viewModel = staffFragment.getViewModel();
                    Iterable<AthleticsItem> iterable = athleticsDetails2.items;
                    MutableLiveData mutableLiveData = viewModel.filterItems;
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (AthleticsItem athleticsItem : iterable) {
                        arrayList.add(viewModel.filterMapper.map(athleticsItem.id, athleticsItem.name));
                    }
                    // The selection is cleared right after the new filter list is published, so a
                    // selection from the old list does not stay on against the new one.
                    mutableLiveData.setValue(arrayList);
                    viewModel.selectedFilter.setValue(null);
                    return;
                }
                return;
            case 1:
                StaffFragment staffFragment2 = this.fragment;
                DisplayItem displayItem = (DisplayItem) obj;
                int i2 = StaffFragment.PAGE_SIZE;
                // The filter is applied only once staff results exist and are not still loading.
                // The toolbar styling below updates either way.
                ApiResult apiResult = (ApiResult) staffFragment2.getViewModel().staffResult.getValue();
                if (apiResult != null) {
                    if (apiResult instanceof ApiResult.Loading) {
                        apiResult = null;
                    }
                    if (apiResult != null) {
                        staffFragment2.getViewModel().applyFilter(displayItem);
                    }
                }
                View findViewById = ((StaffFragmentBinding) staffFragment2.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // Alpha 25 of 255 leaves a faint circle when no filter is chosen. A chosen
                    // filter shows the circle fully opaque.
                    findViewById.getBackground().setAlpha(displayItem == null ? 25 : 255);
                }
                Drawable icon = ((StaffFragmentBinding) staffFragment2.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon();
                Context requireContext = staffFragment2.requireContext();
                if (displayItem == null) {
                    z2 = false;
                }
                // The icon contrasts with the circle behind it: colorOnPrimary on the solid circle
                // when a filter is set, colorPrimary on the faint one otherwise.
                icon.setTint(AppUtilsKt.getThemeColor(requireContext, z2 ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            case 2:
                StaffFragment staffFragment3 = this.fragment;
                PagedList diningList = (PagedList) obj;
                int i3 = StaffFragment.PAGE_SIZE;
                // Jump back to the top so a new list is not shown at the old scroll offset.
                staffFragment3.getAdapter().submitList(diningList);
                ((StaffFragmentBinding) staffFragment3.getBinding()).rvStaff.scrollToPosition(0);
                return;
            default:
                StaffFragment staffFragment4 = this.fragment;
                ApiResult apiResult2 = (ApiResult) obj;
                int i4 = StaffFragment.PAGE_SIZE;
                // A Loading result changes nothing, so the previous visibility stays until a
                // result settles.
                if (!(apiResult2 instanceof ApiResult.Loading)) {
                    ViewGroup viewGroup = ((StaffFragmentBinding) staffFragment4.getBinding()).rvStaff;
                    Collection currentList = staffFragment4.getAdapter().getCurrentList();
                    // 0 and 8 are View.VISIBLE and View.GONE. The list and the empty text always
                    // get opposite states, and a null adapter list counts as empty.
                    viewGroup.setVisibility(currentList != null && !currentList.isEmpty() ? 0 : 8);
                    TextView textView = ((StaffFragmentBinding) staffFragment4.getBinding()).tvEmpty;
                    Collection currentList2 = staffFragment4.getAdapter().getCurrentList();
                    if (currentList2 == null || currentList2.isEmpty()) {
                        z = true;
                    }
                    textView.setVisibility(z ? 0 : 8);
                    return;
                }
                return;
        }
    }
}
