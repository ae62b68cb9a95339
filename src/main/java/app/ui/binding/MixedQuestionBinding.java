/*
 * Binds a question row of a text input layout, an auto-complete dropdown and a radio group to a
 * QuestionItem. The constructor resolves the views into the parent class, setItem records the item
 * and flags it, and executeBindings copies its answer and its label with the required flag into
 * two text views. Pending work sits in a long bit set guarded by the object's lock. The radio
 * group, dropdown, menu and blur layout are not written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.multipleselection.QuestionLabelFormatter;
import models.QuestionItem;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.google.android.material.textfield.TextInputLayout;

public class MixedQuestionBinding extends SingleOptionItemBinding {
    /**
     * Layout view id to slot index in the views array; the root, the label and the answer view,
     * slots 0 to 2, are found without it.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 is a new item, bit 2 is the initial bind, and zero means the views are up to date.
     */
    public long mDirtyFlags;

    static {
        viewIdMap.put(com.branelor.wolfpoint.R.id.content, 3);
        viewIdMap.put(com.branelor.wolfpoint.R.id.questionsCounter, 4);
        viewIdMap.put(com.branelor.wolfpoint.R.id.menu, 5);
        viewIdMap.put(com.branelor.wolfpoint.R.id.dropdown_menu, 6);
        viewIdMap.put(com.branelor.wolfpoint.R.id.radioGroup, 7);
        viewIdMap.put(com.branelor.wolfpoint.R.id.blurLayout, 8);
    }

    public MixedQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Nine slots, 0 to 8, one for each view cast below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIdMap));
    }

    private MixedQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (GradientBlurLayout) views[8], (ConstraintLayout) views[3], (AutoCompleteTextView) views[6], (TextInputLayout) views[5], (AppCompatTextView) views[4], (RadioGroup) views[7], (TextView) views[2], (TextView) views[1]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        this.answerView.setTag(null);
        this.labelView.setTag(null);
        // Tags the root with this binding so it can be recovered from the view alone.
        view.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        synchronized (this) {
            // Setting bit 2 forces one bind after construction. With no item yet, both text views
            // receive null and required is false.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a bind is still owed.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // app.ui.binding.SingleOptionItemBinding
    public void setItem(QuestionItem questionItem) {
        this.item = questionItem;
        synchronized (this) {
            // Locked to pair with the read-and-clear in executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // The write to the views is deferred to executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        boolean required;
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a concurrent setItem triggers
            // a fresh pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String answer = null;
        String label = null;
        QuestionItem questionItem = this.item;
        // For example, flags 1 & 3 = 1 and 2 & 3 = 2 both rebind, and only 0 skips.
        long itemDirty = 3 & dirtyFlags;
        // With no item, the views still get null answer and label and required false.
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
