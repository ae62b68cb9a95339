/*
 * Declares the views of a check-box question card and its single variable, the question item,
 * under id 14. The options RecyclerView holds the check boxes. Like the option-card binding it has
 * no view model variable, so id 34 is refused with false.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import models.QuestionItem;

/**
 * A multiple-choice question with check boxes (form_question_multiple_select_item).
 */
public abstract class MultipleSelectItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final ConstraintLayout content;
    public final RecyclerView options;
    public final AppCompatTextView questionsCounter;
    public final TextView answerView;
    public final TextView labelView;
    protected QuestionItem item;

    protected MultipleSelectItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, GradientBlurLayout blurLayout, ConstraintLayout content, RecyclerView options, AppCompatTextView questionsCounter, TextView answerView, TextView labelView) {
        // localFieldCount tells ViewDataBinding how many observable fields this layout tracks.
        super(bindingComponent, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.options = options;
        this.questionsCounter = questionsCounter;
        this.answerView = answerView;
        this.labelView = labelView;
    }

    public QuestionItem getItem() {
        return item;
    }

    public abstract void setItem(QuestionItem item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a QuestionItem fails the cast. Any other id returns false, and its
        // value is dropped.
        if (variableId == 14) {
            setItem((QuestionItem) variable);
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
