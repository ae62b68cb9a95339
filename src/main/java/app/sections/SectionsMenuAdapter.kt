/*
 * Turns a list of AthleticsDetails into section menu rows. Each row is inflated through data
 * binding, with the shared SectionsViewModel set on it. On bind, each row gets its item and an
 * icon chosen from the FeedType constants. Lists go through ListAdapter, so each update is diffed
 * with the callback below.
 */
package app.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.SectionsMenuItemBinding
import feeds.FeedType as DEFAULT_ICONS
import athletics.AthleticsDetails
import com.branelor.wolfpoint.R

class SectionsMenuAdapter(private val viewModel: SectionsViewModel) : ListAdapter<AthleticsDetails, SectionViewHolder>(SECTION_DIFF_CALLBACK) {

    companion object {
        private val SECTION_DIFF_CALLBACK = object : DiffUtil.ItemCallback<AthleticsDetails>() {

            // Rows count as the same item when their ids match, so a changed item keeps its row
            // and is rebound instead of being removed and reinserted.
            override fun areItemsTheSame(oldItem: AthleticsDetails, newItem: AthleticsDetails) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AthleticsDetails, newItem: AthleticsDetails) =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = getItem(position)
        holder.binding.section = section
        // Takes the first constant, in declaration order, whose aliases contain the item's icon
        // value. If none does, the DEFAULT constant's icon is used.
        holder.binding.icon.setImageResource(
            DEFAULT_ICONS.values().find {
                it.aliases.contains(section.icon)
            }?.iconRes ?: DEFAULT_ICONS.DEFAULT.iconRes
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SectionViewHolder(DataBindingUtil.inflate<SectionsMenuItemBinding>(inflater, R.layout.sections_menu_item, parent, false).apply {
            this.viewModel = this@SectionsMenuAdapter.viewModel
        })
    }
}
