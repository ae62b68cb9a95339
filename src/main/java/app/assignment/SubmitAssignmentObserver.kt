/*
 * Each instance serves one of the submit screen's streams, chosen by code. onChanged switches on
 * that code, casts the value to what the stream carries, and ignores values of any other type. The
 * fragment's binding and view model are read on every call, so both must exist whenever a value
 * arrives. The observer shows snackbars and dialogs, keeps the adapter's list in step with the
 * view model, and reloads the assignment after a successful turn-in.
 */
package app.assignment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import app.attachments1.Attachment2
import app.util.Event
import app.util.showStatusSnackbar
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ButtonAction
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.wolfpoint.R

/**
 * The submit screen's observers, one [code] a stream: 0 button action, 1 text event, 2 link added,
 * 3 attachment tapped, 4 back pressed (has changes), 5 assignment, 6 details expanded, 7/8/9
 * error/success/info message, 10 loading, 11 attachments.
 */
class SubmitAssignmentObserver(
    private val fragment: SubmitAssignmentFragment,
    private val code: Int,
) : Observer<Any?> {

    private val binding get() = fragment.binding
    private val viewModel get() = fragment.viewModel

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (code) {
            // Nothing to turn in: no files are attached.
            0 -> if (value == ButtonAction.MarkAsDone) fragment.clearAttachments()
            1 -> (value as? Event<String>)?.getContentIfNotHandled()?.let { showText(it) }
            2 -> (value as? Event<Boolean>)?.getContentIfNotHandled()?.let { binding.linkInput.clearFocus() }
            // A negative value opens nothing; chooseForAttachment itself resets selectedIndex to
            // -1.
            3 -> (value as? Int)?.takeIf { it >= 0 }?.let { chooseForAttachment(it) }
            4 -> if (value is Boolean) leave(value)
            // Fills the form only when the assignment has an id and the comment is still null, so
            // a later reload does not overwrite what the user has typed.
            5 -> (value as? AssignmentUI)?.takeIf { it.id.isNotEmpty() && viewModel.commentText.value == null }?.let { assignment ->
                // A resubmission starts from what was turned in last, once it is loaded.
                viewModel.commentText.value = assignment.submission.content.body
                viewModel.attachments.value = assignment.submission.content.attachments
            }
            // A rotation of 180 degrees flips the arrow while the details are open.
            6 -> binding.detailsToggleIcon.rotation = if (value == true) 180f else 0f
            7 -> (value as? Int)?.let { show(it, true) }
            8 -> (value as? Int)?.let {
                show(it, false)
                // The new status comes from the server; the list takes what was turned in as loaded, the baseline
                // that every later load sets again (unless the list was changed since).
                val id = viewModel.assignmentState.value.id
                val turnedIn = viewModel.attachments.value
                // Runs on the view model's scope, so the reload continues past this observer and
                // ends with the view model.
                viewModel.viewModelScope.launch {
                    viewModel.loadAssignment(id)
                    // Example: if the user added a file while the reload ran, the list no longer
                    // equals turnedIn and is kept; otherwise it becomes the loaded submission's
                    // attachments.
                    if (viewModel.attachments.value == turnedIn) viewModel.attachments.value = viewModel.submission.attachments
                }
            }
            9 -> (value as? Int)?.let { show(it, false) }
            // Only true disables the button; false or null enables it.
            10 -> binding.statusButton.isEnabled = value != true
            // The list is copied so that ListAdapter receives a new instance and diffs it, and a
            // null list becomes empty; once the diff is applied, the callback redraws every row.
            11 -> fragment.adapter.submitList((value as? List<Attachment2>).orEmpty().toList()) {
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }

    private fun show(message: Int, isError: Boolean) = showStatusSnackbar(binding.root, message, isError)

    private fun showText(text: String) = com.google.android.material.snackbar.Snackbar.make(binding.root, text, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()

    /** Back: straight away without changes, else once the user agrees to drop them. */
    private fun leave(hasChanges: Boolean) {
        // Setting null sends this observer a value that is not a Boolean, which does nothing, so
        // the same answer is not acted on twice.
        viewModel.hasChanges.value = null
        if (!hasChanges) {
            fragment.findNavController().popBackStack()
            return
        }
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.discard_changes_title)
            .setMessage(R.string.discard_changes_text)
            .setPositiveButton(R.string.yes) { _, _ -> fragment.findNavController().popBackStack() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /** A tapped attachment opens in the viewer or is removed. */
    private fun chooseForAttachment(position: Int) {
        viewModel.selectedIndex.value = -1
        // The list is read once here, so the dialog's actions work on this snapshot even if the
        // live list changes while the dialog is open.
        val attachments = viewModel.attachments.value
        // A position outside the list opens nothing.
        if (position !in attachments.indices) return
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(attachments[position].title.ifEmpty { attachments[position].name })
            .setItems(arrayOf(fragment.getString(R.string.view), fragment.getString(R.string.remove_attachment))) { _, which ->
                if (which == 0) {
                    // The viewer receives the whole list and starts at the tapped position.
                    AttachmentViewerFragment.open(fragment.findNavController(), attachments, position)
                } else {
                    viewModel.removeAttachment(position)
                }
            }
            .show()
    }
}
