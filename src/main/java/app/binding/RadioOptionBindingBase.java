/*
 * Binds one radio button to two variables: the ClassInfo shown and whether it is checked.
 * Subclasses implement setIsChecked and setItem and store the values in the protected fields that
 * the getters read. setWard and setIsSelected are further names for the same setters. setVariable
 * maps the public id constants to them, and inflate builds the binding itself from the inflated
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.model.ClassInfo;

/** One ward as a radio button (radio_option): checked when it is the current one. */
public abstract class RadioOptionBindingBase extends ViewDataBinding {
    /** BR ids of the variables. */
    public static final int BR_IS_CHECKED = 13;
    /**
     * setVariable compares against these constants, so they must match the ids the layout's
     * variables were given.
     */
    public static final int BR_ITEM = 14;

    @NonNull
    public final MaterialRadioButton radioButton;

    /**
     * Null until set. setIsSelected always passes a non-null value, because its boolean is boxed.
     */
    @Nullable
    protected Boolean isChecked;

    @Nullable
    protected ClassInfo item;

    protected RadioOptionBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            MaterialRadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
    }

    public abstract void setIsChecked(@Nullable Boolean isChecked);

    public abstract void setItem(@Nullable ClassInfo item);

    /** The ward shown (WardListAdapter's name for the item). */
    public void setWard(@Nullable ClassInfo ward) {
        setItem(ward);
    }

    /** Whether the ward is the current one (WardListAdapter's name for isChecked). */
    public void setIsSelected(boolean selected) {
        setIsChecked(selected);
    }

    @Nullable
    public Boolean getIsChecked() {
        return isChecked;
    }

    @Nullable
    public ClassInfo getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // A value of the wrong class throws ClassCastException; null passes through to either
        // setter.
        if (variableId == BR_IS_CHECKED) {
            setIsChecked((Boolean) value);
        } else if (variableId == BR_ITEM) {
            setItem((ClassInfo) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** The layout is in no module's mapper, so its binding is built here directly. */
    @NonNull
    public static RadioOptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.radio_option, root, attachToRoot);
        if (attachToRoot && root != null) {
            // As in HeaderListBindingBase, inflating with attachToRoot returns root, so the new
            // view is root's last child.
            view = root.getChildAt(root.getChildCount() - 1);
        }
        return new RadioOptionBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
