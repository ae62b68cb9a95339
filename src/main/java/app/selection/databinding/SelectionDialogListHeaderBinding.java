/*
 * Abstract binding for a header row in the picker list. It keeps the header TextView, the view
 * model and the row's IdName item, and maps the generic setVariable ids onto the two setters that
 * the implementing class defines.
 */
package app.selection.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.selection.SelectionViewModel;
import com.branelor.core_ui.models.IdName;

/**
 * A header row of the picker (selection_dialog_list_header).
 */
public abstract class SelectionDialogListHeaderBinding extends ViewDataBinding {
    public final TextView headerText;
    protected SelectionViewModel viewModel;
    protected IdName item;

    protected SelectionDialogListHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView headerText) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
    }

    public SelectionViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SelectionViewModel viewModel);

    public IdName getItem() {
        return item;
    }

    public abstract void setItem(IdName item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 34 goes to setViewModel and id 14 to setItem, and both return true. The cast throws
        // if a value has another type, and any other id returns false.
        if (variableId == 34) {
            setViewModel((SelectionViewModel) variable);
            return true;
        }
        if (variableId == 14) {
            setItem((IdName) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
