/*
 * Lists teachers in a RecyclerView through BaseFormAdapter, diffing items by id for identity and
 * by equality for content. The view model is set once on each binding when onCreateFormViewHolder
 * creates it. onBindViewHolder only swaps the teacher and skips null items, so a recycled holder
 * keeps its previous teacher.
 */
package app.teachers.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFormAdapter
import app.base.BaseFormViewHolder
import app.teachers.detail.TeacherListItemBinding
import app.teachers.model.Teacher

class TeachersAdapter(val viewModel: ClassInfoViewModel) :
    BaseFormAdapter<Teacher, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    class TeacherViewHolder(
        val binding: TeacherListItemBinding
    ) : BaseFormViewHolder(binding)

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Teacher>() {
            override fun areItemsTheSame(oldItem: Teacher, newItem: Teacher): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Teacher, newItem: Teacher): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateFormViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseFormViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TeacherListItemBinding.inflate(
            inflater,
            parent,
            false
        )
        binding.viewModel = viewModel
        return TeacherViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateFormViewHolder is a TeacherViewHolder, which this cast
        // relies on.
        holder as TeacherViewHolder
        val item = getItem(position)

        item?.let {
            holder.binding.teacher = item
        }
    }
}
