/*
 * Binds one form question to a row holding a label, an error message and a text input. It sets the
 * input's counter and length limit from the question's maximum length, and allows focus only when
 * the row's question is the view model's current question. The constructor marks bit 8,
 * setQuestion marks bit 2, setViewModel marks bit 4, and a change in the current-question LiveData
 * marks bit 1. Typing flows back through questionTextAttrChanged into the question's text field,
 * which gives the input two-way binding.
 */
package app.ui.binding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapters;
import models.QuestionItem;
import app.multipleselection.FormViewModel;
import app.multipleselection.QuestionLabelFormatter;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.wolfpoint.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FormQuestionBinding extends FormQuestionBindingBase {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    /**
     * This runs on text changes once bindTextChanged attaches it on the initial bind. It writes
     * the typed text straight into the question and sets no dirty bit, so typing does not trigger
     * a rebind of the text. With no question set, the text is dropped.
     */
    public InverseBindingListener questionTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextBindingAdapters.getText(answerInput);

            QuestionItem.QuestionStateItem questionStateItem = question;
            if (questionStateItem != null) {
                questionStateItem.text = textString;
            }
        }
    };
    public long dirtyFlags = -1L;

    static {
        // The views listed here have no bindings and take slots 5 to 7. Slots 0 to 4 come from the
        // layout's binding tags.
        VIEW_INDICES.put(R.id.content, 5);
        VIEW_INDICES.put(R.id.questionsCounter, 6);
        VIEW_INDICES.put(R.id.blurLayout, 7);
    }

    public FormQuestionBinding(DataBindingComponent dataBindingComponent, View views) {
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 8, null, VIEW_INDICES));
    }

    private FormQuestionBinding(DataBindingComponent dataBindingComponent, View views, Object[] bindings) {
        // The 1 is the number of observable local fields, and it matches the single registration,
        // slot 0 for the current question.
        super(dataBindingComponent, views, 1, (GradientBlurLayout) bindings[7], (ConstraintLayout) bindings[5], (TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (AppCompatTextView) bindings[6], (TextView) bindings[2], (TextView) bindings[1]);

        answerInputLayout.setTag(null);
        answerInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        errorMessageView.setTag(null);
        labelView.setTag(null);

        views.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 8;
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
        if (localFieldId != 0) {
            return false;
        }
        LiveData data = (LiveData) object;
        // fieldId 0 means the LiveData value changed. Bit 1 then forces the isCurrent comparison
        // to run again.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = 1 | dirtyFlags;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuestion(QuestionItem.QuestionStateItem questionStateItem) {
        question = questionStateItem;
        synchronized (this) {
            dirtyFlags = 2 | dirtyFlags;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(FormViewModel formViewModel) {
        viewModel = formViewModel;
        synchronized (this) {
            dirtyFlags = 4 | dirtyFlags;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    // Dirty flag bits: 1 current question of the view model, 2 question, 4 view model, 8 initial bind.
    @Override
    public void executeBindings() {
        long questionBindable;
        synchronized (this) {
            questionBindable = dirtyFlags;
            dirtyFlags = 0;
        }

        QuestionItem.QuestionStateItem questionStateItem2 = question;
        FormViewModel formViewModel = viewModel;
        String label;
        String errorMessage;
        boolean required;
        int maxLength;
        String text;
        boolean isCurrent;
        boolean counterEnabled;
        if ((0xf & questionBindable) != 0) {
            // 0xa is question (2) or initial bind (8). A null question falls back to not required,
            // with no limit, no text, no error and no label.
            long questionBits = questionBindable & 0xa;
            if (questionBits != 0) {
                if (questionStateItem2 != null) {
                    label = questionStateItem2.label;
                    errorMessage = questionStateItem2.errorMessage;
                    required = questionStateItem2.required;
                    maxLength = questionStateItem2.maxLength;
                    text = questionStateItem2.text;
                } else {
                    required = false;
                    maxLength = 0;
                    text = null;
                    errorMessage = null;
                    label = null;
                }
                // A maxLength of 0 or below turns the counter off. The derived bits 32/16 only
                // record which branch was taken.
                counterEnabled = maxLength > 0;
                if (questionBits != 0) {
                    questionBindable |= counterEnabled ? 32 : 16;
                }
            } else {
                required = false;
                maxLength = 0;
                counterEnabled = false;
                text = null;
                errorMessage = null;
                label = null;
            }
            // This runs for any of the four input bits, so the registration follows whichever view
            // model is current.
            LiveData<QuestionItem> questionLiveData = formViewModel != null ? formViewModel.currentQuestion : null;
            updateLiveDataRegistration(0, questionLiveData);
            QuestionItem currentItem = questionLiveData != null ? (QuestionItem) questionLiveData.getValue() : null;
            // This compares references, so the row counts as current only when it holds the very
            // same object as the view model. If both are null, as with no view model and no
            // question, the comparison is true.
            isCurrent = currentItem == questionStateItem2;
        } else {
            isCurrent = false;
            counterEnabled = false;
            required = false;
            maxLength = 0;
            text = null;
            errorMessage = null;
            label = null;
        }

        long questionBits = 0xa & questionBindable;
        int lengthLimit;
        if (questionBits != 0) {
            // Example: maxLength 200 caps input at 200 characters and the counter shows 200 as its
            // maximum. maxLength 0 uses Integer.MAX_VALUE, so the input has no effective cap. The
            // value 0 in the else branch is never applied, because filters are set only when
            // questionBits is nonzero.
            lengthLimit = counterEnabled ? maxLength : Integer.MAX_VALUE;
        } else {
            lengthLimit = 0;
        }
        if (questionBits != 0) {
            answerInputLayout.setCounterEnabled(counterEnabled);
            answerInputLayout.setCounterMaxLength(maxLength);

            // Replace an existing LengthFilter or append a new one
            TextView answerView = answerInput;
            InputFilter[] filters = answerView.getFilters();
            // Only the first LengthFilter is replaced, and only if its limit differs. The other
            // filters keep their order, and a new LengthFilter goes at the end when none exists.
            if (filters != null) {
                boolean found = false;
                for (int index = 0; index < filters.length; index++) {
                    InputFilter filter = filters[index];
                    if (filter instanceof InputFilter.LengthFilter) {
                        if (((InputFilter.LengthFilter) filter).getMax() != lengthLimit) {
                            filters[index] = new InputFilter.LengthFilter(lengthLimit);
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    InputFilter[] extendedFilters = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, extendedFilters, 0, filters.length);
                    extendedFilters[filters.length] = new InputFilter.LengthFilter(lengthLimit);
                    filters = extendedFilters;
                }
            } else {
                filters = new InputFilter[]{new InputFilter.LengthFilter(lengthLimit)};
            }
            answerView.setFilters(filters);

            TextBindingAdapters.setText(answerInput, text);
            TextBindingAdapters.setText(errorMessageView, errorMessage);
            QuestionLabelFormatter.setQuestionText(labelView, required, label);
        }
        if ((0xf & questionBindable) != 0) {
            // Only the current question's input can take focus, by key or by touch. Other rows
            // stay readable but cannot be edited through focus.
            answerInput.setFocusable(isCurrent);
            answerInput.setFocusableInTouchMode(isCurrent);
        }
        if ((questionBindable & 8) != 0) {
            // Bit 8 is set only by the constructor, so the text listener is attached once per
            // binding.
            TextBindingAdapters.bindTextChanged(answerInput, null, null, null, questionTextAttrChanged);
        }
    }
}
