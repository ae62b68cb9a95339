/*
 * Binds the submit-assignment screen's views to a SubmitAssignmentViewModel, pushing its values
 * into text, visibility, colour and enabled state. The view model and nine of its LiveData fields
 * each own one bit in dirtyFlags. A change sets that bit and requests a rebind, and
 * executeBindings later clears the bits and refreshes only the views whose masks overlap them.
 * Text typed into the link and comment inputs flows back into the view model's MutableLiveData
 * through two inverse listeners. Taps reach onClick through ClickHandler objects whose ids choose
 * a view-model action, such as toggling details, launching a submission coroutine or posting a
 * navigation event.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.assignment.SubmitAssignmentViewModel;
import app.assignment.SubmitAttachmentsJob;
import app.assignment.SubmitFormCoroutine;
import app.attachments2.AttachmentBindings;
import callback.ClickHandler;
import app.extensions.BooleanExtensions;
import androidx.lifecycle.ViewModelKt;
import app.attachments1.Attachment2;
import app.status.ActiveStatus;
import app.util.BindingAdapters;
import app.util.Event;

import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.SubmissionStatus;
import com.branelor.app.submit_assignment.SubmissionUI;
import com.branelor.app.submit_assignment.TeacherUI;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class SubmitAssignmentBinding extends BaseSubmitAssignmentBinding implements ClickHandler.Listener {

    /**
     * Maps view ids that carry no binding tag to their slot in the array filled by mapBindings;
     * slots 25 to 35 hold the app bar, details card, barrier and the other views the constructor
     * hands to the base class by index.
     */
    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.appBarLayout, 25);
        viewIdIndexes.put(R.id.cv_assignment_details, 26);
        viewIdIndexes.put(R.id.barrier1, 27);
        viewIdIndexes.put(R.id.iv_clock, 28);
        viewIdIndexes.put(R.id.tv_your_submission_label, 29);
        viewIdIndexes.put(R.id.tv_submission_response_label, 30);
        viewIdIndexes.put(R.id.til_submission_response, 31);
        viewIdIndexes.put(R.id.rv_attachments, 32);
        viewIdIndexes.put(R.id.b_add_attach, 33);
        viewIdIndexes.put(R.id.tv_submission_history_label, 34);
        viewIdIndexes.put(R.id.iv_submission_dropdown_arrow, 35);
    }

    /**
     * Inverse binding for linkInput: on each text change it copies the current text into the view
     * model's linkText, and drops the text when there is no view model or linkText is null.
     * Setting linkText then marks bit 0x20 through onChangeLinkText, and the rebind writes the
     * same text back; TextViewBindingAdapter.setText skips text equal to what is already shown,
     * which keeps this round trip from looping.
     */
    public InverseBindingListener responseChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String responseText = TextViewBindingAdapter.getTextString(linkInput);
            SubmitAssignmentViewModel vm = viewModel;
            if (vm != null) {
                MutableLiveData<String> vmLinkText = vm.linkText;
                if (vmLinkText != null) {
                    vmLinkText.setValue(responseText);
                }
            }
        }
    };
    /**
     * Same round trip as responseChanged, for commentInput and the view model's commentText, whose
     * change marks bit 0x1.
     */
    public InverseBindingListener commentChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String commentText = TextViewBindingAdapter.getTextString(commentInput);
            SubmitAssignmentViewModel vm = viewModel;
            if (vm != null) {
                MutableLiveData<String> vmCommentText = vm.commentText;
                if (vmCommentText != null) {
                    vmCommentText.setValue(commentText);
                }
            }
        }
    };
    /**
     * Pending-work bits, guarded by synchronized(this): 0x1 comment text, 0x2 details expanded,
     * 0x4 status, 0x8 active status, 0x10 toolbar title, 0x20 link text, 0x40 loading, 0x80
     * assignment, 0x100 view model, 0x200 busy, 0x400 first pass. Starting at -1 sets every bit
     * until the constructor narrows it to 0x400.
     */
    public long dirtyFlags = -1L;
    /**
     * Views read straight from the bindings array because the base class does not receive them;
     * executeBindings shows cardAttachments and layoutSubmissionHistory only while the active
     * status is inactive, and gives cardAddAttachment a click listener.
     */
    public final MaterialCardView cardAttachments;
    public final MaterialCardView cardAddAttachment;
    public final LinearLayout layoutSubmissionHistory;
    /**
     * Created once in the constructor and installed only on the first binding pass. The field
     * names do not match where the listeners land: submitClickListener goes on cardAddAttachment
     * and attachClickListener on statusButton, so follow the 0x400 block in executeBindings to
     * find each target.
     */
    public final View.OnClickListener submitClickListener;
    public final View.OnClickListener navigateUpListener;
    public final View.OnClickListener attachClickListener;
    public final View.OnClickListener retryClickListener;
    public final View.OnClickListener historyClickListener;
    public final View.OnClickListener turnedInClickListener;
    public final View.OnClickListener addAttachmentClickListener;

    /**
     * Finds the layout's 36 views under root, using binding tags and viewIdIndexes, and passes the
     * filled array to the private constructor.
     */
    public SubmitAssignmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, viewIdIndexes));
    }

    /**
     * Casts each array slot to its view type and hands the views to the base class, which also
     * reserves ten local field ids for the observed sources 0 to 9 that onFieldChange dispatches
     * on. The slot indices must agree with the layout that produced the array, because a slot
     * holding another view type fails its cast here.
     */
    private SubmitAssignmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10, (AppBarLayout) bindings[25], (ExpandableAttachmentList) bindings[8],
                (MaterialButton) bindings[33], (MaterialButton) bindings[22], (MaterialButton) bindings[23],
                (Chip) bindings[7], (MaterialButton) bindings[20], (Barrier) bindings[27],
                (MaterialCardView) bindings[26], (TextInputEditText) bindings[19], (TextInputEditText) bindings[14],
                (ImageView) bindings[2], (ImageView) bindings[28], (ImageView) bindings[17], (ImageView) bindings[10],
                (ImageView) bindings[35], (WaitProgress) bindings[24], (RecyclerView) bindings[32],
                (TextInputLayout) bindings[18], (TextInputLayout) bindings[31], (MaterialToolbar) bindings[1],
                (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[16],
                (ExpandableTextView) bindings[6], (TextView) bindings[34], (MaterialTextView) bindings[30],
                (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[12],
                (MaterialTextView) bindings[29], (TextView) bindings[11]);
        // Clears the binding tags that mapBindings used to locate these views, since they are not
        // needed once the views are mapped.
        this.attachmentList.setTag(null);
        this.retryButton.setTag(null);
        this.statusButton.setTag(null);
        this.statusChip.setTag(null);
        this.addLinkButton.setTag(null);
        this.linkInput.setTag(null);
        this.commentInput.setTag(null);
        this.teacherAvatar.setTag(null);
        this.detailsToggleIcon.setTag(null);
        this.fileRequiredIcon.setTag(null);
        // The root ConstraintLayout sits in slot 0 and is not kept in a field; only its binding
        // tag is cleared.
        final ConstraintLayout bindingRoot = (ConstraintLayout) bindings[0];
        bindingRoot.setTag(null);
        this.cardAttachments = (MaterialCardView) bindings[13];
        this.cardAttachments.setTag(null);
        this.cardAddAttachment = (MaterialCardView) bindings[15];
        this.cardAddAttachment.setTag(null);
        this.layoutSubmissionHistory = (LinearLayout) bindings[21];
        this.layoutSubmissionHistory.setTag(null);
        this.waitProgress.setTag(null);
        this.linkInputLayout.setTag(null);
        this.toolbar.setTag(null);
        this.createdDateText.setTag(null);
        this.dueDateText.setTag(null);
        this.detailsToggleText.setTag(null);
        this.instructionsText.setTag(null);
        this.teacherNameText.setTag(null);
        this.titleText.setTag(null);
        this.turnedInDateText.setTag(null);
        this.fileRequiredText.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // Each ClickHandler carries the id that onClick switches on: 1 and 6 call
        // updateHasChanges, 3 and 4 toggle details, 2 posts navigation, 5 submits the link, and 7
        // checks attachments and submits the form.
        this.submitClickListener = new ClickHandler(this, 2);
        this.navigateUpListener = new ClickHandler(this, 1);
        this.attachClickListener = new ClickHandler(this, 7);
        this.retryClickListener = new ClickHandler(this, 6);
        this.historyClickListener = new ClickHandler(this, 5);
        this.turnedInClickListener = new ClickHandler(this, 4);
        this.addAttachmentClickListener = new ClickHandler(this, 3);
        synchronized (this) {
            // 0x400 marks the first pass, which also installs the listeners
            this.dirtyFlags = 0x400L;
        }
        // Schedules the first executeBindings; every section mask there contains 0x400, so that
        // pass reads and registers every source and installs all listeners.
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is still set, including the 0x400 first-pass bit
     * before the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the binding framework when a registered source changes; localFieldId is the slot
     * given to updateRegistration or updateLiveDataRegistration, so slot 0 is commentText, 8 is
     * the view model and 9 is isBusy. Returning true makes the framework request a rebind; an
     * unknown slot returns false and changes nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommentText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeDetailsExpanded((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeStatus((LiveData<SubmissionStatus>) object, fieldId);
            case 3:
                return onChangeActiveStatus((LiveData<ActiveStatus>) object, fieldId);
            case 4:
                return onChangeToolbarTitle((LiveData<String>) object, fieldId);
            case 5:
                return onChangeLinkText((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeAssignment((LiveData<AssignmentUI>) object, fieldId);
            case 8:
                return onChangeViewModel((SubmitAssignmentViewModel) object, fieldId);
            case 9:
                return onChangeIsBusy((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which stands for the whole object changing, marks a bit; any other id
     * returns false. For example, a new comment value sets 0x1, and the next executeBindings
     * reloads only the comment input, because among the section masks only 0x501 contains 0x1.
     */
    private boolean onChangeCommentText(MutableLiveData<String> commentText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which drives the visibility of addLinkButton and linkInputLayout.
     */
    private boolean onChangeDetailsExpanded(LiveData<Boolean> detailsExpandedLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, which refreshes the status chip's visibility, text and colour and the status
     * button's text.
     */
    private boolean onChangeStatus(LiveData<SubmissionStatus> statusLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which refreshes the visibility of cardAttachments and
     * layoutSubmissionHistory.
     */
    private boolean onChangeActiveStatus(LiveData<ActiveStatus> activeStatusLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10, which refreshes the toolbar title.
     */
    private boolean onChangeToolbarTitle(LiveData<String> toolbarTitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x20, which writes linkText back into linkInput.
     */
    private boolean onChangeLinkText(MutableLiveData<String> linkText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40, which refreshes the visibility of the wait progress.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> isLoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x80, which rebinds every assignment-derived view: title, dates, teacher,
     * instructions, attachments, submission buttons and the file warning.
     */
    private boolean onChangeAssignment(LiveData<AssignmentUI> assignmentLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x100; every section mask includes it, so a change to the view model rereads all
     * sources.
     */
    private boolean onChangeViewModel(SubmitAssignmentViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x200, which refreshes the enabled state of addLinkButton and linkInputLayout.
     */
    private boolean onChangeIsBusy(LiveData<Boolean> isBusyLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the new view model in slot 8 so its own changes reach onChangeViewModel, stores
     * it, and marks 0x100. The next pass then rereads every LiveData from the new instance and
     * moves the observers to it. With null, that pass registers no LiveData and binds each view as
     * if every source held null.
     */
    @Override
    public void setViewModel(SubmitAssignmentViewModel viewModel) {
        updateRegistration(8, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        // Notifies property callbacks registered on this binding that a property changed; the
        // rebind itself is queued right after.
        notifyPropertyChanged(34);
        requestRebind();
    }

    /**
     * Runs in two phases. The first computes values only for sections whose mask overlaps the
     * dirty bits, reading each LiveData and re-registering its observer. The second writes to
     * views under the same masks. Each mask is the source's own bit plus 0x100 and 0x400, so a new
     * view model or the first pass refreshes everything, while one LiveData change touches only
     * its own views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so a change that arrives while views are being
        // written sets a fresh bit and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubmitAssignmentViewModel vm = viewModel;
        boolean fileRequired;
        boolean turnedIn;
        boolean instructionsVisible;
        boolean attachmentsVisible;
        boolean notReviewed;
        boolean notBusy;
        boolean statusVisible;
        String instructions;
        String formattedDueDate;
        String title;
        String formattedCreateDate;
        String formattedTurnedInDate;
        int statusColor;
        boolean inactive;
        String fullName;
        String statusText;
        String commentText;
        String avatarUrl;
        List<Attachment2> attachments;
        Boolean loadingVisible;
        String toolbarTitle;
        String linkText;
        Boolean detailsExpanded;
        // 0x7ff covers bits 0x1 through 0x400; with none of them set, every value keeps its
        // default and no view block below runs.
        if ((0x7ffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x501L) != 0L) {
                LiveData data;
                if (vm != null) {
                    data = vm.commentText;
                } else {
                    data = null;
                }
                // Re-registering on each read moves the observer to the current view model's
                // LiveData, and registering null drops any earlier observer in this slot.
                updateLiveDataRegistration(0, data);
                if (data != null) {
                    commentText = (String) data.getValue();
                } else {
                    commentText = null;
                }
            } else {
                commentText = null;
            }
            if ((dirtyFlags & 0x502L) != 0L) {
                LiveData<Boolean> data;
                if (vm != null) {
                    data = vm.detailsExpandedLive;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                if (data != null) {
                    detailsExpanded = data.getValue();
                } else {
                    detailsExpanded = null;
                }
            } else {
                detailsExpanded = null;
            }
            // Status feeds the chip and the button. A null status counts as not Pending, so the
            // chip stays visible with null text and the error colour; only Reviewed selects
            // teal60.
            long statusDirty = dirtyFlags & 0x504L;
            if (statusDirty != 0L) {
                LiveData<SubmissionStatus> data;
                if (vm != null) {
                    data = vm.statusLive;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                SubmissionStatus status;
                if (data != null) {
                    status = data.getValue();
                } else {
                    status = null;
                }
                statusVisible = status != SubmissionStatus.Pending;
                boolean reviewed = status == SubmissionStatus.Reviewed;
                if (statusDirty != 0L) {
                    dirtyFlags |= reviewed ? 16384L : 8192L;
                }
                statusText = status != null ? status.toString() : null;
                int colorRes;
                if (reviewed) {
                    colorRes = R.color.teal60;
                } else {
                    colorRes = R.color.colorError;
                }
                // Resolves the colour resource against the chip to an int that later becomes a
                // single-colour ColorStateList.
                statusColor = ViewDataBinding.getColorFromResource(statusChip, colorRes);
            } else {
                statusColor = 0;
                statusText = null;
                statusVisible = false;
            }
            if ((dirtyFlags & 0x508L) != 0L) {
                LiveData<ActiveStatus> activeStatusLive;
                if (vm != null) {
                    activeStatusLive = vm.activeStatusLive;
                } else {
                    activeStatusLive = null;
                }
                updateLiveDataRegistration(3, activeStatusLive);
                ActiveStatus activeStatus;
                if (activeStatusLive != null) {
                    activeStatus = activeStatusLive.getValue();
                } else {
                    activeStatus = null;
                }
                // inactive is true unless an ActiveStatus is present and reports active, so a
                // missing status or view model shows cardAttachments and layoutSubmissionHistory.
                inactive = !(activeStatus != null ? activeStatus.isActive() : false);
            } else {
                inactive = false;
            }
            if ((dirtyFlags & 0x510L) != 0L) {
                LiveData<String> data;
                if (vm != null) {
                    data = vm.toolbarTitleLive;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(4, data);
                if (data != null) {
                    toolbarTitle = data.getValue();
                } else {
                    toolbarTitle = null;
                }
            } else {
                toolbarTitle = null;
            }
            if ((dirtyFlags & 0x520L) != 0L) {
                LiveData data;
                if (vm != null) {
                    data = vm.linkText;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                if (data != null) {
                    linkText = (String) data.getValue();
                } else {
                    linkText = null;
                }
            } else {
                linkText = null;
            }
            if ((dirtyFlags & 0x540L) != 0L) {
                LiveData<Boolean> data;
                if (vm != null) {
                    data = vm.isLoadingLive;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(6, data);
                if (data != null) {
                    loadingVisible = data.getValue();
                } else {
                    loadingVisible = null;
                }
            } else {
                loadingVisible = null;
            }
            // Every assignment-derived value comes from one read of assignmentLive; a null
            // assignment leaves the texts null and fileRequired false.
            long assignmentDirty = dirtyFlags & 0x580L;
            if (assignmentDirty != 0L) {
                LiveData<AssignmentUI> data;
                if (vm != null) {
                    data = vm.assignmentLive;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(7, data);
                AssignmentUI assignment;
                if (data != null) {
                    assignment = data.getValue();
                } else {
                    assignment = null;
                }
                TeacherUI teacher;
                SubmissionUI submission;
                if (assignment != null) {
                    teacher = assignment.getTeacher();
                    instructions = assignment.getInstructions();
                    formattedDueDate = assignment.getFormattedDueDate();
                    attachments = assignment.getAttachments();
                    title = assignment.getTitle();
                    formattedCreateDate = assignment.getFormattedCreateDate();
                    fileRequired = assignment.getFileRequired();
                    submission = assignment.getSubmission();
                } else {
                    submission = null;
                    teacher = null;
                    instructions = null;
                    formattedDueDate = null;
                    attachments = null;
                    title = null;
                    formattedCreateDate = null;
                    fileRequired = false;
                }
                // Records fileRequired in local bits, 0x1000 when true and 0x800 when false; the
                // file warning below checks 0x1000.
                if (assignmentDirty != 0L) {
                    if (fileRequired) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if (teacher != null) {
                    fullName = teacher.getFullName();
                    avatarUrl = teacher.getAvatarUrl();
                } else {
                    avatarUrl = null;
                    fullName = null;
                }
                // A null instructions string or attachment list counts as not empty, so the
                // matching view stays visible; an empty string hides instructionsText, while null
                // shows it with no text.
                boolean instructionsEmpty = instructions != null ? instructions.isEmpty() : false;
                boolean attachmentsEmpty = attachments != null ? attachments.isEmpty() : false;
                // reviewed here comes from the submission, not from the status LiveData;
                // retryButton and statusButton show only while it is false.
                boolean reviewed;
                if (submission != null) {
                    formattedTurnedInDate = submission.getFormattedTurnedInDate();
                    reviewed = submission.getReviewed();
                    turnedIn = submission.getTurnedIn();
                } else {
                    turnedIn = false;
                    formattedTurnedInDate = null;
                    reviewed = false;
                }
                instructionsVisible = !instructionsEmpty;
                attachmentsVisible = !attachmentsEmpty;
                notReviewed = !reviewed;
            } else {
                turnedIn = false;
                avatarUrl = null;
                fullName = null;
                instructions = null;
                formattedDueDate = null;
                attachments = null;
                title = null;
                formattedCreateDate = null;
                fileRequired = false;
                instructionsVisible = false;
                attachmentsVisible = false;
                formattedTurnedInDate = null;
                notReviewed = false;
            }
            // Busy state is read once and turned into notBusy, which enables the link controls.
            if ((dirtyFlags & 0x700L) != 0L) {
                LiveData<Boolean> isBusyLive;
                if (vm != null) {
                    isBusyLive = vm.isBusyLive;
                } else {
                    isBusyLive = null;
                }
                updateLiveDataRegistration(9, isBusyLive);
                // A null isBusy value unboxes to false, so notBusy is true and the controls stay
                // enabled until the view model reports true.
                notBusy = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isBusyLive != null ? isBusyLive.getValue() : null));
            } else {
                notBusy = false;
            }
        } else {
            // No source bit is set, so every value takes its default; each view block below is
            // also skipped by its own mask.
            notBusy = false;
            turnedIn = false;
            attachments = null;
            avatarUrl = null;
            fullName = null;
            loadingVisible = null;
            detailsExpanded = null;
            linkText = null;
            commentText = null;
            inactive = false;
            toolbarTitle = null;
            statusColor = 0;
            statusText = null;
            statusVisible = false;
            instructions = null;
            fileRequired = false;
            instructionsVisible = false;
            attachmentsVisible = false;
            notReviewed = false;
            formattedDueDate = null;
            title = null;
            formattedCreateDate = null;
            formattedTurnedInDate = null;
        }
        // the missing-file warning shows only while a file is required and nothing was turned in
        boolean fileWarningVisible = (dirtyFlags & 0x1000L) != 0L ? !turnedIn : false;
        // Worked example: fileRequired true sets 0x1000, turnedIn false makes the warning visible,
        // and the check on the next line leaves it visible; with turnedIn true it is hidden.
        long assignmentDirty = dirtyFlags & 0x580L;
        if (assignmentDirty == 0L || !fileRequired) {
            fileWarningVisible = false;
        }
        // Assignment views are written together under 0x80, 0x100 or 0x400, so one assignment
        // update refreshes all of them even when only one field changed.
        if (assignmentDirty != 0L) {
            BindingAdapters.setVisible(this.attachmentList, attachmentsVisible);
            AttachmentBindings.bindAttachments(this.attachmentList, attachments);
            BindingAdapters.setVisible(this.retryButton, notReviewed);
            BindingAdapters.setVisible(this.statusButton, notReviewed);
            // Passes the teacher name along with the avatar URL; both are null when the assignment
            // or its teacher is missing.
            BindingAdapters.loadImage(this.teacherAvatar, avatarUrl, fullName, null, null, null);
            BindingAdapters.setVisible(this.fileRequiredIcon, fileWarningVisible);
            TextViewBindingAdapter.setText(this.createdDateText, formattedCreateDate);
            TextViewBindingAdapter.setText(this.dueDateText, formattedDueDate);
            BindingAdapters.setVisible(this.instructionsText, instructionsVisible);
            TextViewBindingAdapter.setText(this.instructionsText, instructions);
            TextViewBindingAdapter.setText(this.teacherNameText, fullName);
            TextViewBindingAdapter.setText(this.titleText, title);
            // turnedInDateText shows only for a submission with turnedIn true; a missing
            // submission hides it.
            BindingAdapters.setVisible(this.turnedInDateText, turnedIn);
            TextViewBindingAdapter.setText(this.turnedInDateText, formattedTurnedInDate);
            BindingAdapters.setVisible(this.fileRequiredText, fileWarningVisible);
        }
        // Listeners go on only once, on the first pass: retryButton calls updateHasChanges,
        // statusButton runs the form submission check, addLinkButton submits the link,
        // detailsToggleIcon and detailsToggleText toggle details, cardAddAttachment posts
        // navigation, and the toolbar navigation icon calls updateHasChanges.
        if ((0x400L & dirtyFlags) != 0L) {
            this.retryButton.setOnClickListener(this.retryClickListener);
            this.statusButton.setOnClickListener(this.attachClickListener);
            this.addLinkButton.setOnClickListener(this.historyClickListener);
            // Hooks the inverse listeners into text changes, so each edit of linkInput or
            // commentInput calls responseChanged or commentChanged.
            TextViewBindingAdapter.setTextWatcher(this.linkInput, null, null, null, responseChanged);
            TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, commentChanged);
            this.detailsToggleIcon.setOnClickListener(this.turnedInClickListener);
            this.cardAddAttachment.setOnClickListener(this.submitClickListener);
            this.toolbar.setNavigationOnClickListener(this.navigateUpListener);
            this.detailsToggleText.setOnClickListener(this.addAttachmentClickListener);
        }
        // The status button text and the chip share statusText; the chip colour is a single-colour
        // state list, so it does not change with the chip's state.
        if ((0x504L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.statusButton, statusText);
            BindingAdapters.setVisible(this.statusChip, statusVisible);
            TextViewBindingAdapter.setText(this.statusChip, statusText);
            this.statusChip.setChipBackgroundColor(ColorStateList.valueOf(statusColor));
        }
        // Both link controls are enabled only while notBusy, and disabled while the busy value is
        // true.
        if ((dirtyFlags & 0x700L) != 0L) {
            this.addLinkButton.setEnabled(notBusy);
            this.linkInputLayout.setEnabled(notBusy);
        }
        // Link controls are visible only when detailsExpanded; setVisible receives the boxed
        // value, which is null when there is no view model or no value yet.
        if ((0x502L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.addLinkButton, detailsExpanded);
            BindingAdapters.setVisible(this.linkInputLayout, detailsExpanded);
        }
        // Writing linkText into linkInput completes the round trip that responseChanged starts.
        if ((dirtyFlags & 0x520L) != 0L) {
            TextViewBindingAdapter.setText(this.linkInput, linkText);
        }
        if ((0x501L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.commentInput, commentText);
        }
        if ((dirtyFlags & 0x508L) != 0L) {
            BindingAdapters.setVisible(this.cardAttachments, inactive);
            BindingAdapters.setVisible(this.layoutSubmissionHistory, inactive);
        }
        // loadingVisible is null when there is no view model or no value yet.
        if ((dirtyFlags & 0x540L) != 0L) {
            BindingAdapters.setVisible(this.waitProgress, loadingVisible);
        }
        // A null title is passed on as it is when no view model is set.
        if ((dirtyFlags & 0x510L) != 0L) {
            this.toolbar.setTitle(toolbarTitle);
        }
    }

    /**
     * Dispatch target for every ClickHandler created in the constructor; sourceId is the id given
     * to the handler. Each case copies viewModel to a local first and does nothing when it is
     * null; ids outside 1 to 7 are ignored.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Id 3, installed on detailsToggleText, toggles the details state in the view model.
            case 3: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    vm.toggleDetailsExpanded();
                }
                break;
            }
            // Id 1, from the toolbar's navigation icon, only calls updateHasChanges; no navigation
            // happens here.
            case 1: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    vm.updateHasChanges();
                }
                break;
            }
            // Id 2, on cardAddAttachment, copies the current assignment's submission into
            // submissionState and posts a new one-shot navigation Event. A missing assignmentLive
            // or assignment skips both steps, so no navigation is posted.
            case 2: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    LiveData<AssignmentUI> assignmentLive = vm.assignmentLive;
                    if (assignmentLive != null) {
                        AssignmentUI assignment = assignmentLive.getValue();
                        if (assignment != null) {
                            SubmissionUI submission = assignment.getSubmission();
                            // The submission is stored before the event is posted, so the state is
                            // already in place when the event is delivered.
                            vm.submissionState.setValue(submission);
                            vm.navEvents.setValue(new Event<>(new Object()));
                        }
                    }
                }
                break;
            }
            // Id 6, on retryButton, calls updateHasChanges, the same as id 1.
            case 6: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    vm.updateHasChanges();
                }
                break;
            }
            // Id 5, on addLinkButton, submits the typed link. A null linkText ends the case with
            // nothing changed; otherwise isBusy is set to true first, and SubmitAttachmentsJob
            // then runs with the link text in the view model's scope, which cancels it when the
            // view model is cleared.
            case 5: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    String linkText = vm.linkText.getValue();
                    if (linkText == null) {
                        break;
                    }
                    vm.isBusy.setValue(Boolean.TRUE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                       new SubmitAttachmentsJob(vm, linkText, null));
                }
                break;
            }
            // Id 7, on statusButton, checks for required attachments before launching
            // SubmitFormCoroutine in the view model's scope. The check reads assignmentState and
            // attachments directly, so both must hold values when this runs.
            case 7: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    // a required file with no attachments reports an error instead of submitting
                    if (vm.assignmentState.getValue().getFileRequired()
                            && ((Collection<Attachment2>) vm.attachments.getValue()).isEmpty()) {
                        // The error is posted only if attachmentsLive is also null or empty;
                        // postValue delivers isLoading false and the missing_attachments message
                        // on the main thread. The case ends here either way, so no submission is
                        // launched.
                        if (BooleanExtensions.isTrue(vm.assignmentState.getValue().getFileRequired())) {
                            Collection assignmentAttachments = vm.attachmentsLive.getValue();
                            if (assignmentAttachments == null || assignmentAttachments.isEmpty()) {
                                vm.isLoading.postValue(Boolean.FALSE);
                                vm.errorMessage.postValue(R.string.missing_attachments);
                            }
                        }
                        break;
                    }
                    // Reached when no file is required or vm.attachments is not empty.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                       new SubmitFormCoroutine(vm, null));
                }
                break;
            }
            // Id 4, on detailsToggleIcon, toggles details just as id 3 does.
            case 4: {
                // localize variables for thread safety
                SubmitAssignmentViewModel vm = viewModel;
                if (vm != null) {
                    vm.toggleDetailsExpanded();
                }
                break;
            }
            default:
                break;
        }
    }
}
