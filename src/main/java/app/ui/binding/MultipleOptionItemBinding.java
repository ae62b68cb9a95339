/*
 * Declares the views of a multiple-choice card that offers both an option list and a drop-down
 * menu. Its one variable is the question item, under id 14. Unlike the other question bindings it
 * takes no view model, so setVariable with id 34 returns false and the value is ignored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.textfield.TextInputLayout;
import models.QuestionItem;

/**
 * A multiple-choice question with option cards (form_question_multiple_option_item).
 */
public abstract class MultipleOptionItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final LinearLayout content;
    public final AutoCompleteTextView dropdownMenu;
    public final TextInputLayout menu;
    public final RecyclerView options;
    public final AppCompatTextView questionsCounter;
    public final TextView answerView;
    public final TextView labelView;
    /**
     * Null until setItem stores a value; getItem returns the value stored last.
     */
    protected QuestionItem item;

    protected MultipleOptionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, GradientBlurLayout blurLayout, LinearLayout content, AutoCompleteTextView dropdownMenu, TextInputLayout menu, RecyclerView options, AppCompatTextView questionsCounter, TextView answerView, TextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.dropdownMenu = dropdownMenu;
        this.menu = menu;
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
        // A value that is not a QuestionItem fails the cast instead of returning false.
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
