/*
 * Binds a question row with a RecyclerView of options to a QuestionItem. setItem stores the item
 * and sets a dirty bit, and executeBindings copies the answer and the label, formatted with the
 * required flag, into two text views. The constructor resolves the views into the parent class and
 * queues one initial bind. Pending work is a long bit set guarded by the object's lock. The
 * options list, counter and blur layout are not written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.multipleselection.QuestionLabelFormatter;
import models.QuestionItem;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.wolfpoint.R;

public class RecyclerQuestionBinding extends MultipleSelectItemBinding {
    /**
     * Maps view ids to slots; slots 0 to 2, the root, the label and the answer view, are filled
     * without this map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 means a new item and bit 2 the pending first bind.
     */
    public long mDirtyFlags;

    static {
        viewIdMap.put(R.id.content, 3);
        viewIdMap.put(R.id.questionsCounter, 4);
        viewIdMap.put(R.id.options, 5);
        viewIdMap.put(R.id.blurLayout, 6);
    }

    public RecyclerQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Array size 7 covers slots 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    private RecyclerQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (GradientBlurLayout) views[6], (ConstraintLayout) views[3], (RecyclerView) views[5], (AppCompatTextView) views[4], (TextView) views[2], (TextView) views[1]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag(null);
        this.answerView.setTag(null);
        this.labelView.setTag(null);
        // Lets the binding be fetched from its root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Forces one bind after construction, writing null to both text views if no item has
            // been set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is still owed.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // app.ui.binding.MultipleSelectItemBinding
    public void setItem(QuestionItem questionItem) {
        this.item = questionItem;
        synchronized (this) {
            // Locked so the bit cannot be lost between the read and the clear in executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // Requests the deferred write instead of touching the views here.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        boolean required;
        long dirtyFlags;
        synchronized (this) {
            // Read and reset in one locked step, so later updates trigger a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String answer = null;
        String label = null;
        QuestionItem questionItem = this.item;
        // For example, flags 2 after construction give 2 and flags 1 after setItem give 1; both
        // rebind.
        long itemDirty = 3 & dirtyFlags;
        // Without an item, both views are still written, with null text and required false.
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
