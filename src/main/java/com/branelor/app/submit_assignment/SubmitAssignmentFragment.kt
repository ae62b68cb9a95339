/*
 * Lets the user work on a submission for one assignment. bindViewModel starts loadAssignment on
 * Dispatchers.IO with the assignment id from the navigation arguments and binds the view model.
 * setUpViews wires click listeners and LiveData observers, each given its own numeric code, and
 * routes back presses to updateHasChanges. A navigation event packs the current submission and
 * formatted due date into a Bundle and opens the submission history screen.
 */
package com.branelor.app.submit_assignment

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.ActionDispatcher
import app.util.BaseFragment2
import base.EventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import com.branelor.wolfpoint.R
import app.databinding.BaseSubmitAssignmentBinding as SubmitAssignmentFragmentBinding
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import submission.AssignmentClickListener
import app.assignment.AttachmentAdapter
import submission.SubmitAssignmentFragmentArgs
import app.assignment.SubmitAssignmentObserver
import app.assignment.SubmitAssignmentViewModel

class SubmitAssignmentFragment : BaseFragment2<SubmitAssignmentFragmentBinding>() {
    val viewModel: SubmitAssignmentViewModel by viewModels {
        defaultFactory()
    }
    private val navArgs by navArgs<SubmitAssignmentFragmentArgs>()
    /**
     * Lazy, so requireContext runs only on first access, when the fragment is attached, and not at
     * construction.
     */
    private val broadcastManager: BroadcastManager by lazy {
        BroadcastManager.getInstance(
            requireContext()
        )
    }

    lateinit var adapter: AttachmentAdapter

    override fun getLayoutId() = R.layout.submit_assignment_fragment

    /**
     * Left empty; the attachment adapter is created in setUpViews instead.
     */
    override fun setUpAdapter() {
    }

    override fun setUpViews() {
        // Each view gets its own code for AssignmentClickListener: 0 here, 2 for the attachments
        // list and 1 for the submit button.
        binding.attachButton.setOnClickListener(AssignmentClickListener(this, 0))
        binding.attachmentsList.setOnClickListener(AssignmentClickListener(this, 2))

        // Every LiveData below gets a distinct SubmitAssignmentObserver code (0 to 11) and is tied
        // to viewLifecycleOwner, so observers stop when the view is destroyed.
        viewModel.hasChangesLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 4)
        )

        viewModel.assignmentStateLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 5)
        )

        viewModel.isDetailsExpandedLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 6)
        )

        viewModel.errorMessageLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 7)
        )

        viewModel.successMessageLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 8)
        )

        viewModel.infoMessageLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 9)
        )

        viewModel.isLoadingLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 10)
        )

        // The adapter is public and lateinit, so it must be assigned here before any code reads
        // it.
        adapter = AttachmentAdapter(viewModel).also {
            binding.recyclerView.adapter = it
        }

        viewModel.attachmentsLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 11)
        )

        binding.submitButton.setOnClickListener(AssignmentClickListener(this, 1))

        viewModel.buttonActionLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 0)
        )

        viewModel.stringEventsLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 1)
        )

        viewModel.booleanEventsLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 2)
        )

        viewModel.selectedIndexLive.observe(
            viewLifecycleOwner,
            SubmitAssignmentObserver(this, 3)
        )

        // Registered with the fragment as owner and enabled from the start, so while the fragment
        // is at least started every back press only calls updateHasChanges and no default back
        // navigation happens.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.updateHasChanges()
            }
        })

        viewModel.navEventsLive.observe(viewLifecycleOwner, EventObserver {
            // With no submission state yet, a default SubmissionUI is sent; a missing assignment
            // state gives an empty due date string.
            val submission = viewModel.submissionStateLive.value ?: SubmissionUI()
            val assignmentDueDate = viewModel.assignmentStateLive.value?.formattedDueDate ?: ""

            val bundle = Bundle()
            // The type is checked at runtime. Parcelable is preferred, Serializable is the
            // fallback, and any other type throws UnsupportedOperationException before navigating.
            // The key "submission" must match the argument name the destination reads.
            if (Parcelable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                bundle.putParcelable("submission", submission)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                    throw UnsupportedOperationException(
                        SubmissionUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("submission", submission as Serializable)
            }
            bundle.putString("assignmentDueDate", assignmentDueDate)

            // Navigation is triggered by the view model event, not by a click here.
            findNavController().navigate(
                R.id.action_submit_assignment_fragment_to_submissionHistoryFragment,
                bundle
            )
        })
    }

    override fun bindViewModel() {
        val assignmentId = navArgs.assignmentId

        // Runs off the main thread in viewModelScope, so the load is not tied to this view and
        // ends when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAssignment(assignmentId)
        }

        // The binding uses viewLifecycleOwner as its lifecycle owner for
        // LiveData in the layout.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }

    override val baseViewModel: ActionDispatcher
        get() = viewModel

    /**
     * Toggles the attachments list's expanded state rather than forcing it one way, so two calls
     * restore it; the attach button is hidden every time.
     */
    fun clearAttachments() {
        binding.attachmentsList.apply {
            toggleExpanded()
        }
        binding.attachButton.hide()
    }
}
