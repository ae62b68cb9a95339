package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

/**
 * Binding for a layout with no bound variables; it only tracks a dirty flag for its root.
 */
public class PlainRootBinding extends EmptyItemBinding {
    public long mDirtyFlags;

    public PlainRootBinding(androidx.databinding.f_2 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.M(bindingComponent, view, 1, null));
    }

    private PlainRootBinding(androidx.databinding.f_2 bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0);
        // Flags go from -1 to 1 under the lock, so exactly one initial pass is pending.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        R();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean B() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void j() {
        // There is nothing to bind, so a pass only clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean O(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change is ever reported.
        return false;
    }
}
