/*
 * Binds the done button's root view. The first bind installs this object as the view's click
 * listener, and a tap calls done on whatever view model is set at that moment. setViewModel only
 * stores the model and marks bit 0x1, because nothing on screen depends on it, so swapping models
 * needs no rewiring.
 */
package app.selection.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.selection.SelectionViewModel;

import com.branelor.wolfpoint.R;

/** Binds selection_dialog_done_button: a tap hands the picked items on. Dirty bits: 0x1 view model, 0x2 initial bind. */
public class SelectionDialogDoneButtonBindingImpl extends SelectionDialogDoneButtonBinding implements View.OnClickListener {
    public long mDirtyFlags = -1L;

    public SelectionDialogDoneButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout has no inner views with ids, so the array holds only the root, in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SelectionDialogDoneButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void onClick(View view) {
        // The field is read once into a local, so the null check and the call see the same model.
        // With no model set, a tap does nothing.
        SelectionViewModel model = viewModel;
        if (model != null) {
            model.done();
        }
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
        // Only the initial-bind bit attaches the listener, so later rebinds caused by a view model
        // change leave it in place.
        if ((flags & 0x2L) != 0L) {
            getRoot().setOnClickListener(this);
        }
    }
}
