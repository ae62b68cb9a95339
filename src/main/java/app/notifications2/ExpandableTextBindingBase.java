/*
 * Abstract data binding for the notifications list row layout. It holds the row's text view,
 * expandable text view and vertical line view, plus the TitledText model they show; a concrete
 * subclass implements setModel. setVariable, getNotification and setNotification all lead to that
 * one model, and inflate builds the binding from notifications_list_item.
 */
package app.notifications2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.branelor.wolfpoint.R;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.core_ui.customviews.ExpandableTextView;
import model.TitledText;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class ExpandableTextBindingBase extends ViewDataBinding {
    public final TextView mboundView1;
    public final ExpandableTextView mboundView2;
    public final View viewVerticalLine;
    protected TitledText mModel;

    protected ExpandableTextBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView mboundView1, ExpandableTextView mboundView2, View viewVerticalLine) {
        super(bindingComponent, root, localFieldCount);
        this.mboundView1 = mboundView1;
        this.mboundView2 = mboundView2;
        this.viewVerticalLine = viewVerticalLine;
    }

    public abstract void setModel(TitledText mModel);

    public TitledText getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 18 is taken, cast to TitledText; any other id returns false, so the caller knows
        // the layout has no such variable.
        if (variableId == 18) {
            setModel((TitledText) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The views are not updated here; a rebind is requested and runs on the next binding pass.
        requestRebind();
    }

    /** The row's notification, as the notifications adapter names it. */
    public TitledText getNotification() {
        return mModel;
    }

    public void setNotification(TitledText notification) {
        setModel(notification);
    }

    public static ExpandableTextBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.notifications_list_item, parent, attachToParent);
    }
}
