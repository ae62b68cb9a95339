/*
 * Shows a list of AthleticsHeader schools as rows in the schools menu. Each row is inflated
 * through data binding and given the shared SchoolViewModel once, when its holder is created;
 * binding a position only swaps in that school. DIFF_CALLBACK matches rows by id and decides by
 * equality whether a matched row needs rebinding.
 */
package app.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import athletics.AthleticsHeader
import app.binding2.SchoolRowBindingBase as SchoolsMenuItemBindingBase
import app.forms.BaseFormAdapter
import com.branelor.wolfpoint.R

class SchoolsMenuAdapter(private val viewModel: SchoolViewModel) :
    BaseFormAdapter<AthleticsHeader, LiveFeedViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: LiveFeedViewHolder, position: Int) {
        val school = getItem(position)
        holder.binding.setSchool(school)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): LiveFeedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row itself. The cast requires
        // R.layout.schools_menu_item to generate a binding of the aliased row type; any other
        // binding throws ClassCastException here.
        val holder = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.schools_menu_item,
            parent,
            false
        ) as SchoolsMenuItemBindingBase

        // Every row shares the same view model, so it is set once per holder rather than on each
        // bind.
        holder.setViewModel(viewModel)

        return LiveFeedViewHolder(holder)
    }


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AthleticsHeader>() {
            // Rows with the same id count as the same item, so a changed school is updated in
            // place instead of being removed and inserted again.
            override fun areItemsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ) = oldItem.id == newItem.id

            // Uses AthleticsHeader's equals; when this returns false, onBindViewHolder runs again
            // for that row.
            override fun areContentsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ) =
                oldItem == newItem
        }
    }
}
