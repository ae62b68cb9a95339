/*
 * The data-binding base for the staff detail button layout. It holds the button and the stored
 * text resource, and routes generic setVariable calls by id to the abstract setter that a concrete
 * binding implements.
 */
package staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class DetailButtonBindingBase extends ViewDataBinding {
    public final MaterialButton button;
    protected int textRes;

    protected DetailButtonBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, MaterialButton button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setTextRes(int textRes);

    public int getTextRes() {
        return textRes;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 25 is handled, as textRes. A null or non-Integer value throws on the
        // cast or on unboxing.
        if (variableId == 25) {
            setTextRes((Integer) variable);
            return true;
        }
        // Any other id returns false, telling the caller that the variable was not set.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind instead of binding at once.
        requestRebind();
    }

    /** Sets the button's text resource, as the button adapter names it. */
    public void setTitle(int title) {
        setTextRes(title);
    }

    public static DetailButtonBindingBase inflate(LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the caller adds the root to its own view
        // group.
        return DataBindingUtil.inflate(inflater, R.layout.staff_detail_button, null, false);
    }
}
