/*
 * Screen for the schools menu: a list of schools, a close button, a button to modify subscriptions
 * and a subscribe button. The adapter is lateinit, so setupAdapter must create it before initViews
 * attaches it to the RecyclerView. initViews wires the LiveData observers: the school list feeds
 * the adapter, the showSubscribeDialog event opens SubscribeSchoolsFragment, and subscribeStatus
 * shows or hides the subscribe button. onStart and onStop start and stop the subscribe-button
 * highlight for as long as the screen is visible.
 */
package app.schools

import android.animation.AnimatorSet
import android.view.View
import androidx.fragment.app.viewModels
import app.binding2.SchoolsMenuBindingBase
import app.extensions.orFalse
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.util.EventObserver
import com.branelor.wolfpoint.R

class SchoolsMenuFragment : BaseFragment2<SchoolsMenuBindingBase>() {

    /**
     * The view model is scoped to this fragment and built lazily with the base class's
     * viewModelFactory.
     */
    private val viewModelDelegate = viewModels<SchoolViewModel> { viewModelFactory }

    private val schoolsViewModel get() = viewModelDelegate.value

    private lateinit var adapter: SchoolsMenuAdapter

    override fun setupAdapter() {
        adapter = SchoolsMenuAdapter(schoolsViewModel)
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.schoolsRecyclerView.adapter = adapter

        schoolsViewModel.schools.observe(viewLifecycleOwner) { schoolsData ->
            adapter.submitList(schoolsData) {
                // Runs after the diff has been applied, so every new list emission scrolls back to
                // position 0.
                binding.schoolsRecyclerView.scrollToPosition(initialValue)
            }
        }

        binding.modifySchoolsButton.setOnClickListener { v ->
            schoolsViewModel.modifySchoolSubscription(SHOW_MODIFY_SCHOOLS_SUBSCRIPTION)
        }

        binding.subscribeButton.setOnClickListener {
            schoolsViewModel.subscribeToSchool()
        }

      // The subscribe dialog is shown through childFragmentManager, which ties its lifecycle to
      // this fragment.
      schoolsViewModel.showSubscribeDialog.observe(viewLifecycleOwner, EventObserver { SubscribeSchoolsFragment().show(childFragmentManager, null) })
      schoolsViewModel.subscribeStatus.observe(viewLifecycleOwner) {
          // A null status counts as false, so the button stays hidden until a true value arrives.
          binding.subscribeButton.setVisibleOrGone(it.orFalse())
      }

    }

    override fun bindViewModel() {
        binding.setViewModel(schoolsViewModel)
    }

    override fun actionDispatcher(): ActionDispatcher = schoolsViewModel

    override fun layoutRes(): Int = R.layout.schools_menu_fragment

    private var buttonAnimator: AnimatorSet? = null

    /**
     * Hides the highlight view and cancels the animator if there is one. It is safe to call when
     * nothing is running.
     */
    fun stopAnimation(){
        binding.subscribeHighlight.visibility = View.GONE
        buttonAnimator?.cancel()
    }

    // Highlights the subscribe button until the user has tapped it once
    private fun startAnimationIfNeeded() {
        val prefs = schoolsViewModel.preferences.sharedPreferences
        // The highlight runs only when both conditions hold: the tapped flag is unset (it defaults
        // to false) and subscribeStatus is currently true.
        if (!prefs.getBoolean("subscribe_to_schools_button_tapped", false) &&
            schoolsViewModel.subscribeStatus.value.orFalse()
        ) {
            buttonAnimator?.start()
        }
    }

    override fun onStart() {
        super.onStart()
        startAnimationIfNeeded()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so the highlight never runs while the fragment is stopped.
        stopAnimation()
    }


    companion object {
        const val initialValue = 0
    }
}
