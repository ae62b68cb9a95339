/*
 * The data-binding base for one staff row: avatar, first and last name, and title inside a
 * container. It binds three variables: position, member and view model. setVariable routes ids 19,
 * 24 and 34 to the matching abstract setters, which a concrete binding implements. getStaffMember
 * and setStaffMember are second names for the member getter and setter, so both names reach the
 * same field.
 */
package staff.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.staff.observers.StaffViewModel;
import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.textview.MaterialTextView;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class StaffItemBindingBase extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ConstraintLayout container;
    public final MaterialTextView firstNameText;
    public final MaterialTextView lastNameText;
    public final MaterialTextView titleText;
    protected int position;
    protected StaffMemberUI member;
    protected StaffViewModel viewModel;

    protected StaffItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView avatarImage, ConstraintLayout container, MaterialTextView firstNameText, MaterialTextView lastNameText, MaterialTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.container = container;
        this.firstNameText = firstNameText;
        this.lastNameText = lastNameText;
        this.titleText = titleText;
    }

    public abstract void setPosition(int position);

    public int getPosition() {
        return position;
    }

    public abstract void setMember(StaffMemberUI member);

    public StaffMemberUI getMember() {
        return member;
    }

    public abstract void setViewModel(StaffViewModel viewModel);

    public StaffViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 19) {
            // Integer unboxing throws on null, so position cannot be cleared through setVariable.
            setPosition((Integer) variable);
            return true;
        }
        if (variableId == 24) {
            // A value that is not a StaffMemberUI throws ClassCastException.
            setMember((StaffMemberUI) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((StaffViewModel) variable);
            return true;
        }
        // Unknown ids return false, so the caller knows the variable was not set.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind instead of binding at once.
        requestRebind();
    }

    /** The row's member, as the adapter names it. */
    public StaffMemberUI getStaffMember() {
        // Reads the same field as getMember.
        return member;
    }

    public void setStaffMember(StaffMemberUI staffMember) {
        // Delegates to setMember, so both names go through the same setter.
        setMember(staffMember);
    }
}
