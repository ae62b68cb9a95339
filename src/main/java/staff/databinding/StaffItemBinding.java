/*
 * Binds one staff row: the member's avatar, first name, last name and title, plus a tap on the row
 * that asks the view model to open that member's details. Setters store the value, set a dirty bit
 * (1 position, 2 member, 4 view model, 8 first bind) and request a rebind. executeBindings later
 * swaps the bits out and updates only the views those bits affect. Position and view model are
 * never drawn; onClick reads them at tap time, so taps do nothing until both member and view model
 * are set.
 */
package staff.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import avatar.AvatarBindingAdapters;

import app.ui.click.ClickHandler;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.textview.MaterialTextView;

import app.staff.observers.StaffViewModel;

public class StaffItemBinding extends StaffItemBindingBase implements ClickHandler.Listener {

    /**
     * Pending-change bits; executeBindings clears them under the same lock the setters use to set
     * them.
     */
    public long dirtyFlags;
    public final View.OnClickListener clickCallback;

    public StaffItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, (SparseIntArray) null));
    }

    /**
     * mapBindings returns the five views by index: 0 container, 1 avatar, 2 first name, 3 last
     * name, 4 title.
     */
    private StaffItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[4]);

        this.dirtyFlags = -1;
        this.avatarImage.setTag(null);
        this.container.setTag(null);
        this.firstNameText.setTag(null);
        this.lastNameText.setTag(null);
        this.titleText.setTag(null);
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        // Clicks on the container go through this callback, which reports back to this binding as
        // its ClickHandler.Listener.
        this.clickCallback = new ClickHandler(this, 1);
        synchronized (this) {
            this.dirtyFlags = 8;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String avatarUrl = null;
        String firstName;
        String lastName;
        String title;

        // The bits are copied and zeroed together under the lock, so a setter that runs during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        StaffMemberUI staffMemberUI = this.member;
        // Mask 10 is bits 2 and 8: a new member or the first bind redraws the row, while a
        // position or view-model change alone (bit 1 or 4) leaves the views untouched.
        long changedFlags = dirtyFlags & 10;
        if (changedFlags != 0 && staffMemberUI != null) {
            avatarUrl = staffMemberUI.getAvatar();
            lastName = staffMemberUI.getLast();
            title = staffMemberUI.getTitle();
            firstName = staffMemberUI.getFirst();
        } else {
            firstName = null;
            lastName = null;
            title = null;
        }
        if (changedFlags != 0) {
            AvatarBindingAdapters.setAvatar(this.avatarImage, avatarUrl, firstName, lastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameText, firstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameText, lastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Bit 8 is set only by the constructor, so the click listener is attached once, on the
        // first bind.
        if ((dirtyFlags & 8) != 0) {
            this.container.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public void setMember(StaffMemberUI staffMemberUI) {
        this.member = staffMemberUI;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void setViewModel(StaffViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    /** A tap opens the member's details. */
    @Override
    public void onClick(int sourceId, View view) {
        StaffViewModel staffViewModel = this.viewModel;
        // The tap is dropped while the view model or the member is null; sourceId is ignored
        // because this binding registers only one callback.
        if (staffViewModel != null && this.member != null) {
            staffViewModel.openDetails(this.position, this.member);
        }
    }
}
