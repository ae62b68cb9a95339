/*
 * Shows the same AthleticsHeader school list as checkbox rows for the subscribe dialog, built
 * directly on ListAdapter. Each row's binding is inflated with its generated static inflate and
 * given the dialog's SchoolViewModel at creation. Bind only sets the school. The diff callback
 * matches rows by id and compares their contents by equality.
 */
package app.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import athletics.AthleticsHeader
import app.binding2.CheckBoxItemBaseBinding as SubscribeRowBindingBase

class SubscribeSchoolsAdapter(
    private val viewModel: SchoolViewModel
) : ListAdapter<AthleticsHeader, SubscribeViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SubscribeViewHolder, position: Int) {
        val school = getItem(position)
        holder.binding.setSchool(school)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder =
        SubscribeRowBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                // The view model is attached once per holder because it is the same for every row.
                setViewModel(viewModel)
            }.let { it ->
                SubscribeViewHolder(it)
            }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AthleticsHeader>() {
            // Matching on id lets a changed school update its existing row.
            override fun areItemsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ) = oldItem.id == newItem.id

            // When equality fails, the matched row is rebound.
            override fun areContentsTheSame(
                oldItem: AthleticsHeader,
                newItem: AthleticsHeader
            ) =
                oldItem == newItem
        }
    }
}
