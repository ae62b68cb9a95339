/*
 * Gives typed access to the app bar, its toolbar and the web view, all passed in by the generated
 * subclass. It declares no variables, so setVariable returns false for any id and invalidateAll
 * only asks for a rebind.
 */
package app.binding.layouts;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/** The views of webview_fragment: a toolbar over the web view. */
public abstract class WebViewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView wvWebViewFragment;

    protected WebViewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, MaterialToolbar toolbar, WebView wvWebViewFragment) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.wvWebViewFragment = wvWebViewFragment;
    }

    /**
     * Returning false tells generic callers that no variable of that id belongs to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
