/*
 * Function objects that each hold the settings fragment and turn one picker outcome into a call on
 * the fragment's view model, or into an effect on the fragment itself. Each one reads
 * fragment.viewModel or fragment.view when invoked, so it reaches whatever the fragment has at
 * that moment. The selection callbacks forward the picked items unchanged and leave checks, such
 * as rejecting an empty school list, to the view model.
 */
package app.settings

import app.util.hideKeyboard
import com.branelor.media.settings.ui.SettingsFragment
import feeds.DisplayItem
import feeds.ExtendedDisplayItem
import feeds.FeedOption

/** "Got it" on the "Configure your settings" message: it is not shown again. */
class SeeAllViewHolder(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // apply updates the preference in memory at once and writes it to disk in the background.
        fragment.viewModel.preferencesStore.sharedPreferences.edit().putBoolean("configure_settings_seen", true).apply()
    }
}

/** The push groups picked in the selection dialog. */
class PushNotificationCallback(private val fragment: SettingsFragment) : (List<FeedOption>) -> Unit {
    override fun invoke(options: List<FeedOption>) {
        fragment.viewModel.onFeedOptionsSelected(options)
    }
}

/** The user's schools picked in the selection dialog. */
class OrganizationCallback(private val fragment: SettingsFragment) : (List<DisplayItem>) -> Unit {
    override fun invoke(organizations: List<DisplayItem>) {
        fragment.viewModel.onOrganizationsSelected(organizations)
    }
}

/** The language picked in the selection dialog. */
class LanguageSelectedCallback(private val fragment: SettingsFragment) : (ExtendedDisplayItem) -> Unit {
    override fun invoke(language: ExtendedDisplayItem) {
        fragment.viewModel.onLanguageSelected(language)
    }
}

/** The language dialog (the one with a search) closed without a choice: the keyboard goes away. */
class LanguageDismissCallback(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // view is null once the fragment has no view, and then nothing happens.
        fragment.view?.hideKeyboard()
    }
}

/** The default school picked in the selection dialog. */
class DefaultOrganizationCallback(private val fragment: SettingsFragment) : (DisplayItem) -> Unit {
    override fun invoke(organization: DisplayItem) {
        fragment.viewModel.onDefaultOrganizationSelected(organization)
    }
}
