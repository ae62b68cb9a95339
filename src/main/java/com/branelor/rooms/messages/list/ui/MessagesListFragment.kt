/*
 * Shows the list of conversations. initData reads the navigation arguments. A personId selects
 * that person, maps a ParticipantItem for them and navigates into a thread, and a chatThreadId
 * opens that thread. initViews sets up the adapter, a tinted divider and the action button,
 * observes the messages and calls refresh each time the views are built. The view model also
 * serves as the binding variable and the action dispatcher.
 */
package com.branelor.rooms.messages.list.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionDispatcher
import base.BaseFragment
import com.branelor.wolfpoint.R
import app.documents.ui.ClickHandler
import app.messages.list.MessagesListAdapter
import messages.MessagesListFragmentArgs
import messages.MessagesListViewModel
import app.messages.list.MessagesToThreadDirections
import messagesbinding.MessagesListFragmentBinding
import app.zendavio.LiveDataObserver
import threads.ParticipantItem

class MessagesListFragment : BaseFragment<MessagesListFragmentBinding>() {

    private val viewModel: MessagesListViewModel by viewModels { viewModelFactory() }
    override fun layoutId(): Int = R.layout.messages_list_fragment
    private val navArgs by navArgs<MessagesListFragmentArgs>()
    lateinit var adapter: MessagesListAdapter

    override fun initData() {
        val personId = navArgs.personId
        // The two arguments are checked separately, so if both are given, the fragment both
        // navigates and calls openThread.
        if (personId != null) {
            viewModel.selectPerson(personId)
            val mappedParticipant = viewModel.threadMapper.map(ParticipantItem(personId))
            viewModel.navigate(MessagesToThreadDirections(mappedParticipant))
        }
        // A push's thread (chatThreadId, MainActivityObserver) opens over the list.
        navArgs.chatThreadId?.let { viewModel.openThread(it) }
    }

    override fun initViews() {
        // The adapter gets the view model so item actions go to it.
        adapter = MessagesListAdapter(viewModel)

        val decoration =
            DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                ContextCompat
                    .getDrawable(requireContext(), R.drawable.divider)
                    ?.let { drawable ->
                        drawable.setTint(resources.getColor(R.color.purple30, null))
                        setDrawable(drawable)
                    }
            }
        binding.rvMessages.addItemDecoration(decoration)

        binding.rvMessages.adapter = adapter

        binding.actionButton.setOnClickListener(ClickHandler(this))

        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.messages.observe(viewLifecycleOwner, LiveDataObserver(this))
        // Shown again (back from a thread): the conversations are read again.
        viewModel.refresh()
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getBaseViewModel(): ActionDispatcher = viewModel

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
