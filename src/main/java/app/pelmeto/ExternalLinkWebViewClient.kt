/*
 * Decides, for each URL a WebView is about to load, whether to hand it to another app or let the
 * WebView load it. shouldOverrideUrlLoading passes the URL to handleUrl with stayInApp set to
 * true. handleUrl tests its cases in order and the first match wins. Returning true stops the
 * WebView's own load, and false lets it go on. Several branches finish the host activity after
 * starting an intent, so the screen closes once the link leaves the app.
 */
package app.pelmeto

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.branelor.wolfpoint.R
import java.net.URISyntaxException

class ExternalLinkWebViewClient(
    private val activity: Activity
) : WebViewClient() {

    private fun handleUrl(
        view: WebView,
        url: String,
        stayInApp: Boolean
    ) = when {
        // Opens the dialer and returns true, so the WebView does not load the tel:
        // url.
        url.startsWith("tel:") -> {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
            true
        }

        url.endsWith(".pdf", ignoreCase = true) || url.contains(".co/") -> {
            if (!stayInApp) {
                activity.finish()
            }
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
            }
            true
        }

        // These checks come before the non-http branch, but any other https link falls through to
        // the WebView.
        url.startsWith("https://www.google.com/maps/") -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(Intent.createChooser(intent, "Open with"))
            activity.finish()
            true
        }

        url.startsWith("https://photos.google.com/") -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(Intent.createChooser(intent, "Open with"))
            activity.finish()
            true
        }

        // Handles non-http schemes such as intent: URIs. The action is forced to VIEW, BROWSABLE
        // is added, and component and selector are cleared, so the system resolves the link by its
        // action, category and data rather than by a named class.
        !(url.startsWith("https://") || url.startsWith("http://")) -> {
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                null
            }
            intent?.let {
                it.action = Intent.ACTION_VIEW
                it.addCategory(Intent.CATEGORY_BROWSABLE)
                it.component = null
                it.selector = null
                if (activity.packageManager.resolveActivity(
                        it,
                        PackageManager.MATCH_DEFAULT_ONLY
                    ) != null
                ) {
                    activity.startActivity(
                        Intent.createChooser(
                            it,
                            activity.getString(R.string.open_with)
                        )
                    )
                    activity.finish()
                } else {
                    // When no activity resolves, a fallback URL from an extra, keyed by a string
                    // resource, is loaded in the WebView if present. An unparsable URI returns
                    // false, so the WebView tries to load it itself.
                    val fallbackUrl = it.getStringExtra(activity.getString(R.string.fallback_url))
                    if (!fallbackUrl.isNullOrEmpty()) {
                        view.loadUrl(fallbackUrl)
                    }
                }
                true
            } ?: false
        }

        else -> false
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String) =
        handleUrl(view, url, true)
}
