/*
 * Binds a layout whose root view is itself a checkbox to a checkable item, setting the checkbox's
 * checked state and label. setItem marks bit 1 and asks for a rebind. The constructor marks bit 4
 * so the first executeBindings pass writes the view.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public class CheckBoxItemBinding extends CheckBoxCardBindingBase {
    public long dirtyFlags = -1;

    public CheckBoxItemBinding(DataBindingComponent dataBindingComponent, View views) {
        // There is one slot, so the root view at index 0 is the checkbox itself.
        super(dataBindingComponent, views, 0, (MaterialCheckBox) ViewDataBinding.mapBindings(dataBindingComponent, views, 1, null, null)[0]);
        checkBox.setTag(null);
        // Tagging the root with this binding lets it be found again from the view.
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
            // The OR keeps any bits that are still pending, so a rebind that is already queued
            // still covers earlier changes.
            dirtyFlags = 1 | dirtyFlags;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(FormViewModel formViewModel) {
        viewModel = formViewModel;
    }

    @Override
    public void executeBindings() {
        long flags;
        String label = null;
        synchronized (this) {
            flags = dirtyFlags;
            // The flags are cleared while the lock is held, so a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = 0;
        }

        CheckableItem checkableItem = item;
        // The mask is 1 (item) or 4 (initial). With a null item the checkbox is still reset to
        // unchecked with a null label.
        long items = flags & 5;
        boolean checked = false;
        if (items != 0 && checkableItem != null) {
            label = checkableItem.label;
            checked = checkableItem.checked;
        }

        if (items != 0) {
            CheckedBindingAdapter.setChecked(checkBox, checked);
            TextBindingAdapters.setText(checkBox, label);
        }
    }
}
