/*
 * Binds the calendar events layout to a CalendarEventsViewModel using the data binding library's
 * ViewDataBinding model. dirtyFlags records what changed: 0x1 is the header LiveData, 0x2 the
 * details LiveData, 0x4 the view model itself, and 0x8 the one-time initial pass. Changes set bits
 * and request a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose inputs changed: the calendar view's model, the toolbar subtitle from the
 * header name, the title from the details title, and the pull-to-refresh handler.
 */
package calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.CalendarEventsViewModel;
import app.util.BindingAdaptersKt;

import athletics.AthleticsDetails;
import athletics.AthleticsHeader;

import callback.CalendarEventsListener;

import com.branelor.calendar.ui.CalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public class CalendarEventsBinding extends DataBindingBase implements CalendarEventsListener.Callbacks {
    /**
     * Maps views that have no binding expressions to their slots 4 to 8 in the bindings array;
     * slots 0 to 3 hold the bound views, whose tags are cleared in the constructor.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final kotlin.jvm.functions.Function0 eventsClickCallback;

    static {
        viewsWithIds.put(com.branelor.wolfpoint.R.id.app_bar_layout, 4);
        viewsWithIds.put(com.branelor.wolfpoint.R.id.athletics_toolbar_container, 5);
        viewsWithIds.put(com.branelor.wolfpoint.R.id.cl_events_container, 6);
        viewsWithIds.put(com.branelor.wolfpoint.R.id.tv_events_empty_results, 7);
        viewsWithIds.put(com.branelor.wolfpoint.R.id.rv_events_list, 8);
    }

    public CalendarEventsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    private CalendarEventsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of locally observed fields, which matches the two LiveData registrations
        // with ids 0 and 1.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[4], (ConstraintLayout) bindings[5], (CalendarView) bindings[2], (ConstraintLayout) bindings[6], (CoordinatorLayout) bindings[0], (MaterialToolbar) bindings[1], (RecyclerView) bindings[8], (SwipeRefreshLayout) bindings[3], (MaterialTextView) bindings[7]);
        this.dirtyFlags = -1L;
        this.calendarView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.toolbar.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        root.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        // The refresh handler is a CalendarEventsListener built around this binding with id 1.
        // This class implements its Callbacks through _internalCallbackInvoke.
        this.eventsClickCallback = new CalendarEventsListener(this, 1);
        synchronized (this) {
            // Only the initial-pass bit is pending at first, so the first executeBindings installs
            // the refresh handler. The other bits come from setViewModel and onFieldChange.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any dirty bit is set.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags = this.dirtyFlags | 0x1;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags = this.dirtyFlags | 0x2;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void setViewModel(CalendarEventsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a change made during this pass sets
            // bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CalendarEventsViewModel viewModel = this.viewModel;
        String viewModelOneValue;
        String viewModelTwoValue;
        if (!((flags & 0xf) == 0)) {
            // 0xd is 0x8, 0x4 and 0x1. For example, flags of 0x2 alone skip this part and leave
            // the subtitle untouched. With a null view model, registering null for id 0 leaves
            // nothing observed.
            if (!((flags & 0xd) == 0)) {
                LiveData<AthleticsHeader> observable = viewModel != null ? viewModel.header : null;
                updateLiveDataRegistration(0, observable);
                AthleticsHeader athleticsHeader = observable != null ? observable.getValue() : null;
                viewModelOneValue = athleticsHeader != null ? athleticsHeader.name : null;
            } else {
                viewModelOneValue = null;
            }
            // 0xe is 0x8, 0x4 and 0x2, so the title is recomputed on the initial pass, on a new
            // view model, or when the details change.
            if (!((flags & 0xe) == 0)) {
                LiveData<AthleticsDetails> observable1 = viewModel != null ? viewModel.details : null;
                updateLiveDataRegistration(1, observable1);
                AthleticsDetails athleticsDetails = observable1 != null ? observable1.getValue() : null;
                viewModelTwoValue = athleticsDetails != null ? athleticsDetails.title : null;
            } else {
                viewModelTwoValue = null;
            }
        } else {
            viewModelOneValue = null;
            viewModelTwoValue = null;
        }

        // 0xc is 0x8 and 0x4, so the calendar view gets the model only on the initial pass or when
        // it is replaced.
        if (!((flags & 0xc) == 0)) {
            this.calendarView.setViewModel(viewModel);
        }
        if (!((flags & 0xd) == 0)) {
            this.toolbar.setSubtitle(viewModelOneValue);
        }
        if (!((flags & 0xe) == 0)) {
            this.toolbar.setTitle(viewModelTwoValue);
        }
        // Only the initial pass carries 0x8, so the refresh handler is installed once.
        if (!((flags & 0x8) == 0)) {
            BindingAdaptersKt.setOnRefresh(this.swipeRefreshLayout, this.eventsClickCallback);
        }
    }

    /** Pull to refresh reads the events again. */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // With no view model set, the callback does nothing.
        CalendarEventsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
        return null;
    }
}
