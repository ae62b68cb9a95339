/*
 * One Observer class serves several LiveData streams of an EventsFragment, and the integer given
 * at construction decides which branch of onChanged runs. Branches 0 to 3 keep the fragment's
 * state in step: event items go to the view model, new paged lists go to the adapter, finished
 * loads toggle list and empty views and scroll to the selection, and a chosen filter refreshes the
 * filter state and restyles its toolbar button. Branches 4 to 6 act on one Event by opening maps,
 * sharing text or starting a calendar insert, and any other type toggles the calendar menu. Every
 * Throwable, checked ones included, is rethrown unchanged through rethrow.
 */
package app.events;

import app.util.AppUtilsKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.branelor.media.events.ui.EventsFragment;
import com.branelor.wolfpoint.R;

import calendar.databinding.DataBindingBase;

import datasource.FilterState;

import athletics.AthleticsDetails;
import athletics.AthleticsItem;
import section.DiningMode;

import kotlin.jvm.internal.Intrinsics;

import events.Event;

import kotlin.Pair;

import api.ApiResult;

import ui.DelayedStatusRunnable;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class EventsObserver
implements Observer {
    // selects which of the fragment's observers this instance is
    public final int observerType;

    public final EventsFragment fragment;

    /**
     * Types 0 to 6 each have their own case; every other value falls through to the calendar menu
     * branch.
     */
    public EventsObserver(EventsFragment eventsFragment, int type) {
        this.observerType = type;
        this.fragment = eventsFragment;
    }

    @Override
    public final void onChanged(Object object) {
        try {
            switch (this.observerType) {
                case 0: {
                    EventsFragment eventsFragment = this.fragment;
                    AthleticsDetails details = (AthleticsDetails) object;
                    // Details for any other DiningMode are ignored, so non-event data never
                    // replaces the list.
                    if (details.type == DiningMode.EVENTS) {
                        CalendarEventsViewModel viewModel = eventsFragment.getViewModel();
                        List<AthleticsItem> list = details.items;
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(list, "list");
                        viewModel.eventsLiveData.setValue(list);
                        // The selection is cleared after the new list is set, so it never points
                        // into the old list.
                        eventsFragment.getViewModel().updateSelection(null);
                    }
                    return;
                }
                case 1: {
                    EventsFragment eventsFragment = this.fragment;
                    PagedList list = (PagedList) object;
                    PagedListAdapter adapter = eventsFragment.adapter;
                    // The adapter is set after construction; observing before it is set throws
                    // instead of continuing with a null adapter.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.submitList(list);
                    ((DataBindingBase) eventsFragment.getBinding()).eventsList.scrollToPosition(0);
                    return;
                }
                case 2: {
                    EventsFragment eventsFragment = this.fragment;
                    ApiResult apiResult = (ApiResult) object;
                    // Loading results are skipped; the view is updated only once a load has
                    // finished, either way.
                    if (!(apiResult instanceof ApiResult.Loading)) {
                        PagedListAdapter adapter = eventsFragment.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Collection collection = adapter.getCurrentList();
                        if (collection != null && !collection.isEmpty()) {
                            ((DataBindingBase) eventsFragment.getBinding()).eventsList.setVisibility(0);
                            AthleticsDetails details = eventsFragment.getViewModel().selectedDetails.getValue();
                            Long selectedId;
                            if (details == null) {
                                selectedId = null;
                            } else {
                                selectedId = details.selectedId;
                            }
                            PagedListAdapter currentAdapter = eventsFragment.adapter;
                            if (currentAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            List list = currentAdapter.getCurrentList();
                            Integer position;
                            if (list != null) {
                                // index of the selected event, or -1 when it is not in the list
                                Iterator iterator = list.iterator();
                                // Counts items until the one whose id equals selectedId; for ids
                                // 10, 20, 30 and selectedId 20 the loop returns 1, and a null
                                // selectedId skips every item and gives -1.
                                int index = 0;
                                while (true) {
                                    if (iterator.hasNext()) {
                                        long id = ((Event) iterator.next()).id;
                                        if (selectedId == null || id != selectedId.longValue()) {
                                            index++;
                                            continue;
                                        }
                                    } else {
                                        index = -1;
                                    }
                                    position = index;
                                    break;
                                }
                            } else {
                                position = null;
                            }
                            // A found event gets a smooth scroll plus a DelayedStatusRunnable
                            // posted to run after it; otherwise the list jumps to the top and the
                            // app bar is expanded.
                            if (position != null && position.intValue() >= 0) {
                                ((DataBindingBase) eventsFragment.getBinding()).eventsList.smoothScrollToPosition(position);
                                ((DataBindingBase) eventsFragment.getBinding()).eventsList.post(new DelayedStatusRunnable(eventsFragment, position));
                            } else {
                                ((DataBindingBase) eventsFragment.getBinding()).eventsList.scrollToPosition(0);
                                ((DataBindingBase) eventsFragment.getBinding()).appBarLayout.setExpanded(true);
                            }
                        } else {
                            ((DataBindingBase) eventsFragment.getBinding()).eventsList.setVisibility(8);
                        }
                        ViewGroup eventsList = ((DataBindingBase) eventsFragment.getBinding()).eventsList;
                        PagedListAdapter listAdapter = eventsFragment.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Collection currentList = listAdapter.getCurrentList();
                        // The visibility is set again from the current list, with the same outcome
                        // as the branch above.
                        eventsList.setVisibility(currentList != null && !currentList.isEmpty() ? 0 : 8);
                        TextView emptyView = ((DataBindingBase) eventsFragment.getBinding()).emptyView;
                        PagedListAdapter emptyAdapter = eventsFragment.adapter;
                        if (emptyAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Collection emptyList = emptyAdapter.getCurrentList();
                        // The empty view uses the opposite test to the list, so exactly one of the
                        // two is visible.
                        emptyView.setVisibility(emptyList == null || emptyList.isEmpty() ? 0 : 8);
                    }
                    return;
                }
                case 3: {
                    EventsFragment eventsFragment = this.fragment;
                    AthleticsItem item = (AthleticsItem) object;
                    CalendarEventsViewModel viewModel = eventsFragment.getViewModel();
                    Long filterId = null;
                    // A null item means no filter, giving a null filter id.
                    if (item != null) {
                        filterId = item.id;
                    }
                    FilterState filterState = viewModel.filterState;
                    // The id is stored only when it differs, but refresh runs on every change
                    // either way.
                    if (!Intrinsics.areEqual(filterId, filterState.selectedFilterId)) {
                        filterState.selectedFilterId = filterId;
                    }
                    filterState.refresh();
                    // The filter button's view is looked up inside the toolbar's first child and
                    // may be absent, so it is null-checked; the menu item tint below is applied
                    // regardless.
                    View view = ((DataBindingBase) eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.events_filter);
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.circle_menu_item_primary);
                        // Alpha runs from 0 to 255: 25 leaves the circle faint when no filter is
                        // set, and 255 shows it fully when one is.
                        view.getBackground().setAlpha(item == null ? 25 : 255);
                    }
                    ((DataBindingBase) eventsFragment.getBinding()).toolbar.getMenu().findItem(R.id.events_filter).getIcon()
                            .setTint(AppUtilsKt.getColorFromAttr(eventsFragment.requireContext(), item == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                    return;
                }
                case 4: {
                    Fragment eventsFragment = this.fragment;
                    Event event = (Event) object;
                    // The event's maps query and label are passed straight to openMaps with the
                    // fragment's context.
                    AppUtilsKt.openMaps(eventsFragment.requireContext(), event.mapsQuery, event.mapsLabel);
                    return;
                }
                case 5: {
                    Fragment eventsFragment = this.fragment;
                    Event event = (Event) object;
                    Context context = eventsFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(event, "it");
                    // For startLabel "Mon", endLabel "Tue", title "Game", empty description, not
                    // all day, timeLabel "7 PM" and location "Arena" the text is "Mon ->
                    // Tue\nGame\n7 PM | Arena".
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(event.startLabel);
                    // The end label is added only when it differs from the start, so a one-day
                    // event shows a single label.
                    if (!Intrinsics.areEqual(event.startLabel, event.endLabel)) {
                        stringBuilder.append(" -> ");
                        stringBuilder.append(event.endLabel);
                    }
                    stringBuilder.append("\n");
                    if (event.title.length() > 0) {
                        stringBuilder.append(event.title);
                        stringBuilder.append("\n");
                    }
                    if (event.description.length() > 0) {
                        stringBuilder.append(event.description);
                        stringBuilder.append("\n");
                    }
                    // All-day events show the localized all-day string instead of a time.
                    stringBuilder.append(event.allDay ? eventsFragment.getString(R.string.all_day) : event.timeLabel);
                    if (event.location.length() > 0) {
                        stringBuilder.append(" | ");
                        stringBuilder.append(event.location);
                    }
                    String shareText = stringBuilder.toString();
                    AppUtilsKt.shareText(context, shareText);
                    return;
                }
                case 6: {
                    Fragment eventsFragment = this.fragment;
                    Event event = (Event) object;
                    Intrinsics.checkNotNullExpressionValue(event, "it");
                    // Builds a calendar insert intent from the event; the title, location and
                    // description extras are added only when non-empty.
                    Intent intent = new Intent("android.intent.action.INSERT");
                    intent.setType("vnd.android.cursor.item/event");
                    if (event.title.length() > 0) {
                        intent.putExtra("title", event.title);
                    }
                    if (event.location.length() > 0) {
                        intent.putExtra("eventLocation", event.location);
                    }
                    if (event.description.length() > 0) {
                        intent.putExtra("description", event.description);
                    }
                    intent.putExtra("allDay", event.allDay);
                    // Both dates must match this pattern in the default locale; a mismatch throws
                    // ParseException, which leaves through rethrow.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date startDate = dateFormat.parse(event.startDate);
                    // Times are passed as milliseconds since the epoch, or null when parsing
                    // yields no date.
                    intent.putExtra("beginTime", startDate == null ? null : Long.valueOf(startDate.getTime()));
                    Date endDate = dateFormat.parse(event.endDate);
                    intent.putExtra("endTime", endDate != null ? Long.valueOf(endDate.getTime()) : null);
                    intent.putExtra("accessLevel", 2);
                    intent.putExtra("availability", 0);
                    // startActivity throws if no activity can handle the intent, and that
                    // exception also leaves through rethrow.
                    eventsFragment.startActivity(intent);
                    return;
                }
                default: {
                    EventsFragment eventsFragment = this.fragment;
                    // The pair holds two Booleans, both unboxed below; a null element throws
                    // NullPointerException.
                    Pair pair = (Pair) object;
                    // If getSecond() is true, the layout changes below are animated with a delayed
                    // transition.
                    if ((Boolean) pair.getSecond()) {
                        TransitionManager.beginDelayedTransition(((DataBindingBase) eventsFragment.getBinding()).rootLayout);
                    }
                    // getFirst() tells if the calendar menu is expanded. Collapsed gives alpha 25
                    // and colorPrimary. Expanded gives full alpha, colorOnPrimary and a visible
                    // fabMenu.
                    boolean menuExpanded = (Boolean) pair.getFirst();
                    // The calendar button is looked up twice, once to set its background and once
                    // to read it back, and each lookup is null-checked because the view may be
                    // absent.
                    View view = ((DataBindingBase) eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_calendar);
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    }
                    Drawable drawable = null;
                    View calendarView = ((DataBindingBase) eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_calendar);
                    if (calendarView != null) {
                        drawable = calendarView.getBackground();
                    }
                    if (drawable != null) {
                        drawable.setAlpha(!menuExpanded ? 25 : 255);
                    }
                    ((DataBindingBase) eventsFragment.getBinding()).toolbar.getMenu().getItem(1).getIcon()
                            .setTint(AppUtilsKt.getColorFromAttr(eventsFragment.requireContext(), !menuExpanded ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                    ((DataBindingBase) eventsFragment.getBinding()).fabMenu.setVisibility(menuExpanded ? 0 : 8);
                    return;
                }
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw here only satisfies the compiler that the method
            // ends.
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions (such as ParseException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves
        // unwrapped whether it is checked or not.
        throw (T) thrown;
    }
}
