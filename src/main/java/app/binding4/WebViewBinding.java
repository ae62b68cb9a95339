/*
 * Concrete viewer binding that shows an attachment's title in the toolbar and its address in the
 * web view, driven by two LiveData values from the AttachmentViewModel. executeBindings registers
 * both LiveData in local slots 0 and 1, so a change to either one reaches onFieldChange, which
 * marks the mask dirty and makes the library rebind. Each pass re-reads both values and reapplies
 * the client and the title. The page is loaded only when the address differs from the one loaded
 * last.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.attachments2.AttachmentViewModel;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.MaterialToolbar;

/** The binding of attachment_viewer_fragment, as the data binding compiler writes it. */
public class WebViewBinding extends FragmentAttachmentViewerBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    private long mDirtyFlags = -1L;

    public WebViewBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots, with the three views found by id in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields reserve the observer slots that updateLiveDataRegistration uses for
        // url and title.
        super(bindingComponent, root, 2, (MaterialToolbar) bindings[1], (WebView) bindings[2], (ProgressBar) bindings[3]);
        root.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change to either LiveData sets bit 2. Returning true tells the library that a rebind
        // is needed.
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void setWebViewClient(@Nullable WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        synchronized (this) {
            // Shares bit 1 with the view model setter, which is harmless because executeBindings
            // rebinds everything whichever bit is set.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AttachmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        AttachmentViewModel vm = viewModel;
        LiveData<String> url = vm != null ? vm.getUrlLive() : null;
        LiveData<String> title = vm != null ? vm.getTitleLive() : null;
        // Re-registering on every pass moves the observers to the current view model's LiveData. A
        // null value drops the old registration.
        updateLiveDataRegistration(0, url);
        updateLiveDataRegistration(1, title);
        // A null client leaves whatever client the web view already has.
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        // A missing view model or an unset title clears the toolbar title.
        toolbar.setTitle(title != null ? title.getValue() : null);
        String address = url != null ? url.getValue() : null;
        // Comparing with the last loaded address keeps title-only rebinds from reloading the page.
        // With loadedUrl "a", a pass that sees "a" again is skipped, while "b" shows the progress
        // bar and loads. A null address loads nothing and keeps loadedUrl.
        if (address != null && !address.equals(loadedUrl)) {
            loadedUrl = address;
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(address);
        }
    }

    /**
     * Starts null, so the first non-null address always loads. Only executeBindings writes to it.
     */
    private String loadedUrl;
}
