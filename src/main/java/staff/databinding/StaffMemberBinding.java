/*
 * Binds the staff detail screen to the view model's single staffMember LiveData: an avatar with a
 * formatted content description, first and last name, department, phone number, title and a link.
 * The LiveData is observed as local field 0, so each emission sets dirty bit 1. Bit 2 marks a new
 * view model and bit 4 the first bind. Any of the three bits reruns the whole update in
 * executeBindings, which reads each value from the current member and hides rows whose value is
 * empty.
 */
package staff.databinding;

import app.util.AppUtilsKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import avatar.AvatarBindingAdapters;

import com.branelor.media.staff.ui.model.StaffMemberUI;

import app.torvarix.StaffDetailViewModel;

public class StaffMemberBinding extends StaffDetailElementBinding {

    /**
     * Gives the button list index 8 in the bindings array; no expressions are bound to it here.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.rv_staff_buttons, 8);
    }

    public StaffMemberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private StaffMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: the staffMember LiveData handled in onFieldChange.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[8], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.avatarImage.setTag(null);
        this.departmentText.setTag(null);
        this.lastNameText.setTag(null);
        this.firstNameText.setTag(null);
        this.phoneNumberText.setTag(null);
        this.titleText.setTag(null);
        this.linkText.setTag(null);
        root.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.invalidateFieldProcessor((LiveData<StaffMemberUI>) object, fieldId);
    }

    private boolean invalidateFieldProcessor(LiveData<StaffMemberUI> object, int fieldId) {
        // Only field id 0 sets bit 1; other ids return false and leave the bindings as they are.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel(StaffDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean hasNoPhoneNumber;
        boolean hasNoDepartment;
        boolean hasNoTitle;
        String description = null;
        String first;
        String last;
        String avatar;
        String phoneNumber;
        String title;
        String department;
        String link;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StaffDetailViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any change redraws every view below.
        long changedFlags = dirtyFlags & 7;
        if (changedFlags != 0) {
            LiveData<StaffMemberUI> member = viewModel != null ? viewModel.staffMember : null;
            // Registering again on each pass points the observer at the current view model's
            // LiveData, so after setViewModel the updates come from the new member source.
            updateLiveDataRegistration(0, member);
            StaffMemberUI memberUI = member != null ? member.getValue() : null;
            if (memberUI != null) {
                description = memberUI.getFullName();
                phoneNumber = memberUI.getPhoneNumber();
                first = memberUI.getFirst();
                department = memberUI.getDepartment();
                link = memberUI.getLink();
                last = memberUI.getLast();
                avatar = memberUI.getAvatar();
                title = memberUI.getTitle();
            } else {
                title = null;
                phoneNumber = null;
                first = null;
                department = null;
                link = null;
                last = null;
                avatar = null;
            }
            // The full name is passed as the format argument of the avatar_description string
            // resource.
            description = this.avatarImage.getResources().getString(com.branelor.wolfpoint.R.string.avatar_description, description);
            // A value counts as missing only when it is non-null and empty: "" hides its row,
            // while null leaves the row visible.
            hasNoPhoneNumber = phoneNumber != null ? phoneNumber.isEmpty() : false;
            hasNoDepartment = department != null ? department.isEmpty() : false;
            hasNoTitle = title != null ? title.isEmpty() : false;
        } else {
            hasNoPhoneNumber = false;
            hasNoDepartment = false;
            hasNoTitle = false;
            title = null;
            phoneNumber = null;
            first = null;
            department = null;
            link = null;
            last = null;
            avatar = null;
        }
        if (changedFlags != 0) {
            if (getBuildSdkInt() >= 4) {
                this.avatarImage.setContentDescription(description);
            }
            AvatarBindingAdapters.setAvatar(this.avatarImage, avatar, first, last);

            // Rows with an empty value are hidden
            View departmentView = this.departmentText;
            // 8 is View.GONE and 0 is View.VISIBLE; e.g. department "" gives hasNoDepartment true,
            // and the department row is removed from the layout.
            departmentView.setVisibility(hasNoDepartment ? 8 : 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentText, department);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameText, last);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameText, first);

            View phoneNumberView = this.phoneNumberText;
            phoneNumberView.setVisibility(hasNoPhoneNumber ? 8 : 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberText, phoneNumber);

            View titleView = this.titleText;
            titleView.setVisibility(hasNoTitle ? 8 : 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);

            TextView linkView = this.linkText;
            // The link shown is whatever extractLastMatch returns for the raw link, and the row is
            // hidden when that result has length 0.
            String formattedLink = AppUtilsKt.extractLastMatch(link);
            // When the link view is a Button, its text is left as it is; only its visibility
            // follows the extracted link.
            if (!(linkView instanceof Button)) {
                linkView.setText(formattedLink);
            }
            linkView.setVisibility(formattedLink.length() == 0 ? 8 : 0);
        }
    }
}
