/*
 * Shows a paged list of StaffMemberUI rows with stable ids taken from each member's id. Every row
 * uses staff_list_item as a single view type. Binding gives the row its position, its staff member
 * and the shared StaffViewModel, and flushes the binding at once. Items are matched by id and
 * redrawn only when they are not equal.
 */
package app.staff.observers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.wolfpoint.R
import staff.databinding.StaffItemBindingBase
import androidx.paging.PagedListAdapter

class StaffAdapter(
    private val viewModel: StaffViewModel,
) : PagedListAdapter<StaffMemberUI, StaffAdapter.StaffViewHolder>(DIFF_CALLBACK) {

    init {
        // Stable ids have to be set before the adapter gets observers, since RecyclerView throws
        // otherwise; the init block guarantees that.
        setHasStableIds(true)
    }

    class StaffViewHolder(
        val binding: StaffItemBindingBase
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemId(position: Int): Long {
        /**
         * A loaded member with id 42 gives 42L, while an unloaded placeholder reports -1.
         */
        return (getItem(position)?.id?.toLong() ?: -1L)
    }

    override fun onBindViewHolder(holder: StaffViewHolder, position: Int) {
        val staff = getItem(position)
        staff?.let {
            holder.binding.run {
                // The position stored is the one at bind time and changes only when the row is
                // bound again.
                this.position = position
                staffMember = it
                this.viewModel = this@StaffAdapter.viewModel
                // Applies the values now instead of on the next frame, so a recycled row does not
                // briefly show the previous member.
                executePendingBindings()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffViewHolder {
        val binding: StaffItemBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.staff_list_item, parent, false
        )
        return StaffViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same layout id, so all rows share one view pool and
        // onCreateViewHolder can ignore viewType.
        return R.layout.staff_list_item
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StaffMemberUI>() {
            override fun areItemsTheSame(
                oldItem: StaffMemberUI,
                newItem: StaffMemberUI
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: StaffMemberUI,
                newItem: StaffMemberUI
            ) = oldItem == newItem
        }
    }

}
