/*
 * Lists assignments under tabs. setUpAdapter builds the adapter and setUpViews attaches it, so
 * setUpAdapter has to run first or the lateinit read throws. setUpViews restores the view model's
 * selected tab and reports later selections by tab text. tabsLive and assignmentsLive are observed
 * with AssignmentsObserver codes 0 and 1, tied to the view lifecycle.
 */
package com.branelor.assignments_list.ui

import androidx.fragment.app.viewModels
import app.assignments.AssignmentListAdapter
import app.assignments.AssignmentsListViewModel
import app.assignments.AssignmentsObserver
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout
import app.attachments.databinding.AssignmentsListBindingBase as AssignmentsListBinding

class AssignmentsListFragment : BaseFragment2<AssignmentsListBinding>() {
    private val viewModel: AssignmentsListViewModel by viewModels {
        defaultFactory()
    }

    lateinit var adapter: AssignmentListAdapter


    override fun getLayoutId() = R.layout.assignments_list_fragment

    override fun setUpAdapter() {
        adapter = AssignmentListAdapter(viewModel)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setUpViews() {
        binding.assignmentsList.adapter = adapter

        viewModel.tabsLive.observe(viewLifecycleOwner, AssignmentsObserver(this, 0))

        // getTabAt returns null when no tab exists at that index, and then nothing is selected.
        // This runs before the listener is added, so restoring the tab does not call
        // updateSelectedTab.
        binding.tabLayout.getTabAt(viewModel.selectedTab)?.select()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or tab text still yields the string "null", because toString works on
                // null, and that string is passed on.
                viewModel.updateSelectedTab(tab?.text.toString())
            }

            // Unselect and reselect are ignored, so tapping the current tab again does not update
            // the view model.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        viewModel.assignmentsLive.observe(viewLifecycleOwner, AssignmentsObserver(this, 1))
    }

    override val baseViewModel: ActionDispatcher
        get() = viewModel
}
