/*
 * Shows the name of the row's IdName item in the header text. Setting the item or the view model
 * flags a bit and requests a rebind. executeBindings then writes the text only when the item bit
 * or the initial-bind bit is set, so a new view model alone never changes the header.
 */
package app.selection.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.selection.SelectionViewModel;

import com.branelor.core_ui.models.IdName;
import com.branelor.wolfpoint.R;

/** Binds selection_dialog_list_header: the header's name. Dirty bits: 0x1 view model, 0x2 item, 0x4 initial bind. */
public class SelectionDialogListHeaderBindingImpl extends SelectionDialogListHeaderBinding {
    public long mDirtyFlags = -1L;

    public SelectionDialogListHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The single-entry array holds only the root, which is itself the header TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SelectionDialogListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        headerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(SelectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setItem(IdName item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: setItem alone gives 0x2, which passes the 0x6 mask. setViewModel alone gives
        // 0x1, which the mask drops.
        if ((flags & 0x6L) != 0L) {
            // A null item sets null text, so an earlier name is not left on screen.
            TextViewBindingAdapter.setText(headerText, item != null ? item.getName() : null);
        }
    }
}
