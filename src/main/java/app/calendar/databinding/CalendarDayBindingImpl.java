/*
 * Binds one calendar day cell, a single TextView, to a DayState, five Integer inputs and three
 * LiveData values read from a CalendarViewModel. Each setter and each LiveData callback sets one
 * bit in dirtyFlags and requests a rebind. executeBindings then takes and clears the bits under
 * the lock and recomputes only the view properties whose masks include a changed bit. The pass
 * sets the cell's text, enabled state, bottom drawable and foreground drawable from whether the
 * day is selected, has events or is today, and clicks come back through onClick, which pushes the
 * day's date into the view model.
 */
package app.calendar.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import adapters.TextBindingAdapters;
import calendar.CalendarViewModel;
import calendar.DayState;
import callback.CalendarClickListener;
import com.branelor.wolfpoint.R;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public class CalendarDayBindingImpl extends BaseDayBinding implements CalendarClickListener.OnClickHandler {
    /**
     * Bits 1, 2 and 4 mark the selected-date, today and event-dates LiveData; 8, 16, 32, 64, 128
     * and 256 mark textSize, defaultColor, todayColor, dayInfo, the view model and selectedColor;
     * 512 forces a full first pass.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener dayClickListener;

    public CalendarDayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three local observable slots back the LiveData registrations 0 to 2 that onFieldChange
        // dispatches on; the binding map has one entry, the day TextView.
        super(bindingComponent, root, 3, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        dayText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Flag 1 is handed back to onClick, which does not read it because this cell has only one
        // listener.
        dayClickListener = new CalendarClickListener(this, 1);
        synchronized (this) {
            // 512 is part of every mask in executeBindings, so the first pass computes every
            // property and also attaches the click listener, which no later pass does.
            dirtyFlags = 512L;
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
                return onChangeSelectedDate((LiveData<String>) object, fieldId);
            case 1:
                return onChangeToday((LiveData<String>) object, fieldId);
            case 2:
                return onChangeEventDates((LiveData<List<String>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedDate(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToday(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEventDates(LiveData<List<String>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDayInfo(DayState dayInfo) {
        this.dayInfo = dayInfo;
        synchronized (this) {
            // Bit 64 lies in the 576, 731 and 996 masks, so a new day refreshes the text, enabled
            // state, selection check and both drawables.
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setSelectedColor(Integer selectedColor) {
        this.selectedColor = selectedColor;
        synchronized (this) {
            // Bit 256 falls only in the 996 mask, so a new selectedColor recomputes event
            // membership and the bottom drawable but not the foreground.
            dirtyFlags |= 256L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setTodayColor(Integer todayColor) {
        this.todayColor = todayColor;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public void setDefaultColor(Integer defaultColor) {
        this.defaultColor = defaultColor;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
        synchronized (this) {
            // Bit 8 is only in the 731 mask, so a new textSize recomputes the selection and the
            // foreground alone.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void setCalendarViewModel(CalendarViewModel calendarViewModel) {
        this.calendarViewModel = calendarViewModel;
        synchronized (this) {
            dirtyFlags |= 128L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer textSize = this.textSize;
        Integer defaultColor = this.defaultColor;
        Integer todayColor = this.todayColor;
        DayState dayInfo = this.dayInfo;
        CalendarViewModel calendarViewModel = this.calendarViewModel;
        Integer selectedColor = this.selectedColor;

        boolean dayEnabled = false;
        String dateId = null;
        boolean hasSelectedDate = false;
        boolean selectThisDate = false;
        String selectedDate = null;
        boolean todayDate = false;
        boolean hasTodayDate = false;
        String todayDateString = null;

        // The low ten bits mark changed inputs; higher bits record intermediate results of this pass
        if ((dirtyFlags & 996) != 0) {
            if (dayInfo != null) {
                dateId = dayInfo.date;
            }
            if ((dirtyFlags & 576) != 0) {
                // True unless the date is an empty string; a null date still leaves the cell
                // enabled.
                dayEnabled = !(dateId != null ? dateId.isEmpty(): false);
            }
            if ((dirtyFlags & 576) != 0) {
                if (dayInfo != null) {
                    todayDateString = dayInfo.label;
                }
            }
        }
        if ((dirtyFlags & 1023) != 0) {
            if ((dirtyFlags & 731) != 0) {
                LiveData<String> selectedDateLiveData = calendarViewModel != null ? calendarViewModel.selectedDate : null;
                // Registering slot 0 on each such pass moves the observer to the current view
                // model's LiveData; a null view model registers null.
                updateLiveDataRegistration(0, selectedDateLiveData);
                selectedDate = selectedDateLiveData != null ? selectedDateLiveData.getValue(): null;
                // Only an empty string counts as no selection; null gives true here but still
                // leaves selectThisDate false, because the equality check below needs a non-null
                // value.
                hasSelectedDate = !(selectedDate != null ? selectedDate.isEmpty(): false);
                if ((dirtyFlags & 731) != 0) {
                    if (hasSelectedDate) {
                        // Bits 1024 and above exist only in this local copy and steer the later
                        // blocks of this pass.
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
            }

            if ((dirtyFlags & 996) != 0) {
                LiveData<List<String>> datesWithTasksLiveData = calendarViewModel != null ? calendarViewModel.eventDates : null;
                updateLiveDataRegistration(2, datesWithTasksLiveData);
                List<String> datesWithTasks = datesWithTasksLiveData != null ? datesWithTasksLiveData.getValue(): null;
                if (datesWithTasks != null) {
                    // True when the day's date is in the event list; a null list or a null
                    // LiveData leaves it false.
                    hasTodayDate = datesWithTasks.contains(dateId);
                }
                if ((dirtyFlags & 996) != 0) {
                    if (hasTodayDate) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }

                }
            }
        }
        if ((dirtyFlags & 2048) != 0) {
            if (dayInfo != null) {
                // dateId is read again because the earlier read ran only for 996 bits, and a
                // change of the selected date alone sets bit 1, which lies outside that mask.
                dateId = dayInfo.date;
            }
            if (selectedDate != null) {
                selectThisDate = selectedDate.equals(dateId);
            }
        }
        if ((dirtyFlags & 731) != 0) {
            if (!hasSelectedDate) {
                selectThisDate = false;
            }
            if ((dirtyFlags & 731) != 0) {
                if (selectThisDate) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }
        }

        int dateTextColor = 0;
        if ((dirtyFlags & 996) != 0) {
            // safeUnbox turns a null Integer into 0; with the date in the event list the
            // selectedColor value is taken, otherwise todayColor, and the result is used as a
            // drawable resource id below.
            dateTextColor = ViewDataBinding.safeUnbox(hasTodayDate ? selectedColor: todayColor);
        }

        String todayText = null;
        // Runs only when this day is not selected, so the today LiveData is registered and read
        // only in such passes.
        if ((dirtyFlags & 65536) != 0) {
            LiveData<String> todayTextLiveData = calendarViewModel != null ? calendarViewModel.today : null;
            updateLiveDataRegistration(1, todayTextLiveData);
            todayText = todayTextLiveData != null ? todayTextLiveData.getValue() : null;
            if (dayInfo != null) {
                dateId = dayInfo.date;
            }
            todayDate = todayText != null ? todayText.equals(dateId): false;
            if ((dirtyFlags & 65536) != 0) {
                if (todayDate) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
        }

        Integer todayTextColor = null;
        if ((dirtyFlags & 65536) != 0) {
            // Example: a day equal to today's value and not selected gets the textSize value, any
            // other unselected day gets 0.
            todayTextColor = todayDate ? textSize.intValue() : 0;
        }
        int backgroundRes = 0;
        if ((dirtyFlags & 731) != 0) {
            // A selected day takes defaultColor; otherwise the result above, e.g. 0 for an
            // ordinary day, which removes the foreground below.
            backgroundRes = ViewDataBinding.safeUnbox(selectThisDate ? defaultColor : todayTextColor);
        }

        if ((dirtyFlags & 996) != 0) {
            TextView view = this.dayText;
            // Only the bottom slot is set; 0 means no drawable there.
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, dateTextColor);
        }
        if ((dirtyFlags & 576) != 0) {
            this.dayText.setEnabled(dayEnabled);
            TextBindingAdapters.setText(this.dayText, todayDateString);
        }
        if ((dirtyFlags & 731) != 0) {
            TextView view = this.dayText;
            Drawable drawable;
            // Values of 0 or less, including a null unboxed to 0, clear the foreground instead of
            // loading a resource.
            if (backgroundRes <= 0) {
                drawable = null;
            } else {
                Context context = view.getContext();
                drawable = ContextCompat.getDrawable(context, backgroundRes);
            }
            view.setForeground(drawable);
        }
        if ((dirtyFlags & 512) != 0) {
            // Only the constructor sets bit 512, so the listener is attached once.
            this.dayText.setOnClickListener(dayClickListener);
        }
    }

    @Override
    public final void onClick(int flag, View view) {
        String dateId;
        DayState dayInfo = this.dayInfo;
        CalendarViewModel calendarViewModel = this.calendarViewModel;

        boolean hasViewModel = calendarViewModel != null;
        boolean hasDay = dayInfo != null;

        // Does nothing unless both a view model and a day are set.
        if (hasViewModel && hasDay) {
            dateId = dayInfo.date;
            // Throws if the day's date is null, before any view model state is changed.
            Intrinsics.checkNotNullParameter(dateId, "selectedDate");
            // mutableSelectedDate already holds the date when onDateSelected is called.
            calendarViewModel.mutableSelectedDate.setValue(dateId);
            calendarViewModel.onDateSelected(dateId);
        }
    }
}
