/*
 * Data binding base for one filter row. It holds the filter's name and routes variable id 25 to
 * setName. inflate builds the row from filters_dialog_item through DataBindingUtil, which returns
 * this layout's generated binding.
 */
package filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.wolfpoint.R;

/**
 * One filter of the filters dialog (filters_dialog_item).
 */
public abstract class FiltersDialogItemBinding extends ViewDataBinding {
    protected String name;

    protected FiltersDialogItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public String getName() {
        return name;
    }

    public abstract void setName(String name);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 25) {
            setName((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public static FiltersDialogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the caller adds the returned root to the group itself; parent
        // still supplies the layout params.
        return DataBindingUtil.inflate(inflater, R.layout.filters_dialog_item, parent, attachToParent);
    }
}
