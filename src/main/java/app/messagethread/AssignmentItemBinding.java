/*
 * Binds one assignment message in the message thread to its card and turns a tap on the assignment
 * link into an OpenAssignmentEvent. setAssignment and setViewModel store their value, set a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object
 * lock, reads the AssignmentItemUI, and fills the sender avatar, sent time, message text and
 * attachment views only when the item or the initial-bind bit is set. The click listener is
 * attached once, on the first bind after construction.
 */
package app.messagethread;

import common.BaseViewModel;
import app.util.BindingAdaptersKt;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments1.Attachment2;
import callback.ClickHandler;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.wolfpoint.R;
import messaging.OpenAssignmentEvent;
import models.AssignmentUI;
import app.recipients.AssignmentItemUI;
import app.recipients.RecipientUI;
import textbinding.TextBindings;

import java.util.List;

public class AssignmentItemBinding extends AssignmentItemBaseBinding implements ClickHandler.Listener {

    // DIRTY FLAGS
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assignment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial bind
    flag mapping end*/
    public final View.OnClickListener mClickListener;

    public AssignmentItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects eight views into an array indexed by slot. Slot 0 is the root
        // ConstraintLayout, and slots 1 to 7 go to the named views passed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private AssignmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields. The item is a plain object, so nothing is
        // registered for onFieldChange to answer.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (CardView) bindings[3]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[2]
            , (TimeAgo) bindings[7]
            );
        // Tags on the mapped views are cleared, so the layout tags used to locate them do not stay
        // on the views.
        this.assignmentLink.setTag(null);
        this.attachmentsLabel.setTag(null);
        this.messageText.setTag(null);
        this.messageCard.setTag(null);
        this.avatarImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.attachmentsList.setTag(null);
        this.timeView.setTag(null);
        // Storing the binding under R.id.dataBinding lets code holding only the root view look
        // this binding up.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mClickListener = new ClickHandler(this, 1);
        synchronized (this) {
            // Only the initial-bind bit (4) remains, replacing the all-ones start value. The first
            // pass sees 0x4, which matches both itemMask 0x5 and the listener test, so every view
            // is filled and the listener installed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from a setter whose value has not yet
            // been drawn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAssignment(AssignmentItemUI Assignment) {
        // The item is stored before its 0x1 bit is set, so the rebind requested below reads the
        // new item.
        this.assignment = Assignment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The fields are read at click time, and sourceId is ignored. Nothing is sent unless the
        // view model, the item and its linked assignment are all present.
        AssignmentItemUI assignment = this.assignment;
        BaseViewModel viewModel = this.viewModel;
        if (viewModel != null && assignment != null) {
            AssignmentUI linkedAssignment = assignment.linkedAssignment;
            if (linkedAssignment != null) {
                String assignmentId = linkedAssignment.id;
                viewModel.sendEvent(new OpenAssignmentEvent(assignmentId));
            }
        }
    }

    @Override
    public void setViewModel(MessageThreadViewModel ViewModel) {
        // Bit 0x2 is never tested in executeBindings, so this rebind rewrites no view. The view
        // model matters only when a click arrives.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed under the lock. A setter running during this pass then
            // sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssignmentItemUI assignment = this.assignment;
        // itemMask is non-zero when the item changed or on the first bind. A view-model change
        // alone leaves it zero.
        long itemMask = dirtyFlags & 0x5L;
        boolean isBlank = false;
        String text = null;
        String sentAt;
        int backgroundColor;
        int foregroundColor;
        boolean hasAttachments;
        boolean hasText;
        String senderAvatar;
        String senderName;
        if (itemMask != 0) {
            AssignmentUI linkedAssignment;
            List<Attachment2> attachments;
            RecipientUI sender;
            String messageText;
            if (assignment != null) {
                linkedAssignment = assignment.linkedAssignment;
                attachments = assignment.attachments;
                sender = assignment.sender;
                sentAt = assignment.sentAt;
                messageText = assignment.text;
            } else {
                messageText = null;
                linkedAssignment = null;
                attachments = null;
                sender = null;
                sentAt = null;
            }
            boolean hasAssignment = linkedAssignment != null;
            boolean attachmentsEmpty = attachments != null ? attachments.isEmpty() : false;
            if (sender != null) {
                senderName = sender.name;
                senderAvatar = sender.avatarUrl;
                // A present sender gets the fixed tan background and eggplant foreground colour
                // resources for its avatar. Without a sender, both colours stay 0 and the url and
                // name stay null.
                backgroundColor = R.color.tan10;
                foregroundColor = R.color.purpleEggplant;
            } else {
                backgroundColor = 0;
                foregroundColor = 0;
                senderAvatar = null;
                senderName = null;
            }
            // Trimming only decides whether the card shows. For "  hi  " the trimmed text is "hi",
            // so hasText is true, while the view below still gets the untrimmed text. For "   "
            // the trimmed text is empty and the card is hidden.
            if (messageText != null) {
                text = messageText.trim();
            }
            hasAttachments = !attachmentsEmpty;
            if (text != null) {
                isBlank = text.isEmpty();
            }
            text = messageText;
            hasText = !isBlank;
            // The blank-text result has already been copied into hasText, so reusing isBlank here
            // loses nothing.
            isBlank = hasAssignment;
        } else {
            // These defaults are never written to views, because the view updates below test the
            // same itemMask.
            hasText = false;
            hasAttachments = false;
            backgroundColor = 0;
            foregroundColor = 0;
            sentAt = null;
            senderAvatar = null;
            senderName = null;
        }
        if (itemMask != 0) {
            // isBlank holds whether an assignment is attached at this point
            BindingAdaptersKt.setVisible(this.assignmentLink, isBlank);
            BindingAdaptersKt.setVisible(this.attachmentsLabel, hasAttachments);
            TextBindings.setText(this.messageText, text);
            BindingAdaptersKt.setVisible(this.messageCard, hasText);
            BindingAdaptersKt.loadAvatar(this.avatarImage, senderAvatar, senderName, null, backgroundColor, foregroundColor);
            BindingAdaptersKt.setVisible(this.attachmentsList, hasAttachments);
            TextBindings.setText(this.timeView, sentAt);
        }
        // The listener is set only on the initial bind. Later rebinds leave it attached, and it
        // reads the current item when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.assignmentLink.setOnClickListener(mClickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change can dirty this binding.
        return false;
    }
}
