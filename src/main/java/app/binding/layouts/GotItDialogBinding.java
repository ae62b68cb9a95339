/*
 * Connects an onboarding "got it" dialog's title, message, button and blurred root to
 * OnboardingDialogBinding. Here the root view in slot 0 is a BlurLayout that the base keeps as a
 * field, unlike sibling bindings that discard their root. mapBindings fills four slots from the id
 * table; the constructor casts them, clears the root's tag, registers the binding on the root and
 * requests a rebind that only resets the dirty flag.
 */
package app.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

import io.alterac.blurkit.BlurLayout;

public class GotItDialogBinding extends OnboardingDialogBinding {

    /**
     * Three ids take slots 1 to 3, and the root takes slot 0, so the array has 4 slots.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.tv_title, 1);

        viewIndexById.put(R.id.tv_message, 2);

        viewIndexById.put(R.id.b_got_it, 3);

    }

    public long dirtyFlags = -1L;

    public GotItDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexById));
    }

    private GotItDialogBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The BlurLayout root comes from slot 0, which mapBindings fills with the root view rather
        // than with a view from the id table.
        super(bindingComponent, root,
                0,
                (MaterialButton) bindings[3]
                , (BlurLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );

        // The root is reached through the base's blurLayout field, set by the super call above, so
        // this line must follow it.
        blurLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 marks the initial bind as pending.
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
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so there is never a reason to rebind.
        return false;
    }
}
