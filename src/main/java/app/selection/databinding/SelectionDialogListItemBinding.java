/*
 * Abstract binding for a check-box row of the picker. It exposes the MaterialCheckBox, holds the
 * view model and the row's IdName item, and turns setVariable calls into the setters that the
 * implementation defines.
 */
package app.selection.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.selection.SelectionViewModel;
import com.branelor.core_ui.models.IdName;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * A picker row with a check box (selection_dialog_list_item).
 */
public abstract class SelectionDialogListItemBinding extends ViewDataBinding {
    public final MaterialCheckBox checkBox;
    protected SelectionViewModel viewModel;
    protected IdName item;

    protected SelectionDialogListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialCheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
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
        // Ids 34 and 14 map to setViewModel and setItem and return true. An unknown id returns
        // false, and a value of the wrong type fails at the cast.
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
