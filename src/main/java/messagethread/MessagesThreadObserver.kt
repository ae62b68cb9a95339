/*
 * Routes updates from the message thread screen's LiveData sources into that fragment's views: the
 * toolbar menu, navigation, the recipient list, participant chips, the sender box's images and
 * documents, and message send work. Index 3 enqueues a MessageThreadWorker for a message id and
 * registers a new observer with index 7 on that work's status. Any index above 6 therefore handles
 * WorkInfo and raises the failed-to-send banner through the view model. Each branch casts the
 * value to the type its source is expected to emit.
 */
package messagethread

import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.athletics.ui.FormClickHandler
import app.recipients.RecipientUI
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker
import com.branelor.wolfpoint.R
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch

// One observer class serves several LiveData sources; index selects the handled source.
internal class MessagesThreadObserver(
    private val fragment: MessagesThreadFragment,
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (index) {
            0 -> {
                // The menu is inflated when the mode is HAS_ATTACHMENTS and cleared for any other
                // mode or for null, so the attachments item is present only while the thread has
                // attachments.
                if ((it as MessagesThreadViewModel.ThreadMode?) ==
                    MessagesThreadViewModel.ThreadMode.HAS_ATTACHMENTS
                ) {
                    fragment.binding.toolbar.inflateMenu(R.menu.messages_attachments_menu)
                    fragment.binding.toolbar.menu.findItem(R.id.attachments_menu)
                        .setOnMenuItemClickListener(AttachmentsMenuItemClickListener(fragment))
                } else fragment.binding.toolbar.menu.clear()
            }

            1 -> {
                // Any emission from this source, whatever its value, takes the user back up from
                // this screen.
                NavHostFragment.findNavController(fragment).navigateUp()
            }

            2 -> {
                (it as List<RecipientUI>?).also { list ->
                    fragment.recipientsAdapter.submitList(list)
                }
            }

            // The worker gets the message id under the key message_id. Its status is observed with
            // the view lifecycle owner, so the observer is removed when the view is destroyed.
            3 -> {
                OneTimeWorkRequest.Builder(MessageThreadWorker::class.java)
                    .setInputData(Data.Builder().putString("message_id", it as String).build())
                    .build()
                    .also { workRequest ->
                        fragment.imageLoader.value.enqueue(workRequest)
                        fragment.imageLoader.value.getWorkInfoByIdLiveData(workRequest.id)
                            .observe(fragment.viewLifecycleOwner, MessagesThreadObserver(fragment, 7))
                    }
            }

            // Adds a chip for each participant not yet in the chip group, matching the chip tag
            // against the participant id, so a repeated list does not duplicate chips. Chips for
            // participants missing from a later list stay in place.
            4 -> {
                (it as List<RecipientUI>?)?.let { participants ->
                    participants.forEach { participant ->
                        val existingChip = fragment.binding.chipGroup.children
                            .firstOrNull { chip -> chip.tag == participant.id }

                        if (existingChip == null) {
                            // Inflated without attaching so it can be set up before addView. Close
                            // icon clicks go to a FormClickHandler that holds this participant and
                            // this chip.
                            val inputChip = fragment. layoutInflater.inflate(
                                R.layout.input_chip,
                                fragment.binding.chipGroup,
                                false,
                            ) as Chip

                            inputChip.tag = participant.id
                            inputChip.text = participant.fullName
                            inputChip.isClickable = false
                            inputChip.isCheckable = false

                            inputChip.setOnCloseIconClickListener(
                                FormClickHandler(
                                    fragment,
                                    participant,
                                    inputChip,
                                ),
                            )

                            fragment.binding.chipGroup.addView(inputChip)
                        }
                    }

                    // The search field is emptied and unfocused after the chips are updated, even
                    // when the list is empty. A null list skips this along with the chips.
                    fragment.binding.recipientSearchInput.apply {
                        hint = ""
                        setText("")
                        clearFocus()
                    }
                }
            }

            5 -> {
                (it as List<Attachment2>).run {
                    fragment.binding.senderBox.setImages(this)
                }
            }

            6 -> {
                (it as List<Attachment2>).run {
                    fragment.binding.senderBox.setDocuments(this)
                }
            }

            else -> {
                // Only the FAILED state reacts. The banner emit suspends, so it is launched in the
                // view model scope instead of running inside this callback.
                val workInfo = it as WorkInfo
                if (workInfo.state == WorkInfo.State.FAILED) {
                    fragment.threadViewModel.apply {
                        viewModelScope.launch {
                            showMessageFailedToSendErrorBanner()
                        }
                    }
                }
            }
        }
    }
}
