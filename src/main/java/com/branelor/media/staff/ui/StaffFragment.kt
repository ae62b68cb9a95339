/*
 * Lists staff members from StaffViewModel in a RecyclerView, with a search action in the toolbar.
 * setupViews attaches the adapter and item decoration, routes toolbar menu clicks to
 * MultiTargetListener and wires up search through attachSearch. It also observes four streams with
 * StaffObserver instances told apart by an index. Typed or submitted text is kept in query and
 * passed to viewModel.searchState. A back press closes an open search view before the press is let
 * through.
 */
package com.branelor.media.staff.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.documents.ui.MultiTargetListener
import app.paging.PagerHelper
import app.staff.observers.StaffAdapter
import app.staff.observers.StaffItemDecoration
import app.staff.observers.StaffObserver
import app.staff.observers.StaffSearchListener
import app.staff.observers.StaffViewModel
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.util.FragmentEventHandler
import com.branelor.wolfpoint.R
import staff.databinding.StaffFragmentBinding

class StaffFragment : BaseFragment2<StaffFragmentBinding>(), FragmentEventHandler {
    private val viewModelDelegate =
        viewModels<StaffViewModel> {
            viewModelFactory
        }
    lateinit var adapter: StaffAdapter
    lateinit var searchView: SearchView
    override fun getViewModelBinding(): ActionDispatcher = viewModel

    private var pagerHelper: PagerHelper? = null
    lateinit var searchItem: MenuItem
    var query: String = ""

    companion object {
        const val PAGE_SIZE = 20
    }

    val viewModel: StaffViewModel
        get() = viewModelDelegate.value

    override fun getLayoutId() = R.layout.staff_fragment

    override fun initAdapter() {
        // The adapter is given the view model, so viewModelDelegate is resolved here if nothing
        // has read it yet.
        adapter = StaffAdapter(
            viewModel
        )
    }

    override fun setupViews() {
        binding.setViewModel(viewModel)
        binding.rvStaff.setAdapter(adapter)
        binding.rvStaff.addItemDecoration(StaffItemDecoration())
        binding.toolbar.setOnMenuItemClickListener(MultiTargetListener(this))
        attachSearch()
        viewModel.details.observe(
            viewLifecycleOwner,
            StaffObserver(this, 0)
        )
        viewModel.selectedFilter.observe(
            viewLifecycleOwner,
            StaffObserver(this, 1)
        )

        viewModel.staffMembers.observe(
            viewLifecycleOwner,
            StaffObserver(this, 2)
        )
        viewModel.staffResult.observe(
            viewLifecycleOwner,
            StaffObserver(this, 3)
        )
    }

    /** Joins the toolbar's search item to the search; the menu is inflated again after a search. */
    fun attachSearch() {
        binding.toolbar.menu.findItem(R.id.menu_search)?.let { item ->
            searchItem = item
            // The item's action view must be a SearchView, because a missing view or a view of
            // another type makes this cast throw.
            searchView = item.actionView as SearchView
            item.setOnActionExpandListener(StaffSearchListener(this))
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting reruns the same search as typing, and returning true marks the submit
                // as handled, so SearchView takes no default action.
                override fun onQueryTextSubmit(text: String?): Boolean = onQueryTextChange(text)

                override fun onQueryTextChange(text: String?): Boolean {
                    // Null text is searched as the empty string, and query always holds the last
                    // text passed to the search.
                    query = text.orEmpty()
                    viewModel.searchState.search(query)
                    return true
                }
            })
        }
    }

    override fun handleBackPress(): Boolean {
        // Both lateinit fields stay unset when the menu has no search item, so the press is let
        // through with true.
        return if (::searchView.isInitialized && ::searchItem.isInitialized) {
            if (searchItem.isActionViewExpanded) {
                // An open search is closed and the press is consumed with false, while a closed
                // search returns true below.
                searchItem.collapseActionView()
                false
            } else {
                true
            }
        } else {
            true
        }
    }

}
