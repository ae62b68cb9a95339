/*
 * Shows the history of one submission. setUpViews copies the submission id and due date from the
 * navigation arguments into the shared AssignmentViewModel, starts loadSubmissions on
 * Dispatchers.IO and attaches a SubmissionHistoryAdapter built on the same view model. historyLive
 * is observed through a LiveDataObserver bound to this fragment, and bindViewModel gives the
 * layout binding that same view model.
 */
package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R
import app.databinding.BaseAssignmentDetailsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.zendavio.LiveDataObserver
import app.assignment.AssignmentViewModel
import app.assignment.SubmissionHistoryAdapter
import submission.SubmissionHistoryFragmentArgs

class SubmissionHistoryFragment : BaseFragment2<BaseAssignmentDetailsBinding>() {
    private val viewModel: AssignmentViewModel by viewModels {
        defaultFactory()
    }
    private val navArgs by navArgs<SubmissionHistoryFragmentArgs>()

    /**
     * Assigned only in setUpViews; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SubmissionHistoryAdapter

    override fun getLayoutId() = R.layout.submission_history_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setUpViews() {
        val submission = navArgs.submission
        // Set before the load below is launched, so the id is already on the view model when
        // loadSubmissions runs.
        viewModel.submissionId = submission.id

        // Runs in viewModelScope, so the load survives view recreation and is cancelled only when
        // the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadSubmissions()
        }

        val dueDate = navArgs.dueDate
        // Uses setValue, so this must stay on the main thread rather than move into the IO block
        // above.
        viewModel.dueDateLive.value = dueDate

        adapter = SubmissionHistoryAdapter(viewModel)
        binding.historyList.adapter = adapter

        viewModel.historyLive.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    override val baseViewModel: ActionDispatcher
        get() = viewModel

    companion object {
        /** The code LiveDataObserver knows this screen's history list by. */
        const val defaultCode = 0
    }
}
