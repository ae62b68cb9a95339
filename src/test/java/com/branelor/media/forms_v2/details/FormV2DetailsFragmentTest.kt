package com.branelor.media.forms_v2.details

import android.view.View
import android.widget.EditText
import android.widget.Button
import androidx.navigation.findNavController
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.forms.FormsStart
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import com.branelor.wolfpoint.R
import models.QuestionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class FormV2DetailsFragmentTest {

    /** The forms list of school 2, then the form in [row]. */
    private fun openForm(row: Int): Pair<MainActivity, FormV2DetailsFragment> {
        // Index 1 is the second school, as the doc comment says, and the row is tapped on that
        // school's forms list.
        val activity = FormsStart.openSection(1, "Forms")
        FormsStart.tapRow(FormsStart.screen<FormsV2ListFragment>(activity).binding.rvFormsList, row)
        // The type parameter of screen is inferred from the return type, so this fetches the
        // details fragment that the tap navigated to.
        return activity to FormsStart.screen(activity)
    }

    /**
     * Null when the nav controller has no current destination, so a failed navigation shows up as
     * a mismatch rather than a crash.
     */
    private fun destination(activity: MainActivity) = activity.findNavController(R.id.main_nav_host).currentDestination?.id

    private fun typeAnswer(fragment: FormV2DetailsFragment, text: String) {
        // Writes into the first answer field found in the question list; the non-null assertion
        // fails the test if no card on screen has a text answer.
        fragment.binding.rvQuestions.findViewById<EditText>(R.id.et_answer_response)!!.setText(text)
        AppStart.settle()
    }

    @Test
    fun aFormIsAnsweredSentAndItsResultShownOnTheList() {
        // Row 3 is the bus route request, which the POST path below shows as form 104 on the
        // server.
        val (activity, fragment) = openForm(3)
        assertEquals("Bus route request", fragment.binding.title.text.toString())
        typeAnswer(fragment, "12 Elm Street")
        fragment.binding.submitButton.performClick()
        AppStart.settle()

        // last picks the most recent submission of form 104; the body maps question id 1 to the
        // typed text and must match this JSON exactly, with no spaces.
        assertEquals("{\"answers\":{\"1\":\"12 Elm Street\"}}", server.received.last { it[0] == "POST /forms-v2/104/answers" }[1])
        // After the send succeeds the screen is back on the forms list, and a confirmation naming
        // the form appears somewhere in the window.
        assertEquals(R.id.formsV2Fragment, destination(activity))
        assertTrue(FormsStart.texts(activity.window.decorView).contains("Bus route request was sent"))
    }

    @Test
    fun questionCardsNextAndRequiredQuestions() {
        val (activity, fragment) = openForm(0)
        val list = fragment.binding.rvQuestions
        // One card per question (text, single and multiple choice, scale, two dropdowns), then the end card.
        assertEquals(
            listOf(QuestionItem.Type.TEXT, QuestionItem.Type.SINGLE_SELECT, QuestionItem.Type.MULTIPLE_SELECT, QuestionItem.Type.SCALE,
                QuestionItem.Type.SINGLE_OPTION, QuestionItem.Type.MULTIPLE_OPTION, QuestionItem.Type.END),
            fragment.viewModel.questions.value!!.map { it.type })
        // Only the six question cards are visited, and each is scrolled into view first, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        val cards = (0 until 6).map { position ->
            list.scrollToPosition(position)
            AppStart.settle()
            FormsStart.texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        // Card 2 shows its progress as 2/6, which counts the six questions but not the end card;
        // on failure the message prints every card's texts.
        assertTrue(cards.toString(), cards[1].containsAll(listOf("2/6", "Yes", "No")) && cards[2].contains("Gluten") &&
            cards[3].contains("How excited is your child? (optional)") && cards[4].contains("Lunch choice"))
        // Scrolled back so that next acts from the first card; after it currentQuestionNumber
        // reads 2, so the number counts from 1.
        list.scrollToPosition(0)
        AppStart.settle()

        // Next goes to the following card.
        fragment.binding.nextButton.performClick()
        AppStart.settle()
        assertEquals(2, fragment.viewModel.currentQuestionNumber.value)

        // With nothing answered, back leaves at once.
        fragment.binding.backButton.performClick()
        AppStart.settle()
        assertEquals(R.id.formsV2Fragment, destination(activity))

        // Sending with required questions unanswered points at them and sends nothing.
        FormsStart.tapRow(FormsStart.screen<FormsV2ListFragment>(activity).binding.rvFormsList, 3)
        val signUp = FormsStart.screen<FormV2DetailsFragment>(activity)
        signUp.binding.submitButton.performClick()
        AppStart.settle()
        // The error is looked up by its resource id, so the check holds in any language.
        assertTrue(FormsStart.texts(activity.window.decorView).contains(signUp.getString(R.string.required_questions_error)))
        assertEquals(View.VISIBLE, signUp.binding.requiredPendingLabel.visibility)
        assertEquals(View.VISIBLE, signUp.binding.finishButton.visibility)
        assertTrue(server.received.none { it[0] == "POST /forms-v2/104/answers" })
        // The notice goes once the answer is given.
        typeAnswer(signUp, "12 Elm Street")
        assertEquals(View.GONE, signUp.binding.requiredPendingLabel.visibility)
    }

    @Test
    fun backAsksFirstOnceAnsweredAndThePrivacyLinkOpensThePolicy() {
        // Row 2 opens a form whose first card takes a free text answer.
        val (activity, fragment) = openForm(2)
        fragment.binding.privacyPolicyLink.performClick()
        AppStart.settle()
        // The webview screen sits in a nested graph, so the parent of the current destination is
        // compared rather than the destination itself.
        assertEquals(R.id.webview_fragment_nav_graph, activity.findNavController(R.id.main_nav_host).currentDestination?.parent?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle()

        val details = FormsStart.screen<FormV2DetailsFragment>(activity)
        typeAnswer(details, "Ada")
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle()
        // With an answer typed, back shows a confirm dialog instead of leaving, and the screen
        // stays on the details destination until button1, the dialog's positive button, is
        // clicked.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(FormsStart.texts(dialog.window!!.decorView).contains(details.getString(R.string.forms_exit_title)))
        assertEquals(R.id.formV2DetailsFragment, destination(activity))
        dialog.findViewById<Button>(android.R.id.button1)!!.performClick()
        AppStart.settle()
        assertEquals(R.id.formsV2Fragment, destination(activity))
    }

    companion object {
        /**
         * Shared by every test in the class, so recorded requests pile up across tests; the tests
         * read them with last and none.
         */
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once before any test, so all the tests talk to the same server.
            server = StandIn.startOwn()
        }
    }
}
