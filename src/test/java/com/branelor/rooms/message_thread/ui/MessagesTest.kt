/*
 * Robolectric tests that drive the parent's messaging screens in MainActivity: the conversations
 * list, a thread, sending, failed sends and their bottom sheet, new messages with picked
 * recipients, and attachments saved or picked through the system file pickers. Each test builds a
 * fresh activity through openMessages. One SchoolServer, started once for the class, answers the
 * app and records every request in received. Each entry holds the method and path first and the
 * body second. Every user action is followed by AppStart.settle(), and the assertions read either
 * the screens as text from AppStart.describe or the requests the server saw.
 */
package com.branelor.rooms.message_thread.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import app.start.StandIn
import app.thread.adapters.MessagesAdapter
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.SignIn
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import com.branelor.wolfpoint.R
import com.google.android.material.textfield.TextInputLayout
import messagethread.MessageFailedBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import posts.PostType
import stubs.server.SchoolServer
import java.io.ByteArrayOutputStream
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    /**
     * Set by openMessages, which openThread and newMessageTo call first; a helper that reads it
     * before then fails with an uninitialized-property error.
     */
    private lateinit var activity: MainActivity

    /**
     * The WorkManager that the manifest's InitializationProvider (WorkManagerInitializer, default
     * configuration) makes for the app. Robolectric installs no manifest provider, and WorkManager's
     * instance is static, so each test's app gets its own here.
     */
    @Before
    fun workManager() {
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        )
    }

    /**
     * The last child fragment of the nav host is the destination reached most recently; each
     * caller's cast fails if navigation did not reach the expected screen.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last()

    /**
     * Assertions only test that this description contains a string, so every text check in these
     * tests is a substring match.
     */
    private fun text(view: View) = AppStart.describe(view)

    /**
     * Gives entries such as POST /messages/messages/m1/read and leaves out the body, which is
     * element 1.
     */
    private fun calls() = server.received.map { it[0] }

    /** Signed in as the parent, the class section menu's Messages opens the conversations. */
    private fun openMessages(): MessagesListFragment {
        // A new activity per call, so each test starts from the launch screen while sharing the
        // class-wide server.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.fromStart(server, activity, "parent@school.example", "parent")
        activity.viewModel.openClassSection(PostType.MESSAGES)
        AppStart.settle()
        return current() as MessagesListFragment
    }

    /**
     * Every position below itemCount must already have a laid-out holder or the !! throws; first
     * throws NoSuchElementException when no row's text contains shown.
     */
    private fun rowWith(list: RecyclerView, shown: String) = (0 until list.adapter!!.itemCount)
        .map { list.findViewHolderForAdapterPosition(it)!! }.first { text(it.itemView).contains(shown) }

    /** The conversation with Lee Park (or the first row showing [who]), opened from its row. */
    private fun openThread(list: MessagesListFragment = openMessages(), who: String = "Lee Park"): MessagesThreadFragment {
        // openMessages() runs only when no list is passed, so a caller already on the list passes
        // it and avoids restarting the app.
        rowWith(list.binding.rvMessages, who).itemView.performClick()
        AppStart.settle()
        return current() as MessagesThreadFragment
    }

    /** Up, to the screen before. */
    private fun back() {
        activity.findNavController(R.id.main_nav_host).navigateUp()
        AppStart.settle()
    }

    private fun send(thread: MessagesThreadFragment, message: String) {
        thread.binding.senderBox.findViewById<EditText>(R.id.messageEditText)!!.setText(message)
        // The send control is the TextInputLayout's end icon, reached by Material's own view id,
        // so the tap goes through the same listener as a user's.
        thread.binding.senderBox.findViewById<TextInputLayout>(R.id.textInputLayout)!!
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        AppStart.settle()
    }

    /** The text of the thread's first messages (the list opens at its end). */
    private fun firstMessages(thread: MessagesThreadFragment): String {
        // Only laid-out rows appear in the description, so the list is scrolled to its top before
        // it is read.
        thread.binding.messagesList.scrollToPosition(0)
        AppStart.settle()
        return text(thread.binding.messagesList)
    }

    private fun lastSent(thread: MessagesThreadFragment) = thread.binding.messagesList.let {
        // The last row is on screen because the thread opens at its end; the cast fails if the
        // newest message is a received one.
        it.findViewHolderForAdapterPosition(it.adapter!!.itemCount - 1) as MessagesAdapter.SentMessageViewHolder
    }

    /** A new message to the person found by [name]. */
    private fun newMessageTo(name: String): MessagesThreadFragment {
        // The list's action button opens an empty thread screen whose To: field picks the
        // recipients.
        openMessages().binding.actionButton.performClick()
        AppStart.settle()
        return addRecipient(current() as MessagesThreadFragment, name)
    }

    /** The person found by [name] in the "To:" field, picked as a recipient. */
    private fun addRecipient(thread: MessagesThreadFragment, name: String): MessagesThreadFragment {
        assertTrue(thread.binding.recipientSearchInput.isShown)
        thread.binding.recipientSearchInput.setText(name)
        AppStart.settle()
        // Rows are matched on the typed name, so the search results must be laid out by the settle
        // above.
        rowWith(thread.binding.recipientsList, name).itemView.performClick()
        AppStart.settle()
        return thread
    }

    @Test
    fun theConversationsListShowsTheThreadsAndARowOpensItsThread() {
        val list = openMessages()
        val rows = text(list.binding.rvMessages)
        assertTrue(rows, rows.contains("Lee Park") && rows.contains("Ana Silva"))
        val thread = openThread(list)
        assertEquals(R.id.messagesThreadFragment, SignIn.destination(activity))
        assertTrue(text(thread.binding.toolbar).contains("Lee Park"))
        assertTrue(firstMessages(thread).contains("Alex did great on the quiz today."))
    }

    @Test
    fun tappingAReceivedBubbleShowsItsTimeAndMarksItRead() {
        val thread = openThread()
        firstMessages(thread)
        val bubble = thread.binding.messagesList.findViewHolderForAdapterPosition(0) as MessagesAdapter.ReceivedMessageViewHolder
        bubble.binding.bubble.performClick()
        AppStart.settle()
        assertEquals(View.VISIBLE, bubble.binding.timestamp.visibility)
        // The bubble at position 0 is message m1, as the path of the read request shows.
        assertTrue(calls().contains("POST /messages/messages/m1/read"))
    }

    @Test
    fun sendingPostsTheMessageThroughTheWorker() {
        val thread = openThread()
        send(thread, "See you on Friday")
        assertTrue(server.received.any { it[0] == "POST /messages/threads/t1/messages" && it[1].contains("See you on Friday") })
        assertTrue(text(lastSent(thread).itemView).contains("See you on Friday"))
        // A GONE subheader means no failure label was set on the sent row.
        assertEquals(View.GONE, lastSent(thread).binding.subheader.visibility)
    }

    @Test
    fun aNewMessageFindsTheThreadWithTheChosenRecipients() {
        val thread = newMessageTo("Lee Park")
        assertTrue(text(thread.binding.chipGroup).contains("Lee Park"))
        assertTrue(firstMessages(thread).contains("Alex did great on the quiz today."))
    }

    @Test
    fun aSecondRecipientIsPickedWhenTheFirstHasAThread() {
        val thread = addRecipient(newMessageTo("Lee Park"), "Ana Silva")
        val chips = text(thread.binding.chipGroup)
        assertTrue(chips, chips.contains("Lee Park") && chips.contains("Ana Silva"))
        // With two recipients the title falls back to New message, while with one recipient alone
        // the existing thread was opened.
        assertTrue(text(thread.binding.toolbar), text(thread.binding.toolbar).contains("New message"))
    }

    @Test
    fun aFailedSendShowsTapToSendAgainAndTheSheetRetriesOrDrops() {
        val thread = openThread()
        // The server can't be reached while two messages are sent: both fail and stay shown.
        val port = URI(server.url()).port
        // The port is read first so that the restarted server answers at the address the app
        // already uses.
        server.stop()
        try {
            send(thread, "Sent again")
            send(thread, "Dropped")
        } finally {
            // Runs even if a send throws, so the companion's server is replaced for the rest of
            // this test and for the later tests of the class.
            server = SchoolServer.start(port)
        }
        val again = activity.getString(R.string.tap_to_send_again_label)
        assertEquals(again, lastSent(thread).binding.subheader.text.toString())

        // Taps the failure label of the newest sent row, so each call acts on whichever failed
        // message is last at that moment.
        fun sheetOfLast(): MessageFailedBottomSheet {
            lastSent(thread).binding.subheader.performClick()
            AppStart.settle()
            return thread.childFragmentManager.fragments.last() as MessageFailedBottomSheet
        }
        // This deletes Dropped, the newest; after that the next sheet opens for Sent again, which
        // is then resent to the restarted server.
        sheetOfLast().requireView().findViewById<View>(R.id.cv_delete)!!.performClick()
        AppStart.settle()
        assertFalse(text(thread.binding.messagesList).contains("Dropped"))
        sheetOfLast().requireView().findViewById<View>(R.id.cv_resend)!!.performClick()
        AppStart.settle()
        assertTrue(server.received.any { it[0] == "POST /messages/threads/t1/messages" && it[1].contains("Sent again") })
        assertEquals(View.GONE, lastSent(thread).binding.subheader.visibility)
    }

    @Test
    fun aNewMessageToSomeoneWithoutAThreadCreatesOneWithTheFirstMessage() {
        val thread = newMessageTo("Ana Silva")
        send(thread, "Hello coach")
        assertTrue(calls().contains("POST /messages/threads"))
        // The first message follows the new thread after half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // idleFor moves the paused main looper's clock on by 500 ms, running the delayed post;
        // settle() then lets its request finish.
        AppStart.settle()
        // The new thread's id comes from the server, so the path is matched with a pattern.
        assertTrue(server.received.any { it[0].matches(Regex("POST /messages/threads/.+/messages")) && it[1].contains("Hello coach") })
        // Back on the list, the new thread is a row of its own.
        back()
        assertTrue(text((current() as MessagesListFragment).binding.rvMessages).contains("\"Ana Silva\""))
    }

    /** The picker the app started last answers with [uri]. */
    private fun pick(uri: Uri): Intent {
        // Takes the latest intent started for a result from Robolectric's queue; it is null and
        // the call fails if the app started none.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // Answers with RESULT_OK and the uri as data, as a real picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        AppStart.settle()
        return picker
    }

    /** The file of the message at [position], saved into [saved] where the user picks; the picker asked. */
    private fun save(thread: MessagesThreadFragment, position: Int, saved: ByteArrayOutputStream): Intent {
        thread.binding.messagesList.scrollToPosition(position)
        AppStart.settle()
        // The row must be laid out after the scroll, or the !! throws.
        thread.binding.messagesList.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<DownloadButtonProgress>(R.id.b_download_attachment)!!.performClick()
        AppStart.settle()
        val target = Uri.parse("content://downloads/$position")
        // Registered before the picker answers, so whatever the app writes to target lands in
        // saved.
        shadowOf(activity.contentResolver).registerOutputStream(target, saved)
        return pick(target)
    }

    @Test
    fun aReceivedDocumentIsShownInItsBubbleAndSavedWhereTheUserPicks() {
        val thread = openThread()
        // The first message in the adapter's list that carries attachments; the assertions below
        // show it is the study guide.
        val position = thread.messagesThreadAdapter.currentList!!.indexOfFirst { it.attachments.isNotEmpty() }
        val saved = ByteArrayOutputStream()
        val picker = save(thread, position, saved)
        val bubble = thread.binding.messagesList.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue(text(bubble), text(bubble).contains("Study guide") && text(bubble).contains("PDF"))
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("study-guide.pdf", picker.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("application/pdf", picker.type)
        assertTrue(calls().contains("GET /files/study-guide.pdf"))
        // The app wrote the body it fetched with GET /files/study-guide.pdf into the document the
        // user picked.
        assertEquals("The file study-guide.pdf.", saved.toString())
        assertEquals(DownloadButtonProgress.State.SUCCESS, bubble.findViewById<DownloadButtonProgress>(R.id.b_download_attachment)!!.state)
        // A received image (in the group's thread) opens in the attachment viewer.
        back()
        val group = openThread(current() as MessagesListFragment, "Ana Silva")
        group.binding.messagesList.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.message_image_attachment)!!.performClick()
        AppStart.settle()
        assertEquals(R.id.attachmentViewerFragment, SignIn.destination(activity))
    }

    @Test
    fun filesChosenForAMessageCanBeRemovedAndTheRestAreSentWithItThenSavedFromTheReopenedThread() {
        val thread = openThread()
        // The sender box's list of chosen documents; after the send it is hidden again.
        val documents = thread.binding.senderBox.findViewById<RecyclerView>(R.id.rvDocumentsAttachments)!!
        for (name in listOf("draft.pdf", "notes.pdf")) {
            val picked = Uri.parse("content://files/$name")
            // The bytes are registered before the add button is tapped, so the app reads them when
            // it opens the picked uri.
            shadowOf(activity.contentResolver).registerInputStream(picked, "The bytes of $name.".byteInputStream())
            thread.binding.senderBox.findViewById<View>(R.id.btnaddAttachment)!!.performClick()
            assertEquals(Intent.ACTION_GET_CONTENT, pick(picked).action)
        }
        assertTrue(text(documents), text(documents).contains("draft.pdf") && text(documents).contains("notes.pdf"))
        // Removes draft.pdf before sending, so only notes.pdf may go with the message.
        rowWith(documents, "draft.pdf").itemView.findViewById<View>(R.id.b_delete_attachment)!!.performClick()
        AppStart.settle()
        assertFalse(text(documents).contains("draft.pdf"))
        send(thread, "Notes attached")
        // The body of the latest post to thread t1, which is this send.
        val sent = server.received.last { it[0] == "POST /messages/threads/t1/messages" }[1]
        assertTrue(sent, sent.contains("Notes attached") && sent.contains("notes.pdf") && !sent.contains("draft.pdf"))
        assertEquals(View.GONE, documents.visibility)
        back()
        val reopened = openThread(current() as MessagesListFragment)
        val saved = ByteArrayOutputStream()
        // indexOfLast picks the message just sent, the newest with attachments; its saved bytes
        // must equal those of the picked file.
        save(reopened, reopened.messagesThreadAdapter.currentList!!.indexOfLast { it.attachments.isNotEmpty() }, saved)
        assertEquals("The bytes of notes.pdf.", saved.toString())
    }

    companion object {
        /**
         * One server for the whole class; the failed-send test replaces it with a new one on the
         * same port.
         */
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
