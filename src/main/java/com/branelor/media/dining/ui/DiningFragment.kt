/*
 * Shows DiningViewModel menus in a RecyclerView. It wires the school, menu, loading, error and
 * empty streams to DiningObserver instances tagged 0 to 4, and hands this fragment to the toolbar
 * and action button handlers. The adapter is made in createAdapter and only attached in
 * setupViews, so createAdapter must run first.
 */
package com.branelor.media.dining.ui

import androidx.fragment.app.viewModels
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R
import app.dining.observers.DiningListAdapter
import app.dining.observers.DiningObserver
import dining.DiningViewModel
import app.dining.databinding.FragmentDiningBinding as DiningBinding
import app.documents.ui.ClickHandler
import app.documents.ui.MultiTargetListener

class DiningFragment : BaseFragment2<DiningBinding>() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    val viewModel: DiningViewModel by viewModels { viewModelFactory }
    lateinit var diningAdapter: DiningListAdapter

    val layoutRes: Int = R.layout.dining_fragment

    override fun getLayoutId(): Int = layoutRes

    /**
     * Only the view model is passed in, so the adapter can be built before any view exists.
     */
    override fun createAdapter() {
        diningAdapter = DiningListAdapter(viewModel)

    }

    override fun setupViews() {
        viewModel.selectedSchool.observe(viewLifecycleOwner, DiningObserver(this, 0))
        // Throws UninitializedPropertyAccessException if createAdapter has not run yet.
        binding.rvDining.adapter = diningAdapter
        binding.toolbar.setOnMenuItemClickListener(MultiTargetListener(this))
        viewModel.menus.observe(viewLifecycleOwner, DiningObserver(this, 1))
        viewModel.isLoading.observe(viewLifecycleOwner, DiningObserver(this, 2))
        viewModel.errorMessage.observe(viewLifecycleOwner, DiningObserver(this, 3))
        viewModel.isEmpty.observe(viewLifecycleOwner, DiningObserver(this, 4))
        binding.actionButton.setOnClickListener(ClickHandler(this))
    }

    override fun getBindableViewModel(): ActionDispatcher {
        return viewModel
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

}
