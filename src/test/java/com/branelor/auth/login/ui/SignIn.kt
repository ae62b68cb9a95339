/*
 * Helpers shared by the sign-in tests that drive the login screen from outside. openLogin taps the
 * bottom switch and returns the LoginFragment hosted in the nav host. postForm sends the form with
 * HttpURLConnection and copies any Set-Cookie header into CookieManager for the sign-in url.
 * signIn keeps the order: the cookie is stored before the screen's web client is told the page
 * finished.
 */
package com.branelor.auth.login.ui

import android.view.View
import android.webkit.CookieManager
import androidx.navigation.findNavController
import app.start.AppStart
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import stubs.server.SchoolServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The user's part of signing in. Under Robolectric the web view loads nothing, so the sign-in
 * page's part is played here: the form is posted to the stand-in, its answer's cookie is put in
 * the web view's cookie store, and the page finishes in the client the login screen installed.
 */
object SignIn {

    /** Turns the bottom bar's switch to Classes; the login screen opens. */
    fun openLogin(activity: MainActivity): LoginFragment {
        activity.findViewById<View>(R.id.toggle_switch)!!.performClick()
        AppStart.settle()
        // first throws if no LoginFragment is among the host's children after settling.
        return activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.fragments.first { it is LoginFragment } as LoginFragment
    }

    /** Posts the sign-in form as the page does; the answer's cookie lands in the cookie store. */
    fun postForm(server: SchoolServer, email: String, password: String): String {
        val url = server.url() + "users/sign_in"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use {
            // E-mail and password are URL-encoded in UTF-8, so a + or & in them does not split the
            // form.
            it.write("email=${URLEncoder.encode(email, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray())
        }
        // With no Set-Cookie header, nothing is stored.
        connection.getHeaderField("Set-Cookie")?.let { CookieManager.getInstance().setCookie(url, it) }
        (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.close()
        // Returns the url so signIn can pass the same address to onPageFinished.
        return url
    }

    /** Signs in on the login screen with an account of the stand-in's data. */
    fun signIn(server: SchoolServer, login: LoginFragment, email: String, password: String) {
        val url = postForm(server, email, password)
        // webViewClientLazy.value is the client the screen installed; calling onPageFinished on it
        // is what moves the screen on after the post.
        login.webViewClientLazy.value.onPageFinished(login.binding.webView, url)
        AppStart.settle()
    }

    /** From the start: the switch, the login screen, then the account's sign-in. */
    fun fromStart(server: SchoolServer, activity: MainActivity, email: String, password: String) =
        signIn(server, openLogin(activity), email, password)

    /**
     * Null when the nav controller has no current destination.
     */
    fun destination(activity: MainActivity) = activity.findNavController(R.id.main_nav_host).currentDestination?.id
}
