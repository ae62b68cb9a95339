/*
 * Binds one event card to two variables: the Event shown and the HomeViewModel it reports to.
 * setVariable maps id 14 to setItem and id 34 to setViewModel, each returning true; any other id
 * returns false. Both setters are left to the subclass, which stores into item and viewModel for
 * the getters. setEvent is a second entry point to setItem.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import events.Event;
import home.HomeViewModel;

/** An event card of the home carousel (events_home_feed_list_item). */
public abstract class EventsListItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView dateView;
    public final TextView dateLabelView;
    public final TextView allDayView;
    public final TextView startDateView;
    public final TextView titleView;
    public final View divider;

    /**
     * Both fields are stored by the subclass setters and read by the getters; each is null until
     * set.
     */
    protected Event item;
    protected HomeViewModel viewModel;

    protected EventsListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout container, TextView dateView, TextView dateLabelView, TextView allDayView, TextView startDateView, TextView titleView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.dateView = dateView;
        this.dateLabelView = dateLabelView;
        this.allDayView = allDayView;
        this.startDateView = startDateView;
        this.titleView = titleView;
        this.divider = divider;
    }

    public Event getItem() {
        return item;
    }

    public abstract void setItem(Event item);

    public HomeViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The two checks are independent, and an id matches at most one of them. A value of the
        // wrong type throws ClassCastException.
        if (variableId == 14) {
            setItem((Event) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Forwards to setItem, so it has the same effect as setVariable with id 14.
     */
    public void setEvent(Event event) {
        setItem(event);
    }
}
