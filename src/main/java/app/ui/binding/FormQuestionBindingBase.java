/*
 * Declares the views of a typed-answer question card, including the input layout and its edit
 * text. It also declares two variables: the question's state under id 14 and the form view model
 * under id 34. A subclass implements the setters that store them and schedule a rebind; this class
 * only keeps the views and routes setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.multipleselection.FormViewModel;
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import models.QuestionItem;

/**
 * A question answered by typing (form_question_text_item).
 */
public abstract class FormQuestionBindingBase extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final ConstraintLayout content;
    public final TextInputLayout answerInputLayout;
    public final TextInputEditText answerInput;
    public final AppCompatTextView questionsCounter;
    public final TextView errorMessageView;
    public final TextView labelView;
    /**
     * Null until a setter stores a value; getQuestion returns whatever was stored last.
     */
    protected QuestionItem.QuestionStateItem question;
    protected FormViewModel viewModel;

    protected FormQuestionBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, GradientBlurLayout blurLayout, ConstraintLayout content, TextInputLayout answerInputLayout, TextInputEditText answerInput, AppCompatTextView questionsCounter, TextView errorMessageView, TextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.answerInputLayout = answerInputLayout;
        this.answerInput = answerInput;
        this.questionsCounter = questionsCounter;
        this.errorMessageView = errorMessageView;
        this.labelView = labelView;
    }

    public QuestionItem.QuestionStateItem getQuestion() {
        return question;
    }

    public abstract void setQuestion(QuestionItem.QuestionStateItem question);

    public FormViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FormViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Here id 14 expects a QuestionStateItem, unlike in the option bindings. An adapter has to
        // pass the type this layout expects, or the cast throws.
        if (variableId == 14) {
            setQuestion((QuestionItem.QuestionStateItem) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((FormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; refreshing views depends on the subclass.
        requestRebind();
    }
}
