/*
 * Base binding for the events screen: it holds the screen's views, which a subclass passes in once
 * through this constructor, and the screen's view model. The view model arrives either through
 * setViewModel, which the subclass implements, or through setVariable, which the data binding
 * runtime calls with a variable id. The rebinding itself is left to the ViewDataBinding machinery
 * that invalidateAll triggers.
 */
package calendar.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.events.CalendarEventsViewModel;
import com.branelor.calendar.ui.CalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/** The events screen (events_fragment): toolbar, calendar, events list, refresh, empty text. */
public abstract class DataBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    /**
     * scrollContainer, fabMenu, rootLayout and eventsList are second names for appBarLayout,
     * calendarView, coordinatorLayout and rvEventsList; the constructor fills each pair from a
     * single argument, so both names always point to the same view.
     */
    public final AppBarLayout scrollContainer;
    public final ConstraintLayout toolbarContainer;
    public final CalendarView calendarView;
    public final CalendarView fabMenu;
    public final ConstraintLayout eventsContainer;
    public final CoordinatorLayout coordinatorLayout;
    public final CoordinatorLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final RecyclerView rvEventsList;
    public final RecyclerView eventsList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialTextView emptyView;

    /**
     * This class never assigns it, so it stays null until a subclass's setViewModel stores a
     * value.
     */
    protected CalendarEventsViewModel viewModel;

    protected DataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, ConstraintLayout toolbarContainer, CalendarView calendarView, ConstraintLayout eventsContainer, CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar, RecyclerView rvEventsList, SwipeRefreshLayout swipeRefreshLayout, MaterialTextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.scrollContainer = appBarLayout;
        this.toolbarContainer = toolbarContainer;
        this.calendarView = calendarView;
        this.fabMenu = calendarView;
        this.eventsContainer = eventsContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.rootLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.rvEventsList = rvEventsList;
        this.eventsList = rvEventsList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyView = emptyView;
    }

    public CalendarEventsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(CalendarEventsViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 34 is the only variable this binding accepts; any other id returns false, which tells
        // the caller that the variable was not taken.
        if (variableId == 34) {
            setViewModel((CalendarEventsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; no dirty state is marked here.
        requestRebind();
    }
}
