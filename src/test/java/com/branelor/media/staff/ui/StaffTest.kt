package com.branelor.media.staff.ui

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.MediaStart
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import staff.databinding.StaffItemBindingBase
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class StaffTest {

    /** The district's staff directory, from the start. */
    private fun open(): StaffFragment = MediaStart.screen(MediaStart.open(0, "Staff directory"))

    private fun row(list: RecyclerView, at: Int): StaffItemBindingBase {
        list.scrollToPosition(at)
        AppStart.settle()
        // A holder exists only for positions that are laid out, hence the scroll and settle;
        // getBinding returns the data binding attached to the row view.
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(at)!!.itemView)!!
    }

    /**
     * Visits every adapter position, scrolling to each one in turn, so it works for lists longer
     * than the screen.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it).let { b -> "${b.firstNameText.text} ${b.lastNameText.text}" } }

    /** Opens the details of the member in row [at]. */
    private fun details(screen: StaffFragment, at: Int): StaffDetailBottomSheet {
        row(screen.binding.rvStaff, at).root.performClick()
        AppStart.settle()
        // single fails when no sheet or more than one sheet is open, which is why a sheet is
        // dismissed before the next one is opened.
        return screen.parentFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
    }

    private fun buttons(sheet: StaffDetailBottomSheet) = MediaStart.texts(sheet.binding.detailList)

    @Test
    fun theStaffShowAndARowOpensTheMembersDetails() {
        val screen = open()
        assertEquals(listOf("Staff directory", "Wolfpoint School District"), listOf(screen.binding.toolbar.title, screen.binding.toolbar.subtitle).map { it.toString() })
        assertEquals(listOf("Maria Lopez", "James Chen", "Aisha Okafor", "Tom Becker"), names(screen.binding.rvStaff))
        assertEquals("Principal", row(screen.binding.rvStaff, 0).titleText.text.toString())

        val sheet = details(screen, 0)
        val binding = sheet.binding
        assertEquals(listOf("Maria", "Lopez", "Principal", "Administration", "555-0100", "https://wolfpoint.example/office"),
            listOf(binding.firstNameText, binding.lastNameText, binding.titleText, binding.departmentText, binding.phoneNumberText, binding.linkText).map { it.text.toString() })
        // The first member has a website, a phone number and an email, so all three buttons show;
        // their order is not checked.
        assertEquals(setOf("Website", "Call", "Email"), buttons(sheet).toSet())
    }

    @Test
    fun contactButtonsShowOnlyForValuesAndStartTheirIntents() {
        val screen = open()
        val chen = details(screen, 1)
        // Only Email shows for row 1, because buttons appear only for the values that are set.
        assertEquals(listOf("Email"), buttons(chen))
        MediaStart.find(chen.binding.detailList, "Email")!!.performClick()
        AppStart.settle()
        val email = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:jchen@wolfpoint.example", email.dataString)
        // Dismissed so that details finds exactly one sheet next time.
        chen.dismiss()
        AppStart.settle()

        // A call asks for the permission first; once granted, the dialer calls.
        val lopez = details(screen, 0)
        MediaStart.find(lopez.binding.detailList, "Call")!!.performClick()
        AppStart.settle()
        // Without the permission, clicking Call starts the system permission request intent, whose
        // extra lists only CALL_PHONE.
        val ask = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        assertEquals(listOf(Manifest.permission.CALL_PHONE), ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        // Once the permission is granted through the application shadow, a second click goes
        // straight to the call intent.
        shadowOf(screen.requireActivity().application).grantPermissions(Manifest.permission.CALL_PHONE)
        MediaStart.find(lopez.binding.detailList, "Call")!!.performClick()
        AppStart.settle()
        // The phone number is passed through as shown, dashes included.
        assertEquals("tel:555-0100", shadowOf(screen.requireActivity()).nextStartedActivity.dataString)

        MediaStart.find(lopez.binding.detailList, "Website")!!.performClick()
        AppStart.settle()
        val navController = screen.requireActivity().findNavController(R.id.main_nav_host)
        // Website navigates inside the app, and the url argument of the new back stack entry
        // carries the link.
        assertEquals("https://wolfpoint.example/office", navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun searchAndFilterNarrowTheListAndNoMatchShowsTheEmptyText() {
        val screen = open()
        val binding = screen.binding
        val search = binding.toolbar.menu.findItem(R.id.menu_search)
        search.expandActionView()
        AppStart.settle()
        // While search is expanded, the filter item is taken off the menu.
        assertNull(binding.toolbar.menu.findItem(R.id.menu_filter))
        (search.actionView as SearchView).setQuery("chen", false)
        AppStart.settle()
        assertEquals(listOf("James Chen"), names(binding.rvStaff))
        (search.actionView as SearchView).setQuery("nobody", false)
        AppStart.settle()
        // With no match, the list is hidden and the empty text shows instead.
        assertEquals(View.VISIBLE, binding.tvEmpty.visibility)
        assertEquals(View.GONE, binding.rvStaff.visibility)
        search.collapseActionView()
        AppStart.settle()
        // Collapsing the search clears it, so all four members come back.
        assertEquals(4, names(binding.rvStaff).size)
        // The menu comes back whole, and its search searches again.
        val again = binding.toolbar.menu.findItem(R.id.menu_search)
        again.expandActionView()
        (again.actionView as SearchView).setQuery("okafor", false)
        AppStart.settle()
        assertEquals(listOf("Aisha Okafor"), names(binding.rvStaff))
        again.collapseActionView()
        AppStart.settle()

        // performIdentifierAction runs the filter item as a tap would and opens a list dialog.
        binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        AppStart.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        AppStart.settle()
        assertEquals(listOf("James Chen", "Aisha Okafor"), names(binding.rvStaff))
        assertEquals(View.GONE, binding.tvEmpty.visibility)
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once, so every test reads the same directory.
            server = StandIn.startOwn()
        }
    }
}
