/*
 * The data-binding base for the staff list screen. It holds the app bar, the toolbar, the
 * swipe-to-refresh list and the empty message, plus the StaffViewModel that the binding
 * expressions read. The empty message view is exposed under two field names that hold the same
 * object. setVariable routes id 34 to the abstract setViewModel.
 */
package staff.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.staff.observers.StaffViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class StaffFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout container;
    public final RecyclerView rvStaff;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialToolbar toolbar;
    public final MaterialTextView emptyMessage;
    /** The empty text, as the staff observer names it. */
    public final MaterialTextView tvEmpty;
    protected StaffViewModel viewModel;

    protected StaffFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, ConstraintLayout container, RecyclerView rvStaff, SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, MaterialTextView emptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.rvStaff = rvStaff;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.emptyMessage = emptyMessage;
        // Both fields point at one view, so a change made through either one shows through the
        // other.
        this.tvEmpty = emptyMessage;
    }

    public abstract void setViewModel(StaffViewModel viewModel);

    public StaffViewModel getViewModel() {
        // Returns the stored field, which stays null until a view model is set.
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 34, the viewModel variable, is accepted. A wrong value type throws on the cast.
        if (variableId == 34) {
            setViewModel((StaffViewModel) variable);
            return true;
        }
        // Other ids return false, telling the caller that nothing was set.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules the rebind rather than running it now.
        requestRebind();
    }
}
