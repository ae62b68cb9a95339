/*
 * Shows a TitledText model's title and text in a TextView and an ExpandableTextView. setModel
 * stores the model, sets the model bit and requests a rebind; executeBindings then takes and
 * clears the flags under the lock and writes both strings. The model is a plain field and is not
 * observed, so later edits to its title or text appear only after another setModel call.
 */
package app.notifications2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import model.TitledText;

public class ExpandableTextBinding extends ExpandableTextBindingBase {

    /**
     * Only the vertical line is found by id; slots 1 and 2 are absent from the table because
     * mapBindings fills them from the layout's binding tags.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.view_vertical_line, 3);

    }

    // Bits: 0x1 model, 0x2 initial bind
    public long dirtyFlags = -1L;

    public ExpandableTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 3 make four entries: root, title view, expandable text view and the vertical
        // line.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexById));
    }

    private ExpandableTextBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
                0,
                (TextView) bindings[1]
                , (ExpandableTextView) bindings[2]
                , (View) bindings[3]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        // The binding tags used to find these two views are cleared once they have been mapped.
        mboundView1.setTag(null);

        mboundView2.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the initial-bind bit 0x2 is set here, so the first execution writes both texts
            // even before any model is given.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        java.lang.String modelTitle = null;
        java.lang.String modelText = null;
        long dirtyFlags = 0;

        synchronized (this) {
            // Flags are copied and cleared under one lock, so a setModel that arrives mid-bind
            // sets its bit again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitledText model = mModel;
        // 0x3 covers a model change (0x1) and the initial bind (0x2); after construction the flags
        // are 0x2, and 0x2 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, both strings stay null and both views are set to null text.
            if (model != null) {
                modelTitle = model.title;
            }
            if (model != null) {
                modelText = model.text;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelText);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not an observable field, so there is nothing to react to.
        return false;
    }

    @Override
    public void setModel(@Nullable TitledText Model) {
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
}
