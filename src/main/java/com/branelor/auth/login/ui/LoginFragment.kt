/*
 * Runs sign-in inside a WebView and keeps a session token that it reads from a cookie. setupViews
 * restores a remembered email and attaches LoginObserver instances to the view model's LiveData.
 * It also configures the WebView for JavaScript, zoom, a wide viewport, a fixed user agent and
 * cookies, then installs LoginWebViewClient. That client sends one sign-in URL to socialLoginUrl
 * and stops the WebView from loading callback URLs. After each page load it looks for the token
 * cookie, saves it without its "Bearer " prefix, then asks the view model to load app info and
 * reset the login flag.
 */
package com.branelor.auth.login.ui

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.authbinding.FragmentLoginBinding
import app.mappers.PostRunnable
import app.prefs.PreferenceUtils
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R
import java.net.URLDecoder
import resetpassword.LoginObserver
import resetpassword.LoginViewModel
import resetpassword.RememberEmailListener

class LoginFragment : BaseFragment2<FragmentLoginBinding>() {

    val viewModel by viewModels<LoginViewModel> { viewModelFactory }
    override fun getLayoutId() = R.layout.login_fragment
    override val baseViewModel: ActionDispatcher
        get() = viewModel

    /**
     * The lazy client is created once per fragment instance and reused if the view is created
     * again.
     */
    val webViewClientLazy = lazy {
        LoginWebViewClient(viewModel)
    }

    override fun setupViews() {
        // Posting to the root makes PostRunnable run after setupViews returns, once the view's
        // message queue reaches it.
        binding.root.post(
            PostRunnable(this)
        )
        binding.emailInput.setText(
            PreferenceUtils.getString(
                viewModel.authRepository.preferences,
                REMEMBERED_EMAIL
            )
        )
        binding.rememberMeCheckBox.setOnCheckedChangeListener(
            RememberEmailListener(this)
        )
        val socialAuthHost = getString(R.string.social_auth_host)
        val socialAuthScheme = getString(R.string.social_auth_scheme)
        // Each observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed.
        viewModel.loadingStateLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 0)
        )
        viewModel.loadingStateLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 1)
        )
        viewModel.errorMessageLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 2)
        )
        viewModel.messageResIdLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 3)
        )
        viewModel.dialogVisibleLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 4)
        )
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        binding.webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.userAgentString = USER_AGENT
        // Cookies, including third-party ones for this WebView, must be accepted, because
        // onPageFinished reads the token from CookieManager.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webViewClient = webViewClientLazy.value
        viewModel.toastMessageLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 5)
        )
        viewModel.loginFlagLiveData.observe(
            viewLifecycleOwner,
            LoginObserver(this, 6)
        )
        // The callback is removed together with the view, and it does nothing until something
        // enables it, since it is created disabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.resetLoginFlag()
        }
    }

    class LoginWebViewClient(private val viewModel: LoginViewModel) : WebViewClient() {
        /**
         * This must be set before the STAGING URL is requested; otherwise reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var socialLoginUrl: String
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // An exact STAGING match loads socialLoginUrl and returns true. A URL that does not
            // contain AUTH_URL falls back to the default behaviour. A URL that contains AUTH_URL
            // returns true, so the WebView does not load it. A null request or URL returns false.
            request?.url?.toString()?.let {
                return if (it == STAGING) {
                    view?.loadUrl(socialLoginUrl)
                    true
                } else if (!it.contains(AUTH_URL)) {
                    super.shouldOverrideUrlLoading(view, request)
                } else
                    true
            }

            return false
        }

        /**
         * The WebView reports HTTP errors for any resource, including subresources, and each one
         * posts an error message and resets the login flag.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            viewModel.postErrorResource(R.string.login_error)
            viewModel.resetLoginFlag()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // This runs after every page, but it acts only when the token cookie exists and is not
            // blank.
            getCookie(JWT_PARAM, url)?.let { token ->
                val jwt = token.replace("Bearer ", "")
                viewModel.authRepository.saveJwt(jwt)

                viewModel.initAppInfo("")
                viewModel.resetLoginFlag()
            }
            super.onPageFinished(view, url)
        }

        private fun getCookie(cookieName: String, url: String?): String? {
            // CookieManager returns every cookie for the URL in one "name=value; name2=value2"
            // string.
            return parseCookieData(cookieName, CookieManager.getInstance().getCookie(url))
        }

        private fun parseCookieData(cookieName: String, cookieData: String?): String? {
            val parsedCookie = mutableMapOf<String, String>()
            // For "a=1; b=; c", the map becomes a to "1", b to "" and c to "". Trailing empty
            // parts are dropped, so "b=" splits to ["b"]. Only the text between the first and
            // second '=' is kept as the value.
            cookieData?.split("; ")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.forEach {
                val map = it.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (map.size >= 2) {
                    parsedCookie[map[0]] = map[1]
                } else if (map.size == 1) {
                    parsedCookie[map[0]] = ""
                }
            }

            val tempToken = parsedCookie[cookieName]
            // URL decoding turns "Bearer%20xyz" into "Bearer xyz". A missing or empty value
            // returns null here, and a blank value returns null on the next line.
            val decodedToken = URLDecoder.decode(tempToken ?: "", UTF8).ifEmpty { null } ?: return null
            return decodedToken.ifBlank { null }
        }
    }

    companion object {
        private const val REMEMBERED_EMAIL = "remembered_email"
        private const val USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
        /**
         * Only an exact match on this URL is redirected to socialLoginUrl.
         */
        private const val STAGING = "https://id.vendor.example/users/sign_in"
        /**
         * Matched as a substring, so callback URLs that carry query parameters are held back too.
         */
        private const val AUTH_URL = "https://develop.vendor.example/auth/sso_oidc/callback"
        /**
         * Name of the cookie that holds the token.
         */
        private const val JWT_PARAM = "auth._token.branelor"
        private const val UTF8 = "utf-8"
    }
}
