/*
 * Shows notifications in a list bound to a NotificationsViewModel obtained through the shared
 * view-model factory. The adapter is created in initAdapter and attached in setupViews. setupViews
 * also observes three view-model LiveData streams, each with its own NotificationsObserver
 * instance told apart by an index. bindViewModel hands the view model to the binding.
 */
package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels
import app.documents.ui.MultiTargetListener
import app.notifications.NotificationsAdapter
import app.notifications.NotificationsObserver
import app.notifications.NotificationsViewModel
import app.notifications2.NotificationsFragmentBinding
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R

class NotificationsFragment : BaseFragment2<NotificationsFragmentBinding>() {

    private val viewModelDelegate = viewModels<NotificationsViewModel> {
        viewModelFactory
    }
    /**
     * Assigned only in initAdapter, and setupViews reads it, so reaching setupViews without that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: NotificationsAdapter

    override fun getViewModelBinding(): ActionDispatcher = viewModel

    val viewModel: NotificationsViewModel
        get() = viewModelDelegate.value

    override fun getLayoutId(): Int = R.layout.notifications_fragment

    override fun initAdapter() {
        adapter = NotificationsAdapter()
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.mboundView2.setOnRefreshListener(MultiTargetListener(this))
        // Each stream is observed with viewLifecycleOwner, so updates stop when the view is
        // destroyed and start again for a recreated view.
        viewModel.notifications.observe(viewLifecycleOwner, NotificationsObserver(this, 0))
        viewModel.loadState.observe(
            viewLifecycleOwner,
            NotificationsObserver(this, 1)
        )
        viewModel.isEmpty.observe(
            viewLifecycleOwner,
            NotificationsObserver(this, 2)
        )
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    companion object

}
