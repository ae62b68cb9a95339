/*
 * Checks the dining section of the school in row 0: the menu items, the details panel for the
 * selected item, the statement button and the filter dialog. row scrolls before reading, so every
 * item's ItemDiningBinding can be reached. details returns only the visible texts of the details
 * layout, and the tests keep just the lines containing a colon. The statement button is checked
 * through the navigation back stack: its new entry carries the statement page's address as its url
 * argument.
 */
package com.branelor.media.dining.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.dining.databinding.ItemDiningBinding
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.MediaStart
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class DiningTest {

    /** The district's dining section, from the start. */
    private fun open(): DiningFragment = MediaStart.screen(MediaStart.open(0, "Dining"))

    private fun row(list: RecyclerView, at: Int): ItemDiningBinding {
        list.scrollToPosition(at)
        AppStart.settle()
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(at)!!.itemView)!!
    }

    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it).titleText.text.toString() }

    /** The detail panel's shown lines. */
    private fun details(screen: DiningFragment) = MediaStart.texts(screen.binding.detailsLayout)

    @Test
    fun theMenusShowWithTheFirstOnesDetailsAndTheStatementOpensItsPage() {
        val screen = open()
        val binding = screen.binding
        assertEquals(listOf("Dining", "Wolfpoint School District"), listOf(binding.toolbar.title, binding.toolbar.subtitle).map { it.toString() })
        assertEquals(listOf("Pancakes", "Fruit cup", "Chicken wrap", "Veggie pasta"), titles(binding.diningRecyclerView))
        // Before any tap, the details panel shows the first item, "Pancakes".
        assertEquals(listOf("Calories: 350", "Allergens: wheat, egg, milk"), details(screen).filter { it.contains(":") })
        assertEquals("USDA non-discrimination statement", binding.bDiningDisclaimer.text.toString())

        binding.bDiningDisclaimer.performClick()
        AppStart.settle()
        val navController = screen.requireActivity().findNavController(R.id.main_nav_host)
        assertEquals("https://www.usda.gov/non-discrimination-statement", navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun aRowTappedShowsItsDetailsWithEmptyLinesHiddenAndTheFilterReloads() {
        val screen = open()
        val list = screen.binding.diningRecyclerView
        // Tapping row 1 moves the selection, so row 1's indicator turns visible. Row 0's indicator
        // turns INVISIBLE, which keeps its space in the row.
        row(list, 1).root.performClick()
        AppStart.settle()
        assertEquals(listOf("Calories: 90"), details(screen).filter { it.contains(":") })
        // Detail lines without a value are GONE, so they add no text to details.
        assertEquals(View.GONE, screen.binding.line2Text.visibility)
        assertEquals(View.GONE, screen.binding.line3Label.visibility)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(row(list, 0), row(list, 1)).map { it.selectionIndicator.visibility })

        screen.binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        AppStart.settle()
        val filter = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 2 of the filter dialog's list is picked by position. The reload leaves the two
        // matching items, and the details switch to the first of them.
        filter.listView.performItemClick(null, 2, 2)
        AppStart.settle()
        assertEquals(listOf("Chicken wrap", "Veggie pasta"), titles(list))
        assertEquals(listOf("Calories: 480", "Allergens: wheat", "Contains: chicken"), details(screen).filter { it.contains(":") })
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
