/*
 * Turns a tap on a settings row into one of seven actions, chosen by the integer `action` given at
 * construction. Codes 0, 1, 5 and any other value open a `SelectionDialogFragment` in the
 * fragment's child fragment manager. Each of these dialogs is set up the same way: three
 * callbacks, then a `Bundle` of title, items, pre-selected items and four flags. Code 2 opens a
 * web view with the privacy policy, and code 3 navigates up. Code 4 clears the repository on a
 * background coroutine and resets the session and profile holders on the calling thread.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.wolfpoint.R
import feeds.DisplayItem
import feeds.ExtendedDisplayItem
import feeds.FeedOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ServerConfig
import profile.ProfileData
import app.profile.ProfileSummary
import repository.ClearRepositoryJob
import app.selection.DefaultDismissCallback
import selection.DefaultMultiSelectionCallback
import selection.DefaultSingleSelectionCallback
import app.selection.SelectionDialogFragment
import session.SessionManager

/**
 * `fragment` supplies the child fragment manager, resources, navigation and the view model that
 * every branch reads. `action` is matched in `onClick`: 0 to 5 map to fixed branches, and every
 * other value opens the default-organization dialog.
 */
class SettingsOptionClickListener(val fragment: SettingsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Shadows the property with the same reference; this pattern repeats in each
                // branch.
                val fragment = fragment
                val fm = fragment.childFragmentManager
                val title = fragment.resources.getString(R.string.settings_push_notifications)
                // If the view model holds no feed options yet, an empty array is passed, so the
                // dialog gets zero items rather than null; selected options fall back the same
                // way.
                val items = fragment.viewModel.feedOptions.value?.toTypedArray() ?: arrayOfNulls<FeedOption>(0)
                val selectedItems = fragment.viewModel.selectedFeedOptions.value?.toTypedArray()
                    ?: arrayOfNulls<FeedOption>(0)
                // Multi-selection mode is used here (`single_selection` is false), so only the
                // multi-selection callback carries branch-specific handling; the single and
                // dismiss callbacks are shared singletons.
                val callback = PushNotificationCallback(fragment)
                val dialog = SelectionDialogFragment<FeedOption>()
                dialog.singleSelectionCallback = DefaultSingleSelectionCallback.INSTANCE
                dialog.multiSelectionCallback = callback
                dialog.dismissCallback = DefaultDismissCallback.INSTANCE
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("items", items)
                bundle.putSerializable("selected_items", selectedItems)
                bundle.putBoolean("single_selection", false)
                bundle.putBoolean("min_one_selected", false)
                // This is the only dialog built with `list_headers` set to true.
                bundle.putBoolean("list_headers", true)
                bundle.putBoolean("is_search_active", false)
                dialog.arguments = bundle
                dialog.show(fm, "javaClass")
            }
            1 -> {
                val fragment = fragment
                val fm = fragment.childFragmentManager
                val title = fragment.resources.getString(R.string.settings_my_organizations)
                // Both the full list and the current selection go through `toDisplayItems`, so the
                // two arrays hold the same item type the dialog is typed on.
                val items = fragment.viewModel.toDisplayItems(fragment.viewModel.organizations)
                val selectedItems = fragment.viewModel.toDisplayItems(fragment.viewModel.selectedOrganizations)
                val callback = OrganizationCallback(fragment)
                val dialog = SelectionDialogFragment<DisplayItem>()
                dialog.singleSelectionCallback = DefaultSingleSelectionCallback.INSTANCE
                dialog.multiSelectionCallback = callback
                dialog.dismissCallback = DefaultDismissCallback.INSTANCE
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("items", items)
                bundle.putSerializable("selected_items", selectedItems)
                bundle.putBoolean("single_selection", false)
                // Unlike the push-notification dialog, this multi-select passes `min_one_selected`
                // as true.
                bundle.putBoolean("min_one_selected", true)
                bundle.putBoolean("list_headers", false)
                bundle.putBoolean("is_search_active", false)
                dialog.arguments = bundle
                dialog.show(fm, "javaClass")
            }
            2 -> {
                val fragment = fragment
                val navController = NavHostFragment.findNavController(fragment)
                // `trimEnd('/')` removes every trailing slash before the path is appended. For
                // example, a base ending in "//" becomes the bare host plus "/privacy-policy",
                // with no doubled slash.
                val url: String = ServerConfig.baseUrl(fragment.requireContext()).trimEnd('/') + "/privacy-policy"
                val title: String = fragment.resources.getString(R.string.privacy_policy_title)

                // Navigates to the web view graph with `url` and `title` as arguments, and with no
                // navigation options or extras.
                navController.navigate(R.id.webview_fragment_nav_graph,
                    bundleOf("url" to url, "title" to title), null, null
                )
            }
            3 -> NavHostFragment.findNavController(fragment).navigateUp()
            4 -> {
                // Resets the view model's stored state to its defaults
                val viewModel = fragment.viewModel
                val repository = viewModel.repository
                // `launch` returns at once, so the resets below run before the repository job
                // finishes. The job runs on the IO dispatcher and belongs to the view model's
                // scope.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = ClearRepositoryJob(repository, null))
                val sessionManager = viewModel.sessionManager
                sessionManager.state.value = SessionManager.INITIAL_STATE
                sessionManager.items.value = emptyList()
                // Both cached slots are nulled along with the session state and item list.
                val cache = sessionManager.cache
                cache.primary = null
                cache.secondary = null
                val profileStore = viewModel.profileStore
                profileStore.profile.value = ProfileData()
                profileStore.entries.value = emptyList()
                profileStore.summary.value = ProfileSummary()
            }
            5 -> {
                val fragment = fragment
                val fm = fragment.childFragmentManager
                val title = fragment.resources.getString(R.string.settings_default_language)
                val items = fragment.viewModel.languages.value.toTypedArray()
                val selectedItems =
                    fragment.viewModel.selectedLanguage.value ?: ExtendedDisplayItem()
                val callback = LanguageSelectedCallback(fragment)
                // This is the only branch with its own dismiss callback.
                val dismissCallback = LanguageDismissCallback(fragment)
                // The pre-selection is built by matching ids against `items`, so it holds entries
                // from the list itself. It can be empty when no id matches, or hold several
                // entries if ids repeat.
                val langList = items.filter { it.id == selectedItems.id }.toTypedArray()
                val dialog = SelectionDialogFragment<ExtendedDisplayItem>()
                dialog.singleSelectionCallback = callback
                dialog.multiSelectionCallback = DefaultMultiSelectionCallback.INSTANCE
                dialog.dismissCallback = dismissCallback
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("items", items)
                bundle.putSerializable("selected_items", langList)
                bundle.putBoolean("single_selection", true)
                bundle.putBoolean("min_one_selected", false)
                bundle.putBoolean("list_headers", false)
                // Only the language dialog is opened with `is_search_active` true.
                bundle.putBoolean("is_search_active", true)
                dialog.arguments = bundle
                dialog.show(fm, "javaClass")
            }
            else -> {
                val fragment = fragment
                val fm = fragment.childFragmentManager
                val title = fragment.resources.getString(R.string.settings_default_organization)
                val items = fragment.viewModel.toDisplayItems(fragment.viewModel.organizations)
                // The current default organization is wrapped in a one-element array. When it is
                // null, `DisplayItem(0L, "")` is used instead.
                val selectedItems = arrayOf(fragment.viewModel.defaultOrganization.value ?: DisplayItem(0L, ""))
                val callback = DefaultOrganizationCallback(fragment)
                val dialog = SelectionDialogFragment<DisplayItem>()
                // Single-selection mode, so the branch-specific callback goes in the single slot
                // and the multi slot gets the shared default.
                dialog.singleSelectionCallback = callback
                dialog.multiSelectionCallback = DefaultMultiSelectionCallback.INSTANCE
                dialog.dismissCallback = DefaultDismissCallback.INSTANCE
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("items", items)
                bundle.putSerializable("selected_items", selectedItems)
                bundle.putBoolean("single_selection", true)
                bundle.putBoolean("min_one_selected", true)
                bundle.putBoolean("list_headers", false)
                bundle.putBoolean("is_search_active", false)
                dialog.arguments = bundle
                dialog.show(fm, "javaClass")
            }
        }
    }

}
