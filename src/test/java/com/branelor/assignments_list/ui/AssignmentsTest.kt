/*
 * Robolectric tests of the assignments list, the submit screen and its attachments, with companion
 * helpers that other tests also call. signedInOnAssignments posts credentials straight to a
 * server's sign-in url over HTTP, hands the returned token to the app's authRepository, starts
 * MainActivity and opens the assignments section. Tests then drive screens with tab, card,
 * openAssignment, pick, addLink and up, read them with rows and shown, and check the order and
 * bodies of requests through server.received. Tests that change or stop the server use one from
 * StandIn.startOwn and set ServerConfig.PROPERTY back to the shared server in finally.
 */
package com.branelor.assignments_list.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.attachments1.AttachmentType
import app.attachments.databinding.AssignmentSubmissionBindingBase
import app.attachments2.AttachmentsBottomSheet
import app.attachments2.GoogleDriveLinkDialog
import app.databinding.BaseDeleteAttachmentBinding
import app.databinding.SubmitAssignmentBinding
import app.start.AppStart
import app.start.StandIn
import app.zendavio.ZendaVioFragment
import com.branelor.app.application.BlackHatApplication
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.auth.login.ui.SignIn
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import network.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import posts.PostType
import resetpassword.LoginViewModel
import stubs.server.SchoolServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AssignmentsTest {

    @Test
    fun theListShowsTheAssignedTabAndATapOpensAnAssignment() {
        // Starts on the Assigned tab of the class-wide server's student.
        val activity = signedInOnAssignments()
        val screen = AppStart.describe(activity.window.decorView)
        // The whole screen description is the failure message, so a miss prints what was shown.
        assertTrue(screen, screen.contains("\"Assigned\"") && screen.contains("\"2 assignments\"") && screen.contains("\"Cell diagram\""))
        assertEquals("Submit", card(activity, 0).submitButton.text.toString())

        // The first card's button opens the submit screen for "Cell diagram".
        card(activity, 0).submitButton.performClick()
        AppStart.settle()
        assertEquals(R.id.submit_assignment_fragment, destination(activity))
        assertEquals("Cell diagram", submitScreen(activity).binding.titleText.text.toString())
    }

    /** Signed in from the start as Alex, whose classes are Algebra I and Biology. */
    private fun signedInAsAlex(): MainActivity {
        // Unlike signedInOnAssignments, this signs in through the screens with SignIn.fromStart
        // and stops on the start screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.fromStart(server, activity, "alex.reyes@school.example", "alex")
        return activity
    }

    /** Biology, the second of Alex's classes, picked in the Classes menu. */
    private fun pickBiology(activity: MainActivity) {
        // Opens the classes menu and clicks position 1, which must already be bound.
        activity.findViewById<View>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        (activity.supportFragmentManager.findFragmentByTag("ZendaVioFragment") as ZendaVioFragment).binding.classesList
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.settle()
    }

    @Test
    fun theListShowsTheSelectedClasssWork() {
        // Biology is picked before the assignments section opens, so only its work is listed.
        val activity = signedInAsAlex()
        pickBiology(activity)
        activity.viewModel.openClassSection(PostType.ASSIGNMENTS)
        AppStart.settle()
        assertTrue(shown(activity, "Leaf pigments"))
        assertFalse(shown(activity, "Cell diagram"))
    }

    @Test
    fun theOpenListShowsAnotherClasssWorkOnceItIsPicked() {
        // The list is open first; picking Biology must keep the assignment list as destination and
        // swap its contents.
        val activity = signedInAsAlex()
        activity.viewModel.openClassSection(PostType.ASSIGNMENTS)
        AppStart.settle()
        assertTrue(shown(activity, "Cell diagram"))
        pickBiology(activity)
        assertEquals(R.id.assignmentListFragment, destination(activity))
        assertTrue(shown(activity, "Leaf pigments") && !shown(activity, "Cell diagram"))
    }

    @Test
    fun aSubmissionSendsTheCommentAndTheAttachmentsUploadedFirst() {
        val activity = signedInOnAssignments()
        val screen = openAssignment(activity, 0)
        screen.binding.commentInput.setText("My labelled cell")
        // The file is written with a PDF header line before it is picked, uploaded and attached.
        pick(activity, screen, R.id.documentButton, file("notes.pdf") { it.writeText("%PDF-1.4") })
        // No name is given, so the row takes the page's title.
        addLink(screen, "https://biology.school.test/cells")
        assertEquals(listOf("notes.pdf", "Cells: the building blocks of life"), rows(screen))

        screen.binding.submitButton.performClick()
        AppStart.settle()
        // For calls POST /uploads, PUT /uploads/x, PUT /submissions/s1, upload is 1 and turnIn is
        // 2, so 1 in 0 until 2 passes; a missing upload gives -1 and a missing turn-in an empty
        // range, and both fail.
        val calls = server.received.map { it[0] }
        val upload = calls.indexOfFirst { it.startsWith("PUT /uploads/") }
        val turnIn = calls.indexOf("PUT /submissions/s1")
        assertTrue(calls.toString(), calls.contains("POST /uploads") && upload in 0 until turnIn)
        // The turn-in body must carry the comment, the uploaded file's name and the link.
        val sent = server.received[turnIn][1]
        assertTrue(sent, sent.contains("My labelled cell") && sent.contains("notes.pdf") && sent.contains("https://biology.school.test/cells"))
        assertTrue(shown(activity, "Turned in."))
        // Nothing changed since: Up asks nothing.
        up(screen)
        assertEquals(R.id.assignmentListFragment, destination(activity))
    }

    @Test
    fun theHistoryListsTheEarlierSubmissions() {
        val activity = signedInOnAssignments()
        // Tab 2 lists the turned-in work; its first assignment opens with its earlier submission.
        tab(activity, 2)
        val screen = openAssignment(activity, 0)
        (screen.binding as SubmitAssignmentBinding).cardAddAttachment.performClick()
        AppStart.settle()
        assertEquals(R.id.submissionHistoryFragment, destination(activity))
        val history = AppStart.describe(activity.findViewById(R.id.rv_submission_history)!!)
        assertTrue(history, history.contains("Turned in") && history.contains("Well done") && history.contains("Here is my map."))
    }

    @Test
    fun anAttachmentOpensInTheViewer() {
        val activity = signedInOnAssignments()
        // The card's attachments are a RecyclerView nested in attachmentList; tapping the first
        // opens the viewer on its url.
        val attachments = card(activity, 0).attachmentList.findViewById<RecyclerView>(R.id.recyclerView)!!
        attachments.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()
        assertEquals(R.id.attachmentViewerFragment, destination(activity))
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertEquals("https://files.school.test/cell-guide.pdf", shadowOf(webView).lastLoadedUrl)
        assertTrue(shown(activity, "cell-guide.pdf"))
    }

    @Test
    fun aTurnedInAssignmentReopensAsTurnedInAndATurnInLeavesTheAssignedTab() {
        // An own server, since turning in changes the lists this test reads afterwards.
        val own = StandIn.startOwn()
        try {
            val activity = signedInOnAssignments(own)
            tab(activity, 2)
            val turnedIn = openAssignment(activity, 0)
            // The turned-in assignment reopens with its saved comment and its one attachment.
            assertEquals("Here is my map.", turnedIn.binding.commentInput.text.toString())
            assertEquals(listOf("greece.jpg"), rows(turnedIn))
            activity.onBackPressedDispatcher.onBackPressed()
            AppStart.settle()
            assertEquals(R.id.assignmentListFragment, destination(activity))

            tab(activity, 0)
            // Back on the Assigned tab, position 1 is opened, attached to and turned in.
            val screen = openAssignment(activity, 1)
            pick(activity, screen, R.id.documentButton, file("notes.pdf") { it.writeText("%PDF-1.4") })
            addLink(screen, "https://notes.alex.example/cell-organelles", "Alex's cell notes")
            screen.binding.submitButton.performClick()
            AppStart.settle()
            // The file viewed and Back build the screen's view again; Up still asks nothing.
            row(screen, 0).root.performClick()
            AppStart.settle()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
            AppStart.settle()
            assertEquals(R.id.attachmentViewerFragment, destination(activity))
            activity.onBackPressedDispatcher.onBackPressed()
            AppStart.settle()
            // up still asks nothing after the view was rebuilt, and the turned-in work has left
            // the Assigned tab.
            up(submitScreen(activity))
            assertTrue(shown(activity, "1 assignment") && !shown(activity, "Reading: photosynthesis"))
            tab(activity, 2)
            val reopened = openAssignment(activity, 0)
            // Reopened from tab 2, both attachments are listed, the link last with type LINK.
            assertEquals(listOf("notes.pdf", "Alex's cell notes"), rows(reopened))
            assertEquals(AttachmentType.LINK, reopened.viewModel.attachments.value.last().type)
        } finally {
            // Stops the own server and sets ServerConfig.PROPERTY back to the shared server even
            // when an assertion fails.
            own.stop()
            System.setProperty(ServerConfig.PROPERTY, server.url())
        }
    }

    // --- The rules the jobs rest on -------------------------------------------------------

    @Test
    fun eachTabListsItsStatusWithItsCountChipAndButton() {
        // Tab 1 holds the one overdue assignment; tab 2's card shows Reviewed and "View
        // submission".
        val activity = signedInOnAssignments()
        tab(activity, 1)
        assertTrue(shown(activity, "1 assignment") && shown(activity, "Timeline of Rome"))
        assertEquals("Overdue", card(activity, 0).statusChip.text.toString())
        tab(activity, 2)
        assertEquals("Map of Greece", card(activity, 0).titleText.text.toString())
        assertEquals("Reviewed", card(activity, 0).statusChip.text.toString())
        assertEquals("View submission", card(activity, 0).submitButton.text.toString())
    }

    @Test
    fun photosAndDriveLinksAreAttachedAnEmptyLinkIsRefusedAndRemovingAsksFirst() {
        val activity = signedInOnAssignments()
        val screen = openAssignment(activity, 1)
        // Add with the link field still empty does nothing, and the link controls stay usable.
        screen.binding.addLinkButton.performClick()
        AppStart.settle()
        assertTrue(screen.binding.addLinkButton.isEnabled)
        // A 40 by 30 PNG is picked as an image and attached.
        pick(activity, screen, R.id.imageButton, png("board.png", 40, 30))

        screen.binding.attachButton.performClick()
        AppStart.settle()
        val sheet = sheet(screen)
        // Saving the link with both fields left empty shows the error inside the sheet's own
        // dialog window.
        sheet.binding.linkButton.performClick()
        sheet.binding.linkNameNextButton.performClick()
        sheet.binding.saveLinkButton.performClick()
        AppStart.settle()
        assertTrue(shown(sheet.dialog!!.window!!.decorView, "This is not a valid address."))
        // The sheet as the system recreates it, without its listeners, closes.
        val state = screen.childFragmentManager.saveFragmentInstanceState(sheet)
        sheet.dismiss()
        AttachmentsBottomSheet().apply { arguments = sheet.arguments; setInitialSavedState(state) }.show(screen.childFragmentManager, "javaClass")
        AppStart.settle()
        assertNull(screen.childFragmentManager.findFragmentByTag("javaClass"))

        screen.binding.attachButton.performClick()
        AppStart.settle()
        sheet(screen).binding.googleDriveButton.performClick()
        AppStart.settle()
        // The Drive dialog must be the only GoogleDriveLinkDialog in the screen's child manager;
        // the pasted link is listed by its document title.
        val drive = screen.childFragmentManager.fragments.filterIsInstance<GoogleDriveLinkDialog>().single()
        drive.binding.linkInput.setText("https://docs.google.com/document/d/biology-notes")
        drive.binding.submitButton.performClick()
        AppStart.settle()
        assertEquals(listOf("board.png", "Biology notes - Google Docs"), rows(screen))

        row(screen, 0).bDeleteAttachment.performClick()
        // The delete tap only shows a confirmation; both rows stay until its positive button is
        // clicked.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, rows(screen).size)
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick()
        AppStart.settle()
        assertEquals(listOf("Biology notes - Google Docs"), rows(screen))
    }

    @Test
    fun aRequiredFileMustBeAttachedAndAFailedTurnInIsReported() {
        // An own server, since it is stopped partway through.
        val own = StandIn.startOwn()
        try {
            val activity = signedInOnAssignments(own)
            // Position 0 requires a file, so turning it in empty shows the message and sends no
            // PUT /submissions.
            val required = openAssignment(activity, 0)
            required.binding.submitButton.performClick()
            AppStart.settle()
            assertTrue(shown(activity, "Attach a file before turning this in."))
            assertFalse(own.received.any { it[0].startsWith("PUT /submissions") })

            up(required)
            val optional = openAssignment(activity, 1)
            // Stopping the server before the submit makes the turn-in of the optional assignment
            // fail and be reported.
            own.stop()
            optional.binding.submitButton.performClick()
            AppStart.settle()
            assertTrue(shown(activity, "The assignment could not be turned in."))
        } finally {
            // Sets ServerConfig.PROPERTY back to the shared server's url.
            System.setProperty(ServerConfig.PROPERTY, server.url())
        }
    }

    /**
     * The class-wide server, used whenever a helper is not given another one.
     */
    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.startOwn()
        }

        /**
         * A returning user: signed in through the app's own AuthRepository (the token the sign-in
         * page answers with, remember me on), then the app starts on the class rooms and the class
         * section menu opens the assignments.
         */
        fun signedInOnAssignments(stand: SchoolServer = server): MainActivity {
            val app = RuntimeEnvironment.getApplication() as BlackHatApplication
            // The repository comes from a LoginViewModel built by the application's own factory,
            // so the token is saved where the app reads it.
            val auth = app.viewModelFactory.create(LoginViewModel::class.java).authRepository
            // The student's credentials are posted as JSON straight to the given server, before
            // any activity exists.
            val connection = URL(stand.url() + "users/sign_in").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write("""{"email":"student@school.example","password":"student"}""".toByteArray()) }
            // The response body is parsed as JSON and its "token" string is saved.
            auth.saveJwt(JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["token"].asString)
            // login is a suspend call, so runBlocking waits for it before the activity is built.
            runBlocking { auth.login(true, "student@school.example") }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppStart.settle()
            // The activity starts signed in; the assignments section is then opened through its
            // view model.
            activity.viewModel.openClassSection(PostType.ASSIGNMENTS)
            AppStart.settle()
            assertEquals(R.id.assignmentListFragment, destination(activity))
            return activity
        }

        /**
         * The id of the main nav host's current destination, or null when there is none.
         */
        fun destination(activity: MainActivity) = activity.findNavController(R.id.main_nav_host).currentDestination?.id

        /**
         * The last fragment in the nav host's child manager, the screen on top; callers cast it to
         * the fragment they expect.
         */
        fun current(activity: MainActivity): Fragment =
            activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last()

        fun submitScreen(activity: MainActivity) = current(activity) as SubmitAssignmentFragment

        /**
         * Scrolls to the position and idles the main looper so the holder is laid out, then
         * returns its data binding; the !! fails when the row is not bound.
         */
        fun card(activity: MainActivity, position: Int): AssignmentSubmissionBindingBase {
            val list = activity.findViewById<RecyclerView>(R.id.assignmentsList)!!
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position)!!.itemView)!!
        }

        fun tab(activity: MainActivity, index: Int) {
            // Selects the tab by index and settles so the list shows that tab's work.
            activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(index)!!.select()
            AppStart.settle()
        }

        fun openAssignment(activity: MainActivity, position: Int): SubmitAssignmentFragment {
            // The card's button opens the submit screen whatever its label reads.
            card(activity, position).submitButton.performClick()
            AppStart.settle()
            return submitScreen(activity)
        }

        fun up(screen: SubmitAssignmentFragment) {
            // The first ImageButton among the toolbar's direct children is clicked as Up; first()
            // throws when there is none.
            val toolbar = screen.binding.toolbar
            (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
            AppStart.settle()
        }

        /**
         * The attachments sheet is shown in the screen's child manager under the tag "javaClass".
         */
        fun sheet(screen: SubmitAssignmentFragment) =
            screen.childFragmentManager.findFragmentByTag("javaClass") as AttachmentsBottomSheet

        /** A file chosen with one of the sheet's pickers: it is uploaded and attached. */
        fun pick(activity: MainActivity, screen: SubmitAssignmentFragment, button: Int, file: File) {
            // The permission is granted first; then the sheet's button starts an activity for
            // result, whose intent is read from the shadow and answered with RESULT_OK and the
            // file's Uri.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            screen.binding.attachButton.performClick()
            AppStart.settle()
            sheet(screen).binding.root.findViewById<View>(button)!!.performClick()
            val chooser = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            AppStart.settle()
        }

        /** A link typed in the sheet; without a name it is titled with its page's title. */
        fun addLink(screen: SubmitAssignmentFragment, url: String, name: String = "") {
            // Opens the sheet, fills the name (empty by default) then the url, and saves.
            screen.binding.attachButton.performClick()
            AppStart.settle()
            val sheet = sheet(screen)
            sheet.binding.linkButton.performClick()
            sheet.binding.editTextLinkName.setText(name)
            sheet.binding.linkNameNextButton.performClick()
            sheet.binding.editTextLinkUrl.setText(url)
            sheet.binding.saveLinkButton.performClick()
            AppStart.settle()
        }

        /**
         * Throws when the row's holder is not bound or has no data binding.
         */
        fun row(screen: SubmitAssignmentFragment, position: Int): BaseDeleteAttachmentBinding =
            DataBindingUtil.getBinding(screen.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)!!

        /**
         * The names of every attachment row, in adapter order.
         */
        fun rows(screen: SubmitAssignmentFragment) =
            (0 until screen.binding.recyclerView.adapter!!.itemCount).map { row(screen, it).attachmentName.text.toString() }

        fun shown(activity: MainActivity, text: String) = shown(activity.window.decorView, text)

        /**
         * The text is wrapped in double quotes before searching the description.
         */
        fun shown(root: View, text: String) = AppStart.describe(root).contains("\"$text\"")

        /**
         * The file lives in the app's files directory and is filled by write before it is
         * returned.
         */
        fun file(name: String, write: (File) -> Unit) =
            File(RuntimeEnvironment.getApplication().filesDir, name).also(write)

        /**
         * For example png("board.png", 40, 30) writes a 40 by 30 RGB image in PNG format.
         */
        fun png(name: String, width: Int, height: Int) =
            file(name) { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }
    }
}
