/*
 * Holds the login screen's views and its one variable, mViewModel, which subclasses set and
 * getViewModel reads. setVariable chooses by the value's type, and invalidateAll only requests a
 * rebind.
 */
package app.authbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import resetpassword.LoginViewModel;

/** The binding of login_fragment: the e-mail, remember me, the sign-in web view. */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    public final EditText emailInput;
    public final CheckBox rememberMeCheckBox;
    public final WebView webView;
    public final ProgressBar progress;
    public final TextView forgotPassword;

    protected LoginViewModel mViewModel;

    /**
     * The component is typed Object and handed to ViewDataBinding as given.
     */
    protected FragmentLoginBinding(Object component, View root, int localFieldCount, EditText emailInput,
            CheckBox rememberMeCheckBox, WebView webView, ProgressBar progress, TextView forgotPassword) {
        super(component, root, localFieldCount);
        this.emailInput = emailInput;
        this.rememberMeCheckBox = rememberMeCheckBox;
        this.webView = webView;
        this.progress = progress;
        this.forgotPassword = forgotPassword;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The id plays no part here. null or any LoginViewModel goes to setViewModel and returns
        // true; any other value returns false.
        if (variable == null || variable instanceof LoginViewModel) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
