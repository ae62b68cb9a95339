/*
 * Binds a card layout holding one checkbox to a checkable item, copying the item's checked state
 * and label onto the checkbox. Setters record what changed as bits in dirtyFlags and call
 * requestRebind. executeBindings then takes and clears those bits under the object's lock and
 * writes the checkbox only when a relevant bit is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.CheckedBindingAdapter;
import adapters.TextBindingAdapters;
import formitems.CheckableItem;
import app.multipleselection.FormViewModel;

import com.branelor.wolfpoint.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public class CheckBoxCardBinding extends CheckBoxCardBindingBase {
    /**
     * The constructor replaces this with 4, the initial-bind bit, before the first rebind is
     * requested.
     */
    public long dirtyFlags = -1;

    public CheckBoxCardBinding(DataBindingComponent dataBindingComponent, View views) {
        // Two slots: slot 0 is the root card and slot 1 is the checkbox.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 2, null, null));
    }

    private CheckBoxCardBinding(DataBindingComponent dataBindingComponent, View views, Object[] bindings) {
        super(dataBindingComponent, views, 0, (MaterialCheckBox) bindings[1]);
        ((MaterialCardView) bindings[0]).setTag(null);
        checkBox.setTag(null);

        // Tagging the root with this binding lets it be looked up later from the view alone.
        views.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long flags = dirtyFlags;
            return flags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(CheckableItem checkableItem) {
        item = checkableItem;
        synchronized (this) {
            dirtyFlags = 1 | dirtyFlags;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(FormViewModel formViewModel) {
        // This sets no dirty bit and requests no rebind, and executeBindings never reads the view
        // model.
        viewModel = formViewModel;
    }

    @Override
    public void executeBindings() {
        String mLabel;
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        CheckableItem mItem = item;
        // The mask is bit 1 (item) or bit 4 (initial bind). On the first pass flags are 4, so 4 &
        // 5 = 4 and the checkbox is written even with no item, as unchecked with a null label.
        long itemBits = 0x5 & flags;
        boolean checked = false;
        if (itemBits != 0 && mItem != null) {
            mLabel = mItem.label;
            checked = mItem.checked;
        } else {
            mLabel = null;
        }

        if (itemBits != 0) {
            CheckedBindingAdapter.setChecked(checkBox, checked);
            TextBindingAdapters.setText(checkBox, mLabel);
        }
    }
}
