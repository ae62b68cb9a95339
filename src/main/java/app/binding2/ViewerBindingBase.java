/*
 * Holds the document viewer's views plus a WebViewClient and a DocumentsFile for a concrete
 * subclass to apply. Both variables go through abstract setters, reached directly or through
 * setVariable with ids 35 and 9.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.google.android.material.appbar.MaterialToolbar;

/** The document viewer's layout (documents_detail_fragment): toolbar, web view and spinner. */
public abstract class ViewerBindingBase extends ViewDataBinding {
  public final ProgressBar progressBar;
  public final MaterialToolbar toolbar;
  public final WebView webView;
  /**
   * getWebViewClient returns this field; it is null until assigned.
   */
  protected WebViewClient mWebViewClient;
  /**
   * getFile returns this field; it is null until assigned.
   */
  protected DocumentsFile mFile;

  protected ViewerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ProgressBar progressBar, MaterialToolbar toolbar, WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setWebViewClient(WebViewClient webViewClient);

  public WebViewClient getWebViewClient() {
    return mWebViewClient;
  }

  public abstract void setFile(DocumentsFile file);

  public DocumentsFile getFile() {
    return mFile;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 35 carries the client and id 9 the file; neither is 34, so setVariable(34, ...) returns
    // false here.
    if (variableId == 35) {
      setWebViewClient((WebViewClient) variable);
      return true;
    }
    if (variableId == 9) {
      setFile((DocumentsFile) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

}
