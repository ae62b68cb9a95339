/*
 * Binds one entry of the submission history list from a SubmissionDetails value: time, status
 * feedback, an optional status message and an optional attachment list. setDetails stores the
 * value, sets bit 1 and requests a rebind; bit 2 marks the first pass. executeBindings takes and
 * clears the bits under the lock. When either bit is set, it walks details and then its info,
 * treating each missing level as null, and pushes text and visibility to the views through the
 * shared binding adapters.
 */
package app.databinding;

import app.util.BindingAdaptersKt;
import app.attachments2.AttachmentBindings;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import com.google.android.material.chip.Chip;

import submission.SubmissionDetails;
import submission.SubmissionInfo;
import adapters.TextBindingAdapters;
import app.attachments1.Attachment2;

import java.util.List;

public class SubmissionHistoryItemBinding extends BaseSubmissionHistoryItemBinding {
    /**
     * Slots 5 to 8 are found by id; slots 0 to 4 hold the root and the four views this binding
     * writes.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray s = new SparseIntArray();
        VIEW_IDS = s;
        s.put(R.id.iv_status, 5);
        VIEW_IDS.put(R.id.cv_submission_history, 6);
        VIEW_IDS.put(R.id.tv_history_status, 7);
        VIEW_IDS.put(R.id.chip_late, 8);
    }

    public SubmissionHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private SubmissionHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares no observable fields, so onFieldChange always returns false and only setDetails
        // triggers updates.
        super(bindingComponent, root, 0, (Chip) bindings[8], (CardView) bindings[6], (ExpandableAttachmentList) bindings[4], (ImageView) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[7], (ExpandableTextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.attachmentList.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.timeText.setTag(null);
        this.statusFeedbackText.setTag(null);
        this.statusMessageText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        return false;
    }

    @Override
    public void setDetails(SubmissionDetails value) {
        this.details = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubmissionDetails details = this.details;
        // Mask 3 is the details bit or the first-pass bit; when neither is set, nothing is
        // recomputed or written.
        long j = 3 & dirtyFlags2;
        boolean showAttachments = false;
        String statusMessage = null;
        List<Attachment2> attachments = null;
        String statusFeedback;
        String time;
        boolean showComment;
        if (j != 0) {
            SubmissionInfo info;
            if (details != null) {
                statusFeedback = details.statusFeedback;
                info = details.info;
            } else {
                statusFeedback = null;
                info = null;
            }
            // With no info, statusMessage stays null, so the message view is hidden below, while
            // status feedback can still be shown.
            if (info != null) {
                statusMessage = info.statusMessage;
                attachments = info.attachments;
                time = info.time;
            } else {
                time = null;
                attachments = null;
            }
            // XOR with true negates, so the message view shows only for a non-null, non-empty
            // message. For example, statusMessage "" gives isEmpty true, so showComment is false.
            showComment = TextUtils.isEmpty(statusMessage) ^ true;
            // A null list counts as zero, which hides the list; a list of two attachments gives a
            // count of 2 and sets showAttachments to true.
            int attachmentCount = attachments != null ? attachments.size() : 0;
            if (attachmentCount > 0) {
                showAttachments = true;
            }
        } else {
            showComment = false;
            statusFeedback = null;
            time = null;
            statusMessage = null;
        }
        if (j != 0) {
            BindingAdaptersKt.setVisible(this.attachmentList, showAttachments);
            // The list is still passed to bindAttachments when hidden, and it may be null.
            AttachmentBindings.bindAttachments(this.attachmentList, attachments);
            TextBindingAdapters.setText(this.timeText, time);
            TextBindingAdapters.setText(this.statusFeedbackText, statusFeedback);
            BindingAdaptersKt.setVisible(this.statusMessageText, showComment);
            TextBindingAdapters.setText(this.statusMessageText, statusMessage);
        }
    }
}
