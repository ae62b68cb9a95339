/*
 * Connects a layout holding a single WaitProgress view to WaitProgressBindingBase. mapBindings
 * fills a two-slot array, with the root ConstraintLayout in slot 0 and the progress view in slot
 * 1. The constructor passes the progress view to the base, registers the binding on the root and
 * requests a rebind that only clears the dirty flag.
 */
package app.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.WaitProgress;
import com.branelor.wolfpoint.R;

public class WaitProgressBinding extends WaitProgressBindingBase {

    /**
     * One id in slot 1 plus the root in slot 0 gives the array size of 2.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.progress_indicator_container, 1);

    }

    public long dirtyFlags = -1L;

    public WaitProgressBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIndexById));
    }

    private WaitProgressBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // No observed local fields; the cast requires the view with this id to be a WaitProgress.
        super(bindingComponent, root,
                0,
                (WaitProgress) bindings[1]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the initial-bind bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No bound expressions exist, so executing just marks the binding clean.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
