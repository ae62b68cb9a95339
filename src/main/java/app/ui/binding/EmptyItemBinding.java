/*
 * A binding that declares no views and no variables. Every setVariable call is refused, and
 * invalidateAll only requests a rebind.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The empty card after the last question (form_empty_item).
 */
public abstract class EmptyItemBinding extends ViewDataBinding {

    protected EmptyItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No id is accepted, so binding code that sets any variable on this row gets false and the
        // value is dropped.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
