/*
 * Shows a web page or an HTML fragment in a WebView. The content comes from the arguments bundle
 * under "url" and the toolbar title under "title", and createArgs or ArgsBuilder.newArgs build
 * that bundle. initViews configures the WebView and installs ExternalLinkWebViewClient, then loads
 * the content. A value starting with "http" is loaded as a URL; any other value is treated as
 * HTML, prefixed with a viewport tag and styles, and loaded as base64 data.
 */
package com.branelor.core_ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import app.binding.layouts.WebViewFragmentBinding
import app.util.BaseFragment
import app.util.getThemeColor
import app.util.ExternalLinkWebViewClient
import com.branelor.wolfpoint.R

class WebViewFragment : BaseFragment<WebViewFragmentBinding>() {
    companion object {
        fun createArgs(url: String, title: String): Bundle = bundleOf(
            "url" to url,
            "title" to title
        )

        /** The same arguments, built as `WebViewFragment.argsBuilder.newArgs(url = ..., title = ...)`. */
        val argsBuilder = ArgsBuilder

        object ArgsBuilder {
            fun newArgs(url: String, title: String): Bundle = createArgs(url, title)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.webview_fragment
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        // A missing argument gives "", which fails the http test, so only the style header is
        // loaded as content.
        val url = arguments?.getString("url") ?: ""
        binding.wvWebViewFragment.settings.javaScriptEnabled = true
        binding.wvWebViewFragment.settings.builtInZoomControls = true
        binding.wvWebViewFragment.settings.displayZoomControls = false


        // Mixed content follows WebView's compatibility rules instead of always or never allowing
        // HTTP resources inside HTTPS pages.
        binding.wvWebViewFragment.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Together these let a page lay out at its own wide viewport and open zoomed out to fit
        // the screen.
        binding.wvWebViewFragment.settings.loadWithOverviewMode = true
        binding.wvWebViewFragment.settings.useWideViewPort = true


        // The client receives the initial url before any load starts.
        binding.wvWebViewFragment.webViewClient = ExternalLinkWebViewClient(requireActivity()).also {
            it.handleUrl(binding.wvWebViewFragment, url, false)
        }

        // The "http" prefix also matches "https".
        if (url.startsWith("http")) {
            binding.wvWebViewFragment.loadUrl(url)
        } else {

            // For example, a theme color 0xFF3F51B5 gives "#ff3f51b5", and substring(3) leaves
            // "3f51b5" for the link color.
            val hexColor = "#" + Integer.toHexString(requireContext().getThemeColor(R.attr.colorPrimary))
            // substring(3) skips the "#" and the two alpha digits
            val webViewContent = "<meta name=\"viewport\" content=\"initial-scale=1.0\" />" +
                "<style>" +
                " a { color: #" + hexColor.substring(3) + " !important; overflow-wrap: break-word;}" +
                " iframe { display: inline; height: auto; width: 100%; }" +
                " body { display: block; margin: 0px;}" +
                " img { max-width:100%; height:auto !important; width:auto !important;}" +
                " </style>" +
                url

            // Base64 encoding keeps characters such as '#' and '%' in the markup from being read
            // as URL syntax by loadData. NO_PADDING drops the trailing '=' characters.
            binding.wvWebViewFragment.loadData(
                Base64.encodeToString(webViewContent.toByteArray(), Base64.NO_PADDING),
                "text/html; charset=utf-8",
                "base64"
            )
        }
        // Without a title argument, the url is used instead, which for HTML content is the markup
        // itself.
        binding.toolbar.title = arguments?.getString("title") ?: url
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }
}
