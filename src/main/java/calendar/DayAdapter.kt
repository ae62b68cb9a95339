/*
 * Shows the days of one calendar month as a list, one data-bound `calendar_day_item` per
 * `DayState`. Each view holder gets the shared view model and four drawable ids once, when it is
 * created. Binding then only swaps the `DayState`, and the diff callback decides which days
 * rebind.
 */
package calendar

import adapters.BaseFormAdapter
import adapters.BaseFormViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.branelor.wolfpoint.R
import app.calendar.databinding.BaseDayBinding

/**
 * Adapter for the days inside the months of the calendar.
 *
 */
class DayAdapter(val viewModel: CalendarViewModel) :
    BaseFormAdapter<DayState, BaseFormViewHolder>(diffCallback) {

    /**
     * The cast assumes every holder bound here came from `onCreateItemViewHolder`, which only
     * builds `DayViewHolder`.
     */
    override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
        (holder as DayViewHolder).binding.day = getItem(position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseFormViewHolder {
        // Inflates with attachToRoot false; the RecyclerView attaches the view itself.
        val item = DataBindingUtil.inflate<BaseDayBinding>(LayoutInflater.from(parent.context), R.layout.calendar_day_item, parent, false)
        // These values are the same for every day, so they are set once per holder and not on each
        // bind.
        item.apply {
            viewModel = this@DayAdapter.viewModel
            todayForeground = R.drawable.calendar_day_item_fg_today
            selectedForeground = R.drawable.calendar_day_item_fg_selected
            primaryCircle = R.drawable.circle_small_primary_color
            transparentCircle = R.drawable.circle_small_transparent
        }
        return DayViewHolder(item)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DayState>() {
            override fun areContentsTheSame(oldItem: DayState, newItem: DayState) = oldItem == newItem
            // Days are matched by `date` and compared by equality. For example, the same date with
            // a changed `DayState` counts as the same item with new contents, so it is rebound in
            // place rather than removed and re-inserted.
            override fun areItemsTheSame(oldItem: DayState, newItem: DayState) = oldItem.date == newItem.date
        }
    }

}
