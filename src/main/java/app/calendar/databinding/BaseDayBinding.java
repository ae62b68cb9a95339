/*
 * Holds one day cell's text view and six layout variables: the day's DayState, three colours, a
 * text size and the CalendarViewModel. Each variable has an abstract setter that the subclass
 * implements, reached either from setVariable by id or from a second set of accessor names. Those
 * extra getters and setters read and write the same six fields, so both sets of names always see
 * one value.
 */
package app.calendar.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import calendar.CalendarViewModel;
import calendar.DayState;

/** A day cell of the calendar (calendar_day_item). */
public abstract class BaseDayBinding extends ViewDataBinding {
    public final TextView dayText;

    protected DayState dayInfo;
    /**
     * The boxed Integer fields accept null as it is, and unboxing a null one to int throws
     * NullPointerException.
     */
    protected Integer selectedColor;
    protected Integer todayColor;
    protected Integer defaultColor;
    protected Integer textSize;
    protected CalendarViewModel calendarViewModel;

    protected BaseDayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView dayText) {
        super(bindingComponent, root, localFieldCount);
        this.dayText = dayText;
    }

    public DayState getDayInfo() {
        return dayInfo;
    }

    /**
     * Returns dayInfo, the same field as getDayInfo.
     */
    public DayState getDay() {
        return dayInfo;
    }

    public abstract void setDayInfo(DayState dayInfo);

    public Integer getSelectedColor() {
        return selectedColor;
    }

    /**
     * Returns selectedColor, the same field as getSelectedColor.
     */
    public Integer getPrimaryCircle() {
        return selectedColor;
    }

    public abstract void setSelectedColor(Integer selectedColor);

    public Integer getTodayColor() {
        return todayColor;
    }

    /**
     * Returns todayColor, the same field as getTodayColor.
     */
    public Integer getTransparentCircle() {
        return todayColor;
    }

    public abstract void setTodayColor(Integer todayColor);

    public Integer getDefaultColor() {
        return defaultColor;
    }

    /**
     * Returns defaultColor, the same field as getDefaultColor.
     */
    public Integer getSelectedForeground() {
        return defaultColor;
    }

    public abstract void setDefaultColor(Integer defaultColor);

    public Integer getTextSize() {
        return textSize;
    }

    /**
     * Returns textSize, because it pairs with setTodayForeground further down.
     */
    public Integer getTodayForeground() {
        return textSize;
    }

    public abstract void setTextSize(Integer textSize);

    public CalendarViewModel getCalendarViewModel() {
        return calendarViewModel;
    }

    /**
     * Returns calendarViewModel, the same value as getCalendarViewModel.
     */
    public CalendarViewModel getViewModel() {
        return calendarViewModel;
    }

    public abstract void setCalendarViewModel(CalendarViewModel calendarViewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6, 12, 17, 23, 31 and 34 each map to one setter, and an unknown id returns false. A
        // value of the wrong type throws ClassCastException at its cast.
        if (variableId == 6) {
            setDayInfo((DayState) variable);
            return true;
        }
        if (variableId == 12) {
            setSelectedColor((Integer) variable);
            return true;
        }
        if (variableId == 17) {
            setTodayColor((Integer) variable);
            return true;
        }
        if (variableId == 23) {
            setDefaultColor((Integer) variable);
            return true;
        }
        if (variableId == 31) {
            setTextSize((Integer) variable);
            return true;
        }
        if (variableId == 34) {
            setCalendarViewModel((CalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    public void setDay(DayState value) {
        // Goes through the abstract setter instead of the field, so whatever the subclass setter
        // does runs under either name. setDay(d) and setDayInfo(d) have the same effect.
        setDayInfo(value);
    }

    public void setPrimaryCircle(Integer value) {
        setSelectedColor(value);
    }

    public void setTransparentCircle(Integer value) {
        setTodayColor(value);
    }

    public void setSelectedForeground(Integer value) {
        setDefaultColor(value);
    }

    public void setTodayForeground(Integer value) {
        // setTodayForeground(14) ends in setTextSize(14), so it changes textSize.
        setTextSize(value);
    }

    public void setViewModel(CalendarViewModel value) {
        // Delegates to setCalendarViewModel, so setVariable id 34 and this method reach the same
        // setter.
        setCalendarViewModel(value);
    }

}
