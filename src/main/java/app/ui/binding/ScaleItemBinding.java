/*
 * Holds the views of one scale question row and the ScaleQuestion bound to them. The constructor
 * stores each view once. After that, the data binding runtime reaches the item only through
 * setVariable, which passes id 14 to the setItem of the concrete binding class. invalidateAll asks
 * for a later rebind instead of binding at once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.slider.Slider;
import models.QuestionItem;

/**
 * A question answered on a scale (form_question_scale_option_item).
 */
public abstract class ScaleItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final ConstraintLayout content;
    public final AppCompatTextView questionsCounter;
    public final Slider slider;
    public final TextView toolTip;
    public final TextView answerView;
    public final TextView labelView;
    public final TextView valueFrom;
    public final TextView valueTo;
    protected QuestionItem.ScaleQuestion item;

    protected ScaleItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, GradientBlurLayout blurLayout, ConstraintLayout content, AppCompatTextView questionsCounter, Slider slider, TextView toolTip, TextView answerView, TextView labelView, TextView valueFrom, TextView valueTo) {
        // ViewDataBinding uses localFieldCount to size its table of observed fields, so the value
        // must match what the concrete binding registers.
        super(bindingComponent, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.questionsCounter = questionsCounter;
        this.slider = slider;
        this.toolTip = toolTip;
        this.answerView = answerView;
        this.labelView = labelView;
        this.valueFrom = valueFrom;
        this.valueTo = valueTo;
    }

    public QuestionItem.ScaleQuestion getItem() {
        return item;
    }

    public abstract void setItem(QuestionItem.ScaleQuestion item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast accepts only a QuestionItem.ScaleQuestion or null, so handing this binding
        // another kind of QuestionItem under id 14 throws ClassCastException. Every other id
        // returns false and changes nothing.
        if (variableId == 14) {
            setItem((QuestionItem.ScaleQuestion) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules the pending bindings to run later, so several invalidations in a
        // row cost a single rebind.
        requestRebind();
    }
}
