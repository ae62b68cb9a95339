/*
 * Holds the forms list screen's views as final fields, plus its view model. setViewModel is left
 * to the concrete binding, and getViewModel only returns the protected field, which is null until
 * something stores a value there.
 */
package app.forms.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.sytalix.FormsV2ListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The forms list screen (forms_v2_list_fragment).
 */
public abstract class FormsBindingBase extends ViewDataBinding {
    public final MaterialTextView emptyText;
    public final Toolbar formsToolbar;
    public final RecyclerView rvFormsList;
    public final SwipeRefreshLayout swipeRefresh;
    public final AppBarLayout toolbar;
    protected FormsV2ListViewModel viewModel;

    protected FormsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialTextView emptyText, Toolbar formsToolbar, RecyclerView rvFormsList, SwipeRefreshLayout swipeRefresh, AppBarLayout toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.formsToolbar = formsToolbar;
        this.rvFormsList = rvFormsList;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    public FormsV2ListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FormsV2ListViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34 is taken, and the cast throws ClassCastException when another type arrives
        // under it. Any other id returns false, so the caller knows this binding has no such
        // variable.
        if (variableId == 34) {
            setViewModel((FormsV2ListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only asks for a rebind, which runs later, so the views are not updated at once.
        requestRebind();
    }
}
