/*
 * Declares the binding of the filters dialog's done button. Its only variable is a
 * FiltersViewModel, which a subclass's setter stores and getViewModel reads back.
 */
package app.filters.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.filters.ui.FiltersViewModel;

/**
 * The done button of the filters dialog (filters_dialog_done_button).
 */
public abstract class FiltersDialogDoneButtonBinding extends ViewDataBinding {
    protected FiltersViewModel viewModel;

    protected FiltersDialogDoneButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public FiltersViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FiltersViewModel viewModel);

    /**
     * Only id 34 is this layout's variable, and any other id returns false. A value of another
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            setViewModel((FiltersViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
