/*
 * Shows assignments in a recycler list, one AssignmentSubmissionBindingBase row each.
 * onCreateItemViewHolder inflates a row and gives it the view model and the current itemState
 * value, then onBindViewHolder sets the row's assignment. Each holder sends clicks from three
 * views to one routine that toggles the text and attachments together.
 */
package app.assignments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.attachments.databinding.AssignmentSubmissionBindingBase
import app.assignments.model.AssignmentItem as Assignment
import base.BaseFormViewHolder
import base.BaseListAdapter

class AssignmentListAdapter(
   val viewModel: AssignmentsListViewModel
) : BaseListAdapter<Assignment, BaseFormViewHolder>(DIFF_CALLBACK) {
   companion object {
      val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Assignment>() {
         override fun areContentsTheSame(oldItem: Assignment, newItem: Assignment): Boolean {
            return oldItem == newItem
         }

         // Rows match by id, so an edited assignment with the same id is redrawn in place rather
         // than removed and reinserted.
         override fun areItemsTheSame(oldItem: Assignment, newItem: Assignment): Boolean {
            return oldItem.id == newItem.id
         }
      }
   }

   class AssignmentViewHolder(
      val binding: AssignmentSubmissionBindingBase
   ) : BaseFormViewHolder(binding) {

      fun updateButtons() {
         binding.attachments.toggleExpanded()
         binding.expandableText.toggle()

         // The button stays visible only while the text or the attachments can still be expanded or collapsed
         binding.expandButton.visibility =
            if ((binding.expandableText.expandable || binding.attachments.enabled) && (binding.expandableText.isExpanded || binding.attachments.collapsible))
               View.VISIBLE else View.GONE
      }

      init {
         binding.expandButton.setOnClickListener { updateButtons() }
         binding.expandableText.setOnClickListener { updateButtons() }
         binding.attachments.setOnClickListener { updateButtons() }

      }
   }

   override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
      // The cast holds only for holders made by onCreateItemViewHolder below; any other holder
      // type throws ClassCastException.
      val viewHolder = holder as AssignmentViewHolder
      val assignment = getItem(position)
      // A null item leaves the row's previous assignment bound.
      assignment?.let {
         viewHolder.binding.setAssignment(it)
      }
   }

   override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): BaseFormViewHolder {
      val inflater = LayoutInflater.from(viewGroup.context)
      val binding = AssignmentSubmissionBindingBase.inflate(
         inflater, viewGroup, false
      )
      binding.setViewModel(viewModel)
      // The state is read once, when the row is created; this adapter passes no later values to
      // existing rows.
      binding.setItemState(viewModel.itemState.value)
      return AssignmentViewHolder(binding)
   }
}
