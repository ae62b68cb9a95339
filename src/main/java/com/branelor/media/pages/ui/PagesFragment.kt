/*
 * Hosts a WebView under a tab bar: tab selections are sent to PagesViewModel, and its tabs, page
 * and selectedTab streams come back through PagesObserver instances told apart by an index. Web
 * file inputs are served by starting the system chooser intent from onShowFileChooser and
 * delivering the picked files in onActivityResult. fileChooserCallback carries the pending request
 * between those two calls. Back presses walk the WebView history first. The lifecycle overrides
 * pause and resume the WebView and its timers along with the fragment.
 */
package com.branelor.media.pages.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.pages.PagesObserver
import app.pages.PagesViewModel
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.util.ExternalLinkWebViewClient
import app.util.FragmentEventHandler
import app.webview.databinding.WebContentBinding
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout

class PagesFragment : BaseFragment2<WebContentBinding>(), FragmentEventHandler {

    private val viewModelDelegate = viewModels<PagesViewModel> {
        viewModelFactory
    }
    /**
     * The WebView's pending file request, non-null only between launching the chooser and
     * receiving its result, so each request is answered once and then cleared.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    override fun getViewModelBinding(): ActionDispatcher = viewModel

    override fun getLayoutId(): Int = R.layout.pages_fragment

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        // JavaScript and DOM storage are enabled for the loaded pages, and pinch zoom stays
        // available while the on-screen zoom buttons are hidden.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
        }
        binding.webView.webViewClient = ExternalLinkWebViewClient(requireActivity(), false, 0)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                chooserParams: FileChooserParams?
            ): Boolean {
                // Double check that we don't have any existing callbacks
                fileChooserCallback?.onReceiveValue(null)

                // Kept until onActivityResult delivers the picked files for this request.
                fileChooserCallback = filePathCallback

                if (null != chooserParams) {
                    val intent = chooserParams.createIntent()
                    // The true returned below tells WebView that this callback will be answered
                    // later, from onActivityResult with request code 100.
                    startActivityForResult(intent, 100)
                } else {
                    // Without params no chooser intent can be built, so the request is dropped, a
                    // toast is shown and false tells WebView the callback will not be invoked
                    // here.
                    fileChooserCallback = null
                    Toast.makeText(
                        activity?.applicationContext,
                        resources.getString(R.string.file_chooser_error),
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }

                return true
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only a new selection is forwarded, so reselecting the current tab does not
                // notify the view model.
                viewModel.didSelectTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

                // do nothing
            }
        })
        viewModel.tabs.observe(viewLifecycleOwner, PagesObserver(this, 0))
        viewModel.page.observe(
            viewLifecycleOwner,
            PagesObserver(this, 1)
        )
        viewModel.selectedTab.observe(
            viewLifecycleOwner,
            PagesObserver(this, 2)
        )
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    val viewModel: PagesViewModel
        get() = viewModelDelegate.value

    /**
     * Returns false after stepping back one page in the WebView history, and true when there is no
     * earlier page.
     */
    override fun handleBackPress(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            false
        } else {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code of the file chooser started in onShowFileChooser
        if (100 == requestCode) {
            if (null == fileChooserCallback) {
                return
            }
            // parseResult yields null for a cancelled or failed result, which answers the web
            // page's request as cancelled.
            val selectedItem =
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            fileChooserCallback?.onReceiveValue(selectedItem)
            // Cleared so that a later chooser request starts fresh and this one is never answered
            // twice.
            fileChooserCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        // pauseTimers is process-wide, pausing JavaScript timers for every WebView in the app, and
        // resumeTimers in onResume undoes it.
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    companion object
}
