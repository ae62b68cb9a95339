/*
 * Connects a file-download layout's button and progress bar to FileDownloadBindingBase; no
 * variables are bound. mapBindings fills a three-slot array using the id table, with the root
 * ConstraintLayout in slot 0. The private constructor casts the slots for the base, registers
 * itself on the root, and requests an initial rebind, which only clears the dirty flag.
 */
package app.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

public class FileDownloadBinding extends FileDownloadBindingBase {

    /**
     * The two ids take slots 1 and 2, and slot 0 is the root, giving the array size of 3 passed to
     * mapBindings.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.download_button, 1);

        viewIndexById.put(R.id.progress_loading, 2);

    }

    public long dirtyFlags = -1L;

    public FileDownloadBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexById));
    }

    private FileDownloadBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means no observed local fields; slot 1 must be a MaterialButton and slot 2 a
        // ProgressBar, or the casts fail.
        super(bindingComponent, root,
                0,
                (MaterialButton) bindings[1]
                , (ProgressBar) bindings[2]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        // 0x1 marks the initial bind, so hasPendingBindings is true until executeBindings runs.
        synchronized (this) {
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
        // With nothing bound, executing only clears the pending state.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
