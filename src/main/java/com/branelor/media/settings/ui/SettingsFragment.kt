package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import app.settings.SettingsNoOpObserver
import app.settings.SettingsObserver
import app.settings.SettingsOptionClickListener
import app.settings.SettingsToggleObserver
import app.settings.SettingsViewModel
import app.settings2.SettingsFragmentBinding
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R

class SettingsFragment : BaseFragment2<SettingsFragmentBinding>() {
    private val viewModelDelegate =
        viewModels<SettingsViewModel> {
            viewModelFactory
        }
    /**
     * Must be assigned before bindViewModel runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var versionName: String

    override fun getViewModelBinding(): ActionDispatcher = viewModel

    override fun getLayoutId() = R.layout.settings_fragment

    override fun setupViews() {
        binding.a0(viewModel)

        // Observer indices 0 to 4 each appear once in this method.
        viewModel.N.observe(viewLifecycleOwner, SettingsObserver(this, 0))
        // Click listener indices 0 to 6 each appear once, one per view.
        binding.Q.setNavigationOnClickListener(SettingsOptionClickListener(this, 3))
        viewModel.I.observe(
            viewLifecycleOwner,
            SettingsObserver(this, 1)
        )
        viewModel.G.observe(viewLifecycleOwner, SettingsObserver(this, 2))
        binding.O.setOnClickListener(SettingsOptionClickListener(this, 4))
        viewModel.J.observe(viewLifecycleOwner, SettingsNoOpObserver)
        viewModel.K.observe(viewLifecycleOwner, SettingsObserver(this, 3))
        viewModel.F.observe(viewLifecycleOwner, SettingsObserver(this, 4))
        binding.K.setOnClickListener(SettingsOptionClickListener(this, 5))
        binding.L.setOnClickListener(SettingsOptionClickListener(this, 6))
        binding.N.setOnClickListener(SettingsOptionClickListener(this, 0))
        binding.M.setOnClickListener(SettingsOptionClickListener(this, 1))
        binding.P.setOnClickListener(SettingsOptionClickListener(this, 2))
        viewModel.M.observe(viewLifecycleOwner, SettingsToggleObserver)
    }

    override fun bindViewModel() {
        binding.a0(viewModel)
        // versionName reaches the binding only here, so it has to be set before this step.
        binding.Z(versionName)
    }

    val viewModel: SettingsViewModel
        get() = viewModelDelegate.value

    companion object
}
