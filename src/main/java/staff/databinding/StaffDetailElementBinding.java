/*
 * The data-binding base for a staff member's detail layout. It holds the avatar, the name,
 * department, title, phone and link texts, and the list of detail rows. It also keeps the
 * StaffDetailViewModel that the layout's expressions read. setVariable routes the generic binding
 * call for id 34 to the abstract setViewModel, which a concrete binding implements.
 */
package staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.torvarix.StaffDetailViewModel;
import com.branelor.wolfpoint.R;

/** The abstract binding of its layout: the views the layout names and the variables it binds. */
public abstract class StaffDetailElementBinding extends ViewDataBinding {
    public final RecyclerView detailList;
    public final ImageView avatarImage;
    public final TextView departmentText;
    public final TextView lastNameText;
    public final TextView firstNameText;
    public final TextView phoneNumberText;
    public final TextView titleText;
    public final TextView linkText;
    protected StaffDetailViewModel viewModel;

    protected StaffDetailElementBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView detailList, ImageView avatarImage, TextView departmentText, TextView lastNameText, TextView firstNameText, TextView phoneNumberText, TextView titleText, TextView linkText) {
        super(bindingComponent, root, localFieldCount);
        this.detailList = detailList;
        this.avatarImage = avatarImage;
        this.departmentText = departmentText;
        this.lastNameText = lastNameText;
        this.firstNameText = firstNameText;
        this.phoneNumberText = phoneNumberText;
        this.titleText = titleText;
        this.linkText = linkText;
    }

    public abstract void setViewModel(StaffDetailViewModel viewModel);

    /**
     * Returns the stored field, which stays null until a view model is set.
     */
    public StaffDetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 34) {
            // A value that is not a StaffDetailViewModel throws ClassCastException here.
            setViewModel((StaffDetailViewModel) variable);
            return true;
        }
        // Any other id returns false, telling the caller that the variable is not part of this
        // layout.
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules the bind rather than running it now.
        requestRebind();
    }

    public static StaffDetailElementBinding inflate(LayoutInflater inflater) {
        // Inflates staff_detail_element with no parent and unattached. DataBindingUtil returns the
        // concrete binding, typed here as this base.
        return DataBindingUtil.inflate(inflater, R.layout.staff_detail_element, null, false);
    }
}
