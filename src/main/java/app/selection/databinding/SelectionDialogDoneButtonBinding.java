/*
 * Abstract binding for the picker's done button. It keeps the view model and turns the generic
 * setVariable call into the setViewModel that the implementing class defines.
 */
package app.selection.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.selection.SelectionViewModel;

/**
 * The done button of the picker (selection_dialog_done_button).
 */
public abstract class SelectionDialogDoneButtonBinding extends ViewDataBinding {
    protected SelectionViewModel viewModel;

    protected SelectionDialogDoneButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public SelectionViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SelectionViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34 is known here. Any other id returns false, so the caller learns that this
        // layout has no such variable, and a value of the wrong type fails at the cast.
        if (variableId == 34) {
            setViewModel((SelectionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
