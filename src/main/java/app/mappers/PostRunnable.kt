/*
 * Loads the sign-in page into the login fragment's web view, building its address from a string
 * resource.
 */
package app.mappers

import com.branelor.auth.login.ui.LoginFragment
import com.branelor.wolfpoint.R
import network.ServerConfig

/**
 * Runs once the login view is laid out: the web view opens the sign-in page of the school's
 * sign-in service (the `sign_in_url` setting, on the server's address unless absolute).
 */
class PostRunnable(private val fragment: LoginFragment) : Runnable {
    override fun run() {
        // Work posted to a view may run after the fragment is detached, and requireContext would
        // throw then.
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        val path = context.getString(R.string.sign_in_url)
        // A path starting with http (https too) is used whole; otherwise trailing slashes are cut
        // from the base address and exactly one is added before the path.
        val url = if (path.startsWith("http")) path else ServerConfig.baseUrl(context).trimEnd('/') + "/" + path
        fragment.webViewClientLazy.value.socialLoginUrl = url
        fragment.binding.webView.loadUrl(url)
    }
}
