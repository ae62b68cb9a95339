/*
 * Runs the document browser list, in which the tab row acts as a folder path and the toolbar holds
 * a search action. The fragment observes loading, empty and error states from FileBrowserViewModel
 * through DocumentsObserver instances that differ only in an integer. Selecting a tab cuts the
 * folder list down to that tab and asks the view model to open it. Back presses collapse an open
 * search first and otherwise defer to the view model. The adapter persists across view recreation,
 * and setupViews reattaches it only when needed.
 */
package com.branelor.app.documents.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import base.BackPressHandler
import app.util.BaseFragment2
import base.BaseViewModel
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout
import app.binding2.MainScaffoldBaseBinding
import app.documents.ui.ClickHandler
import app.documents.ui.DocumentsListAdapter
import documents.DocumentsObserver
import app.documents.ui.FileBrowserViewModel
import documents.SearchQueryListener
import kotlinx.coroutines.Job
import app.main.navigation.ParentViewModel

class DocumentsFragment : BaseFragment2<MainScaffoldBaseBinding>(), BackPressHandler {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private val viewModel: FileBrowserViewModel by viewModels { viewModelFactory }
    /**
     * The owner is the activity, so this instance is shared with other fragments of the same
     * activity rather than tied to this one.
     */
    private val sharedViewModel: ParentViewModel by viewModels({ requireActivity() }) {
        viewModelFactory
    }

    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem

    private lateinit var adapter: DocumentsListAdapter

    private var searchJob: Job? = null
    private var loadingJob: Job? = null

    override fun setupAdapter() {
        // Keeping an existing adapter means that recreating the view does not rebuild the list's
        // adapter or lose its contents.
        adapter = if (::adapter.isInitialized) adapter else DocumentsListAdapter(viewModel)
    }

    override fun observeData() {
        viewModel.loadingState.observe(viewLifecycleOwner, DocumentsObserver(this, 0))

        viewModel.emptyState.observe(viewLifecycleOwner, DocumentsObserver(this, 1))

        viewModel.errorState.observe(viewLifecycleOwner, DocumentsObserver(this, 2))
    }

    override fun setupViews() {
        binding.viewModel = viewModel
        // The adapter is set only when the RecyclerView does not already hold a
        // DocumentsListAdapter, so an attached adapter is not replaced.
        if (binding.recyclerView.adapter !is DocumentsListAdapter)
            binding.recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener(ClickHandler(this))

        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // With folders [A, B, C], selected 2 and tab 0 tapped, take(1) yields [A], then A
                // is opened and 0 becomes the selection. Tapping the tab that is already selected,
                // or a position at or past folders.size, makes takeIf return null and nothing
                // happens.
                tab?.position?.let { position ->
                    val folders = viewModel.currentFolders()
                    val selected = viewModel.selectedPosition.value
                    val newFolders =
                        folders.takeIf {
                            (selected == null || position != selected) &&
                                folders.size > position
                        }?.take(
                            position + 1
                        )

                    newFolders?.run {
                        val selectedFolder = get(position)
                        // postValue applies later on the main thread, but folders is set at once,
                        // so observers can see the shortened list before the new selection
                        // arrives.
                        viewModel.selectedPosition.postValue(position)
                        viewModel.folders.value = toMutableList()
                        viewModel.navigateToFolder(selectedFolder)
                    }
                }
            }
        })

        searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as SearchView
        (requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).apply {
            searchView.setSearchableInfo(getSearchableInfo(requireActivity().componentName))
            searchView.setOnQueryTextListener(SearchQueryListener(this@DocumentsFragment))
        }
    }

    override fun getLayoutId() = R.layout.documents_fragment

    override fun getViewModelOverride(): BaseViewModel? {
        return viewModel
    }

    override fun onBackPressed(): Boolean {
        // With the search view expanded, the search is collapsed, the view model is still told
        // about the back press, and false is returned whatever the view model replies. Otherwise
        // the view model's result is negated.
        return if (::searchView.isInitialized &&
            ::searchItem.isInitialized && searchItem.isActionViewExpanded
        ) {
            searchItem.collapseActionView()
            viewModel.onBackPressed()
            false
        } else
            !viewModel.onBackPressed()
    }
}
