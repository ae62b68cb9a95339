/*
 * Checks the forms section of the school in row 0 end to end: how the form is built, its field
 * kinds, validation, the pickers, and the answers it posts. The fields are direct children of one
 * container, so the tests find them by type and order. Among the EditTexts, index 0 is the name, 1
 * the email, 3 the website, and the date input is second to last. posts collects the bodies of
 * every POST to the section's answers path on the shared server, so each test either compares
 * against a count taken at its start or reads the last one.
 */
package com.branelor.media.forms.ui

import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.DialogInterface
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.forms.FormsStart
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class FormsFragmentTest {

    /**
     * it[1] is the request body, which the tests search for JSON key-value pairs.
     */
    private fun posts() = server.received.filter { it[0] == "POST /forms/sections/108/answers" }.map { it[1] }

    @Test
    fun theFormsSectionShowsItsFormAndSendsTheAnswers() {
        val fragment = FormsStart.screen<FormsFragment>(FormsStart.openSection(0, "Forms"))
        val container = fragment.binding.clFormsFragmentContainer
        assertEquals("Forms", fragment.binding.tvTitle.text.toString())
        assertTrue(FormsStart.texts(container).containsAll(listOf("Visitor registration", "Your name", "Is this your first visit?", "Submit")))

        val inputs = container.children.filterIsInstance<EditText>().toList()
        // The email and website fields take text, with their keyboards.
        assertEquals(listOf(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI),
            listOf(inputs[1].inputType, inputs[3].inputType))
        inputs[0].setText("Ada Lovelace")
        inputs[1].setText("ada@example.com")
        container.children.filterIsInstance<RadioGroup>().first().getChildAt(0).performClick()
        fragment.bSubmit.performClick()
        AppStart.settle()
        assertEquals(fragment.getString(R.string.sending), fragment.bSubmit.text.toString())
        // Drawn on the screen (here a software canvas), the button's dots run their cycle.
        fragment.bSubmit.draw(Canvas(Bitmap.createBitmap(fragment.bSubmit.width, fragment.bSubmit.height, Bitmap.Config.ARGB_8888)))
        // 600 ms on the main looper's clock takes the button from the sending text to the success
        // text. The further 1500 ms lets the thanks overlay come in.
        FormsStart.advance(600)
        assertEquals(fragment.getString(R.string.form_success), fragment.bSubmit.text.toString())
        FormsStart.advance(1500)

        val sent = posts().last()
        // The Yes button, child 0 of the first radio group, is sent as first_visit "Yes".
        assertTrue(sent, sent.contains("\"name\":\"Ada Lovelace\"") && sent.contains("\"first_visit\":\"Yes\""))
        // The thanks overlay comes in once the result was shown.
        assertEquals(View.VISIBLE, fragment.binding.overlay.visibility)
    }

    @Test
    fun requiredFieldsChoicesAndPickers() {
        val fragment = FormsStart.screen<FormsFragment>(FormsStart.openSection(0, "Forms"))
        val container = fragment.binding.clFormsFragmentContainer
        val before = posts().size
        val inputs = container.children.filterIsInstance<EditText>().toList()

        // A required field left empty is marked and nothing is sent.
        fragment.bSubmit.performClick()
        AppStart.settle()
        assertEquals(fragment.getString(R.string.form_required_field), inputs[0].error?.toString())
        assertEquals(before, posts().size)

        // Yes/No: a second tap clears the choice.
        val yesNo = container.children.filterIsInstance<RadioGroup>().first()
        yesNo.getChildAt(1).performClick()
        assertEquals("No", yesNo.findViewById<RadioButton>(yesNo.checkedRadioButtonId)!!.text)
        yesNo.getChildAt(1).performClick()
        // -1 is RadioGroup's value when no button is checked.
        assertEquals(-1, yesNo.checkedRadioButtonId)

        // Check boxes: the row opens its options; the picked ones show in the label.
        val interests = container.children.filterIsInstance<TextView>().first { it.text == "Pick your interests" }
        interests.performClick()
        // The check boxes sit two children after their label. Box 1 is "Music", whose text then
        // replaces the label's prompt.
        val boxes = container.getChildAt(container.indexOfChild(interests) + 2) as android.widget.LinearLayout
        assertEquals(View.VISIBLE, boxes.visibility)
        boxes.getChildAt(1).performClick()
        assertEquals("Music", interests.text.toString())

        // Dropdown: the label opens the options; a pick closes them and shows in the label.
        val grade = container.children.filterIsInstance<TextView>().first { it.text == "Pick a grade" }
        grade.performClick()
        // The grade options are a RadioGroup two children after their label. Child 2 is "High
        // school", and picking it hides the group again.
        val grades = container.getChildAt(container.indexOfChild(grade) + 2) as RadioGroup
        assertEquals(View.VISIBLE, grades.visibility)
        grades.getChildAt(2).performClick()
        assertEquals("High school", grade.text.toString())
        assertEquals(View.GONE, grades.visibility)

        // The date input opens a date picker that writes the date chosen.
        val date = inputs[inputs.size - 2]
        date.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()
        assertTrue(date.text.toString(), date.text!!.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))

        inputs[0].setText("Ada Lovelace")
        inputs[1].setText("ada@example.com")
        fragment.bSubmit.performClick()
        AppStart.settle()
        val sent = posts().last()
        assertEquals(before + 1, posts().size)
        // With the Yes/No choice cleared, the body has no first_visit key. The picked date is sent
        // under "visit".
        assertTrue(sent, sent.contains("\"interests\":\"Music\"") && sent.contains("\"grade\":\"High school\"") && sent.contains("\"visit\""))
        assertFalse(sent, sent.contains("first_visit"))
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
