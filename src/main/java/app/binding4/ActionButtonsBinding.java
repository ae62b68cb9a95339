/*
 * Turns the attachment dialog's AttachmentsDialogViewModel state into view visibility and passes
 * typed link names back to the model. setViewModel stores the model, marks the binding dirty and
 * requests a rebind. executeBindings then reads four LiveData values, registers them in
 * observation slots 0 to 3, and shows or hides the button row, the name and URL groups, the link
 * and Drive buttons and the spinner. A change in any observed LiveData reaches onFieldChange,
 * which marks the binding dirty so the library runs executeBindings again. mDirtyFlags is shared
 * by these paths and guarded by synchronized(this).
 */
package app.binding4;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.attachments2.AttachmentsDialogViewModel;
import app.util.BindingAdaptersKt;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** The binding of attachment_dialog_fragment, as the data binding compiler writes it. */
public class ActionButtonsBinding extends AttachmentDialogFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonsGroup, 1);
        sViewsWithIds.put(R.id.linkButton, 2);
        sViewsWithIds.put(R.id.galleryButton, 3);
        sViewsWithIds.put(R.id.imageButton, 4);
        sViewsWithIds.put(R.id.documentButton, 5);
        sViewsWithIds.put(R.id.nameGroup, 6);
        sViewsWithIds.put(R.id.editTextLinkName, 7);
        sViewsWithIds.put(R.id.linkNameNextButton, 8);
        sViewsWithIds.put(R.id.urlGroup, 9);
        sViewsWithIds.put(R.id.editTextLinkUrl, 10);
        sViewsWithIds.put(R.id.saveLinkButton, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.googleDriveButton, 13);
    }

    /**
     * Bit mask of pending work: bit 1 is set after setViewModel and bit 2 after an observed field
     * change. -1 sets every bit, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count, one more than the highest index in sViewsWithIds, so index 13
        // (googleDriveButton) fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the four LiveData slots, 0 to 3, that executeBindings registers. Each cast
        // must match the type of the view at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 4, (LinearLayout) bindings[1], (MaterialButton) bindings[2], (MaterialButton) bindings[3], (MaterialButton) bindings[4], (MaterialButton) bindings[5], (LinearLayout) bindings[6], (TextInputEditText) bindings[7], (MaterialButton) bindings[8], (LinearLayout) bindings[9], (TextInputEditText) bindings[10], (MaterialButton) bindings[11], (ProgressBar) bindings[12], (MaterialButton) bindings[13]);
        // Clears the root's tag and then tags the root with this binding, so DataBindingUtil
        // lookups on the root find this instance.
        root.setTag(null);
        setRootTag(root);
        // Sets all dirty bits and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial -1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable AttachmentsDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies property-change listeners registered for id 34; requestRebind then schedules
        // the rebind rather than running it.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared first, so a change arriving during this pass sets a bit again and
            // triggers another pass instead of being wiped. The bits are never consulted, and
            // every pass recomputes all views.
            mDirtyFlags = 0L;
        }
        AttachmentsDialogViewModel vm = viewModel;
        // A null view model leaves all four LiveData null, and safeUnbox turns each missing value
        // into false. With no model, the button row, link button and Drive button show, and both
        // groups and the spinner are hidden.
        LiveData<Boolean> nameShown = vm != null ? vm.getShowInputDocumentNameState() : null;
        LiveData<Boolean> urlShown = vm != null ? vm.getShowInputLinkNameState() : null;
        LiveData<Boolean> loading = vm != null ? vm.isLoading() : null;
        LiveData<Boolean> hideLinks = vm != null ? vm.getHideLinks() : null;
        // Registering replaces any LiveData held earlier in the same slot, so after a view model
        // swap the old model's values stop triggering rebinds. Observation only runs once a
        // lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, nameShown);
        updateLiveDataRegistration(1, urlShown);
        updateLiveDataRegistration(2, loading);
        updateLiveDataRegistration(3, hideLinks);
        // URL input takes precedence over name input. When urlShown is true, name is forced false
        // even if nameShown is true.
        boolean url = safeUnbox(urlShown != null ? urlShown.getValue() : null);
        // Example: urlShown true and nameShown true give url=true and name=false, so only urlGroup
        // shows. With both false, only buttonsGroup shows.
        boolean name = !url && safeUnbox(nameShown != null ? nameShown.getValue() : null);
        BindingAdaptersKt.setVisible(buttonsGroup, !url && !name);
        // hideLinks true hides the link and Drive buttons together, and null counts as false.
        BindingAdaptersKt.setVisible(linkButton, !safeUnbox(hideLinks != null ? hideLinks.getValue() : null));
        BindingAdaptersKt.setVisible(googleDriveButton, !safeUnbox(hideLinks != null ? hideLinks.getValue() : null));
        BindingAdaptersKt.setVisible(nameGroup, name);
        BindingAdaptersKt.setVisible(urlGroup, url);
        BindingAdaptersKt.setVisible(progressBar, safeUnbox(loading != null ? loading.getValue() : null));
        // The watcher is attached once per binding, on the first pass that has a view model.
        // nameWatched stops later passes from stacking more watchers on the same field.
        if (!nameWatched && vm != null) {
            nameWatched = true;
            editTextLinkName.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    // Reads the field at each edit, so text goes to whichever model is bound now
                    // and is dropped while none is.
                    AttachmentsDialogViewModel model = viewModel;
                    if (model != null) model.getInputDocumentName().setValue(s.toString());
                }
            });
        }
    }

    /**
     * Starts false and becomes true once the link-name watcher is attached.
     */
    private boolean nameWatched;
}
