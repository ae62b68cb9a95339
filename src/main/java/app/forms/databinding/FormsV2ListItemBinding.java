/*
 * Declares one forms list row: its end icon, its form item and the shared list view model, with
 * both setters left to the concrete binding. inflate returns a ready binding for
 * forms_v2_list_item.
 */
package app.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.sytalix.FormsV2ListViewModel;
import app.sytalix.model.FormV2Item;
import com.branelor.wolfpoint.R;

/**
 * One row of the forms list (forms_v2_list_item); its form is also called formV2.
 */
public abstract class FormsV2ListItemBinding extends ViewDataBinding {
    public final ImageView endIcon;
    protected FormV2Item item;
    protected FormsV2ListViewModel viewModel;

    protected FormsV2ListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView endIcon) {
        super(bindingComponent, root, localFieldCount);
        this.endIcon = endIcon;
    }

    public FormV2Item getItem() {
        return item;
    }

    public abstract void setItem(FormV2Item item);

    public FormsV2ListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FormsV2ListViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 14 carries the row's form, and id 34 carries the view model, the same id the screen
        // binding uses for it. A value of the wrong type under either id makes the cast throw.
        if (variableId == 14) {
            setItem((FormV2Item) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((FormsV2ListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public FormV2Item getFormV2() {
        return item;
    }

    /**
     * Goes through setItem, so the concrete binding's update runs just as it does for the item
     * variable.
     */
    public void setFormV2(FormV2Item formV2) {
        setItem(formV2);
    }

    /**
     * DataBindingUtil.inflate returns the binding it knows for forms_v2_list_item. RecyclerView
     * rows pass false for attachToParent because the RecyclerView adds the row itself.
     */
    public static FormsV2ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.forms_v2_list_item, parent, attachToParent);
    }
}
