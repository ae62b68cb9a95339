/*
 * Abstract binding for one event row: it keeps the row's five text views and three action buttons,
 * plus two bound variables, the event and the view model. Subclasses implement both setters and
 * fill the views, and setVariable routes ids from the data binding runtime to those setters.
 */
package calendar.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.events.CalendarEventsViewModel;
import events.Event;

/** An event row (events_list_item): date, title, time and place, description, and its actions. */
public abstract class EventListItemBinding extends ViewDataBinding {
    public final TextView date;
    public final TextView title;
    public final TextView time;
    public final TextView location;
    public final TextView description;
    public final ImageButton mapsButton;
    public final ImageButton shareButton;
    public final ImageButton calendarButton;

    /**
     * This class never assigns either variable, so both stay null until a subclass setter stores
     * them.
     */
    protected Event event;
    protected CalendarEventsViewModel viewModel;

    protected EventListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView date, TextView title, TextView time, TextView location, TextView description,
            ImageButton mapsButton, ImageButton shareButton, ImageButton calendarButton) {
        super(bindingComponent, root, localFieldCount);
        this.date = date;
        this.title = title;
        this.time = time;
        this.location = location;
        this.description = description;
        this.mapsButton = mapsButton;
        this.shareButton = shareButton;
        this.calendarButton = calendarButton;
    }

    public Event getEvent() {
        return event;
    }

    public abstract void setEvent(Event event);

    public CalendarEventsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(CalendarEventsViewModel viewModel);

    public static EventListItemBinding bind(View view) {
        // The generic result takes the declared return type, so the view must come from an event
        // row layout.
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 14 goes to setEvent and id 34 goes to setViewModel; any other id returns false and
        // leaves the variable unset.
        if (variableId == 14) {
            setEvent((Event) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((CalendarEventsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only asks for a rebind.
        requestRebind();
    }
}
