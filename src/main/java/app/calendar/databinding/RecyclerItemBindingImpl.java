/*
 * Binds one RecyclerView that has no binding expressions, so a pass only clears the pending flag.
 */
package app.calendar.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;

public class RecyclerItemBindingImpl extends BaseRecyclerItemBinding {
    public long dirtyFlags = -1L;

    public RecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots; the single mapped view is the RecyclerView.
        super(bindingComponent, root, 0, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 only makes hasPendingBindings report true until the first pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change asks for a rebind.
        return false;
    }
}
