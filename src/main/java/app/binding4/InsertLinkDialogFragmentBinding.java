/*
 * Typed holder for the insert link sheet's required input and submit button, with no layout
 * variables. The inflate methods let the data binding library build the concrete subclass, which
 * carries all binding behaviour.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;

/**
 * The insert link sheet.
 */
public abstract class InsertLinkDialogFragmentBinding extends ViewDataBinding {
    public final RequiredFieldTextInputEditText linkInput;
    public final MaterialButton submitButton;

    protected InsertLinkDialogFragmentBinding(DataBindingComponent component, View root, int localFieldCount, RequiredFieldTextInputEditText linkInput, MaterialButton submitButton) {
        super(component, root, localFieldCount);
        this.linkInput = linkInput;
        this.submitButton = submitButton;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only queues a rebind. LinkFormBinding overrides this to reset its dirty mask first.
        requestRebind();
    }

    public static InsertLinkDialogFragmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only contributes layout parameters unless attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.insert_link_dialog_fragment, root, attachToRoot);
    }

    public static InsertLinkDialogFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.insert_link_dialog_fragment, null, false);
    }

}
