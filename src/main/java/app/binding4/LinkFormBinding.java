/*
 * Concrete binding of the insert link sheet that locates the link input and submit button by id
 * and gives them to the parent. The only binding work is to disable the submit button on each
 * pass. Passes follow construction and explicit invalidation only, because nothing is observed.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/** The binding of insert_link_dialog_fragment, as the data binding compiler writes it. */
public class LinkFormBinding extends InsertLinkDialogFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids select the slots that the constructor reads back as the input and the button.
        sViewsWithIds.put(R.id.linkInput, 1);
        sViewsWithIds.put(R.id.submitButton, 2);
    }

    private long mDirtyFlags = -1L;

    public LinkFormBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The bindings array has 3 entries, and the two views found by id sit in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LinkFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RequiredFieldTextInputEditText) bindings[1], (MaterialButton) bindings[2]);
        // The inflater's tag is cleared so the binding can put its own root tag on the view.
        root.setTag(null);
        setRootTag(root);
        // Marks everything dirty and queues the first pass, which disables the button.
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Because this repeats on every pass, a rebind turns the button off again even if it was
        // enabled in between.
        submitButton.setEnabled(false);
    }
}
