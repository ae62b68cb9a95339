/*
 * Declares a dining row's binding: four final views that the constructor sets once, and four bound
 * variables whose setters a subclass must supply. Those variables are the DiningItem, two Integer
 * colors and the DiningViewModel. setVariable routes the generic call to the setters by id. The
 * style getters and setters expose colorOn and colorOff under other names.
 */
package app.dining.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import dining.DiningViewModel;
import models.DiningItem;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class ItemDiningBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final View selectionIndicator;
    /**
     * Only a subclass's setters write these fields, so the getters here return null until those
     * setters run.
     */
    protected DiningItem item;
    /**
     * The type is a boxed Integer, so a row can be bound with null for either color.
     */
    protected Integer colorOn;
    protected Integer colorOff;
    protected DiningViewModel viewModel;

    protected ItemDiningBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, TextView detailText, View selectionIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.selectionIndicator = selectionIndicator;
    }

    public abstract void setItem(DiningItem item);

    public DiningItem getItem() {
        return item;
    }

    public abstract void setColorOn(Integer colorOn);

    public Integer getColorOn() {
        return colorOn;
    }

    public abstract void setColorOff(Integer colorOff);

    public Integer getColorOff() {
        return colorOff;
    }

    public abstract void setViewModel(DiningViewModel viewModel);

    public DiningViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Example: setVariable(26, 5) calls setColorOn(5) and returns true, while an unknown id
     * returns false. Id 34 goes to the view-model setter, the same id the other bindings here use
     * for theirs.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 15) {
            setItem((DiningItem) variable);
            return true;
        }
        if (variableId == 26) {
            setColorOn((Integer) variable);
            return true;
        }
        if (variableId == 29) {
            setColorOff((Integer) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((DiningViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** The text appearance of a selected row's title (the row's colorOn). */
    public Integer getTitleStyle() {
        return colorOn;
    }

    /**
     * Goes through setColorOn so the subclass's setter runs. getTitleStyle and getColorOn read the
     * same field.
     */
    public void setTitleStyle(Integer style) {
        setColorOn(style);
    }

    /** The text appearance of the other rows' title (the row's colorOff). */
    public Integer getBodyStyle() {
        return colorOff;
    }

    public void setBodyStyle(Integer style) {
        setColorOff(style);
    }
}
