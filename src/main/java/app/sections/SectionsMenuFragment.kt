/*
 * Shows the sections menu. A SectionsMenuAdapter is built on the fragment's own SectionsViewModel,
 * and section lists from that model are handed to it. Navigation events from that model are passed
 * on to the activity-wide ParentViewModel.
 */
package app.sections

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding2.FragmentSectionsMenuBinding
import app.documents.ui.ClickHandler
import app.main.navigation.ParentViewModel
import athletics.AthleticsDetails
import app.util.BaseFragment2
import com.branelor.wolfpoint.R

class SectionsMenuFragment : BaseFragment2<FragmentSectionsMenuBinding>() {

    private val sectionsViewModel by viewModels<SectionsViewModel> { getViewModelFactory() }
    private val sharedViewModel by activityViewModels<ParentViewModel> { getViewModelFactory() }

    /**
     * Assigned only in setupAdapter, so setupAdapter has to run before bindViews or updateSections
     * touch it.
     */
    private lateinit var adapter: SectionsMenuAdapter

    override fun setupAdapter() {
        adapter = SectionsMenuAdapter(sectionsViewModel)
    }

    override fun bindViews() {
        binding.sectionsRecycler.adapter = adapter
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and do not
        // pile up when it is recreated.
        sectionsViewModel.sectionsLiveData.observe(viewLifecycleOwner) { updateSections(it) }
        sectionsViewModel.navigationLiveData.observe(viewLifecycleOwner) { sharedViewModel.postNavigationEvent(it) }
        binding.closeButton.setOnClickListener(ClickHandler(this))
    }

    override fun bindViewModel() {
        binding.viewModel = sectionsViewModel
    }

    fun getViewModel() = sectionsViewModel

    override fun getLayoutId(): Int = R.layout.sections_menu_fragment

    private fun updateSections(sections: List<AthleticsDetails>) {
        adapter.submitList(sections)
    }
}
