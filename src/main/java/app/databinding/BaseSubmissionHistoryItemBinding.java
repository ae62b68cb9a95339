/*
 * Exposes the views of submission_history_list_item and holds one SubmissionDetails for them. The
 * subclass implements setDetails, which setVariable reaches through id 14, and getDetails returns
 * the stored field. inflate either builds the row for a parent or, without a root, builds it
 * detached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import com.google.android.material.chip.Chip;
import submission.SubmissionDetails;

/**
 * One earlier turn-in (submission_history_list_item).
 */
public abstract class BaseSubmissionHistoryItemBinding extends ViewDataBinding {
    public final Chip chipLate;
    public final CardView cvSubmissionHistory;
    public final ExpandableAttachmentList attachmentList;
    public final ImageView ivStatus;
    public final TextView timeText;
    public final TextView statusFeedbackText;
    public final TextView tvHistoryStatus;
    public final ExpandableTextView statusMessageText;
    @Nullable
    protected SubmissionDetails details;

    /**
     * The subclass calls this with views taken from the inflated tree. The base only stores the
     * references; it never checks them for null and sets nothing on them.
     */
    protected BaseSubmissionHistoryItemBinding(DataBindingComponent component, View root, int localFieldCount, Chip chipLate, CardView cvSubmissionHistory, ExpandableAttachmentList attachmentList, ImageView ivStatus, TextView timeText, TextView statusFeedbackText, TextView tvHistoryStatus, ExpandableTextView statusMessageText) {
        super(component, root, localFieldCount);
        this.chipLate = chipLate;
        this.cvSubmissionHistory = cvSubmissionHistory;
        this.attachmentList = attachmentList;
        this.ivStatus = ivStatus;
        this.timeText = timeText;
        this.statusFeedbackText = statusFeedbackText;
        this.tvHistoryStatus = tvHistoryStatus;
        this.statusMessageText = statusMessageText;

    }

    public abstract void setDetails(@Nullable SubmissionDetails details);

    @Nullable
    public SubmissionDetails getDetails() {
        return details;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 14 is the only one this layout takes. The same number reaches setImageItem in
        // BaseBinding4, so each id is only meaningful within its own class. Null passes the cast;
        // another type throws ClassCastException.
        if (variableId == 14) {
            setDetails((SubmissionDetails) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules the pending bindings to run later rather than at once;
        // executePendingBindings is the way to apply them immediately.
        requestRebind();
    }

    public static BaseSubmissionHistoryItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.submission_history_list_item, root, attachToRoot);
    }

    public static BaseSubmissionHistoryItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.submission_history_list_item, null, false);
    }

}
