/*
 * Shows calendar months as a list. Each month row holds a nested day list with its own
 * `DayAdapter`, which shares this adapter's view model. Binding a month hands its `days` to that
 * nested adapter. This lets the day adapter diff the incoming days against whatever month the
 * recycled row showed before.
 */
package calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.wolfpoint.R
import app.calendar.databinding.BaseRecyclerItemBinding

/**
 * Adapter for the months in the calendar.
 *
 */
class MonthAdapter(val viewModel: CalendarViewModel) : ListAdapter<MonthState, RecyclerView.ViewHolder>(
        diffCallback
) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<MonthState>() {
            override fun areContentsTheSame(oldItem: MonthState, newItem: MonthState) = oldItem == newItem
            // Months are matched by their `month` field and compared by equality, so a month whose
            // days change is rebound rather than replaced.
            override fun areItemsTheSame(oldItem: MonthState, newItem: MonthState) = oldItem.month == newItem.month
        }
    }

    /**
     * The `as?` cast makes binding do nothing if the day list has no `DayAdapter`; the month
     * binding itself gets no other data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MonthViewHolder).let {
            val data = getItem(position)
            (it.binding.dayList.adapter as? DayAdapter)?.submitList(data.days)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<BaseRecyclerItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.calendar_month_item,
                parent,
                false)
        // The day adapter is created once per month holder, so a recycled holder reuses it and
        // `submitList` diffs the old month's days against the new ones.
        binding.dayList.setAdapter(DayAdapter(viewModel))
        return MonthViewHolder(binding)
    }

}
