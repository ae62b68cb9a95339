/*
 * Dialog for choosing school subscriptions. It injects a ViewModelProvider.Factory to build its
 * own SchoolViewModel. The adapter is created in onCreate so it already exists when onCreateView
 * attaches it to the list. onViewCreated wires the done button and the dialogEvent observer to
 * this dialog. It also shows a one-time onboarding prompt, tracked by a SharedPreferences flag.
 */
package app.schools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding2.SubscribeBindingBase
import app.zendavio.LiveDataObserver
import app.documents.ui.ClickHandler
import app.util.OnboardingDialogFragment
import app.util.Injectable
import com.branelor.wolfpoint.R
import javax.inject.Inject

class SubscribeSchoolsFragment : DialogFragment(), Injectable {

    /**
     * This must be injected before viewModel is first read; that first read happens in onCreate,
     * where the adapter is created.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * viewModels scopes this instance to the dialog fragment itself.
     */
    private val viewModel by viewModels<SchoolViewModel> { factory }

    private lateinit var binding: SubscribeBindingBase
    lateinit var adapter: SubscribeSchoolsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = SubscribeSchoolsAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the dialog supplies the container for the returned root.
        binding = SubscribeBindingBase.inflate(inflater)
            .apply {
                schoolsRecyclerView.adapter = adapter
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.doneButton.setOnClickListener(ClickHandler(this))
        viewModel.dialogEvent.observe(viewLifecycleOwner, LiveDataObserver(this))

        val preferences = viewModel.preferences.sharedPreferences
        val alreadySeen = preferences.getBoolean("select_your_schools_seen", false)

        // The flag is written only inside the callback passed to the onboarding dialog, so the
        // prompt reappears until that callback has run.
        if (!alreadySeen) {
            OnboardingDialogFragment.newInstance(
                parentFragmentManager,
                R.string.select_your_schools,
                R.string.customize_the_menu_by_choosing_the_schools,
                {
                    viewModel.preferences.sharedPreferences.edit()
                        .putBoolean("select_your_schools_seen", true).apply()
                }
            )
        }
    }

    /**
     * Styles the dialog window with R.style.DialogTheme.
     */
    override fun getTheme() = R.style.DialogTheme

    companion object {
        const val defaultValue = 0
    }
}
