/*
 * Holds the views of a single-choice question that offers both a dropdown and a radio group,
 * together with the QuestionItem behind them. The views are fixed in the constructor. The item
 * arrives only through setVariable, which forwards id 14 to the setItem of the concrete binding
 * class. invalidateAll defers the work to a scheduled rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.textfield.TextInputLayout;
import models.QuestionItem;

/**
 * A single-choice question with a dropdown (form_question_single_option_item).
 */
public abstract class SingleOptionItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final ConstraintLayout content;
    public final AutoCompleteTextView dropdownMenu;
    public final TextInputLayout menu;
    public final AppCompatTextView questionsCounter;
    public final RadioGroup radioGroup;
    public final TextView answerView;
    public final TextView labelView;
    /**
     * Stays null until setItem stores a value, so getItem returns null before the first binding.
     */
    protected QuestionItem item;

    protected SingleOptionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, GradientBlurLayout blurLayout, ConstraintLayout content, AutoCompleteTextView dropdownMenu, TextInputLayout menu, AppCompatTextView questionsCounter, RadioGroup radioGroup, TextView answerView, TextView labelView) {
        // The count given to ViewDataBinding must equal the number of observable fields the
        // concrete binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.dropdownMenu = dropdownMenu;
        this.menu = menu;
        this.questionsCounter = questionsCounter;
        this.radioGroup = radioGroup;
        this.answerView = answerView;
        this.labelView = labelView;
    }

    public QuestionItem getItem() {
        return item;
    }

    public abstract void setItem(QuestionItem item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any QuestionItem, or null, passes this cast, unlike the scale binding, which takes only
        // one subtype. Ids other than 14 are refused with false.
        if (variableId == 14) {
            setItem((QuestionItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Defers to requestRebind, so the row is redrawn on the scheduled pass rather than inside
        // this call.
        requestRebind();
    }
}
