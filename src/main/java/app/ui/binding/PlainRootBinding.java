/*
 * Binding for a layout whose only bound view is a root ConstraintLayout. It has no item and no
 * text to write, so a bind pass only clears its single pending bit.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

public class PlainRootBinding extends EmptyItemBinding {
    public long mDirtyFlags;

    public PlainRootBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // A one-slot array holds just the root; no id map is passed because no child view is
        // looked up.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private PlainRootBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        // Tags the root with this binding so it can be recovered from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks the first bind as pending until executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind, after which hasPendingBindings returns false.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
