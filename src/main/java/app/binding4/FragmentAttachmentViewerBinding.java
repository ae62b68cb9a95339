/*
 * Holds the attachment viewer's toolbar, web view and progress bar, plus two layout variables: a
 * WebViewClient and an AttachmentViewModel. Both setters are abstract. setVariable dispatches the
 * generic variable ids to them, and the getters return what was stored. The inflate methods get
 * the concrete binding for this layout from the data binding library.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.attachments2.AttachmentViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The attachment viewer (attachment_viewer_fragment): a web view under a toolbar.
 */
public abstract class FragmentAttachmentViewerBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final WebView webView;
    public final ProgressBar progressBar;
    /**
     * Stays null until a client is set through setWebViewClient or variable id 40.
     */
    @Nullable
    protected WebViewClient webViewClient;
    @Nullable
    protected AttachmentViewModel viewModel;

    protected FragmentAttachmentViewerBinding(DataBindingComponent component, View root, int localFieldCount, MaterialToolbar toolbar, WebView webView, ProgressBar progressBar) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
        this.progressBar = progressBar;

    }

    public abstract void setWebViewClient(@Nullable WebViewClient webViewClient);

    @Nullable
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public abstract void setViewModel(@Nullable AttachmentViewModel viewModel);

    @Nullable
    public AttachmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 40 and 34 map to the client and the view model, and every other id returns false.
        // Each branch casts, so a value of the wrong type throws ClassCastException. A null value
        // passes the cast and clears that variable.
        if (variableId == 40) {
            setWebViewClient((WebViewClient) variable);
            return true;
        }
        if (variableId == 34) {
            setViewModel((AttachmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only queues a rebind, because the flags are kept by the subclass.
        requestRebind();
    }

    public static FragmentAttachmentViewerBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only provides layout parameters unless attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.attachment_viewer_fragment, root, attachToRoot);
    }

    public static FragmentAttachmentViewerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.attachment_viewer_fragment, null, false);
    }

}
