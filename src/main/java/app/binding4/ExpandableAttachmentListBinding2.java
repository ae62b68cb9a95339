/*
 * Concrete binding for the merge layout that finds the views by id, passes them to the parent's
 * fields and tracks pending work in a single dirty mask. Construction maps the views, tags the
 * root and marks everything dirty. executeBindings only clears the mask, because the layout binds
 * no expressions.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/** The binding of expandable_attachment_list, as the data binding compiler writes it. */
public class ExpandableAttachmentListBinding2 extends ExpandableAttachmentListBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to the slot of the array that mapBindings fills, here slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachmentsContainer, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.attachmentsCount, 3);
        sViewsWithIds.put(R.id.expandButton, 4);
    }

    /**
     * All bits set means everything is stale, and any nonzero value makes hasPendingBindings
     * return true.
     */
    private long mDirtyFlags = -1L;

    public ExpandableAttachmentListBinding2(@Nullable DataBindingComponent bindingComponent, View[] roots) {
        // Because the layout is a merge, the views arrive as an array of roots. The first root
        // becomes the binding's root, and 5 is the length of the bindings array.
        this(bindingComponent, roots[0], mapBindings(bindingComponent, roots, 5, null, sViewsWithIds));
    }

    private ExpandableAttachmentListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RecyclerView) bindings[2], (TextView) bindings[3], (MaterialButton) bindings[4]);
        // The inflater's tag on the root is cleared and then replaced by the binding's own root
        // tag, so the binding can later be found from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock because executeBindings clears the same mask.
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
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the pass so that a change arriving during binding sets bits again and
            // is not lost.
            mDirtyFlags = 0L;
        }

    }
}
