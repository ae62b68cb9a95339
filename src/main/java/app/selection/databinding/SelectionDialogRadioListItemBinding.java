/*
 * Abstract binding for a radio-button row of the picker. It exposes the MaterialRadioButton, holds
 * the view model and the row's IdName item, and routes setVariable to the two setters that the
 * implementing class defines.
 */
package app.selection.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.selection.SelectionViewModel;
import com.branelor.core_ui.models.IdName;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * A picker row with a radio button (selection_dialog_radio_list_item).
 */
public abstract class SelectionDialogRadioListItemBinding extends ViewDataBinding {
    public final MaterialRadioButton radioButton;
    protected SelectionViewModel viewModel;
    protected IdName item;

    protected SelectionDialogRadioListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialRadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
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
        // Id 34 reaches setViewModel and id 14 reaches setItem, and both return true. Any other id
        // returns false, and a value of the wrong type fails at the cast.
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
