/*
 * Exposes every view of submit_assignment_fragment and holds the SubmitAssignmentViewModel bound
 * to them. The constructor stores the views and then fills four alias fields from some of them.
 * setVariable forwards id 34 to the subclass's setViewModel, and the two inflate helpers build the
 * binding for a parent or detached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.assignment.SubmitAssignmentViewModel;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The submit screen (submit_assignment_fragment). The screen knows the attach button, the attachments, their rows and the turn-in button as attachButton, attachmentsList, recyclerView and submitButton.
 */
public abstract class BaseSubmitAssignmentBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ExpandableAttachmentList attachmentList;
    /**
     * It is declared as MaterialButton, but the constructor casts it to
     * ExtendedFloatingActionButton for attachButton, so the layout must supply that subclass.
     */
    public final MaterialButton bAddAttach;
    public final MaterialButton retryButton;
    public final MaterialButton statusButton;
    public final Chip statusChip;
    public final MaterialButton addLinkButton;
    /**
     * A ConstraintLayout Barrier draws nothing; it only gives constraints an edge derived from the
     * views it references.
     */
    public final Barrier barrier1;
    public final MaterialCardView cvAssignmentDetails;
    public final TextInputEditText linkInput;
    public final TextInputEditText commentInput;
    public final ImageView teacherAvatar;
    public final ImageView ivClock;
    public final ImageView detailsToggleIcon;
    public final ImageView fileRequiredIcon;
    public final ImageView ivSubmissionDropdownArrow;
    public final WaitProgress waitProgress;
    public final RecyclerView rvAttachments;
    public final TextInputLayout linkInputLayout;
    public final TextInputLayout tilSubmissionResponse;
    public final MaterialToolbar toolbar;
    public final TextView createdDateText;
    public final TextView dueDateText;
    public final TextView detailsToggleText;
    public final ExpandableTextView instructionsText;
    public final TextView tvSubmissionHistoryLabel;
    public final MaterialTextView tvSubmissionResponseLabel;
    public final TextView teacherNameText;
    public final TextView titleText;
    public final TextView turnedInDateText;
    public final MaterialTextView tvYourSubmissionLabel;
    public final TextView fileRequiredText;
    @Nullable
    protected SubmitAssignmentViewModel viewModel;

    /**
     * Arguments are matched by position, and many share a type. For example, swapping two of the
     * TextViews or two of the MaterialButtons would still compile but would store the wrong view,
     * so this list must stay in step with the subclass's call.
     */
    protected BaseSubmitAssignmentBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, ExpandableAttachmentList attachmentList, MaterialButton bAddAttach, MaterialButton retryButton, MaterialButton statusButton, Chip statusChip, MaterialButton addLinkButton, Barrier barrier1, MaterialCardView cvAssignmentDetails, TextInputEditText linkInput, TextInputEditText commentInput, ImageView teacherAvatar, ImageView ivClock, ImageView detailsToggleIcon, ImageView fileRequiredIcon, ImageView ivSubmissionDropdownArrow, WaitProgress waitProgress, RecyclerView rvAttachments, TextInputLayout linkInputLayout, TextInputLayout tilSubmissionResponse, MaterialToolbar toolbar, TextView createdDateText, TextView dueDateText, TextView detailsToggleText, ExpandableTextView instructionsText, TextView tvSubmissionHistoryLabel, MaterialTextView tvSubmissionResponseLabel, TextView teacherNameText, TextView titleText, TextView turnedInDateText, MaterialTextView tvYourSubmissionLabel, TextView fileRequiredText) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.attachmentList = attachmentList;
        this.bAddAttach = bAddAttach;
        this.retryButton = retryButton;
        this.statusButton = statusButton;
        this.statusChip = statusChip;
        this.addLinkButton = addLinkButton;
        this.barrier1 = barrier1;
        this.cvAssignmentDetails = cvAssignmentDetails;
        this.linkInput = linkInput;
        this.commentInput = commentInput;
        this.teacherAvatar = teacherAvatar;
        this.ivClock = ivClock;
        this.detailsToggleIcon = detailsToggleIcon;
        this.fileRequiredIcon = fileRequiredIcon;
        this.ivSubmissionDropdownArrow = ivSubmissionDropdownArrow;
        this.waitProgress = waitProgress;
        this.rvAttachments = rvAttachments;
        this.linkInputLayout = linkInputLayout;
        this.tilSubmissionResponse = tilSubmissionResponse;
        this.toolbar = toolbar;
        this.createdDateText = createdDateText;
        this.dueDateText = dueDateText;
        this.detailsToggleText = detailsToggleText;
        this.instructionsText = instructionsText;
        this.tvSubmissionHistoryLabel = tvSubmissionHistoryLabel;
        this.tvSubmissionResponseLabel = tvSubmissionResponseLabel;
        this.teacherNameText = teacherNameText;
        this.titleText = titleText;
        this.turnedInDateText = turnedInDateText;
        this.tvYourSubmissionLabel = tvYourSubmissionLabel;
        this.fileRequiredText = fileRequiredText;
        // The cast throws ClassCastException during construction if bAddAttach is a plain
        // MaterialButton. It compiles only because ExtendedFloatingActionButton extends
        // MaterialButton.
        this.attachButton = (ExtendedFloatingActionButton) bAddAttach;
        // The three remaining aliases are the same objects as attachmentList, rvAttachments and
        // statusButton, so configuring one name configures the other.
        this.attachmentsList = attachmentList;
        this.recyclerView = rvAttachments;
        this.submitButton = statusButton;
    }

    public abstract void setViewModel(@Nullable SubmitAssignmentViewModel viewModel);

    @Nullable
    public SubmitAssignmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is accepted. Null reaches setViewModel, and another type throws
        // ClassCastException.
        if (variableId == 34) {
            setViewModel((SubmitAssignmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The subclass's bindings, not this method, decide what the views show; this call only
        // asks for them to run again.
        requestRebind();
    }

    public static BaseSubmitAssignmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate infers its type from this return, so if the layout's binding
        // were not a subclass of this class the call would fail with ClassCastException at run
        // time.
        return DataBindingUtil.inflate(inflater, R.layout.submit_assignment_fragment, root, attachToRoot);
    }

    public static BaseSubmitAssignmentBinding inflate(LayoutInflater inflater) {
        // Without a root, the layout_ attributes on the layout's root view are not applied, so the
        // caller attaches the view, for example through setContentView.
        return DataBindingUtil.inflate(inflater, R.layout.submit_assignment_fragment, null, false);
    }

    /**
     * These four fields are declared after the methods but are final, so each constructor must
     * assign every one of them exactly once.
     */
    public final ExtendedFloatingActionButton attachButton;
    public final ExpandableAttachmentList attachmentsList;
    public final RecyclerView recyclerView;
    public final MaterialButton submitButton;

}
