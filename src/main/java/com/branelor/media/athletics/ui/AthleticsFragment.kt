/*
 * Shows a list from AthleticsViewModel in a RecyclerView and keeps the screen in step with the
 * view model's LiveData streams. setupViews builds the adapter around binding.rvAthletics and
 * registers one AthleticsObserver per stream under the view's lifecycle. It also hands this
 * fragment to handlers for the toolbar menu, the action button and app bar offset changes. The
 * same view model instance is bound into the layout and returned as the ActionDispatcher.
 */
package com.branelor.media.athletics.ui

import androidx.fragment.app.viewModels
import app.athletics.ui.AthleticsAdapter
import athletics.AthleticsObserver
import app.athletics.ui.AthleticsViewModel
import athletics.NestedScrollListener
import app.ui.athletics.AthleticsBindingBase
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R
import app.documents.ui.ClickHandler
import app.documents.ui.MultiTargetListener
import notificationbar.SpacingDecoration

class AthleticsFragment : BaseFragment2<AthleticsBindingBase>() {
    /**
     * Created lazily on first access with the viewModelFactory from BaseFragment2 and scoped to
     * this fragment, so it outlives any one view.
     */
    val viewModel: AthleticsViewModel by viewModels { viewModelFactory }
    lateinit var adapter: AthleticsAdapter

    /**
     * Left empty because the adapter's constructor takes binding.rvAthletics, so the adapter is
     * created in setupViews.
     */
    override fun createAdapter() {
    }

    override fun setupViews() {
        adapter = AthleticsAdapter(viewModel, binding.rvAthletics)
        binding.rvAthletics.addItemDecoration(SpacingDecoration(24))
        binding.rvAthletics.adapter = adapter
        // These observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and a new view does not stack duplicates. Each stream gets its own integer
        // from 0 through 7, so keep each number with its stream when moving lines.
        viewModel.athleticsList.observe(viewLifecycleOwner, AthleticsObserver(this, 0))
        binding.toolbar.setOnMenuItemClickListener(MultiTargetListener(this))
        viewModel.isLoading.observe(viewLifecycleOwner, AthleticsObserver(this, 1))
        viewModel.errorMessage.observe(viewLifecycleOwner, AthleticsObserver(this, 2))
        binding.actionButton.setOnClickListener(ClickHandler(this))
        viewModel.isEmpty.observe(viewLifecycleOwner, AthleticsObserver(this, 3))
        viewModel.selectedSchool.observe(viewLifecycleOwner, AthleticsObserver(this, 4))
        viewModel.schools.observe(viewLifecycleOwner, AthleticsObserver(this, 5))
        viewModel.navigateToDetails.observe(viewLifecycleOwner, AthleticsObserver(this, 6))
        viewModel.isRefreshing.observe(viewLifecycleOwner, AthleticsObserver(this, 7))
        binding.appBarLayout.addOnOffsetChangedListener(NestedScrollListener(this))
    }

    override fun getLayoutId(): Int = R.layout.athletics_fragment

    override fun getBindableViewModel(): ActionDispatcher = viewModel

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

}
