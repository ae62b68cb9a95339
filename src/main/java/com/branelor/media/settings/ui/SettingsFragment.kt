/*
 * Shows settings from SettingsViewModel, observing five LiveData streams with SettingsObserver
 * instances indexed 0 to 4. The toolbar navigation, the five option views and the privacy policy
 * row each get a SettingsOptionClickListener with its own index from 0 to 6. The organizations and
 * feedOptions streams use shared observer objects that are given no fragment reference.
 * bindViewModel also hands the injected version name to the layout.
 */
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
import javax.inject.Inject
import javax.inject.Named

class SettingsFragment : BaseFragment2<SettingsFragmentBinding>() {
    private val viewModelDelegate =
        viewModels<SettingsViewModel> {
            viewModelFactory
        }
    /**
     * Injected through the "versionName" qualifier, and it must be set before bindViewModel reads
     * it, or the lateinit access throws.
     */
    @Inject @field:Named("versionName") lateinit var versionName: String

    override fun getViewModelBinding(): ActionDispatcher = viewModel

    override fun getLayoutId() = R.layout.settings_fragment

    override fun setupViews() {
        binding.setViewModel(viewModel)

        viewModel.singleOrganization.observe(viewLifecycleOwner, SettingsObserver(this, 0))
        binding.toolbar.setNavigationOnClickListener(SettingsOptionClickListener(this, 3))
        viewModel.defaultOrganization.observe(
            viewLifecycleOwner,
            SettingsObserver(this, 1)
        )
        viewModel.selectedLanguage.observe(viewLifecycleOwner, SettingsObserver(this, 2))
        binding.cardFive.setOnClickListener(SettingsOptionClickListener(this, 4))
        // This observer object takes no fragment, so the values it receives carry no tie to this
        // view; feedOptions below is observed the same way.
        viewModel.organizations.observe(viewLifecycleOwner, SettingsNoOpObserver)
        viewModel.selectedFeedOptions.observe(viewLifecycleOwner, SettingsObserver(this, 3))
        viewModel.selectedOrganizations.observe(viewLifecycleOwner, SettingsObserver(this, 4))
        binding.cardOne.setOnClickListener(SettingsOptionClickListener(this, 5))
        binding.cardTwo.setOnClickListener(SettingsOptionClickListener(this, 6))
        binding.cardFour.setOnClickListener(SettingsOptionClickListener(this, 0))
        binding.cardThree.setOnClickListener(SettingsOptionClickListener(this, 1))
        binding.privacyPolicyContainer.setOnClickListener(SettingsOptionClickListener(this, 2))
        viewModel.feedOptions.observe(viewLifecycleOwner, SettingsToggleObserver)
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
        binding.setVersionName(versionName)
    }

    val viewModel: SettingsViewModel
        get() = viewModelDelegate.value

    companion object
}
