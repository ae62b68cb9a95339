/*
 * Concrete event row binding: the constructor looks up the eight row views, wires the three
 * buttons to the view model and schedules a first pass. The setters record which variable changed
 * in dirtyFlags and request a rebind. executeBindings then takes the flags and clears them, and it
 * writes the event's texts and hides the empty parts only when the event changed or on the first
 * pass.
 */
package calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.events.CalendarEventsViewModel;
import com.branelor.wolfpoint.R;
import events.Event;

/** Binds an event row. Dirty bits: 1 event, 2 view model, 4 first pass. */
public class EventsListItemBinding extends EventListItemBinding {
    /**
     * Maps each row view id to its slot in the array that mapBindings fills; slots 1 to 8 feed the
     * superclass constructor in this order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_event_date, 1);
        sViewsWithIds.put(R.id.tv_event_title, 2);
        sViewsWithIds.put(R.id.tv_event_time, 3);
        sViewsWithIds.put(R.id.tv_event_location, 4);
        sViewsWithIds.put(R.id.tv_event_description, 5);
        sViewsWithIds.put(R.id.ib_event_maps, 6);
        sViewsWithIds.put(R.id.ib_event_share, 7);
        sViewsWithIds.put(R.id.ib_event_calendar, 8);
    }

    /**
     * Holds the pending change bits; every access to them in this class holds this object's lock.
     */
    public long dirtyFlags = -1L;

    public EventsListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private EventsListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (ImageButton) bindings[6], (ImageButton) bindings[7],
                (ImageButton) bindings[8]);
        // Tags the root with this binding so that the data binding runtime can find the binding
        // again from the view.
        root.setTag(R.id.dataBinding, this);
        // Each button does nothing until both the view model and the event have been set.
        mapsButton.setOnClickListener(v -> {
            if (viewModel != null && event != null) viewModel.openMaps(event);
        });
        shareButton.setOnClickListener(v -> {
            if (viewModel != null && event != null) viewModel.share(event);
        });
        calendarButton.setOnClickListener(v -> {
            if (viewModel != null && event != null) viewModel.addToCalendar(event);
        });
        synchronized (this) {
            // Bit 4 forces the first binding pass even before any variable is set.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEvent(Event event) {
        this.event = event;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(CalendarEventsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Runs only for bit 1 or bit 4: construction gives 4 and a later setEvent gives 1.
        // setViewModel alone gives 2, and 2 & 5 is 0, so the views stay as they are.
        if ((flags & 5L) == 0) return;
        Event event = this.event;
        String date = null;
        String time = null;
        if (event != null) {
            // Equal labels are shown once; otherwise the two labels are joined with a dash, so "3
            // May" and "5 May" show as "3 May – 5 May".
            date = event.startLabel.equals(event.endLabel) ? event.startLabel : event.startLabel + " – " + event.endLabel;
            time = event.allDay ? getRoot().getContext().getString(R.string.all_day) : event.timeLabel;
        }
        TextViewBindingAdapter.setText(this.date, date);
        TextViewBindingAdapter.setText(title, event != null ? event.title : null);
        TextViewBindingAdapter.setText(this.time, time);
        TextViewBindingAdapter.setText(location, event != null ? event.location : null);
        // With no event, every text is null and the location, the maps button and the description
        // are all gone.
        location.setVisibility(event != null && !event.location.isEmpty() ? View.VISIBLE : View.GONE);
        mapsButton.setVisibility(event != null && !event.mapsQuery.isEmpty() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(description, event != null ? event.description : null);
        description.setVisibility(event != null && !event.description.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
