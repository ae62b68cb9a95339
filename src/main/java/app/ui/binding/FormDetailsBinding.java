/*
 * Drives a form details screen from a view model's LiveData values: the submission status, whether
 * this is the last question, the current question and its number, finish visibility and the form
 * options. Each observed LiveData has a local slot from 0 to 5 whose change sets the matching
 * dirty bit. executeBindings turns those bits into derived bits that pick which branch of each
 * expression applies, then shows or hides the next, submit and finish buttons and the required
 * label, and sets the label's text. The submit button's click reaches onClick, which calls submit
 * on the view model.
 */
package app.ui.binding;

import adapters.TextBindingAdapters;
import models.QuestionItem;
import app.multipleselection.FormViewModel;
import listeners.ClickHandler;
import app.util.BindingAdaptersKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class FormDetailsBinding extends FormDetailsBindingBase implements ClickHandler.ClickListener {
    /**
     * This maps views that have no binding expressions to array slots 5 to 10. Slots 0 to 4 hold
     * the root container and the four bound views.
     */
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    public long dirtyFlags = -1;
    /**
     * Attached to the submit button only on the initial bind, through the 0x80 check at the end of
     * executeBindings.
     */
    public final View.OnClickListener onClickListener;

    static {
        VIEW_INDICES.put(R.id.rvQuestions, 5);
        VIEW_INDICES.put(R.id.toolbar, 6);
        VIEW_INDICES.put(R.id.back_button, 7);
        VIEW_INDICES.put(R.id.title, 8);
        VIEW_INDICES.put(R.id.bottomBar, 9);
        VIEW_INDICES.put(R.id.privacyPolicyLink, 10);
    }

    public FormDetailsBinding(DataBindingComponent dataBindingComponent, View views) {
        // Eleven slots are filled: indices 0 to 4 come from the views' binding tags and 5 to 10
        // come from VIEW_INDICES.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 11, null, VIEW_INDICES));
    }

    private FormDetailsBinding(DataBindingComponent dataBindingComponent, View views, Object[] bindings) {
        // The 6 is the number of observable local fields. It matches the LiveData registration ids
        // 0 to 5 used in executeBindings.
        super(dataBindingComponent, views, 6, (AppCompatImageButton) bindings[7], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[0], (MaterialButton) bindings[1], (MaterialButton) bindings[4], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[3], (RecyclerView) bindings[5], (MaterialButton) bindings[2], (AppCompatTextView) bindings[8], (ConstraintLayout) bindings[6]);

        // Clearing the tags that the layout used to mark the bound views keeps them from being
        // taken for binding markers again.
        container.setTag(null);
        nextButton.setTag(null);
        finishButton.setTag(null);
        requiredLabel.setTag(null);
        submitButton.setTag(null);

        views.setTag(R.id.dataBinding, this);
        // The ClickHandler gets source id 1 and forwards clicks to onClick.
        onClickListener = new ClickHandler(this, 1);
        synchronized (this) {
            // Bit 0x80 is part of every mask in executeBindings, so the first pass computes and
            // writes everything.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long flags = dirtyFlags;
            return flags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n sets dirty bit 1 << n, for example slot 3, the current question, sets
        // 8. fieldId 0 means the LiveData value itself changed. Returning true lets the base class
        // schedule a rebind, while any other id is ignored.
        switch (localFieldId) {
            case 0: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = 1 | dirtyFlags;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                MutableLiveData data = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = 2 | dirtyFlags;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = 4 | dirtyFlags;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = 8 | dirtyFlags;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = 0x10 | dirtyFlags;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = 0x20 | dirtyFlags;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    // The submit button's click (source 1) sends the form.
    @Override
    public void onClick(int sourceId, View view) {
        // A click before a view model is set does nothing. The source id is not checked because
        // only one source exists.
        FormViewModel formViewModel = viewModel;
        if (formViewModel != null) {
            formViewModel.submit();
        }
    }

    @Override
    public void setViewModel(FormViewModel formViewModel) {
        viewModel = formViewModel;
        synchronized (this) {
            // Every mask in executeBindings includes 0x40, so a new view model re-registers all
            // six LiveData slots and recomputes every view.
            dirtyFlags = 0x40 | dirtyFlags;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    // Dirty flag bits: 1 submission status, 2 last question, 4 current question number,
    // 8 current question, 0x10 finish visibility, 0x20 form options, 0x40 view model, 0x80 initial bind.
    @Override
    public void executeBindings() {
        long detailsBindable;
        synchronized (this) {
            // The snapshot is taken and the flags cleared under the lock, so LiveData changes that
            // arrive while binding set new bits for the next pass.
            detailsBindable = dirtyFlags;
            dirtyFlags = 0;
        }

        FormViewModel formViewModel = viewModel;
        boolean nextVisible = false;
        LiveData<Boolean> submissionLiveData;
        Boolean submissionValue;
        boolean mSubmissionStatus;
        boolean notSubmitting;
        String requiredText;
        boolean answered;
        boolean finishVisible;
        // Bits above 0xff are never set from outside. They are derived here to record which branch
        // of a conditional is live: 0x100/0x200 for not answered/answered, 0x400/0x800 for finish
        // hidden/visible, and 0x1000 with 0x4000 for submitting or 0x2000 with 0x8000 for not
        // submitting.
        if ((0xff & detailsBindable) != 0) {
            // 0xc3 covers submission status (1), last question (2), view model (0x40) and initial
            // bind (0x80), which are the inputs of the next and submit button visibility.
            long submissionBits = detailsBindable & 0xc3;
            if (submissionBits != 0) {
                submissionLiveData = formViewModel != null ? formViewModel.submissionStatus : null;
                updateLiveDataRegistration(0, submissionLiveData);
                submissionValue = submissionLiveData != null ? submissionLiveData.getValue() : null;
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value counts as not submitting.
                mSubmissionStatus = ViewDataBinding.safeUnbox(submissionValue);
                notSubmitting = !mSubmissionStatus;
                if (submissionBits != 0) {
                    if (notSubmitting) {
                        detailsBindable = detailsBindable | 0x2000 | 0x8000;
                    } else {
                        detailsBindable = detailsBindable | 0x1000 | 0x4000;
                    }
                }
            } else {
                mSubmissionStatus = false;
                notSubmitting = false;
                submissionLiveData = null;
                submissionValue = null;
            }
            // 0xe4 covers question number (4), form options (0x20), view model and initial bind.
            // For example, question 2 with 5 options formats required_label with 2 and 5.
            if ((detailsBindable & 0xe4) != 0) {
                LiveData<Integer> mQuestionsCurrentLiveData = formViewModel != null ? formViewModel.currentQuestionNumber : null;
                LiveData<List<FormViewModel.FormOption>> currentFormLiveData = formViewModel != null ? formViewModel.formOptions : null;
                updateLiveDataRegistration(2, mQuestionsCurrentLiveData);
                updateLiveDataRegistration(5, currentFormLiveData);
                Integer questionNumber = mQuestionsCurrentLiveData != null ? mQuestionsCurrentLiveData.getValue() : null;
                List<FormViewModel.FormOption> currentListForm = currentFormLiveData != null ? currentFormLiveData.getValue() : null;
                // A missing list counts as 0 options. The question number, however, is passed to
                // the format as it is, even when null.
                int optionCount = currentListForm != null ? currentListForm.size() : 0;
                requiredText = requiredLabel.getResources().getString(R.string.required_label, questionNumber, Integer.valueOf(optionCount));
            } else {
                requiredText = null;
            }
            // 0xc9 covers submission status, current question (8), view model and initial bind.
            // With no current question, it counts as unanswered.
            long answeredBits = detailsBindable & 0xc9;
            if (answeredBits != 0) {
                LiveData<QuestionItem> mQuestionLiveData = formViewModel != null ? formViewModel.currentQuestion : null;
                updateLiveDataRegistration(3, mQuestionLiveData);
                QuestionItem questionItem = mQuestionLiveData != null ? mQuestionLiveData.getValue() : null;
                if (questionItem != null) {
                    answered = questionItem.isAnswered();
                } else {
                    answered = false;
                }
                if (answeredBits != 0) {
                    detailsBindable |= answered ? 0x200 : 0x100;
                }
            } else {
                answered = false;
            }
            // 0xd1 covers submission status, finish visibility (0x10), view model and initial
            // bind.
            long finishBits = detailsBindable & 0xd1;
            if (finishBits != 0) {
                LiveData<Boolean> finishLiveData = formViewModel != null ? formViewModel.isFinishVisible : null;
                updateLiveDataRegistration(4, finishLiveData);
                finishVisible = ViewDataBinding.safeUnbox(finishLiveData != null ? finishLiveData.getValue() : null);
                if (finishBits != 0) {
                    detailsBindable |= finishVisible ? 0x800 : 0x400;
                }
            } else {
                finishVisible = false;
            }
        } else {
            answered = false;
            finishVisible = false;
            mSubmissionStatus = false;
            notSubmitting = false;
            requiredText = null;
            submissionLiveData = null;
            submissionValue = null;
        }

        // The answered branch (0x200) and the finish-visible branch (0x800) both depend on the
        // submission status. They read it again and keep slot 0 registered even when the
        // submission mask itself was not dirty.
        if ((detailsBindable & 0xa00) != 0) {
            if (formViewModel != null) {
                submissionLiveData = formViewModel.submissionStatus;
            }
            updateLiveDataRegistration(0, submissionLiveData);
            mSubmissionStatus = ViewDataBinding.safeUnbox(submissionLiveData != null ? submissionLiveData.getValue() : submissionValue);
        }

        boolean lastQuestion;
        boolean showNext;
        // The last-question value is read and observed only on the not-submitting branches (0x2000
        // or 0x8000). While submitting, neither button depends on it.
        if ((0xa000 & detailsBindable) != 0) {
            LiveData lastQuestionLiveData = formViewModel != null ? formViewModel.isLastQuestion : null;
            updateLiveDataRegistration(1, lastQuestionLiveData);
            lastQuestion = ViewDataBinding.safeUnbox(lastQuestionLiveData != null ? (Boolean) lastQuestionLiveData.getValue() : null);
            showNext = (0x8000 & detailsBindable) != 0 ? !lastQuestion : false;
        } else {
            lastQuestion = false;
            showNext = false;
        }
        long answeredBits = 0xc9 & detailsBindable;
        // The required label is visible only when the current question is answered and the
        // submission status is true. In every other case it is hidden.
        boolean showRequiredLabel = answeredBits != 0 && answered ? mSubmissionStatus : false;
        long finishBits = detailsBindable & 0xd1;
        // From here on, mSubmissionStatus holds the finish button's visibility: finishVisible and
        // the submission status together.
        if (finishBits == 0 || !finishVisible) {
            mSubmissionStatus = false;
        }

        // Example: when not submitting on the last question, next is hidden and submit is shown;
        // on an earlier question it is the reverse. While submitting, both are hidden.
        long navigationBits = 0xc3 & detailsBindable;
        if (navigationBits != 0) {
            if (!notSubmitting) {
                lastQuestion = false;
            }
            if (notSubmitting) {
                nextVisible = showNext;
            }
        } else {
            lastQuestion = false;
        }
        if (navigationBits != 0) {
            BindingAdaptersKt.setVisible(nextButton, nextVisible);
            BindingAdaptersKt.setVisible(submitButton, lastQuestion);
        }
        if (finishBits != 0) {
            BindingAdaptersKt.setVisible(finishButton, mSubmissionStatus);
        }
        if (answeredBits != 0) {
            BindingAdaptersKt.setVisible(requiredLabel, showRequiredLabel);
        }
        if ((0xe4 & detailsBindable) != 0) {
            TextBindingAdapters.setText(requiredLabel, requiredText);
        }
        // Only the initial bind attaches the click listener, so later rebinds do not set it again.
        if ((detailsBindable & 0x80) != 0) {
            submitButton.setOnClickListener(onClickListener);
        }
    }
}
