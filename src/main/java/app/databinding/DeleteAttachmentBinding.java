/*
 * Binds one attachment row on the submit-assignment screen: it shows the attachment's icon and
 * name, and a row click writes the row's position into the view model's selectedIndex. Four dirty
 * bits track changes: 1 for the view model, 2 for the position, 4 for the item, and 8 for the
 * first pass that attaches the click listener. Setters set their bit and request a rebind.
 * executeBindings takes and clears all bits under the lock and redraws only what the set bits
 * cover. The view model is registered as an observable in local slot 0, so its changes arrive
 * through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.assignment.SubmitAssignmentViewModel;
import app.attachments2.AttachmentBindings;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.attachments1.Attachment2;
import adapters.TextBindingAdapters;

public class DeleteAttachmentBinding extends BaseDeleteAttachmentBinding implements ClickHandler.Listener {
    /**
     * Only the delete button is found by id, into slot 3; slots 0 to 2 hold the root layout, the
     * icon and the name.
     */
    public static final SparseIntArray VIEW_IDS;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    static {
        SparseIntArray s = new SparseIntArray();
        VIEW_IDS = s;
        s.put(R.id.b_delete_attachment, 3);
    }

    public DeleteAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private DeleteAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field, the slot in which setViewModel registers the view
        // model.
        super(bindingComponent, root, 1, (MaterialButton) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.attachmentIcon.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.attachmentName.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickHandler(this, 1);
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeViewModel((SubmitAssignmentViewModel) object, fieldId);
        }
    }

    /**
     * Field id 0 sets bit 1 and reports the change as handled; any other field id is ignored.
     */
    private boolean onChangeViewModel(SubmitAssignmentViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Attachment2 value) {
        this.item = value;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setPosition(Integer value) {
        this.position = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public void setViewModel(SubmitAssignmentViewModel value) {
        // Registering in slot 0 stops observing any earlier view model and sends the new one's
        // changes to onFieldChange.
        updateRegistration(0, value);
        this.viewModel = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Attachment2 attachment = this.item;
        // Mask 12 covers the item bit and the first-pass bit. After only setItem, flags are 4 and
        // 4 & 12 = 4, so the icon and name are redrawn. After only setPosition, flags are 2 and 2
        // & 12 = 0, so nothing is redrawn, because the position is read at click time.
        long j = 12 & dirtyFlags2;
        String name = null;
        // A null item still reaches the adapters below, with a null name.
        if (!(j == 0 || attachment == null)) {
            name = attachment.name;
        }
        if (j != 0) {
            AttachmentBindings.bindIcon(this.attachmentIcon, attachment);
            TextBindingAdapters.setText(this.attachmentName, name);
        }
        if ((dirtyFlags2 & 8) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override // callback.ClickHandler.Listener
    public final void onClick(int sourceId, View v) {
        // Position and view model are read when the click happens, so the latest values set are
        // the ones used.
        Integer num = this.position;
        SubmitAssignmentViewModel submitAssignmentViewModel = this.viewModel;
        boolean hasVM = submitAssignmentViewModel != null;
        if (hasVM) {
            // Unboxing requires the position to be set before a click arrives while a view model
            // is present.
            int index = num;
            submitAssignmentViewModel.selectedIndex.setValue(index);
        }
    }
}
