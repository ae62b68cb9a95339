/*
 * Holds the calendar's title, the seven week-day labels, the month pager, the reset button, the
 * action button and the root layout, plus one layout variable: a CalendarViewModel. Only
 * setVariable, the getter and invalidateAll are concrete here. The variable reaches the subclass
 * through the abstract setViewModel, and invalidateAll only queues a rebind.
 */
package app.calendar.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import calendar.CalendarViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The calendar (calendar_view): title, week day labels, month pager, reset and action buttons. */
public abstract class BaseCalendarViewBinding extends ViewDataBinding {
    public final MaterialButton resetButton;
    public final ConstraintLayout rootLayout;
    public final FloatingActionButton fab;
    public final TextView fri;
    public final TextView mon;
    public final TextView sat;
    public final TextView sun;
    public final TextView thu;
    public final TextView tue;
    public final TextView wed;
    public final TextView titleText;
    public final ViewPager2 monthPager;

    /**
     * Carries no nullability annotation, yet it starts null. getViewModel returns it as it is, so
     * callers must handle null.
     */
    protected CalendarViewModel viewModel;

    /**
     * The day labels are passed alphabetically, fri through wed, not in week order. A positional
     * call must follow this parameter list exactly.
     */
    protected BaseCalendarViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton resetButton, ConstraintLayout rootLayout, FloatingActionButton fab, TextView fri, TextView mon, TextView sat, TextView sun, TextView thu, TextView tue, TextView wed, TextView titleText, ViewPager2 monthPager) {
        super(bindingComponent, root, localFieldCount);
        this.resetButton = resetButton;
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.fri = fri;
        this.mon = mon;
        this.sat = sat;
        this.sun = sun;
        this.thu = thu;
        this.tue = tue;
        this.wed = wed;
        this.titleText = titleText;
        this.monthPager = monthPager;
    }

    public CalendarViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(CalendarViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 34 is the only variable accepted, and any other id returns false. A value that is not
        // a CalendarViewModel throws ClassCastException at the cast.
        if (variableId == 34) {
            setViewModel((CalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Keeps no flags of its own, so the call just schedules a rebind.
        requestRebind();
    }
}
