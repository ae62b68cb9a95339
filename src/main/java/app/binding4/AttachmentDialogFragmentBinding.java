/*
 * Gives typed access to the attachment sheet's views and carries its AttachmentsDialogViewModel
 * for layout expressions. Callers get an instance through one of the inflate methods, which return
 * the concrete subclass the data binding library maps to the layout, and that subclass implements
 * setViewModel. The views are set once in the constructor and never reassigned. The view model can
 * be replaced at any time through setViewModel or setVariable.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.attachments2.AttachmentsDialogViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The attachment sheet (attachment_dialog_fragment): the pickers, then the link name and the link address.
 */
public abstract class AttachmentDialogFragmentBinding extends ViewDataBinding {
    public final LinearLayout buttonsGroup;
    public final MaterialButton linkButton;
    public final MaterialButton galleryButton;
    public final MaterialButton imageButton;
    public final MaterialButton documentButton;
    public final LinearLayout nameGroup;
    public final TextInputEditText editTextLinkName;
    public final MaterialButton linkNameNextButton;
    public final LinearLayout urlGroup;
    public final TextInputEditText editTextLinkUrl;
    public final MaterialButton saveLinkButton;
    public final MaterialButton googleDriveButton;
    public final ProgressBar progressBar;
    /**
     * Starts null and stays null until it is assigned, and getViewModel hands it back unchanged.
     */
    @Nullable
    protected AttachmentsDialogViewModel viewModel;

    /**
     * Views arrive in this exact parameter order, where progressBar comes before googleDriveButton
     * even though the fields are declared the other way round. A positional call must follow the
     * parameter list, not the field list.
     */
    protected AttachmentDialogFragmentBinding(DataBindingComponent component, View root, int localFieldCount, LinearLayout buttonsGroup, MaterialButton linkButton, MaterialButton galleryButton, MaterialButton imageButton, MaterialButton documentButton, LinearLayout nameGroup, TextInputEditText editTextLinkName, MaterialButton linkNameNextButton, LinearLayout urlGroup, TextInputEditText editTextLinkUrl, MaterialButton saveLinkButton, ProgressBar progressBar, MaterialButton googleDriveButton) {
        super(component, root, localFieldCount);
        this.buttonsGroup = buttonsGroup;
        this.linkButton = linkButton;
        this.galleryButton = galleryButton;
        this.imageButton = imageButton;
        this.documentButton = documentButton;
        this.nameGroup = nameGroup;
        this.editTextLinkName = editTextLinkName;
        this.linkNameNextButton = linkNameNextButton;
        this.urlGroup = urlGroup;
        this.editTextLinkUrl = editTextLinkUrl;
        this.saveLinkButton = saveLinkButton;
        this.progressBar = progressBar;
        this.googleDriveButton = googleDriveButton;

    }

    public abstract void setViewModel(@Nullable AttachmentsDialogViewModel viewModel);

    @Nullable
    public AttachmentsDialogViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for id 34, which tells the library the variable was taken. Any other
        // id returns false and the value is ignored. Passing (34, null) clears the view model and
        // still returns true, while a value of another type throws ClassCastException at the cast.
        if (variableId == 34) {
            setViewModel((AttachmentsDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // No dirty flags exist at this level, so invalidating only queues a rebind. A subclass
        // that tracks flags has to override this to reset them.
        requestRebind();
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters, and the caller must add
     * the returned view to a parent itself.
     */
    public static AttachmentDialogFragmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.attachment_dialog_fragment, root, attachToRoot);
    }

    public static AttachmentDialogFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root element's layout parameters cannot be resolved during
        // inflation. The view gets them only when it is added to a container later.
        return DataBindingUtil.inflate(inflater, R.layout.attachment_dialog_fragment, null, false);
    }

}
