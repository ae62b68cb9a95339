/*
 * Binds a slider question row to a scale question. setItem takes a QuestionItem.ScaleQuestion, and
 * executeBindings reads it as a plain QuestionItem to write the answer and the label, formatted
 * with the required flag, into two text views. The constructor looks up the slider, the tooltip,
 * the from and to labels, the counter and the blur layout and hands them to the parent class, but
 * nothing here sets their values. A long bit set under the object's lock tracks pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.multipleselection.QuestionLabelFormatter;
import models.QuestionItem;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.slider.Slider;

public class SliderQuestionBinding extends ScaleItemBinding {
    /**
     * View id to slot index in the views array; slots 0 to 2, the root, the label and the answer
     * view, are found without it.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 marks a changed item, bit 2 the first bind, and 0 means nothing is pending.
     */
    public long mDirtyFlags;

    static {
        viewIdMap.put(com.branelor.wolfpoint.R.id.content, 3);
        viewIdMap.put(com.branelor.wolfpoint.R.id.questionsCounter, 4);
        viewIdMap.put(com.branelor.wolfpoint.R.id.valueFrom, 5);
        viewIdMap.put(com.branelor.wolfpoint.R.id.toolTip, 6);
        viewIdMap.put(com.branelor.wolfpoint.R.id.valueTo, 7);
        viewIdMap.put(com.branelor.wolfpoint.R.id.slider, 8);
        viewIdMap.put(com.branelor.wolfpoint.R.id.blurLayout, 9);
    }

    public SliderQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Ten slots, 0 to 9, one per view cast below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    private SliderQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // The order of the casts must match the parent constructor's parameter order, or a view
        // lands in the wrong field or the cast fails.
        super(bindingComponent, view, 0, (GradientBlurLayout) views[9], (ConstraintLayout) views[3], (AppCompatTextView) views[4], (Slider) views[8], (TextView) views[6], (TextView) views[2], (TextView) views[1], (TextView) views[5], (TextView) views[7]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        this.answerView.setTag(null);
        this.labelView.setTag(null);
        // Stores this binding on the root view under the dataBinding id.
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        synchronized (this) {
            // One bind is queued at construction; with no item yet, both text views are set to
            // null.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction and after each setItem, until executeBindings runs.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // app.ui.binding.ScaleItemBinding
    public void setItem(QuestionItem.ScaleQuestion scaleQuestion) {
        this.item = scaleQuestion;
        synchronized (this) {
            // Shares the lock with executeBindings so a change is never cleared unseen.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // The slider and its labels are not updated by this rebind; only the answer and label text
        // are.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        boolean required;
        long dirtyFlags;
        synchronized (this) {
            // Read and zero together, so an update made during the bind gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String answer = null;
        String label = null;
        QuestionItem scaleQuestion = this.item;
        // For example, flags 1 or 2 each give a nonzero value and rebind; 0 skips all writes.
        long itemDirty = 3 & dirtyFlags;
        // A null scale question is written as null answer and label with required false.
        if (itemDirty == 0 || scaleQuestion == null) {
            required = false;
        } else {
            label = scaleQuestion.label;
            answer = scaleQuestion.answer;
            required = scaleQuestion.required;
        }
        if (itemDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerView, answer);
            QuestionLabelFormatter.setQuestionText(this.labelView, required, label);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
