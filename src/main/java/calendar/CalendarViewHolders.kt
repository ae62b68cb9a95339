/*
 * Row holders for the calendar's months and days. A day row takes its context's lifecycle owner so
 * its bound LiveData updates.
 */
package calendar

import androidx.recyclerview.widget.RecyclerView
import app.calendar.databinding.BaseDayBinding
import app.calendar.databinding.BaseRecyclerItemBinding
import base.BaseFormViewHolder

class DayViewHolder(val binding: BaseDayBinding) : BaseFormViewHolder(binding) {
    init {
        binding.lifecycleOwner = binding.root.context.lifecycleOwner()
    }
}

class MonthViewHolder(val binding: BaseRecyclerItemBinding) : RecyclerView.ViewHolder(binding.root)
