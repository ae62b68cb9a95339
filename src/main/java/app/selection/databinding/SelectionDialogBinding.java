/*
 * Abstract data binding for the picker sheet. It holds the close button, collapsed and expanded
 * views, list and search view, plus the SelectionViewModel and title bound to them. A concrete
 * subclass implements both setters, which setVariable reaches by variable id, and invalidateAll
 * defers the update to a rebind.
 */
package app.selection.databinding;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.selection.SelectionViewModel;

/**
 * The picker sheet (selection_dialog): title, search, close and the list.
 */
public abstract class SelectionDialogBinding extends ViewDataBinding {
    public final View closeButton;
    public final View collapsedView;
    public final View expandedView;
    public final RecyclerView list;
    public final SearchView searchView;
    protected SelectionViewModel viewModel;
    protected String title;

    protected SelectionDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View closeButton, View collapsedView, View expandedView, RecyclerView list, SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
        this.list = list;
        this.searchView = searchView;
    }

    public SelectionViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SelectionViewModel viewModel);

    public String getTitle() {
        return title;
    }

    public abstract void setTitle(String title);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 34 carries the view model and 40 the title; each value is cast, so one of the wrong
        // type throws ClassCastException.
        if (variableId == 34) {
            setViewModel((SelectionViewModel) variable);
            return true;
        }
        if (variableId == 40) {
            setTitle((String) variable);
            return true;
        }
        // Any other id returns false: the layout has no such variable.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
