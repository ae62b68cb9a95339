/*
 * Shows a searchable list of forms and reports forms sent from a later screen. setupViews wires
 * the toolbar search action to a SearchQueryListener and attaches a FormsV2ListAdapter built over
 * the view model. It then observes the view model's forms with a LiveDataObserver bound to this
 * fragment. A string posted back under "formResult" on the current back stack entry becomes a
 * status snackbar, after which the keyboard is hidden.
 */
package com.branelor.media.forms_v2.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.zendavio.LiveDataObserver
import app.forms.databinding.FormsBindingBase
import app.sytalix.FormsV2ListAdapter
import app.sytalix.FormsV2ListViewModel
import app.sytalix.SearchQueryListener
import app.util.BaseFragment2
import app.util.ResultObserver
import app.util.hideKeyboardWithDefaults
import app.util.showStatusSnackbarText
import com.branelor.wolfpoint.R
import kotlinx.coroutines.Job

class FormsV2ListFragment : BaseFragment2<FormsBindingBase>() {
    override fun getLayoutId() = R.layout.forms_v2_list_fragment

    lateinit var adapter: FormsV2ListAdapter

    /**
     * Created lazily on first access through the base class factory; baseViewModel and the binding
     * both receive this same instance.
     */
    val viewModel: FormsV2ListViewModel by viewModels { getViewModelFactory() }
    override val baseViewModel get() = viewModel
    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    private lateinit var searchMenuItem: MenuItem
    private lateinit var searchView: SearchView
    private var pendingJob: Job? = null

    override fun setupViews() {
        // Setup SearchView in menu
        searchMenuItem = binding.formsToolbar.menu.findItem(R.id.menu_search)
        // The cast assumes the menu_search item declares a SearchView as its action view; any
        // other view type throws ClassCastException here.
        searchView = searchMenuItem.actionView as SearchView
        searchView.apply {
            // Set the search info from searchable config
            val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // The searchable configuration is looked up for the host activity's component, so
            // hints and suggestions follow that activity's declaration.
            setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            setOnQueryTextListener(SearchQueryListener(this@FormsV2ListFragment))
        }

        adapter = FormsV2ListAdapter(viewModel)
        binding.rvFormsList.adapter = adapter
        // Bound to viewLifecycleOwner, so the observer is dropped when the fragment's view is
        // destroyed, not when the fragment itself is.
        viewModel.forms.observe(viewLifecycleOwner, LiveDataObserver(this))

        // The received string fills the format argument of successfully_sent_notification; if that
        // resource has no placeholder, String.format silently ignores the value.
        val onFormResult: (String) -> Unit = {
            val message = getString(R.string.successfully_sent_notification)
            binding.root.showStatusSnackbarText(String.format(message, it))
            binding.root.hideKeyboardWithDefaults()
        }
        // Listens for the result posted back to this destination under "formResult"
        NavHostFragment.findNavController(this).currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("formResult")
            ?.observe(viewLifecycleOwner, ResultObserver(onFormResult, this, "formResult"))
    }

    companion object {
        const val initialFlag = 0
    }
}
