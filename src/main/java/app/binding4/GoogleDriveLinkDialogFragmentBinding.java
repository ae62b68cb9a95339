/*
 * Typed holder for the Google Drive link sheet's input field and submit button, with no layout
 * variables. The inflate methods have the data binding library create the concrete subclass, which
 * does the binding work.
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
 * The Google Drive link sheet.
 */
public abstract class GoogleDriveLinkDialogFragmentBinding extends ViewDataBinding {
    public final RequiredFieldTextInputEditText linkInput;
    public final MaterialButton submitButton;

    protected GoogleDriveLinkDialogFragmentBinding(DataBindingComponent component, View root, int localFieldCount, RequiredFieldTextInputEditText linkInput, MaterialButton submitButton) {
        super(component, root, localFieldCount);
        this.linkInput = linkInput;
        this.submitButton = submitButton;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    @Override
    public void invalidateAll() {
        // There are no flags at this level. GoogleDriveLinkBinding overrides this to reset its
        // mask before queuing the rebind.
        requestRebind();
    }

    public static GoogleDriveLinkDialogFragmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, the caller adds the returned root to a parent itself.
        return DataBindingUtil.inflate(inflater, R.layout.google_drive_link_dialog_fragment, root, attachToRoot);
    }

    public static GoogleDriveLinkDialogFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.google_drive_link_dialog_fragment, null, false);
    }

}
