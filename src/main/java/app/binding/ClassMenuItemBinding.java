/*
 * Binds one class menu row: the class name text, its badge count, a selected style and a click on
 * the row. Setters store the item or view model, set a dirty bit and request a rebind.
 * executeBindings then takes and clears those bits and redraws only the views they touch. The row
 * counts as selected when its item id equals the id of the summary in the view model's profile
 * store, and that LiveData is observed under local field id 0, so a new selection re-runs the
 * bindings.
 */
package app.binding;

import app.util.BindingAdaptersKt;
import app.util.Event;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.wolfpoint.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.callback.ItemClickHandler;
import app.zendavio.ZendaVioViewModel;
import app.model.ClassMenuItem;
import app.profile.ProfileSummary;
import app.store.ProfileSummaryStore;

public class ClassMenuItemBinding extends ClassMenuItemBindingBase implements ItemClickHandler.ClickHandlerCallback {
    public final View.OnClickListener clickListener;
    /**
     * Dirty bits: 1 means the selected-profile LiveData changed, 2 the item was set, 4 the view
     * model was set and 8 the first bind (click listener); all are read and written under this
     * object's lock.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public ClassMenuItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    // Maps the layout's views once and hands them to the base binding.
    private ClassMenuItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (TextView) bindings[1], (BadgeView) bindings[2]);
        this.dirtyFlags = -1L;
        this.classNameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badge.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ItemClickHandler(this, 1);
        synchronized (this) {
            // Replaces the all-ones start value with bit 8 alone, so the first pass only attaches
            // the click listener until an item or view model is set.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the store's current-selection LiveData, is observed; a change of its
        // value (field id 0) marks bit 1 and reports that a rebind is needed.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClassMenuItem(ClassMenuItem classMenuItem) {
        this.item = classMenuItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override // app.callback.ItemClickHandler.ClickHandlerCallback
    public final void onClick(int sourceId, View view) {
        ClassMenuItem classMenuItem = this.item;
        ZendaVioViewModel zendaVioViewModel = this.viewModel;
        if (zendaVioViewModel != null) {
            // Throws if no item is bound yet, and the next line throws if summaryMapper is null; a
            // missing view model makes the click a no-op. Otherwise a ProfileSummary built from
            // the item's name and id is selected in the store, and closeMenuEvent gets a fresh
            // Event.
            Intrinsics.checkNotNullParameter(classMenuItem, "classMenuUI");
            ProfileSummaryStore profileStore = zendaVioViewModel.profileStore;
            Objects.requireNonNull(zendaVioViewModel.summaryMapper);
            profileStore.select(new ProfileSummary(classMenuItem.name, null, classMenuItem.id, 0L, null));
            zendaVioViewModel.closeMenuEvent.setValue(new Event<>(new Object()));
        }
    }

    @Override
    public void setViewModel(ZendaVioViewModel zendaVioViewModel) {
        this.viewModel = zendaVioViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean isSelected;
        int badgeCount;
        String name = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClassMenuItem classMenuItem = this.item;
        ZendaVioViewModel zendaVioViewModel = this.viewModel;
        long selectionMask = flags & 15;
        if (selectionMask != 0) {
            Long itemId = classMenuItem != null ? classMenuItem.id : null;
            LiveData<ProfileSummary> selectedFlow;
            if (zendaVioViewModel != null) {
                selectedFlow = zendaVioViewModel.profileStore.current;
            } else {
                selectedFlow = null;
            }
            updateLiveDataRegistration(0, selectedFlow);
            ProfileSummary profileSummary;
            if (selectedFlow != null) {
                profileSummary = selectedFlow.getValue();
            } else {
                profileSummary = null;
            }
            // Example: item id 42 with a selected summary id 42 gives isSelected true; a selected
            // id of 7 gives false.
            if (Objects.equals(itemId, profileSummary != null ? profileSummary.id : null)) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            // Name and badge are read only when the item bit or the first-bind bit (mask 10) is
            // set; otherwise they keep their defaults, but the same mask also keeps them from
            // being applied below.
            if ((flags & 10) == 0 || classMenuItem == null) {
                badgeCount = 0;
            } else {
                badgeCount = classMenuItem.badgeCount;
                name = classMenuItem.name;
            }
        } else {
            isSelected = false;
            badgeCount = 0;
        }
        if (selectionMask != 0) {
            BindingAdaptersKt.setSelectedStyle(this.classNameText, isSelected);
        }
        if ((flags & 10) != 0) {
            TextViewBindingAdapter.setText(this.classNameText, name);
            this.badge.setBadgeCount(badgeCount);
        }
        if ((flags & 8) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
}
