/*
 * Holds the radio button of one single-choice option row and the CheckableItem it shows. A
 * concrete binding class supplies setItem, and setVariable hands it variable id 14. invalidateAll
 * only schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.radiobutton.MaterialRadioButton;
import formitems.CheckableItem;

/**
 * One radio option of a single-choice question (single_option_list_item, single_selection_item).
 */
public abstract class RadioButtonItemBindingBase extends ViewDataBinding {
    public final MaterialRadioButton radioButton;
    protected CheckableItem item;

    protected RadioButtonItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialRadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
    }

    public CheckableItem getItem() {
        return item;
    }

    public abstract void setItem(CheckableItem item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller that this binding has no such
        // variable. A value of another type fails the cast, while null passes and reaches setItem.
        if (variableId == 14) {
            setItem((CheckableItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
