/*
 * Binds the login layout and tracks two dirty bits: bit 1 is set when the view model's remembered
 * LiveData changes, and bit 2 when a new view model is set. Setters and field changes mark bits
 * and request a rebind. executeBindings takes and clears the bits under the lock, observes the
 * current LiveData and updates the check box. It rewires the reset password link only when the
 * view model has changed.
 */
package loginbindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.authbinding.FragmentLoginBinding;
import resetpassword.LoginViewModel;

/** login_fragment: remember me follows the view model's remembered choice; the link opens reset password. */
public class LoginFragmentBinding extends FragmentLoginBinding {
    /**
     * Maps each view id to the slot that the constructor casts to that view's type.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.emailInput, 1);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.rememberMeCheckBox, 2);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.webView, 3);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.progress, 4);
        sViewsWithIds.put(com.branelor.wolfpoint.R.id.forgotPassword, 5);
    }

    private long mDirtyFlags = -1L;

    public LoginFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private LoginFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the count of observed fields: the remembered LiveData, which is local field 0.
        super(component, root, 1, (EditText) bindings[1], (CheckBox) bindings[2], (WebView) bindings[3],
                (ProgressBar) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        root.setTag(com.branelor.wolfpoint.R.id.dataBinding, this);
        // Sets both bits, so the first pass sets both the box and the link.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets a change during binding mark a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LoginViewModel viewModel = mViewModel;
        LiveData<Boolean> remembered = viewModel != null ? viewModel.getLoggingEnabled() : null;
        updateLiveDataRegistration(0, remembered);
        Boolean checked = remembered != null ? remembered.getValue() : null;
        // Bit 1 or 2 rechecks the box. It is set only when it differs, and a null value leaves
        // whatever the user ticked. Example: a value of true with the box unchecked checks it.
        if ((dirtyFlags & 3L) != 0 && checked != null && rememberMeCheckBox.isChecked() != checked) {
            rememberMeCheckBox.setChecked(checked);
        }
        if ((dirtyFlags & 2L) != 0) {
            forgotPassword.setOnClickListener(viewModel == null ? null : v -> viewModel.openResetPassword());
        }
    }
}
