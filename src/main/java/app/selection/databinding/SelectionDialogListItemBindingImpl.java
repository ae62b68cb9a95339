/*
 * Binds one check-box row. Its text is the item's name, and its check shows whether the view model
 * counts the item as selected. The binding also observes the view model's selectedItems LiveData
 * as local field 0, so a change to the selection marks bit 0x1 through onFieldChange and rebinds
 * the row. A tap toggles the item in the view model and updates the check at once.
 */
package app.selection.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.selection.SelectionViewModel;

import com.branelor.core_ui.models.IdName;
import com.branelor.wolfpoint.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binds selection_dialog_list_item: the item's name, checked while the item is among the view model's selected items; a
 * tap picks or unpicks it. Dirty bits: 0x1 selected items, 0x2 view model, 0x4 item, 0x8 initial bind.
 */
public class SelectionDialogListItemBindingImpl extends SelectionDialogListItemBinding implements View.OnClickListener {
    public long mDirtyFlags = -1L;

    public SelectionDialogListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SelectionDialogListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observed field, the selectedItems LiveData
        // that executeBindings registers.
        super(bindingComponent, root, 1, (MaterialCheckBox) bindings[0]);
        checkBox.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void onClick(View view) {
        SelectionViewModel model = viewModel;
        if (model != null) {
            model.toggle(item);
            // The selected items decide the check; until they change, the row keeps its state.
            checkBox.setChecked(model.isSelected(item));
        }
    }

    @Override
    public void setViewModel(SelectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setItem(IdName item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registration, so other ids are ignored. Returning true asks the
        // library to schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SelectionViewModel model = viewModel;
        IdName row = item;
        // Mask 0xF covers every bit, so a selection change, a new view model, a new item or the
        // first bind all re-register the LiveData and recompute the check.
        if ((flags & 0xFL) != 0L) {
            LiveData selected = model != null ? model.selectedItems : null;
            // Registering the current model's list, or null when there is no model, keeps field 0
            // pointing at the list of the model now set.
            updateLiveDataRegistration(0, selected);
            // Without a model the box is unchecked. Otherwise isSelected decides for the current
            // item, even when that item is null.
            CompoundButtonBindingAdapter.setChecked(checkBox, model != null && model.isSelected(row));
        }
        // Mask 0xC means only the item bit or the first bind rewrites the text. A selection change
        // (0x1) leaves the text alone.
        if ((flags & 0xCL) != 0L) {
            TextViewBindingAdapter.setText(checkBox, row != null ? row.getName() : null);
        }
        if ((flags & 0x8L) != 0L) {
            checkBox.setOnClickListener(this);
        }
    }
}
