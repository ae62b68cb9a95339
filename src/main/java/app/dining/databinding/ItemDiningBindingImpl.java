/*
 * Binds one dining row to its DiningItem, two text-appearance values and the DiningViewModel, and
 * marks the row matching the view model's current item. Setters set bits in dirtyFlags: 2 for the
 * item, 4 for colorOn, 8 for colorOff, 16 for the view model and 32 for the first pass. Bit 1
 * comes from the view model's item LiveData. executeBindings clears the bits and refreshes only
 * the affected views. A tap goes through ClickHandler to onClick, which writes the row's item into
 * the view model's selected-item LiveData.
 */
package app.dining.databinding;

import app.ui.click.ClickHandler;
import models.DiningItem;
import dining.DiningViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.branelor.wolfpoint.R;

public class ItemDiningBindingImpl extends ItemDiningBinding implements ClickHandler.Listener {
    public final View.OnClickListener clickListener;
    public final ConstraintLayout rootContainer;
    public long dirtyFlags = -1L;

    public ItemDiningBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, null));
    }

    private ItemDiningBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs) {
        // The 1 is the single observable local field, id 0, which holds the view model's item
        // LiveData.
        super(dataBindingComponent, view, 1, (TextView) objs[4], (TextView) objs[3], (TextView) objs[2], (View) objs[1]);

        ConstraintLayout root = (ConstraintLayout) objs[0];
        this.rootContainer = root;
        this.rootContainer.setTag(null);

        this.titleText.setTag(null);

        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.selectionIndicator.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickHandler(this, 1);
        synchronized (this) {
            // Bit 32 alone starts the first pass. Because 32 lies inside masks 63, 34 and 51, that
            // pass attaches the click listener and fills every view once.
            this.dirtyFlags = 32L;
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

    /**
     * Only a whole-object change (fieldId 0) on local field 0 marks bit 1. Anything else returns
     * false and causes no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setItem(DiningItem diningItem) {
        this.item = diningItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void setColorOn(Integer num) {
        this.colorOn = num;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setColorOff(Integer num) {
        this.colorOff = num;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public void setViewModel(DiningViewModel diningViewModel) {
        this.viewModel = diningViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DiningItem diningItem = this.item;
        Integer colorOn = this.colorOn;
        Integer colorOff = this.colorOff;
        DiningViewModel diningViewModel = this.viewModel;
        // Mask 63 covers every input bit, so any change recomputes the selection state.
        long bindingFlags = 63 & dirtyFlags;
        String title;
        String subtitle;
        String detail;
        boolean isSelected;
        int detailVisibility;
        if (bindingFlags != 0) {
            // Texts are read only for an item change or the first pass; a null item leaves all
            // three null.
            if ((dirtyFlags & 34) != 0 && diningItem != null) {
                title = diningItem.getTitle();
                subtitle = diningItem.getSubtitle();
                detail = diningItem.getDetail();
            } else {
                subtitle = null;
                detail = null;
                title = null;
            }
            // Selection compares ids, and a missing item or a missing selection gives an id of 0.
            // With neither present, both sides are 0 and the row counts as selected.
            long itemId = diningItem != null ? diningItem.getId() : 0L;
            LiveData<DiningItem> selectedItem = diningViewModel != null ? diningViewModel.getDiningItem() : null;
            updateLiveDataRegistration(0, selectedItem);
            DiningItem value = selectedItem != null ? selectedItem.getValue() : null;
            long selectedId = value != null ? value.getId() : 0L;
            isSelected = selectedId == itemId;
            if (bindingFlags != 0) {
                // The derived bits 64 to 512 record which branch was taken; no later check reads
                // them.
                dirtyFlags |= isSelected ? 128 : 64;
            }
            if ((dirtyFlags & 51) != 0) {
                dirtyFlags |= isSelected ? 512 : 256;
            }
            // Mask 51 is bits 1, 2, 16 and 32, so a change to colorOn or colorOff alone leaves
            // visibility untouched. Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so
            // unselected rows keep the space of the hidden views.
            if ((dirtyFlags & 51) != 0) {
                detailVisibility = isSelected ? 0 : 4;
            } else {
                detailVisibility = 0;
            }
        } else {
            isSelected = false;
            detail = null;
            title = null;
            subtitle = null;
            detailVisibility = 0;
        }
        long appearanceFlags = dirtyFlags & 63;
        // A selected row uses colorOn and others use colorOff. safeUnbox turns a null Integer into
        // 0.
        int textAppearance = appearanceFlags != 0 ? ViewDataBinding.safeUnbox(isSelected ? colorOn : colorOff) : 0;
        if ((32 & dirtyFlags) != 0) {
            this.rootContainer.setOnClickListener(this.clickListener);
        }
        if ((34 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.detailText, detail);
        }
        if (appearanceFlags != 0) {
            // The chosen Integer goes to setTextAppearance, so it is used as a style resource id.
            this.titleText.setTextAppearance(textAppearance);
        }
        if ((dirtyFlags & 51) != 0) {
            this.detailText.setVisibility(detailVisibility);
            this.selectionIndicator.setVisibility(detailVisibility);
        }
    }

    /** A tap selects the row's item, whose details the screen shows. */
    @Override
    public void onClick(int sourceId, View view) {
        // With no view model the tap is ignored. Rows compare their ids against getDiningItem, not
        // against the LiveData set here.
        DiningViewModel diningViewModel = this.viewModel;
        if (diningViewModel != null) {
            diningViewModel.getSelectedDiningItem().setValue(this.item);
        }
    }
}
