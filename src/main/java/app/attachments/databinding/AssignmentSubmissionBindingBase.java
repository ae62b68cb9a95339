/*
 * Holds the views of one assignment card and the three variables bound into it: item, activeStatus
 * and viewModel. Subclasses implement the setters and store the values in the protected fields;
 * the getters only read those fields back. setVariable routes the binding framework's numeric ids
 * to the same setters, and setAssignment and setItemState are further entry points to them. Three
 * views can be reached under two names each, and both names refer to the same view object.
 */
package app.attachments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.assignments.AssignmentsListViewModel;
import app.assignments.model.AssignmentItem;
import app.status.ActiveStatus;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/**
 * The assignment card (assignment_list_item). The adapter knows the list, the text and the expand button as attachments, expandableText and expandButton.
 */
public abstract class AssignmentSubmissionBindingBase extends ViewDataBinding {
    public final ExpandableAttachmentList attachmentList;
    public final MaterialButton bCollapse;
    public final MaterialButton submitButton;
    public final Chip statusChip;
    public final ConstraintLayout clPerson;
    public final MaterialCardView cvAssignment;
    public final ImageView imageView;
    public final ImageView avatarImage;
    public final TextView postedDateText;
    public final TextView dueDateText;
    public final ExpandableTextView descriptionText;
    public final TextView authorNameText;
    public final TextView titleText;
    /**
     * Null until the matching setter runs. getItem, getActiveStatus and getViewModel return
     * whatever was last stored here.
     */
    @Nullable
    protected AssignmentItem item;
    @Nullable
    protected ActiveStatus activeStatus;
    @Nullable
    protected AssignmentsListViewModel viewModel;

    /**
     * Every view arrives already looked up and is stored as given. The last three assignments give
     * attachmentList, descriptionText and bCollapse their second names, so both names always refer
     * to one object.
     */
    protected AssignmentSubmissionBindingBase(DataBindingComponent component, View root, int localFieldCount, ExpandableAttachmentList attachmentList, MaterialButton bCollapse, MaterialButton submitButton, Chip statusChip, ConstraintLayout clPerson, MaterialCardView cvAssignment, ImageView imageView, ImageView avatarImage, TextView postedDateText, TextView dueDateText, ExpandableTextView descriptionText, TextView authorNameText, TextView titleText) {
        super(component, root, localFieldCount);
        this.attachmentList = attachmentList;
        this.bCollapse = bCollapse;
        this.submitButton = submitButton;
        this.statusChip = statusChip;
        this.clPerson = clPerson;
        this.cvAssignment = cvAssignment;
        this.imageView = imageView;
        this.avatarImage = avatarImage;
        this.postedDateText = postedDateText;
        this.dueDateText = dueDateText;
        this.descriptionText = descriptionText;
        this.authorNameText = authorNameText;
        this.titleText = titleText;
        this.attachments = attachmentList;
        this.expandableText = descriptionText;
        this.expandButton = bCollapse;
    }

    public abstract void setItem(@Nullable AssignmentItem item);

    @Nullable
    public AssignmentItem getItem() {
        return item;
    }

    public abstract void setActiveStatus(@Nullable ActiveStatus activeStatus);

    @Nullable
    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public abstract void setViewModel(@Nullable AssignmentsListViewModel viewModel);

    @Nullable
    public AssignmentsListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 14, 32 and 34 select item, activeStatus and viewModel. The value is cast, so a value
        // of the wrong class throws ClassCastException, while null passes through to the setter.
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (variableId == 14) {
            setItem((AssignmentItem) variable);
            return true;
        }
        if (variableId == 32) {
            setActiveStatus((ActiveStatus) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((AssignmentsListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only asks for a rebind and marks nothing dirty itself.
        requestRebind();
    }

    /**
     * DataBindingUtil picks the concrete binding class for assignment_list_item. With attachToRoot
     * false, the card gets root's layout parameters but is left unattached, as a list adapter
     * needs.
     */
    public static AssignmentSubmissionBindingBase inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.assignment_list_item, root, attachToRoot);
    }

    /**
     * With no parent, the layout parameters of the XML root are not applied until the view is
     * added somewhere.
     */
    public static AssignmentSubmissionBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.assignment_list_item, null, false);
    }

    public final ExpandableAttachmentList attachments;
    public final ExpandableTextView expandableText;
    public final MaterialButton expandButton;

    /**
     * Forwards to setItem, so it has exactly the effect of setting item.
     */
    public void setAssignment(@Nullable AssignmentItem assignment) {
        setItem(assignment);
    }

    public void setItemState(@Nullable ActiveStatus state) {
        setActiveStatus(state);
    }

}
