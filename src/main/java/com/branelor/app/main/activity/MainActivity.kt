/*
 * Routes the main screen between its navigation graphs and overlay menus. Login events from the
 * shared ParentViewModel switch the host between a rooms graph and a media graph. DiningMode and
 * PostType values are mapped to destinations, and each navigation passes navArguments and the
 * options from buildNavOptions. Overlay fragments sit in their own container and are tracked by
 * tag through the view model's currentFragmentTag and pendingFragmentTag. parseIntentExtras must
 * run before setupObservers, because setupObservers removes the content extras that
 * hasContentExtra is read from.
 */
package com.branelor.app.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import account.AccountHelper
import app.schools.SchoolsMenuFragment
import badges.BadgesNotifier
import base.BackInterceptor
import base.BaseActivity
import base.EventObserver
import base.showStatusSnackbarText
import com.branelor.wolfpoint.R
import databinding.MainActivityBinding
import app.extensions.isTrue
import javax.inject.Inject
import app.main.navigation.MainActivityObserver
import app.main.navigation.MainDestinationChangedListener
import app.main.navigation.ParentViewModel
import api.ApiResult
import posts.PostType
import section.DiningMode
import section.DiningMode.*

class MainActivity : BaseActivity<MainActivityBinding>() {

    // Created on first access by the viewModels delegate, using viewModelFactory.
    val viewModel: ParentViewModel by viewModels { viewModelFactory }
    override val layoutId: Int = R.layout.main_activity
    private val homeSectionIds = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment,
    )
    // In allSectionIds these follow homeSectionIds: 13 home ids, then these 6, for 19 entries.
    private val loginSectionIds = listOf(
        R.id.loginFragment,
        R.id.emptyFragment,
        R.id.assignmentListFragment,
        R.id.messagesFragment,
        R.id.streams_fragment,
        R.id.classInfoFragment
    )
    val allSectionIds = mutableListOf<Int>().apply {
        addAll(homeSectionIds)
        addAll(loginSectionIds)
    }
    // Lazy, so the lookup of the main_nav_host controller waits until first use, after the layout
    // is in place.
    val navController: NavController by lazy { findNavController(R.id.main_nav_host) }
    @Inject
    lateinit var badgesNotifier: BadgesNotifier
    @Inject
    lateinit var accountHelper: AccountHelper
    // True only when both "content" and "content_type" extras are present; either one alone leaves
    // it false.
    var hasContentExtra: Boolean = false

    // Passed as the arguments bundle to every navigate call in navigateToSection and
    // navigateToSectionGraph; starts empty.
    @JvmField
    var navArguments: Bundle = Bundle()

    override fun bindViewModel() {
        binding.viewModel = viewModel
        // addFragment returns early if a SchoolsMenuFragment with the same tag is already
        // attached, so repeated taps add only one menu.
        binding.organizationSwitcher.setOnClickListener { addFragment(SchoolsMenuFragment()) }
    }

    override fun parseIntentExtras() {
        hasContentExtra = intent.hasExtra("content") && intent.hasExtra("content_type")
    }

    @SuppressLint("HardwareIds")
    override fun setupObservers() {
        window.setBackgroundDrawable(null)
        // A switch change is forwarded only while switchEnabled is true, and only when it differs
        // from switchChecked, so observers are not notified twice with the same value.
        binding.loginSwitch.setSwitchChangedListener { checked ->
            if (null != viewModel.switchEnabled.value && viewModel.switchEnabled.value == true) {
                if (viewModel.switchChecked.value != checked) {
                    viewModel.switchChecked.value = checked
                }
            }
        }
        // Seeds switchChecked from the switch's current state before any observer reacts to it.
        viewModel.switchChecked.value = binding.loginSwitch.isChecked
        viewModel.loginState.observe(this, EventObserver { loggedIn ->
            if (loggedIn) {
                // A null or false data value both fall through to the login graph.
                when (viewModel.loginResult.value?.data) {
                    true -> {
                        // Profiles are reloaded only when access is valid and the loaded list is
                        // known to be empty; a null list does not trigger loading.
                        if (viewModel.accessResult.value.isValid() && viewModel.profiles.value?.isEmpty().isTrue()) {
                            viewModel.loadProfiles()
                        }
                        navController.setGraph(R.xml.rooms_navigation_graph, null)
                        // With deep-link content, sections are refreshed. Otherwise any sections
                        // already held in midaNia are reapplied; an empty set is skipped.
                        if (hasContentExtra) {
                            viewModel.refreshSections()
                        } else {
                            viewModel.sectionMenuState.run {
                                if (midaNia.value.isNotEmpty()) {
                                    updateSections(midaNia.value.toList())
                                }
                            }
                        }
                    }
                    else -> {
                        navigateToSectionGraph(this, PostType.LOGIN)
                    }
                }
            } else if (navController.graph.id != R.xml.media_navigation_graph) {
                // Guarded by the graph id check, so repeated logged-out events do not reset a
                // media graph that is already set.
                navController.setGraph(R.xml.media_navigation_graph, null)
                viewModel.sectionNavigator.apply {
                    // Only a positive stored section id is reselected. Navigation first goes to id
                    // -1, then the stored id is selected.
                    if (sectionIdState.value.sectionId > 0) {
                        navigateToSectionById(-1)
                        select(sectionIdState.value.sectionId)
                    }
                }
                // A pending section event decides the destination. Without one,
                // navigateToCurrentSection runs, and it acts only on the empty, home or combined
                // feed destinations.
                viewModel.sectionEvents.value?.content?.let {
                    navigateToSection(it.diningMode)
                } ?: navigateToCurrentSection()
                // Taps the login switch. Its listener forwards the new state only while
                // switchEnabled is true.
                if (hasContentExtra) binding.loginSwitch.performClick()
            }
        })
        // Missing extras become empty strings, and a missing section id becomes 0.
        val content = intent.getStringExtra("content") ?: ""
        val contentType = intent.getStringExtra("content_type") ?: ""
        val initialSectionId = intent.getLongExtra("open_notifications_section", 0L)
        viewModel.apply {
            this.initialSectionId = initialSectionId
            contentId = content
            this.contentType = contentType
        }
        // Removed after being copied into the view model, so later reads of this intent no longer
        // see them. hasContentExtra was already set from them.
        intent.removeExtra("content")
        intent.removeExtra("content_type")
        val listener = MainDestinationChangedListener(this)
        navController.addOnDestinationChangedListener(listener)

        viewModel.errorMessages.observe(this, MainActivityObserver(this, 2))
        viewModel.backEvents.observe(this, MainActivityObserver(this, 3))
        viewModel.sectionEvents.observe(this, EventObserver {
            navigateToSection(it.diningMode)
        })
        viewModel.classMenuEvents.observe(this, EventObserver {
            // The event's post type is used only when loginResult is a SubmissionSuccess whose
            // data is true. Any other result type, or a false or null value, opens the login
            // graph.
            navigateToSectionGraph(
                this,
                (if ((viewModel.loginResult.value as? ApiResult.SubmissionSuccess<Boolean>)?.data.isTrue()) it.postType else null)
                    ?: PostType.LOGIN
            )
        })

        viewModel.drawerEvents.observe(this, MainActivityObserver(this, 4))
        viewModel.titleEvents.observe(this, MainActivityObserver(this, 5))
        viewModel.badgeEvents.observe(this, MainActivityObserver(this, 6))
        viewModel.cartEvents.observe(this, MainActivityObserver(this, 7))
        viewModel.unreadEvents.observe(this, MainActivityObserver(this, 8))
        viewModel.refreshEvents.observe(this, MainActivityObserver(this, 9))
        viewModel.snackbarEvents.observe(
            this,
            MainActivityObserver(this, 10)
        )
        viewModel.loginResult.observe(this, MainActivityObserver(this, 0))
        // asLiveData collects the flow only while this observer is active, that is, while the
        // activity is at least started.
        viewModel.profileFlow.asLiveData()
            .observe(this, MainActivityObserver(this, 1))

    }

    override fun onDestroy() {
        // Subscriptions are cleared before the superclass tears the activity down.
        badgesNotifier.subscriptions.clear()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val topFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host)
            ?.let { it.childFragmentManager.fragments.lastOrNull() }
        val currentDestination = navController.currentDestination
        // Branches are tried in order. In the second condition && binds tighter than ||, so it
        // matches the login destination in any state, or streams only while logged out.
        when {
            currentDestination?.id == R.id.loginFragment && viewModel.loggedIn.value.isTrue() -> {
                binding.loginSwitch.performClick()
            }
            currentDestination?.id == R.id.loginFragment || currentDestination?.id == R.id.streams_fragment && !viewModel.loggedIn.value.isTrue() -> {
                when {
                    // An open overlay is closed first; only when there is none does back finish
                    // the activity.
                    popCurrentFragment() -> return
                    currentDestination?.id == R.id.loginFragment || currentDestination?.id == R.id.streams_fragment && !viewModel.loggedIn.value.isTrue() -> finish()
                    else -> return
                }
            }
            popCurrentFragment() -> return
            // When the top child fragment is a BackInterceptor whose interceptsBack() returns
            // false, the press is consumed here.
            topFragment is BackInterceptor && !topFragment.interceptsBack() -> {
                return
            }
            else -> {
                // At the root of the back stack, any destination other than home, combined feed or
                // streams jumps to a section: the HOME one if sections are loaded, otherwise the
                // COMBINED_FEED one. first throws NoSuchElementException if no section has that
                // mode.
                if (navController.previousBackStackEntry == null &&
                    currentDestination?.id != R.id.homeFragment &&
                    currentDestination?.id != R.id.combinedFeedFragment &&
                    currentDestination?.id != R.id.streams_fragment
                ) {
                    viewModel.sectionNavigator.run {
                        if (sections.value.isLoaded) {
                            navigateToSectionById(sections.value.items.first { section ->
                                section.diningMode == DiningMode.HOME
                            }.id)
                        } else navigateToSectionById(sections.value.items.first { section ->
                            section.diningMode == DiningMode.COMBINED_FEED
                        }.id)
                    }
                } else {
                    // Falls through to the dispatcher for normal back handling.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    @JvmName("openMenu")
    fun addFragment(fragment: Fragment) {
        // The tag is the fragment's simple class name, so only one overlay of each class can be
        // attached at a time.
        val tag = fragment::class.java.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The previous overlay is removed in the same transaction that adds the new one. commit()
        // runs asynchronously, so the fragment manager may not show the change right after this
        // returns.
        if (viewModel.currentFragmentTag.value?.isNotEmpty().isTrue()) {
            supportFragmentManager.findFragmentByTag(viewModel.currentFragmentTag.value)
                ?.also(fragmentTransaction::remove)
        }
        fragmentTransaction.add(R.id.fl_main_activity_fragments_container, fragment, tag)
        fragmentTransaction.commit()
        viewModel.pendingFragmentTag.value = tag
    }

    @JvmName("getNavOptions")
    fun buildNavOptions(): NavOptions {
        // Side effect on every call: the back stack is popped down to main_navigation_graph,
        // keeping the graph itself, before the options are built.
        navController.popBackStack(
            R.id.main_navigation_graph,
            false
        )
        // Single top avoids stacking a copy of the current destination. popUpTo with inclusive
        // true clears the graph's stack entries on navigate.
        return NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.main_navigation_graph, true)
            .build()
    }


    // Returns true only if a fragment with currentFragmentTag was found and removed;
    // pendingFragmentTag is then cleared to "". Returns false when there is no overlay.
    fun popCurrentFragment(): Boolean {
        return supportFragmentManager.findFragmentByTag(viewModel.currentFragmentTag.value)
            ?.also { pendingSupportFragment ->
                supportFragmentManager.beginTransaction().run {
                    remove(pendingSupportFragment)
                    commit()
                }
                viewModel.pendingFragmentTag.value = ""
            } != null
    }

    fun navigateToCurrentSection() {
        val currentDestination = navController.currentDestination
        // Any other destination leaves navigation unchanged.
        when (currentDestination?.id) {
            R.id.emptyFragment -> {
                navigateToSection(HOME)
            }
            R.id.homeFragment -> {
                navigateToSection(HOME)
            }
            R.id.combinedFeedFragment -> {
                navigateToSection(COMBINED_FEED)
            }
        }
    }

    fun navigateToSection(section: DiningMode) {
        // HOME and DISTRICT share the home destination. Unmapped modes fall back to home and show
        // a snackbar.
        val destination = when (section) {
            HOME -> R.id.homeFragment
            DISTRICT -> R.id.homeFragment
            LIVE -> R.id.liveFeedFragment
            NEWS -> R.id.news_nav_graph
            COMBINED_FEED -> R.id.combinedFeedFragment
            EVENTS -> R.id.events_nav_graph
            ATHLETICS -> R.id.athletics_nav_graph
            STAFF -> R.id.staff_nav_graph
            DINING -> R.id.dining_nav_graph
            NOTIFICATIONS -> R.id.notifications_nav_graph
            DOCUMENTS -> R.id.documentsFragment
            NON_DSD -> R.id.pages_nav_graph
            FORMS -> R.id.forms_nav_graph
            FORMS_V2 -> R.id.action_global_forms_v2_nav_graph
            else -> R.id.homeFragment.also { binding.root.showStatusSnackbarText(getString(R.string.section_not_supported)) }
        }
        // Navigates only when a current destination exists and differs from the target. For
        // example, LIVE while already on liveFeedFragment skips the navigate, and buildNavOptions
        // does not run.
        if (navController.currentDestination?.let { it.id != destination } == true) {
            navController.navigate(destination, navArguments, buildNavOptions(), null)
        }
        // Runs even when no navigation happened, so choosing a section always closes an open
        // overlay.
        popCurrentFragment()
    }

    /** Goes on after the splash, with a school chosen: opens its sections. */
    fun continueStartup() {
        viewModel.continueStartup()
    }

    /** Settings open over the whole screen: the overlay menu that led there is closed. */
    fun onSettingsOpened() {
        popCurrentFragment()
    }

    companion object {

        /**
         * Kept on the companion so it takes the activity explicitly. Its flow matches
         * navigateToSection: map, compare with the current destination, then navigate.
         */
        fun navigateToSectionGraph(activity: MainActivity, postType: PostType) {
            val section = when (postType) {
                PostType.MESSAGES -> R.id.messages_nav_graph
                PostType.ASSIGNMENTS -> R.id.assignments_list_nav_graph
                PostType.STREAMS -> R.id.streams_nav_graph
                PostType.CLASS_INFO -> R.id.class_info_nav_graph
                PostType.LOGIN -> R.id.login_nav_graph
                else -> R.id.streams_fragment.also {
                    Toast.makeText(
                        activity,
                        String.format(activity.getString(R.string.section_not_supported)),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            val currentDestination = activity.navController.currentDestination

            // A null current destination skips navigation, as does already being on the target.
            if (currentDestination != null && currentDestination.id != section) {
                activity.navController.navigate(section, activity.navArguments, activity.buildNavOptions(), null)
            }
        }
    }
}
