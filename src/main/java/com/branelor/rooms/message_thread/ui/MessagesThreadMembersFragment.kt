/*
 * Shows a thread's members in a divided list, loading them through MessagesThreadMembersViewModel
 * from the threadId argument. The adapter is fed through a LiveDataObserver each time the members
 * list changes, and the toolbar's navigation button goes back up.
 */
package com.branelor.rooms.message_thread.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import app.messagethread.MembersSheetBaseBinding
import app.thread.adapters.MembersListAdapter
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.zendavio.LiveDataObserver
import com.branelor.wolfpoint.R

/** The members of a thread (argument "threadId"): avatar and name of each. */
class MessagesThreadMembersFragment : BaseFragment2<MembersSheetBaseBinding>() {

    private val viewModel: MessagesThreadMembersViewModel by viewModels { viewModelFactory }
    val membersAdapter = MembersListAdapter()

    override fun getLayoutId() = R.layout.messages_thread_members_fragment

    override val baseViewModel: ActionDispatcher get() = viewModel

    override fun loadThreadId() {
        // requireArguments throws when the fragment has no arguments; a missing threadId becomes
        // an empty string and is still requested.
        viewModel.load(requireArguments().getString("threadId").orEmpty())
    }

    override fun setupViews() {
        binding.rvMembers.run {
            adapter = membersAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        viewModel.members.observe(viewLifecycleOwner, LiveDataObserver(membersAdapter))
        binding.toolbar.setNavigationOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    companion object {
        const val initialPosition = 0
    }
}
