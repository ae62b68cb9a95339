/*
 * Drives the Documents section against this class's SchoolServer. openDocuments picks the first
 * school and navigates to the section, and helpers read the state back from views: rows as the
 * quoted texts describe() prints, tabs as the folder path, and the current screen as the newest
 * fragment in the nav host's child manager. The tests cover browsing and searching folders, the
 * file viewer and how it survives a stop and restart, the actions sheet with copy, share and
 * download, the storage permission request, and failures.
 */
package com.branelor.app.documents.ui

import android.Manifest
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.folders.model.FolderEntity
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import section.DiningMode
import stubs.server.SchoolServer

/**
 * A tall screen is configured because rows() needs a view holder for every adapter position and
 * uses !! on each one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class DocumentsTest {

    private lateinit var activity: MainActivity
    /**
     * The controller is kept so a test can move the activity through its lifecycle after setup.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Destinations are fragments of the nav host's child manager, with the newest last.
     */
    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager

    private fun destination() = activity.findNavController(R.id.main_nav_host).currentDestination?.id

    /** From the start: a school picked in the schools menu, then the Documents section. */
    private fun openDocuments(): DocumentsFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        AppStart.settle()
        activity.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()
        activity.navigateToSection(DiningMode.DOCUMENTS)
        AppStart.settle()
        // The cast fails if another screen is on top.
        return host().fragments.last() as DocumentsFragment
    }

    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    /** Each row's texts: name, and count or size. */
    private fun shown(documents: DocumentsFragment) = rows(documents.binding.recyclerView).map { row ->
        AppStart.describe(row).lines().mapNotNull { Regex("\"(.*)\"").find(it)?.groupValues?.get(1) }.joinToString(" | ")
    }

    private fun tapRow(documents: DocumentsFragment, name: String) {
        // This matches the whole quoted text, so "Handbooks" never matches "Parent Handbook.pdf".
        // No match throws NoSuchElementException.
        rows(documents.binding.recyclerView).first { AppStart.describe(it).contains("\"$name\"") }.performClick()
        AppStart.settle()
    }

    /**
     * The tabs spell out the folder path, from Documents down to the open folder.
     */
    private fun tabs(documents: DocumentsFragment) = documents.binding.tabLayout.let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    /**
     * submit is true, so the query is handed on as if the user had pressed search.
     */
    private fun search(documents: DocumentsFragment, query: String) {
        (documents.binding.toolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery(query, true)
        AppStart.settle()
    }

    private val handbookUrl get() = "${server.url()}documents/files/101/content"

    @Test
    fun browseFoldersWithPathTabsAndSearch() {
        val documents = openDocuments()
        // Each entry joins a row's quoted texts with " | ". describe() drops empty and hidden
        // TextViews, so the Archive folder shows no count. Folders come before files.
        assertEquals(listOf("Handbooks | 2 items", "Calendars | 2 items", "Archive", "Welcome Letter.pdf | 120 KB",
            "Board Meeting.mp4 | 24 MB", "Lunch Menu.txt | 2 KB"), shown(documents))

        tapRow(documents, "Handbooks")
        tapRow(documents, "2026-2027")
        assertEquals(listOf("Documents", "Handbooks", "2026-2027"), tabs(documents))
        assertEquals(listOf("Student Handbook.pdf | 1.2 MB", "Dress Code.docx | 48 KB"), shown(documents))

        // Selecting a path tab returns to that folder and drops the tabs after it.
        documents.binding.tabLayout.getTabAt(1)!!.select()
        AppStart.settle()
        assertEquals(listOf("Documents", "Handbooks"), tabs(documents))
        assertEquals(listOf("2026-2027 | 2 items", "Parent Handbook.pdf | 860 KB"), shown(documents))

        search(documents, "handbook")
        // The search also finds matches in subfolders, since Student Handbook.pdf sits under
        // 2026-2027.
        assertEquals(listOf("Handbooks | 2 items", "Parent Handbook.pdf | 860 KB", "Student Handbook.pdf | 1.2 MB"), shown(documents))
        assertTrue(server.received.any { it[0] == "GET /documents/search" })
    }

    @Test
    fun aFileOpensInTheViewer() {
        val documents = openDocuments()
        tapRow(documents, "Handbooks")
        tapRow(documents, "Parent Handbook.pdf")
        assertEquals(R.id.documentsDetailFragment, destination())
        val viewer = host().fragments.last() as DocumentsDetailFragment
        assertEquals("Parent Handbook", viewer.binding.toolbar.title.toString())
        val web = shadowOf(viewer.binding.webView)
        // The viewer loads a document viewer page that carries handbookUrl as its url parameter.
        assertEquals("https://docs.google.com/viewerng/viewer?url=$handbookUrl", web.lastLoadedUrl)
        assertEquals(View.VISIBLE, viewer.binding.progressBar.visibility)
        // Robolectric's WebView loads nothing, so the end of the page is reported by calling the
        // client by hand. Only then does the progress bar go.
        web.webViewClient.onPageFinished(viewer.binding.webView, web.lastLoadedUrl)
        assertEquals(View.GONE, viewer.binding.progressBar.visibility)
        // Left for another app and come back to: the document is still there.
        controller.pause().stop().restart().start().resume()
        AppStart.settle()
        assertFalse(shadowOf(viewer.binding.webView).wasDestroyCalled())
    }

    /** The file actions sheet, opened by the row's action button. */
    private fun openActions(documents: DocumentsFragment, file: String): DocumentsBottomSheetDialog {
        // Tapping the row's action button, not the row itself, opens the sheet instead of the
        // file.
        rows(documents.binding.recyclerView).first { AppStart.describe(it).contains("\"$file\"") }
            .findViewById<View>(R.id.documents_file_action)!!.performClick()
        AppStart.settle()
        return host().fragments.last { it is DocumentsBottomSheetDialog } as DocumentsBottomSheetDialog
    }

    @Test
    fun aFileIsSharedCopiedAndDownloaded() {
        val documents = openDocuments()
        tapRow(documents, "Handbooks")
        val sheet = openActions(documents, "Parent Handbook.pdf")
        // The sheet is a destination of its own in the nav graph.
        assertEquals(R.id.documentsShareFragment, destination())

        sheet.requireView().findViewById<View>(R.id.button_copy_file_link)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(handbookUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.copy_link), ShadowToast.getTextOfLatestToast())

        sheet.requireView().findViewById<View>(R.id.button_send_file)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose EXTRA_TEXT is the file URL.
        assertEquals(handbookUrl, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The permission is granted first, so the download skips the request that
        // aDownloadWithoutPermissionAsksForItFirst tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        sheet.requireView().findViewById<View>(R.id.button_download_file)!!.performClick()
        AppStart.settle()
        assertEquals(R.id.downloadFileFragment, destination())
        val dialog = host().fragments.last { it is DownloadFileDialog } as DownloadFileDialog
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The dialog keeps the id DownloadManager returned, and the shadow request behind that id
        // shows what was queued.
        val request = shadowOf(shadowOf(manager).getRequest(dialog.downloadId))
        assertEquals(handbookUrl, request.uri.toString())
        assertEquals("Parent Handbook.pdf", request.title.toString())
        assertTrue(request.destination.toString().endsWith("Download/Parent Handbook.pdf"))
        // Back leaves the dialog up while the file downloads.
        dialog.dialog!!.onBackPressed()
        assertTrue(dialog.dialog!!.isShowing)

        // Marks the request done and sends the completion broadcast, which the dialog waits for
        // before closing with a toast.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, dialog.downloadId))
        AppStart.settle()
        assertEquals(activity.getString(R.string.success_file_download), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.dialog?.isShowing ?: false)
    }

    @Test
    fun foldersOpenOnlyWhenTheyHoldFilesBackGoesUpAndFailuresShow() {
        val documents = openDocuments()
        // A folder that holds no files does not open.
        tapRow(documents, "Archive")
        // The tabs still show only the root, so nothing opened.
        assertEquals(listOf("Documents"), tabs(documents))

        // Back (the toolbar's arrow) goes up one folder.
        tapRow(documents, "Handbooks")
        tapRow(documents, "2026-2027")
        // The toolbar's navigation arrow is its first ImageButton child.
        val toolbar = documents.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        AppStart.settle()
        assertEquals(listOf("Documents", "Handbooks"), tabs(documents))

        // A search that finds nothing says so.
        search(documents, "no such document")
        assertEquals(emptyList<String>(), shown(documents))
        assertEquals(activity.getString(R.string.no_documents), documents.binding.textView.text.toString())

        // A folder that the server no longer has: the failure shows.
        search(documents, "")
        (documents.getViewModelOverride() as app.documents.ui.FileBrowserViewModel).navigateToFolder(FolderEntity(id = 999))
        // The view model is called directly because no row leads to this folder. The empty search
        // before it brings the full listing back.
        AppStart.settle()
        val message = documents.binding.root.findViewById<android.widget.TextView>(R.id.notification_message)
        assertTrue(message!!.text.isNotEmpty())
    }

    @Test
    fun aDownloadWithoutPermissionAsksForItFirst() {
        val documents = openDocuments()
        val sheet = openActions(documents, "Welcome Letter.pdf")
        sheet.requireView().findViewById<View>(R.id.button_download_file)!!.performClick()
        AppStart.settle()
        // Without the permission, the sheet stays and asks for it instead of opening the download
        // dialog.
        assertEquals(R.id.documentsShareFragment, destination())
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))

        // Robolectric answers no permission request by itself, so the grant is handed to the sheet
        // directly.
        sheet.onRequestPermissionsResult(155, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppStart.settle()
        assertEquals(R.id.downloadFileFragment, destination())
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
