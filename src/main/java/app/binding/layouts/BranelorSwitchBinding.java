/*
 * Binds the views of a merge layout that has several root views and no variables. The public
 * constructor asks mapBindings to fill a three-slot array from those roots. The private
 * constructor copies the slots into typed fields, marks the roots and requests a first rebind.
 * With no variables or observed fields, every binding callback does nothing or returns false.
 */
package app.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

/**
 * The parts of branelor_switch, a merge layout (so its binding is built from its root views): the
 * selector and the two option texts. No variables.
 */
public class BranelorSwitchBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots of the bindings array: first_option_text goes to 1 and
     * second_option_text to 2. Slot 0, read as selectorView, has no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.first_option_text, 1);
        sViewsWithIds.put(R.id.second_option_text, 2);
    }

    @NonNull
    public final View selectorView;
    @NonNull
    public final TextView firstOptionText;
    @NonNull
    public final TextView secondOptionText;

    public BranelorSwitchBinding(DataBindingComponent bindingComponent, View[] roots) {
        // The 3 is the array size, so slots 0 to 2 match the three casts in the private
        // constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, sViewsWithIds));
    }

    private BranelorSwitchBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0);
        this.selectorView = (View) bindings[0];
        this.firstOptionText = (TextView) bindings[1];
        this.secondOptionText = (TextView) bindings[2];
        // Clears the tag on the selector view once its slot has been filled.
        this.selectorView.setTag(null);
        // Marks every root with this binding, so the binding can be found from any of the merged
        // roots, not only roots[0].
        setRootTag(roots);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
