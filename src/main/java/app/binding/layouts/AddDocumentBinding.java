/*
 * Connects the add-document dialog's views to the fields of InputDialogBindingBase; the layout
 * binds no variables, so binding only clears a pending flag. The static id table tells
 * ViewDataBinding.mapBindings which slot of a seven-slot array each view found by id goes into,
 * and slot 0 holds the root ConstraintLayout. The public constructor builds that array, and the
 * private one casts each slot to its view type and passes it to the base. It then marks the
 * binding dirty and requests a first rebind.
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

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class AddDocumentBinding extends InputDialogBindingBase {

    /**
     * Slot 0 is kept for the root, so the six ids take slots 1 to 6, which is why mapBindings is
     * asked for 7 slots.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.tv_title, 1);

        viewIndexById.put(R.id.ll_input, 2);

        viewIndexById.put(R.id.tie_document_text, 3);

        viewIndexById.put(R.id.tie_name_text, 4);

        viewIndexById.put(R.id.btn_add_document, 5);

        viewIndexById.put(R.id.btn_cancel, 6);

    }

    /**
     * Starts with every bit set; the constructor replaces this with 0x1 as the initial-bind bit.
     */
    public long dirtyFlags = -1L;

    public AddDocumentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIndexById));
    }

    private AddDocumentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is none here; the casts must follow
        // the parameter order of the base constructor.
        super(bindingComponent, root,
                0,
                (MaterialButton) bindings[5]
                , (MaterialButton) bindings[6]
                , (LinearLayout) bindings[2]
                , (TextInputEditText) bindings[3]
                , (TextInputEditText) bindings[4]
                , (TextView) bindings[1]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Storing the binding on the root under R.id.dataBinding lets it be looked up again from
        // that view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind runs executeBindings, which only resets the flags to 0.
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
        // No fields are observed, so no change ever calls for a rebind.
        return false;
    }
}
