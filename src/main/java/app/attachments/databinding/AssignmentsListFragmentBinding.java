/*
 * Implements the assignments screen binding by tracking changed variables in a bit mask,
 * mDirtyFlags. The setter and invalidateAll set bits and request a rebind, and executeBindings
 * later clears the mask. Every read and write of the mask happens under the instance lock.
 */
package app.attachments.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.assignments.AssignmentsListViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.tabs.TabLayout;

/** The binding of assignments_list_fragment, as the data binding compiler writes it. */
public class AssignmentsListFragmentBinding extends AssignmentsListBindingBase {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. The private
        // constructor then reads that array at indices 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.assignmentsList, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.postCountText, 3);
    }

    /**
     * -1L has every bit set, so a new binding reports pending bindings until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AssignmentsListFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AssignmentsListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TabLayout) bindings[2], (TextView) bindings[3]);
        // Clears the root's tag before setRootTag stores this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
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
    public void setViewModel(@Nullable AssignmentsListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0 marks viewModel as changed. The lock keeps this read-modify-write from being
            // lost to a concurrent update.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is what lets hasPendingBindings return false afterwards.
            mDirtyFlags = 0L;
        }

    }
}
