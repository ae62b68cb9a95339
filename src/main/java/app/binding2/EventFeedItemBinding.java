/*
 * Binds one event row in the home feed from an Event: title, date label, start date, location and
 * a formatted end-date line, with visibility rules that hide parts that add nothing. Bit 0x1
 * tracks the item, 0x2 the HomeViewModel, and 0x4 the initial bind that attaches the click
 * listener to the container. The view model is consulted only on click, where the event's section
 * id and id are handed to SectionNavigator. executeBindings computes every value first, then
 * writes all views in one block when the item bit or the initial bit is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import callback.BindingClickListener;
import events.Event;
import home.HomeViewModel;
import navigation.SectionNavigator;

public class EventFeedItemBinding extends EventsListItemBinding implements BindingClickListener.ClickCallback {

  public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
  static {
    // The view with id view has no expressions and takes the last slot, 6, of the seven.
    VIEW_ID_TO_INDEX.put(R.id.view,6);
  }

  public long dirtyFlags = -1L;

  public final View.OnClickListener clickListener;

  public EventFeedItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_TO_INDEX));
  }

  private EventFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[4], (View)bindings[6]);
    container.setTag(null);
    dateView.setTag(null);
    dateLabelView.setTag(null);
    allDayView.setTag(null);
    startDateView.setTag(null);
    titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    clickListener = new BindingClickListener(this, 1);
    synchronized(this) {
      // Only the initial bit is set, but it lies inside the 0x5 mask, so the first pass fills
      // every text and visibility as well as attaching the listener.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  public void setItem(Event item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }
  @Override
  public void setViewModel(HomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Event item = this.item;
    // Nonzero when the item changed or this is the first pass; both need every field re-read.
    long itemFlags = dirtyFlags & 0x5L;
    String dateViewText = null;
    int dateViewVisibility = 0;
    String itemTitle;
    String itemLocation;
    String itemDateLabel;
    String itemStartDate;
    int allDayViewVisibility;
    int startDateViewVisibility;
    if (itemFlags != 0) {
      String startDate = null;
      boolean itemAllDay;
      String itemEndDate;
      if (item != null) {
        startDate = item.startDate;
        itemTitle = item.title;
        itemAllDay = item.allDay;
        itemEndDate = item.endDate;
        itemLocation = item.location;
        itemDateLabel = item.dateLabel;
      } else {
        // A null item leaves every text null and allDay false. Both optional views then stay
        // visible, and the date label cannot match, so the date line shows too.
        itemDateLabel = null;
        itemTitle = null;
        itemEndDate = null;
        itemLocation = null;
        itemAllDay = false;
      }
      if (itemFlags != 0) {
        dirtyFlags |= itemAllDay ? 0x100L : 0x80L;
      }
      // A null start date counts as non-empty, so only an empty string hides the start date view.
      boolean itemStartDateEmpty = startDate != null ? startDate.isEmpty() : false;
      if ((dirtyFlags & 0x5L) != 0) {
        dirtyFlags |= itemStartDateEmpty ? 0x10L : 0x8L;
      }
      // Despite its name, allDayView shows the location and is hidden for all-day events.
      allDayViewVisibility = itemAllDay ? View.GONE : View.VISIBLE;
      // Formats the resource string with the end date as its argument, whether or not dateView
      // ends up shown.
      dateViewText = dateView.getResources().getString(R.string.events_home_feed_date, itemEndDate);
      boolean itemDateLabelEqualsEndDate = itemDateLabel != null ? itemDateLabel.equals(itemEndDate) : false;
      if ((dirtyFlags & 0x5L) != 0) {
        dirtyFlags |= itemDateLabelEqualsEndDate ? 0x40L : 0x20L;
      }
      startDateViewVisibility = itemStartDateEmpty ? View.GONE : View.VISIBLE;
      // dateViewVisibility starts at 0, which is View.VISIBLE, and only drops to GONE here. A date
      // label of "X" with end date "X" hides the line; "X" with "Y" keeps it.
      if (itemDateLabelEqualsEndDate) {
        dateViewVisibility = View.GONE;
      }
      itemStartDate = startDate;
    } else {
      itemDateLabel = null;
      itemStartDate = null;
      itemTitle = null;
      itemLocation = null;
      startDateViewVisibility = 0;
      allDayViewVisibility = 0;
    }
    // Set only on the first pass. The listener reads item and viewModel when clicked, so later
    // setter calls need no new listener.
    if ((dirtyFlags & 0x4L) != 0) {
      container.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(dateView, dateViewText);
      dateView.setVisibility(dateViewVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(dateLabelView, itemDateLabel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(allDayView, itemLocation);
      allDayView.setVisibility(allDayViewVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(startDateView, itemStartDate);
      startDateView.setVisibility(startDateViewVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, itemTitle);
    }
  }
  @Override
  public final void onClick(int sourceView, View callbackArg_0) {
    Event item = this.item;
    HomeViewModel viewModel = this.viewModel;
    // A click before both the item and the view model are set is ignored.
    if (viewModel != null && item != null) {
          long sectionId = item.sectionId;
          Long id = item.id;
          SectionNavigator.navigateWithDefaults(viewModel.navigator, sectionId, id, null, 4);
    }
  }
}
