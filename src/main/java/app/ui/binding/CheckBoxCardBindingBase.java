/*
 * Declares the check box and two variables of an option row's binding: the option item and the
 * form view model. The typed setters are left to a subclass. setVariable maps id 14 to the item
 * and id 34 to the view model. It returns false for anything else, so the caller knows the value
 * was ignored.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.multipleselection.FormViewModel;
import com.google.android.material.checkbox.MaterialCheckBox;
import formitems.CheckableItem;

/**
 * One option of a multiple-choice question, as a card (multiple_selection_item) or a check box (multiple_option_list_item).
 */
public abstract class CheckBoxCardBindingBase extends ViewDataBinding {
    public final MaterialCheckBox checkBox;
    protected CheckableItem item;
    protected FormViewModel viewModel;

    protected CheckBoxCardBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialCheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }

    public CheckableItem getItem() {
        return item;
    }

    public abstract void setItem(CheckableItem item);

    public FormViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FormViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 14 names a different type in each question binding here. Passing a question item to
        // this layout fails the cast.
        if (variableId == 14) {
            setItem((CheckableItem) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((FormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; refreshing views depends on the subclass.
        requestRebind();
    }
}
