/*
 * Binds one assignment card: it copies an AssignmentItem's title, dates, description, author,
 * attachments and submission state into the card's views, sets the status chip and the submit
 * button label, and turns a button click into navigation to the submit screen through the view
 * model. Setters store a value, set its bit in mDirtyFlags and ask for a rebind; executeBindings
 * later takes and clears those bits under the object lock and redraws only the views that depend
 * on them. Bit 0x1 is the item, 0x4 the active status, 0x8 the view model and 0x10 the first pass
 * set by the constructor.
 */
package app.attachments.databinding;

import app.util.ActionDispatcher;
import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assignments.AssignmentsListViewModel;
import app.assignments.AssignmentsToSubmitDirections;
import app.assignments.model.AssignmentAuthor;
import app.assignments.model.AssignmentItem;
import app.assignments.model.SubmissionStatus;
import app.attachments.callback.ClickCallback;
import app.attachments1.Attachment2;
import app.attachments2.AttachmentBindings;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import app.status.ActiveStatus;

import java.util.List;

import app.extensions.BooleanExtensions;

public class AssignmentSubmissionBinding extends AssignmentSubmissionBindingBase implements ClickCallback.Listener {
  /**
   * Views that have an id but no bound expression, placed in slots 10 to 13 of the array
   * mapBindings fills, after the bound slots 0 to 9.
   */
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * Built once in the constructor and attached to the submit button only in the first pass, since
   * bit 0x10 is set only there.
   */
  public final View.OnClickListener mCallback2;
  
