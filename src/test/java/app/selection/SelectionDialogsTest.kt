/*
 * Robolectric tests of the two pickers on media screens: the news filter, a radio group in a
 * filters dialog, and the athletics team picker, a list of checkable rows. Each test opens a
 * section through FormsStart, taps its picker button, makes a choice, confirms it, and checks the
 * view model and that the dialog is gone.
 */
package app.selection

import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import app.filters.ui.FiltersDialogFragment
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.forms.FormsStart
import com.branelor.media.news.ui.NewsFragment
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectionDialogsTest {

    /**
     * Takes the first MaterialButton directly under the dialog's coordinator as its confirm
     * button. A button nested deeper is not found, and none at all makes first() throw.
     */
    private fun done(dialog: androidx.fragment.app.DialogFragment) =
        dialog.dialog!!.findViewById<android.view.View>(R.id.coordinator)!!.let { coordinator ->
            (0 until (coordinator as ViewGroup).childCount).map { coordinator.getChildAt(it) }
                .first { it is com.google.android.material.button.MaterialButton }
        }

    @Test
    fun theNewsFilterPicksOneFilterInTheFiltersDialog() {
        // Opens the first section as News and takes its fragment.
        val news = FormsStart.screen<NewsFragment>(FormsStart.openSection(0, "News"))
        // Filters without an id are left out, because the dialog lists only those that have one.
        val filters = news.newsViewModel.filterItems.value!!.filter { it.id != null }
        news.binding.newsToolbar.findViewById<android.view.View>(R.id.news_menu_filter)!!.performClick()
        AppStart.settle()
        var dialog = news.childFragmentManager.findFragmentByTag("filters") as FiltersDialogFragment
        val group = dialog.binding.filterGroup
        // One radio button per filter, labelled with its name, in the same order.
        assertEquals(filters.map { it.name }, (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text.toString() })

        // Picks the second filter and confirms it.
        group.getChildAt(1).performClick()
        done(dialog).performClick()
        AppStart.settle()
        // The chosen filter becomes the news status, and the dialog is removed.
        assertEquals(filters[1].id, news.newsViewModel.newsStatus.value?.id)
        assertNull(news.childFragmentManager.findFragmentByTag("filters"))

        // Opened again, the dialog shows the filter in use.
        news.binding.newsToolbar.findViewById<android.view.View>(R.id.news_menu_filter)!!.performClick()
        AppStart.settle()
        // Reopening gives a new dialog, whose second button is checked for the filter in use.
        dialog = news.childFragmentManager.findFragmentByTag("filters") as FiltersDialogFragment
        assertTrue((dialog.binding.filterGroup.getChildAt(1) as RadioButton).isChecked)
    }

    @Test
    fun theTeamPickerChoosesTeamsInTheSelectionDialog() {
        // Opens the second section as Athletics.
        val athletics = FormsStart.screen<AthleticsFragment>(FormsStart.openSection(1, "Athletics"))
        val teams = athletics.viewModel.teams.value!!
        athletics.binding.actionButton.performClick()
        AppStart.settle()
        // The dialog's tag is the string "javaClass", used as it stands.
        val dialog = athletics.childFragmentManager.findFragmentByTag("javaClass") as SelectionDialogFragment<*>
        val rows = dialog.binding.list
        // One row per team, and the first is a checkable row named after the first team.
        assertEquals(teams.size, rows.adapter!!.itemCount)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView as CompoundButton
        assertEquals(teams[0].name, first.text.toString())

        first.performClick()
        done(dialog).performClick()
        AppStart.settle()
        // Only the first team ends up selected.
        assertEquals(listOf(teams[0].id), athletics.viewModel.selectedTeams.value!!.map { it.id })
        assertNull(athletics.childFragmentManager.findFragmentByTag("javaClass"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The returned server isn't kept, since these tests only check app state.
            StandIn.startOwn()
        }
    }
}
