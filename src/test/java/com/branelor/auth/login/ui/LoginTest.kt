/*
 * Robolectric tests of signing in: the sign-in page, a remembered account signing in by itself
 * through the refresh call, password reset, refused sign-ins and remember me. Each test starts
 * MainActivity itself. SignIn opens the login screen and plays the page's part against a
 * SchoolServer started once per class. Calls are checked through that server's received request
 * lines and bodies. Auth preferences are written straight to SharedPreferences under
 * AuthPreferences.NAME.
 */
package com.branelor.auth.login.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.start.AppStart
import app.start.StandIn
import auth.AuthPreferences
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.SchoolServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Builds the activity through its whole lifecycle and settles before returning it.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }

    /**
     * Matches raw text without quotes, so a text that is part of a longer one also passes.
     */
    private fun shows(activity: MainActivity, text: String) =
        assertTrue("\"$text\" not shown", AppStart.describe(activity.window.decorView).contains(text))

    private fun calls() = server.received.map { it[0] }

    @Test
    fun signingInOnTheSignInPageOpensTheClassRooms() {
        val activity = start()
        val login = SignIn.openLogin(activity)
        assertEquals(R.id.loginFragment, SignIn.destination(activity))
        assertEquals(server.url() + "users/sign_in", shadowOf(login.binding.webView).lastLoadedUrl)

        SignIn.signIn(server, login, "student@school.example", "student")

        assertEquals(R.id.streams_fragment, SignIn.destination(activity))
        assertTrue(calls().containsAll(listOf("GET /classes", "GET /rooms/info")))
    }

    @Test
    fun aRememberedAccountSignsInByItselfThroughTheRefresh() {
        // A real refresh token from the server is stored along with remember me and the e-mail
        // before the activity starts. The first switch tap then signs in without the form.
        val token = rememberedToken("student@school.example", "student")
        prefs().edit().putBoolean(AuthPreferences.REMEMBER_ME, true)
            .putString(AuthPreferences.REMEMBERED_EMAIL, "student@school.example")
            .putString(AuthPreferences.REFRESH_TOKEN, token).commit()
        val activity = start()

        activity.findViewById<View>(R.id.toggle_switch)!!.performClick()
        AppStart.settle()

        // The refresh call, not the form, must have been made.
        assertTrue(calls().contains("POST /auth/refresh"))
        assertEquals(R.id.streams_fragment, SignIn.destination(activity))

        // Turned off, the switch goes back to the school's sections.
        activity.findViewById<View>(R.id.toggle_switch)!!.performClick()
        AppStart.settle()
        assertEquals(R.id.homeFragment, SignIn.destination(activity))
    }

    @Test
    fun theResetPasswordDialogSendsTheEmail() {
        val activity = start()
        val login = SignIn.openLogin(activity)

        login.binding.forgotPassword.performClick()
        AppStart.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.resetPasswordEmail)!!.setText("parent@school.example")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.settle()

        // The body of the last reset request must be exactly this JSON; last throws if no such
        // request was made.
        assertEquals("{\"email\":\"parent@school.example\"}", server.received.last { it[0] == "POST /auth/reset_password" }[1])
        shows(activity, activity.getString(R.string.reset_password_success))
    }

    @Test
    fun failedSignInsShowTheirMessageAndStayOnTheLoginScreen() {
        val activity = start()
        val login = SignIn.openLogin(activity)
        // A staff account is refused.
        SignIn.signIn(server, login, "teacher@school.example", "teacher")
        shows(activity, activity.getString(R.string.staff_error_message))
        // An account without any class.
        SignIn.signIn(server, login, "new.student@school.example", "new")
        shows(activity, activity.getString(R.string.you_dont_have_access_to_any_class))
        // The sign-in page answers with an HTTP error.
        login.webViewClientLazy.value.onReceivedHttpError(login.binding.webView, null, null)
        AppStart.settle()
        shows(activity, activity.getString(R.string.login_error))
        assertEquals(R.id.loginFragment, SignIn.destination(activity))
    }

    @Test
    fun rememberMeKeepsTheEmailAndAFailedRefreshShowsTheGeneralError() {
        val first = start()
        val login = SignIn.openLogin(first)
        login.binding.emailInput.setText("student@school.example")
        // Checking remember me with an e-mail typed keeps that e-mail for the next start.
        login.binding.rememberMeCheckBox.performClick()
        // The next start shows the e-mail kept.
        val next = start()
        assertEquals("student@school.example", SignIn.openLogin(next).binding.emailInput.text.toString())

        // A refresh token the server does not know makes opening the login screen show the general
        // error and stay on login.
        prefs().edit().putString(AuthPreferences.REFRESH_TOKEN, "unknown").commit()
        val third = start()
        SignIn.openLogin(third)
        AppStart.settle()
        shows(third, third.getString(R.string.general_error))
        assertEquals(R.id.loginFragment, SignIn.destination(third))
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences(AuthPreferences.NAME, Context.MODE_PRIVATE)

    /** A refresh token as the app keeps it after a sign-in with remember me. */
    private fun rememberedToken(email: String, password: String): String {
        // Posts the form first, then asks auth/remember. The refresh_token is pulled from the
        // answer with a regex, and find!! fails the test if it is absent.
        SignIn.postForm(server, email, password)
        val connection = URL(server.url() + "auth/remember").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("{}".toByteArray()) }
        val answer = connection.inputStream.bufferedReader().readText()
        return Regex("\"refresh_token\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once for the class and shared by all its tests.
            server = StandIn.startOwn()
        }
    }
}
