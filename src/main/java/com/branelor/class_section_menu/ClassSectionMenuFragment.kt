/*
 * Shows the class section menu as a list fed by its own view model, next to a second view model
 * scoped to the activity and shared with the class room. When the view model sends a navigate
 * event, the currently selected section goes to the shared view model to be opened, and the
 * fragment pops itself off the activity.
 */
package com.branelor.class_section_menu

import androidx.fragment.app.viewModels
import app.classes.binding.ComponentBindingBase
import app.main.navigation.ParentViewModel
import app.midania.ClassSectionMenuAdapter
import app.midania.ClassSectionViewModel
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.util.EventObserver
import app.zendavio.LiveDataObserver
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R

/**
 * The class section menu, laid over the class room: its sections with their badges. A picked
 * section opens and the menu closes; the button closes it.
 */
class ClassSectionMenuFragment : BaseFragment2<ComponentBindingBase>() {

    private val viewModel: ClassSectionViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so the class room underneath gets the same instance and sees the
     * opened section.
     */
    private val sharedViewModel: ParentViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    lateinit var adapter: ClassSectionMenuAdapter

    override fun getLayoutId() = R.layout.class_section_menu_fragment

    override val baseViewModel: ActionDispatcher
        get() = viewModel

    override fun setupAdapter() {
        // lateinit: reading adapter before this runs throws.
        adapter = ClassSectionMenuAdapter(viewModel)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        binding.rvClassesSectionMenu.adapter = adapter
        viewModel.sections.observe(viewLifecycleOwner, LiveDataObserver(this))
        viewModel.navigateEvent.observe(viewLifecycleOwner, EventObserver {
            // With no section selected, nothing opens, but the menu still closes.
            viewModel.tabSelector.current.value?.let { sharedViewModel.openClassSection(it) }
            (activity as? MainActivity)?.popCurrentFragment()
        })
    }
}
