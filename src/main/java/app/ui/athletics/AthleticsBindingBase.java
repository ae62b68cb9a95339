/*
 * Declares the views of the athletics screen and its one variable, the view model, for a
 * data-binding subclass to complete. The subclass constructor passes the views in ready, and they
 * are kept as final fields. setVariable accepts only id 34 and hands that value to the abstract
 * setter.
 */
package app.ui.athletics;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.athletics.ui.AthleticsViewModel;
import com.branelor.calendar.ui.CalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class AthleticsBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialToolbar toolbar;
    public final ConstraintLayout toolbarContainer;
    public final CalendarView calendarView;
    public final ConstraintLayout container;
    public final ExtendedFloatingActionButton extendedFab;
    public final RecyclerView rvAthletics;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialTextView emptyText;
    protected AthleticsViewModel viewModel;

    protected AthleticsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar, ConstraintLayout toolbarContainer, CalendarView calendarView, ConstraintLayout container, ExtendedFloatingActionButton extendedFab, RecyclerView rvAthletics, SwipeRefreshLayout swipeRefreshLayout, MaterialTextView emptyText) {
        // localFieldCount tells ViewDataBinding how many observable fields this layout tracks.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.calendarView = calendarView;
        this.container = container;
        this.extendedFab = extendedFab;
        this.rvAthletics = rvAthletics;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(AthleticsViewModel viewModel);

    public AthleticsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 34 is also the view model id in the other bindings here. A value of another type
        // fails the cast instead of returning false.
        if (variableId == 34) {
            setViewModel((AthleticsViewModel) variable);
            return true;
        }
        // Any other id is refused with false, and the value is dropped.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; which views refresh depends on the subclass's dirty bits.
        requestRebind();
    }

    /** The teams button, as the screen names it. */
    public ExtendedFloatingActionButton getActionButton() {
        // Returns the same instance as extendedFab, so either name reaches the same button.
        return extendedFab;
    }
}
