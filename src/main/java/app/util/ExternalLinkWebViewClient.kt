package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.branelor.wolfpoint.R
import java.net.URISyntaxException

class ExternalLinkWebViewClient(private val activity: Activity, hideContact: Boolean, flags: Int) :
    WebViewClient() {

    /** For screens, which pass their activity (as a context). */
    constructor(context: Context) : this(context as Activity, false, 0)

    /**
     * Handles [url] as a tapped link would be: the web view screen runs its own address through
     * this once, so that a phone number, a file or a map opens in the app that shows it. This
     * client never closes the screen for a file, so [stayInApp] changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handleUrl(view: WebView, url: String, stayInApp: Boolean): Boolean =
        shouldOverrideUrlLoading(view, url)

    /**
     * Returning true means the app handled the URL; false lets the WebView load it.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when {
            url.startsWith("tel:") -> {
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
                true
            }
            // Checked before the generic http branch so these URLs never load inside the WebView.
            url.endsWith(".pdf", ignoreCase = true) || url.contains(".co/") -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    activity.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                }
                true
            }
            url.startsWith("https://www.google.com/maps/") -> {
                val googleMapsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The chooser opens the link outside the app, then the host activity closes.
                activity.startActivity(Intent.createChooser(googleMapsIntent, "Open with"))
                activity.finish()
                true
            }
            url.startsWith("https://photos.google.com/") -> {
                val googlePhotosIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(Intent.createChooser(googlePhotosIntent, "Open with"))
                activity.finish()
                true
            }
            // Any remaining web URL loads in place.
            url.startsWith("https://") || url.startsWith("http://") -> false
            else -> {
                // Other schemes, such as intent: URIs, are parsed into an Intent.
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    return true
                } ?: return false
                intent.action = Intent.ACTION_VIEW
                // the page must not choose launch flags, and only browsable activities may open
                intent.flags = 0
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // the page must not pick a specific component to launch
                intent.component = null
                intent.selector = null
                // Launch only when something can handle it; startActivity would otherwise throw
                // ActivityNotFoundException.
                if (activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)))
                    activity.finish()
                } else {
                    val fallbackUrl = intent.getStringExtra(activity.getString(R.string.fallback_url))
                    // With no fallback the URL is still consumed and nothing loads.
                    if (fallbackUrl.isNullOrEmpty()) return true
                    view.loadUrl(fallbackUrl.orEmpty())
                }
                true
            }
        }

    }
}
