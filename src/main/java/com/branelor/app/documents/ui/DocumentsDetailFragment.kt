/*
 * Displays one document in a WebView with a toolbar, taking the file from the navigation arguments
 * and binding it into the layout. setupViews installs a WebViewClient that hides the progress bar
 * once loading ends, whether the page finished or failed. observeData wires the toolbar's
 * navigation and menu clicks to handlers that receive this fragment. When the view is torn down,
 * the WebView is cleared and destroyed before the base class releases its views.
 */
package com.branelor.app.documents.ui

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.util.BaseFragment2
import base.BaseViewModel
import com.branelor.wolfpoint.R
import app.binding2.ViewerBindingBase
import app.documents.ui.ClickHandler
import documents.DocumentsDetailFragmentArgs
import app.documents.ui.MultiTargetListener
import app.main.navigation.ParentViewModel

class DocumentsDetailFragment : BaseFragment2<ViewerBindingBase>() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private val viewModel: ParentViewModel by viewModels { viewModelFactory }

    private val navArgs by navArgs<DocumentsDetailFragmentArgs>()

    override fun observeData() {
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this))
        binding.toolbar.setOnMenuItemClickListener(
            MultiTargetListener(
                this
            )
        )
    }

    override fun setupViews() {
        // Both callbacks hide the progress bar, so a load error does not leave the indicator
        // visible forever.
        binding.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = android.view.View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                binding.progressBar.visibility = android.view.View.GONE
            }
        }

        // The file is assigned after the client, so the client is already in the binding when the
        // file is set.
        binding.file = navArgs.file
    }

    override fun getViewModelOverride(): BaseViewModel? {
        return viewModel
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView so the binding and its WebView are still reachable
        // when history is cleared and the view destroyed.
        binding.webView.apply {
            clearHistory()
            this.destroy()
        }
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.documents_detail_fragment
}
