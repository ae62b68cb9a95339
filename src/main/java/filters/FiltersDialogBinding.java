/*
 * Data binding base for the filters dialog. It exposes the RadioGroup that the dialog fills and
 * holds the FiltersViewModel, which the subclass sets. setVariable routes variable id 34 to
 * setViewModel.
 */
package filters;

import android.view.View;
import android.widget.RadioGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.filters.ui.FiltersViewModel;

/**
 * The filters dialog (filters_dialog): one radio button per filter.
 */
public abstract class FiltersDialogBinding extends ViewDataBinding {
    public final RadioGroup filterGroup;
    protected FiltersViewModel viewModel;

    protected FiltersDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RadioGroup filterGroup) {
        super(bindingComponent, root, localFieldCount);
        this.filterGroup = filterGroup;
    }

    public FiltersViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FiltersViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34 is taken; returning false tells the caller that any other id is not a
        // variable of this layout.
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
