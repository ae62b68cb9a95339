/*
 * Binds a question row made of an auto-complete dropdown, a text input layout and an options list
 * to a QuestionItem. The constructor looks the views up and hands them to the parent class.
 * setItem stores the item and marks it changed, and executeBindings later writes the item's answer
 * and its label, formatted with the required flag, into two text views. A long bit set, read and
 * cleared under the object's lock, tracks pending work. The dropdown, menu, options list and blur
 * layout are only passed on here and never written.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.multipleselection.QuestionLabelFormatter;
import models.QuestionItem;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.textfield.TextInputLayout;

public class DropdownQuestionBinding extends MultipleOptionItemBinding {
    /**
     * Maps layout view ids to slots in the views array. Slots 0 to 2, the root, the label and the
     * answer view, are filled without this map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending bind bits: 1 means a new item, 2 means the first bind has not run yet, and 0 means
     * nothing is pending.
     */
    public long mDirtyFlags;

    static {
        viewIdMap.put(com.branelor.wolfpoint.R.id.content, 3);
        viewIdMap.put(com.branelor.wolfpoint.R.id.questionsCounter, 4);
        viewIdMap.put(com.branelor.wolfpoint.R.id.menu, 5);
        viewIdMap.put(com.branelor.wolfpoint.R.id.dropdown_menu, 6);
        viewIdMap.put(com.branelor.wolfpoint.R.id.options, 7);
        viewIdMap.put(com.branelor.wolfpoint.R.id.blurLayout, 8);
    }

    public DropdownQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The array size 9 matches slots 0 to 8 used in the cast list below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIdMap));
    }

    private DropdownQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (GradientBlurLayout) views[8], (LinearLayout) views[3], (AutoCompleteTextView) views[6], (TextInputLayout) views[5], (RecyclerView) views[7], (AppCompatTextView) views[4], (TextView) views[2], (TextView) views[1]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        this.answerView.setTag(null);
        this.labelView.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so code holding only the
        // view can get the binding back.
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 2 is set, so the first executeBindings runs even if setItem is never
            // called. It then writes null text to both views with required false.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first bind, and again after every setItem until the
            // next bind.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // app.ui.binding.MultipleOptionItemBinding
    public void setItem(QuestionItem questionItem) {
        this.item = questionItem;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses, so a change made
            // during a bind is not lost.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // The views change only when executeBindings runs, not inside this call.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        boolean required;
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset together under the lock, so an item set while this runs
            // raises the bit again and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String answer = null;
        String label = null;
        QuestionItem questionItem = this.item;
        // Masks bits 1 and 2: flags 2 after construction or 1 after setItem both give a nonzero
        // value and rebind, while 0 skips all writes.
        long itemDirty = 3 & dirtyFlags;
        // A null item still counts as a change and is written as null answer and label with
        // required false.
        if (itemDirty == 0 || questionItem == null) {
            required = false;
        } else {
            label = questionItem.label;
            answer = questionItem.answer;
            required = questionItem.required;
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
