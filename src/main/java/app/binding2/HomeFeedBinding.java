/*
 * Binds the home feed screen to a HomeFeedViewModel and an ApiResult by observing five LiveData
 * values of the view model (events, showEvents, feed, athletics, menu) and turning them into
 * visibility, text and toolbar-subtitle updates. Setters and LiveData callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and touches only the views whose inputs changed. Registrations are renewed inside
 * executeBindings from whatever view model is set, so with no view model every observed value
 * reads as null or empty.
 */
package app.binding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import adapters.TextBindingAdapters;
import api.ApiResult;
import app.util.ViewBindingAdapters;
import athletics.AthleticsHeader;
import dining.DiningItem;
import events.Event;
import feed.CombinedFeedItem;
import home.HomeFeedViewModel;
import ui.VisibilityAdapters;

public class HomeFeedBinding extends HomeFeedBindingBase  {

    /**
     * Maps ids of views that carry no binding expression to their slots (15 to 26) in the array
     * filled by mapBindings; the lower slots are found through the layout's binding tags.
     */
    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.appBarLayout, 15);
        viewIdIndexes.put(R.id.srl_home_feed_fragment, 16);
        viewIdIndexes.put(R.id.nsv_home_feed, 17);
        viewIdIndexes.put(R.id.tv_combined_feed_feed_title, 18);
        viewIdIndexes.put(R.id.tv_combined_feed_events_title, 19);
        viewIdIndexes.put(R.id.cl_menu, 20);
        viewIdIndexes.put(R.id.tv_combined_feed_menu_title, 21);
        viewIdIndexes.put(R.id.tv_combined_feed_breakfast_label, 22);
        viewIdIndexes.put(R.id.view_breakfast, 23);
        viewIdIndexes.put(R.id.tv_dining_fragment_lunch_label, 24);
        viewIdIndexes.put(R.id.view_dinner, 25);
        viewIdIndexes.put(R.id.tv_dining_fragment_dinner_label, 26);
    }

    /**
     * Bit layout: 0x1 events, 0x2 showEvents, 0x4 feed, 0x8 athletics and 0x10 menu (LiveData
     * changes), 0x20 result set, 0x40 view model set, 0x80 initial full bind; higher bits from
     * 0x100 to 0x8000 are set inside executeBindings for derived cases, such as 0x400 for an empty
     * event list. Every read and write happens under the object lock.
     */
    public long dirtyFlags;
    /**
     * Held here rather than passed to the base constructor; executeBindings shows it only while
     * result is an ApiResult.Loading.
     */
    public final ConstraintLayout rootLayout;

    public HomeFeedBinding(DataBindingComponent bindingComponent, View view) {
        // Fills one array of 27 view slots from the inflated hierarchy, then hands it to the
        // private constructor, which casts each slot to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 27, null, viewIdIndexes));
    }

    private HomeFeedBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 5 is the number of observed LiveData slots, matching localFieldId 0 to 4 in
        // onFieldChange.
        super(bindingComponent, view, 5,
                (AppBarLayout) bindings[15],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[20],
                (NestedScrollView) bindings[17],
                (RecyclerView) bindings[4],
                (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[16],
                (TabLayout) bindings[6],
                (MaterialToolbar) bindings[1],
                (MaterialTextView) bindings[10],
                (MaterialTextView) bindings[22],
                (MaterialTextView) bindings[14],
                (MaterialTextView) bindings[7],
                (MaterialTextView) bindings[19],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[18],
                (MaterialTextView) bindings[12],
                (MaterialTextView) bindings[21],
                (TextView) bindings[26],
                (TextView) bindings[24],
                (View) bindings[23],
                (View) bindings[25]
                );
        this.dirtyFlags = -1L;
        // Clears the layout tags mapBindings used to locate these views once they have been
        // mapped.
        breakfastLayout.setTag(null);
        dinnerLayout.setTag(null);
        eventsLayout.setTag(null);
        lunchLayout.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[2];
        this.rootLayout.setTag(null);
        emptyFeedView.setTag(null);
        emptyEventsView.setTag(null);
        emptyEventsLabel.setTag(null);
        toolbar.setTag(null);
        breakfastText.setTag(null);
        dinnerText.setTag(null);
        eventsView.setTag(null);
        feedView.setTag(null);
        lunchText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view later.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Replaces the earlier -1 with only the initial-bind bit 0x80, which every guard mask
            // in executeBindings includes, so the first pass updates every bound view.
            dirtyFlags = 128L;
        }
        // Schedules the first pass instead of running it inside the constructor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit, including the initial 0x80, is still waiting to be applied.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0
        // events, 1 showEvents, 2 feed, 3 athletics, 4 menu); returning true asks for a rebind,
        // and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEvents((LiveData<List<Event>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowEvents((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFeed((LiveData<List<CombinedFeedItem>>) object, fieldId);
            case 3 :
                return onChangeViewModelAthletics((LiveData<AthleticsHeader>) object, fieldId);
            case 4 :
                return onChangeViewModelMenu((LiveData<DiningItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEvents(LiveData<List<Event>> ViewModel, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks events dirty; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEvents(LiveData<Boolean> ViewModel, int fieldId) {
        // Bit 0x2 re-evaluates both eventsLayout and eventsView.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeed(LiveData<List<CombinedFeedItem>> ViewModel, int fieldId) {
        // Bit 0x4 refreshes emptyFeedView and feedView.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAthletics(LiveData<AthleticsHeader> ViewModel, int fieldId) {
        // Bit 0x8 refreshes the toolbar subtitle.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMenu(LiveData<DiningItem> ViewModel, int fieldId) {
        // Bit 0x10 refreshes the three meal layouts and their texts.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setResult(ApiResult Result) {
        this.result = Result;
        synchronized(this) {
            // result is not observed; only this setter marks bit 0x20, which on its own drives
            // rootLayout's visibility.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setViewModel(HomeFeedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every view-model mask, so a new view model re-registers all five
            // LiveData values and refreshes every dependent view.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change arriving mid-pass sets fresh
        // bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ApiResult result = this.result;
        HomeFeedViewModel viewModel = this.viewModel;
        // 0xa0 is the initial bit plus the result bit. Example: a result that is an
        // ApiResult.Loading gives true, while any other result or null gives false.
        boolean resultLoading = (dirtyFlags & 0xa0L) != 0 ? result instanceof ApiResult.Loading : false;
        String dinner;
        String breakfast;
        boolean eventsEmpty;
        int breakfastVisibility;
        boolean feedEmpty;
        String lunch;
        int lunchVisibility;
        boolean feedNotEmpty;
        String athleticsSubtitle;
        int dinnerVisibility;
        boolean hasEvents;
        LiveData<Boolean> showEventsData;
        Boolean showEvents;

        // 0xdf is every input bit except the result bit; after only setResult (flags 0x20) this
        // whole block is skipped and only rootLayout is updated.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xc3 includes showEvents (0x2) because eventsView depends on both the event count
            // and showEvents.
            long eventsFlags = dirtyFlags & 0xc3L;
            if (eventsFlags != 0) {
                LiveData<List<Event>> eventsData = viewModel != null ? viewModel.events : null;
                // Re-registers slot 0 on each pass, so swapping the view model moves observation
                // to the new LiveData; a null LiveData leaves the slot unobserved.
                updateLiveDataRegistration(0, eventsData);
                List<Event> eventList = eventsData != null ? eventsData.getValue() : null;
                // A null LiveData, a null value and an empty list all count as zero events.
                int eventCount = eventList != null ? eventList.size() : 0;
                hasEvents = eventCount > 0;
                if (eventsFlags != 0) {
                    if (hasEvents) {
                        // Records whether events exist for the visibility step after this block;
                        // only 0x400 is read there.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Only true when events, the view model or a full bind triggered the pass; a
                // showEvents-only change (0x2) leaves it false, and the empty-events views are not
                // written then either.
                eventsEmpty = (dirtyFlags & 0xc1L) != 0 && eventCount == 0;
            } else {
                eventsEmpty = false;
                hasEvents = false;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                showEventsData = viewModel != null ? viewModel.showEvents : null;
                updateLiveDataRegistration(1, showEventsData);
                // May be null; the eventsLayout binding below passes it to bindVisibility as it
                // is.
                showEvents = showEventsData != null ? showEventsData.getValue() : null;
            } else {
                showEventsData = null;
                showEvents = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<List<CombinedFeedItem>> feedData = viewModel != null ? viewModel.feed : null;
                updateLiveDataRegistration(2, feedData);
                List<CombinedFeedItem> feedList = feedData != null ? feedData.getValue() : null;
                int feedCount = feedList != null ? feedList.size() : 0;
                feedNotEmpty = feedCount > 0;
                // The two flags are always opposites in this branch, so emptyFeedView and feedView
                // receive opposite values.
                feedEmpty = feedCount == 0;
            } else {
                feedEmpty = false;
                feedNotEmpty = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<AthleticsHeader> athleticsData = viewModel != null ? viewModel.athletics : null;
                updateLiveDataRegistration(3, athleticsData);
                AthleticsHeader header = athleticsData != null ? athleticsData.getValue() : null;
                // A null header gives a null subtitle.
                athleticsSubtitle = header != null ? header.name : null;
            } else {
                athleticsSubtitle = null;
            }
            long menuFlags = dirtyFlags & 0xd0L;
            if (menuFlags != 0) {
                LiveData<DiningItem> menuData = viewModel != null ? viewModel.menu : null;
                updateLiveDataRegistration(4, menuData);
                DiningItem menu = menuData != null ? menuData.getValue() : null;
                // A null menu leaves all three meals null, which TextUtils.isEmpty treats as
                // empty, so every meal layout is hidden.
                if (menu != null) {
                    lunch = menu.lunch;
                    dinner = menu.dinner;
                    breakfast = menu.breakfast;
                } else {
                    breakfast = null;
                    dinner = null;
                    lunch = null;
                }
                boolean lunchEmpty = TextUtils.isEmpty(lunch);
                boolean dinnerEmpty = TextUtils.isEmpty(dinner);
                boolean breakfastEmpty = TextUtils.isEmpty(breakfast);
                if (menuFlags != 0) {
                    dirtyFlags |= lunchEmpty ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    dirtyFlags |= dinnerEmpty ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    dirtyFlags |= breakfastEmpty ? 0x8000L : 0x4000L;
                }
                // Example: breakfast "Pancakes", lunch "" and dinner null give breakfast VISIBLE
                // and lunch and dinner GONE; the texts are still set, so lunchText receives the
                // empty string.
                breakfastVisibility = !breakfastEmpty ? View.VISIBLE : View.GONE;
                lunchVisibility = lunchEmpty ? View.GONE : View.VISIBLE;
                dinnerVisibility = dinnerEmpty ? View.GONE : View.VISIBLE;
            } else {
                breakfast = null;
                // Placeholders only: every view write that would use these values is guarded by
                // the same mask, which was false here.
                lunchVisibility = 0;
                lunch = null;
                dinner = null;
                breakfastVisibility = 0;
                dinnerVisibility = 0;
            }
        } else {
            // Placeholders for a pass with no view-model, LiveData or initial bit; every later
            // guard fails except 0xa0.
            breakfast = null;
            breakfastVisibility = 0;
            lunchVisibility = 0;
            lunch = null;
            eventsEmpty = false;
            dinnerVisibility = 0;
            feedEmpty = false;
            feedNotEmpty = false;
            dinner = null;
            showEvents = null;
            showEventsData = null;
            athleticsSubtitle = null;
            hasEvents = false;
        }

        // with no events, the events view follows the inverted show-events flag
        boolean eventsViewVisible;
        boolean showEventsOff;
        // 0x400 is set above only when the event list is empty. showEvents is read again here
        // because, when only events changed, the showEvents block did not run and showEventsData
        // is still null. safeUnbox maps null to false, so a missing showEvents value counts as
        // off.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                showEventsData = viewModel.showEvents;
            }
            eventsViewVisible = true;
            updateLiveDataRegistration(1, showEventsData);
            if (showEventsData != null) {
                showEvents = showEventsData.getValue();
            }
            showEventsOff = !ViewDataBinding.safeUnbox(showEvents);
        } else {
            eventsViewVisible = true;
            showEventsOff = false;
        }
        long eventsDirty = dirtyFlags & 0xc3L;
        // Example: with 3 events eventsViewVisible stays true; with none and showEvents true it
        // becomes false, and with showEvents false or null it becomes true.
        if (eventsDirty != 0) {
            if (!hasEvents) {
                eventsViewVisible = showEventsOff;
            }
        } else {
            // This value is not applied, because the eventsView write below uses the same
            // eventsDirty guard.
            eventsViewVisible = false;
        }

        // Each write block uses the mask of the inputs it depends on, so a single LiveData change
        // refreshes only its own views.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.breakfastLayout.setVisibility(breakfastVisibility);
            this.dinnerLayout.setVisibility(dinnerVisibility);
            this.lunchLayout.setVisibility(lunchVisibility);
            TextBindingAdapters.setText(this.breakfastText, breakfast);
            TextBindingAdapters.setText(this.dinnerText, dinner);
            TextBindingAdapters.setText(this.lunchText, lunch);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewBindingAdapters.bindVisibility(this.eventsLayout, showEvents);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            VisibilityAdapters.setVisible(this.rootLayout, resultLoading);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            VisibilityAdapters.setVisible(this.emptyFeedView, feedEmpty);
            VisibilityAdapters.setVisible(this.feedView, feedNotEmpty);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            VisibilityAdapters.setVisible(this.emptyEventsView, eventsEmpty);
            VisibilityAdapters.setVisible(this.emptyEventsLabel, eventsEmpty);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.toolbar.setSubtitle(athleticsSubtitle);
        }
        if (eventsDirty != 0) {
            VisibilityAdapters.setVisible(this.eventsView, eventsViewVisible);
        }
    }
}
