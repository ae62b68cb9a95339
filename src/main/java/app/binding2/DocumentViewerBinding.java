/*
 * Shows one DocumentsFile in a toolbar and a WebView and picks how to render it from its
 * lower-cased extension. Video, audio and image files get small inline HTML pages loaded with
 * loadData. Other known document types open through the Google Docs viewer URL, and every other
 * extension loads the file URL directly. setWebViewClient and setFile set dirty bits 1 and 2, the
 * constructor sets bit 4, and executeBindings reconfigures the WebView whenever any of the three
 * is dirty. The WebView is left untouched while the file has no URL.
 */
package app.binding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.documents.ui.DocumentIconUtils;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public class DocumentViewerBinding extends ViewerBindingBase  {

    /**
     * Maps the progress bar, which has no binding expression, to slot 3. Slots 0 to 2 are the
     * tagged root, toolbar and WebView.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.progressBar, 3);
    }

    /**
     * Dirty bits: 1 means the WebView client changed, 2 means the file changed and 4 means the
     * initial bind is owed.
     */
    public long mDirtyFlags = -1L;

    public DocumentViewerBinding(DataBindingComponent dataBindingFeatureComponent, View view) {
        this(dataBindingFeatureComponent, view, ViewDataBinding.mapBindings(dataBindingFeatureComponent, view, 4, null, VIEW_IDS));
    }

    private DocumentViewerBinding(DataBindingComponent dataBindingFeatureComponent, View view, Object[] bindings) {
        super(dataBindingFeatureComponent, view, 0, (ProgressBar) bindings[3], (MaterialToolbar) bindings[1], (WebView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        toolbar.setTag(null);
        webView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 4;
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
    public void setWebViewClient(WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }


    @Override
    public void setFile(DocumentsFile documentsFile) {
        mFile = documentsFile;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        return false;
    }

    // Escapes text that is placed inside the HTML templates below.
    private static String escapeHtml(String value) {
        // TextUtils.htmlEncode replaces characters such as <, >, & and quotes with entities, so a
        // file name or URL cannot end an attribute or a tag in the generated page. A null value
        // stays null.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        WebViewClient webViewClient;
        String fileExtension, fileUrl, fileTitle;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        webViewClient = this.mWebViewClient;
        DocumentsFile documentsFile = this.mFile;
        // Mask 7 means any of the three bits is set. A new WebView client alone also re-reads the
        // file and reloads the page.
        long webViewFlags = dirtyFlags & 7L;
        if (webViewFlags != 0) {
            if (documentsFile != null) {
                fileExtension = documentsFile.getFileExtension();
                fileUrl = documentsFile.getUrl();
                fileTitle = documentsFile.getFileName();
            } else {
                fileExtension = null;
                fileUrl = null;
                fileTitle = null;
            }
        } else {
            fileExtension = null;
            fileUrl = null;
            fileTitle = null;
        }
        // Mask 6 means the file changed or the initial bind is owed. A change to the client alone
        // leaves the title as it is.
        if ((dirtyFlags & 6L) != 0) {
            toolbar.setTitle(fileTitle);
        }
        if (webViewFlags != 0) {
            WebView webView = this.webView;
            List<String> videoExtensions = DocumentIconUtils.mediaExtensions;

            // Client, JavaScript and zoom settings are applied only when there is a URL to load.
            if (fileUrl != null) {
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(webViewClient);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                // Lets media in the generated HTML start without a user tap.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                // Builds the set of extensions for the viewer branch. Video and audio entries in
                // it are always caught by the earlier branches first, so in practice this branch
                // handles pdf plus the doc, spreadsheet and presentation lists.
                ArrayList webViewExtensions = new ArrayList();
                webViewExtensions.addAll(videoExtensions);
                List<String> audioExtensions = DocumentIconUtils.audioExtensions;
                webViewExtensions.addAll(audioExtensions);
                webViewExtensions.add("pdf");
                webViewExtensions.addAll(DocumentIconUtils.docExtensions);
                webViewExtensions.addAll(DocumentIconUtils.spreadsheetExtensions);
                webViewExtensions.addAll(DocumentIconUtils.presentationExtensions);
                String lowerExtension = null;
                if (fileExtension != null) {
                    // Lower-casing makes the check ignore case, so an extension "PDF" becomes
                    // "pdf" and takes the viewer branch. A null extension stays null and falls
                    // through to loading the raw URL.
                    lowerExtension = fileExtension.toLowerCase(Locale.getDefault());
                }
                // The order of the checks matters: video is tested first, then audio, then images,
                // then the viewer list.
                if (CollectionsKt.contains(videoExtensions, lowerExtension)) {
                    String htmlVideoPlayer = "<html><head><style>\nvideo{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <video id=\"" + escapeHtml(fileTitle) + "\" preload=\"meta\" controls=\"\" playsinline=\"\"><source type=\"video/" + escapeHtml(fileExtension) + "\" src=\"" + escapeHtml(fileUrl) + "\"></video></body></html>";
                    webView.loadData(htmlVideoPlayer, "text/html", "utf-8");
                } else if (CollectionsKt.contains(audioExtensions, lowerExtension)) {
                    String htmlAudioPlayer = "<html><head><style>\nvideo{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <audio controls preload=\"none\">\n  <source src=\"" + escapeHtml(fileUrl) + "\" type=\"audio/" + escapeHtml(fileExtension) + "\">\n</audio></body></html>";
                    webView.loadData(htmlAudioPlayer, "text/html", "utf-8");
                } else if (CollectionsKt.contains(DocumentIconUtils.imageExtensions, lowerExtension)) {
                    String htmlImage = "<html><head><style>\nimg{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <img src=\"" + escapeHtml(fileUrl) + "\" class=\"center\"></body></html>";
                    webView.loadData(htmlImage, "text/html", "utf-8");
                } else if (CollectionsKt.contains(webViewExtensions, lowerExtension)) {
                    // The file URL is appended as a query value without escaping.
                    String webViewUrl = "https://docs.google.com/viewerng/viewer?url=" + fileUrl;
                    webView.loadUrl(webViewUrl);
                } else {
                    // Any extension not in the lists makes the WebView load the file URL itself.
                    webView.loadUrl(fileUrl);
                }
            }
        }
    }


}
