/*
 * Holds the views of a web content screen and its WebContentViewModel. The concrete binding class
 * supplies setViewModel. setVariable accepts only BR_VIEW_MODEL, and invalidateAll defers to a
 * scheduled rebind.
 */
package app.webview.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.webview.WebContentViewModel;

import com.branelor.core_ui.customviews.FontTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/** The views of a web content screen (pages_fragment): toolbar, tabs, a text and the web view. */
public abstract class WebContentBindingBase extends ViewDataBinding {
    /** BR id of the view model variable. */
    public static final int BR_VIEW_MODEL = 34;

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FontTabLayout tabLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView textView;
    @NonNull
    public final WebView webView;

    @Nullable
    protected WebContentViewModel viewModel;

    protected WebContentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, FontTabLayout tabLayout, MaterialToolbar toolbar, TextView textView,
            WebView webView) {
        // The constructor fixes every view reference once, and they stay non-null for the
        // binding's lifetime.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.textView = textView;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable WebContentViewModel viewModel);

    @Nullable
    public WebContentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any other id returns false. A value that is not a WebContentViewModel throws
        // ClassCastException, while null passes through to setViewModel.
        if (variableId == BR_VIEW_MODEL) {
            setViewModel((WebContentViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The rebind runs later through ViewDataBinding's scheduling, not within this call.
        requestRebind();
    }
}
