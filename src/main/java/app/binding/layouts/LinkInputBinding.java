/*
 * Connects a URL-input dialog's title, input container, required URL field and insert button to
 * LinkInputBindingBase. mapBindings fills a five-slot array from the id table, with the root
 * ConstraintLayout in slot 0. The private constructor casts the slots in the base's parameter
 * order, registers the binding on the root view and requests an initial rebind. Nothing is bound
 * from variables, so executeBindings only resets the pending flag.
 */
package app.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

public class LinkInputBinding extends LinkInputBindingBase {

    /**
     * Four ids take slots 1 to 4, and the root takes slot 0, so mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.tv_title, 1);

        viewIndexById.put(R.id.ll_input, 2);

        viewIndexById.put(R.id.tie_url_text, 3);

        viewIndexById.put(R.id.btn_insert_link, 4);

    }

    public long dirtyFlags = -1L;

    public LinkInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexById));
    }

    private LinkInputBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the number of observed local fields; the button in slot 4 comes first because
        // the base constructor expects it first.
        super(bindingComponent, root,
                0,
                (MaterialButton) bindings[4]
                , (LinearLayout) bindings[2]
                , (RequiredFieldTextInputEditText) bindings[3]
                , (TextView) bindings[1]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Sets only the initial-bind bit so hasPendingBindings reports true until the first
            // execution.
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
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
}
