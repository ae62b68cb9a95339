/*
 * Shows the history rows built by AssignmentViewModel, binding each SubmissionDetails into its
 * layout. The diff keys a row by its formatted time and redraws it when the status line, message
 * or attachments change.
 */
package app.assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseSubmissionHistoryItemBinding
import submission.SubmissionDetails

/** The rows of the submission history. */
class SubmissionHistoryAdapter(val viewModel: AssignmentViewModel) :
    ListAdapter<SubmissionDetails, SubmissionHistoryAdapter.HistoryViewHolder>(DIFF) {

    class HistoryViewHolder(val binding: BaseSubmissionHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HistoryViewHolder(BaseSubmissionHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.binding.setDetails(getItem(position))
        /**
         * Binds at once so a reused holder never shows the previous row's details.
         */
        holder.binding.executePendingBindings()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SubmissionDetails>() {
            override fun areItemsTheSame(oldItem: SubmissionDetails, newItem: SubmissionDetails) =
                oldItem.info.time == newItem.info.time

            override fun areContentsTheSame(oldItem: SubmissionDetails, newItem: SubmissionDetails) =
                oldItem.statusFeedback == newItem.statusFeedback && oldItem.info.statusMessage == newItem.info.statusMessage &&
                    oldItem.info.attachments == newItem.info.attachments
        }
    }
}
