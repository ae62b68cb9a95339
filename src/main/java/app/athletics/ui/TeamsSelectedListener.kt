/*
 * A function object; invoking it hands the picked teams to the fragment's view model, which
 * matches them to its teams and reloads the scores.
 */
package app.athletics.ui

import app.items.SelectionItem
import com.branelor.media.athletics.ui.AthleticsFragment

/** Takes the teams picked in the team picker to the athletics screen, which reloads for them. */
class TeamsSelectedListener(private val fragment: AthleticsFragment) : (List<SelectionItem>) -> Unit {
    override fun invoke(items: List<SelectionItem>) {
        fragment.viewModel.selectTeams(items)
    }
}
