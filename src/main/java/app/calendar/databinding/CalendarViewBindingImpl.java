/*
 * Binds the calendar screen's header: it shows the view model's title LiveData in a TextView and
 * routes clicks on the reset button and the floating action button to the view model. Setting the
 * view model or a change in the title LiveData sets a dirty bit and requests a rebind, and
 * executeBindings clears the bits and rebinds the title. Both listeners share onClick and are told
 * apart by the flag each CalendarClickListener was built with.
 */
package app.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapters.TextBindingAdapters;
import calendar.CalendarViewModel;
import callback.CalendarClickListener;

public class CalendarViewBindingImpl extends BaseCalendarViewBinding implements CalendarClickListener.OnClickHandler {
    /**
     * Maps ids of views that have no binding expression to their slots, 4 to 11, in the
     * twelve-entry bindings array; slots 0 to 3 hold the tagged views.
     */
    public static final SparseIntArray LABELS_INDEXES;

    /**
     * Bit 1 marks a title LiveData change, 2 a new view model and 4 the first pass.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener fabClickListener;
    public final View.OnClickListener resetClickListener;

    public CalendarViewBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        // The root views are mapped into one array, which the private constructor then unpacks
        // into the typed view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, LABELS_INDEXES));
    }

    private CalendarViewBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 1,
                (MaterialButton) bindings[2],
                (ConstraintLayout) bindings[0],
                (FloatingActionButton) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (ViewPager2) bindings[11]);
        resetButton.setTag(null);
        rootLayout.setTag(null);
        fab.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // Flags 2 and 1 select the action-button and reset branches of onClick.
        fabClickListener = new CalendarClickListener(this, 2);
        resetClickListener = new CalendarClickListener(this, 1);
        synchronized (this) {
            // Bit 4 is in both masks of executeBindings, so the first pass binds the title and
            // attaches both listeners.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable, the title LiveData.
                return onChange((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChange(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CalendarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CalendarViewModel viewModel = this.viewModel;

        String selectedDate = null;
        if ((dirtyFlags & 7) != 0) {
            // This reads the view model's title; registering slot 0 keeps observing whichever
            // LiveData the current view model holds, and a null view model yields null text.
            LiveData<String> selectedDateLiveData = viewModel != null ? viewModel.title : null;
            updateLiveDataRegistration(0, selectedDateLiveData);
            selectedDate = selectedDateLiveData != null ? selectedDateLiveData.getValue() : null;
        }

        if ((dirtyFlags & 4) != 0) {
            // Only the constructor sets bit 4, so listeners are attached once.
            this.resetButton.setOnClickListener(resetClickListener);
            this.fab.setOnClickListener(fabClickListener);
        }
        if ((7 & dirtyFlags) != 0) {
            TextBindingAdapters.setText(this.titleText, selectedDate);
        }
    }

    @Override
    public final void onClick(int flag, View view) {
        boolean hasViewModel;
        switch (flag) {
            case 1:
                CalendarViewModel viewModel2 = viewModel;
                hasViewModel = viewModel2 != null;
                if (hasViewModel) {
                    // Clears the selection with an empty string, the value CalendarDayBindingImpl
                    // treats as no day selected.
                    viewModel2.mutableSelectedDate.setValue("");
                    viewModel2.onDateSelected("");
                    Integer position = viewModel2.defaultPosition.getValue();
                    if (position != null) {
                        // postValue delivers the default position later on the main thread; a null
                        // default position skips the scroll.
                        viewModel2.scrollPosition.postValue(position);
                    }
                }
                break;
            case 2:
                CalendarViewModel viewModel1 = viewModel;
                hasViewModel = viewModel1 != null;
                if (hasViewModel) {
                    viewModel1.onActionButtonClick();
                }
                break;
        }
    }

    static {
        LABELS_INDEXES = new SparseIntArray();
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_mon, 4);
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_tue, 5);
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_wed, 6);
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_thu, 7);
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_fri, 8);
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_sat, 9);
        LABELS_INDEXES.put(R.id.tv_calendar_view_label_sun, 10);
        LABELS_INDEXES.put(R.id.vp_calendar_view, 11);
    }
}
