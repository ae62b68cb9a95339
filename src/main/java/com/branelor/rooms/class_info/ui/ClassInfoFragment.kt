/*
 * Lists the teachers of a class. BaseFragment2 inflates class_info_fragment and uses this view
 * model as its action dispatcher. setupViews wires the adapter and feeds each teachers list into
 * it. bindViewModel exposes the view model to the layout.
 */
package com.branelor.rooms.class_info.ui

import androidx.fragment.app.viewModels
import app.teachers.list.ClassInfoViewModel
import app.teachers.list.TeachersAdapter
import app.teachers.detail.ClassInfoFragmentBinding
import com.branelor.wolfpoint.R
import app.util.ActionDispatcher
import app.util.BaseFragment2

class ClassInfoFragment : BaseFragment2<ClassInfoFragmentBinding>() {

    private val viewModel: ClassInfoViewModel by viewModels { viewModelFactory }

    lateinit var adapter: TeachersAdapter

    override val layoutResId = R.layout.class_info_fragment

    override val baseViewModel: ActionDispatcher
        get() = viewModel

    companion object {
        internal const val UNSET_FLAG = 0
    }

    override fun setupViews() {
        adapter = TeachersAdapter(viewModel)
        binding.teachers.setAdapter(adapter)
        // submitList receives each new list the view model emits while the view lifecycle is
        // active.
        viewModel.teachers.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }
}
