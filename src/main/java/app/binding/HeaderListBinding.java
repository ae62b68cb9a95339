/*
 * Binds a header-and-list layout that has no bound variables: it only maps the scroll-view root,
 * header, title and list into the base binding, and each bind pass just clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;

public class HeaderListBinding extends HeaderListBindingBase {
    /**
     * Maps view ids to slots in the four-entry array that mapBindings fills; slot 0, the root
     * NestedScrollView, has no entry here.
     */
    public static final SparseIntArray viewIndices;
    public long dirtyFlags;

    static {
        SparseIntArray indices = new SparseIntArray();
        viewIndices = indices;
        indices.put(R.id.header_layout, 1);
        viewIndices.put(R.id.tv_title, 2);
        viewIndices.put(R.id.rv_list, 3);
    }

    public HeaderListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIndices));
    }

    // Maps the layout's views once and hands them to the base binding.
    private HeaderListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the only dirty bit, set once for the first bind.
            this.dirtyFlags = 1;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