  /**
   * Pending change bits; setters set them and executeBindings clears them, both under synchronized
   * (this), and any nonzero value makes hasPendingBindings report true.
   */
  public long mDirtyFlags;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.cv_assignment, 10);
    sViewsWithIds.put(R.id.cl_person, 11);
    sViewsWithIds.put(R.id.b_collapse, 12);
    sViewsWithIds.put(R.id.imageView, 13);
  }
  
  public AssignmentSubmissionBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // 14 is the number of view slots in the layout, which is the size of the array handed to the
    // private constructor.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 14, null, sViewsWithIds));
  }
  
  // objects holds the layout's views, indexed by their binding position
  private AssignmentSubmissionBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] objects) {
    super(paramDataBindingComponent, paramView, 0, (ExpandableAttachmentList)objects[7], (MaterialButton)objects[12], (MaterialButton)objects[8], (Chip)objects[4], (ConstraintLayout)objects[11], (MaterialCardView)objects[10], (ImageView)objects[13], (ImageView)objects[1], (TextView)objects[3], (TextView)objects[9], (ExpandableTextView)objects[6], (TextView)objects[2], (TextView)objects[5]);
    this.mDirtyFlags = -1L;
    this.attachmentList.setTag(null);
    this.submitButton.setTag(null);
    this.statusChip.setTag(null);
    this.avatarImage.setTag(null);
    ((ConstraintLayout)objects[0]).setTag(null);
    this.postedDateText.setTag(null);
    this.dueDateText.setTag(null);
    this.descriptionText.setTag(null);
    this.authorNameText.setTag(null);
    this.titleText.setTag(null);
    // Storing the binding on the root view under R.id.dataBinding lets it be found again from that
    // view.
    paramView.setTag(R.id.dataBinding, this);
    this.mCallback2 = new ClickCallback(this, 1);
    // Starting at bit 0x10 makes the first executeBindings pass run the text, chip, label and
    // listener branches even before any setter is called, with null values until setItem arrives.
    synchronized (this) {
      this.mDirtyFlags = 16L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      } 
      return bool;
    } 
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public void setItem(AssignmentItem paramAssignmentItem) {
    this.item = paramAssignmentItem;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(14);
    requestRebind();
  }
  
  @Override
  public final void onCallbackClick(int paramInt, View paramView) {
    // Item and view model are read at click time, so the values set most recently are used; with
    // no view model set, the click does nothing.
    AssignmentItem assignmentItem = this.item;
    ActionDispatcher actionDispatcher = this.viewModel;
    if (actionDispatcher != null)
      actionDispatcher.navigate(new AssignmentsToSubmitDirections(assignmentItem.id)); 
  }
  
  @Override
  public void setActiveStatus(ActiveStatus paramActiveStatus) {
    this.activeStatus = paramActiveStatus;
    synchronized (this) {
      // Active status only affects the button label: bit 0x4 is inside mask 0x15 but outside 0x11,
      // so texts, chip and attachments are left as they are.
      this.mDirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(32);
    requestRebind();
  }
  
  @Override
  public void setViewModel(AssignmentsListViewModel paramAssignmentsListViewModel) {
    this.viewModel = paramAssignmentsListViewModel;
    synchronized (this) {
      // No view is bound to the view model: bit 0x8 is in none of the masks 0x15, 0x11 or 0x10, so
      // this rebind changes nothing on screen and the view model is only used on click.
      this.mDirtyFlags |= 0x8L;
    } 
    notifyPropertyChanged(34);
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    long l;
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    AssignmentItem assignmentItem = this.item;
    ActiveStatus activeStatus = this.activeStatus;
    // Mask 0x15 is item (0x1), active status (0x4) or first pass (0x10), the cases where the
    // button label is recomputed. Example: dirty 0x4 gives l1 = 0x4, so only submissionStatus is
    // read and the 0x11 branch is skipped.
    long l1 = 0x15L & l;
    String title = null;
    String description = null;
    String authorName = null;
    String avatarUrl = null;
    String dueDate = null;
    List<Attachment2> attachments = null;
    boolean hasAttachments = false;
    boolean hasDescription = false;
    String postedDate = null;
    SubmissionStatus submissionStatus = null;
    if (l1 != 0L) {
      if (assignmentItem != null)
        submissionStatus = assignmentItem.submission; 
      if ((l & 0x11L) != 0L) {
        AssignmentAuthor assignmentAuthor = null;
        if (assignmentItem != null) {
          title = assignmentItem.title;
          attachments = assignmentItem.attachments;
          assignmentAuthor = assignmentItem.author;
          postedDate = assignmentItem.postedDate;
          dueDate = assignmentItem.dueDate;
          description = assignmentItem.description;
        } 
        // A null attachment list counts as size 0, so hasAttachments is false and the list view is
        // hidden.
        int i = (attachments != null) ? attachments.size() : 0;
        if (assignmentAuthor != null) {
          authorName = assignmentAuthor.name;
          avatarUrl = assignmentAuthor.avatarUrl;
        } 
        // A null description gives descriptionEmpty false, so hasDescription is true; only an
        // empty string hides the description view.
        boolean descriptionEmpty = (description != null) ? description.isEmpty() : false;
        hasAttachments = (i > 0);
        hasDescription = !descriptionEmpty;
      } 
    } 
    if ((0x11L & l) != 0L) {
      BindingAdaptersKt.setVisible(this.attachmentList, hasAttachments);
      AttachmentBindings.bindAttachments(this.attachmentList, attachments);
      // status chip: reviewed, or overdue when past due and not submitted
      Chip chip = this.statusChip;
      // The chip is hidden first (8 is View.GONE, 0 is View.VISIBLE) so a card never keeps the
      // chip of an earlier item; reviewed is tested before overdue, so a reviewed item that is
      // past due shows Reviewed.
      chip.setVisibility(8);
      if (submissionStatus != null && submissionStatus.reviewed) {
        chip.setVisibility(0);
        chip.setText(chip.getResources().getText(R.string.reviewed));
        chip.setChipBackgroundColorResource(R.color.teal60);
      } else if (submissionStatus != null && submissionStatus.pastDue && !submissionStatus.submitted) {
        chip.setVisibility(0);
        chip.setText(chip.getResources().getText(R.string.overdue));
        chip.setChipBackgroundColorResource(R.color.colorError);
      } 
      BindingAdaptersKt.loadAvatar(this.avatarImage, avatarUrl, authorName, null, null, null);
      TextViewBindingAdapter.setText(this.postedDateText, postedDate);
      TextViewBindingAdapter.setText(this.dueDateText, dueDate);
      TextViewBindingAdapter.setText(this.descriptionText, description);
      BindingAdaptersKt.setVisible(this.descriptionText, hasDescription);
      TextViewBindingAdapter.setText(this.authorNameText, authorName);
      TextViewBindingAdapter.setText(this.titleText, title);
    } 
    if ((l & 0x10L) != 0L)
      this.submitButton.setOnClickListener(this.mCallback2); 
    if (l1 != 0L) {
      // button label depends on the active status and the submission state
      Button button = this.submitButton;
      // An active status takes precedence over any submission state. Example: not active with
      // submitted true and reviewed false gives Resubmit, submitted and reviewed gives View
      // submission, and no submission at all gives Submit.
      if (BooleanExtensions.isTrue((activeStatus == null) ? null : Boolean.valueOf(activeStatus.isActive()))) {
        button.setText(button.getResources().getText(R.string.view));
      } else if (submissionStatus == null || !submissionStatus.submitted) {
        button.setText(button.getResources().getText(R.string.submit));
      } else if (!submissionStatus.reviewed) {
        button.setText(button.getResources().getText(R.string.resubmit));
      } else {
        button.setText(button.getResources().getText(R.string.view_submission));
      } 
    } 
  }
}
