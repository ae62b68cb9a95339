/*
 * Shows the class menu: a list of classes fed from the view model's classes LiveData, plus buttons
 * for settings and student. The close button, the blurred background and the view model's
 * navigateBack event all trigger back navigation. An index emitted by
 * navigateToOtherFragmentAtIndex is forwarded to the hosting MainActivity. All observers use
 * viewLifecycleOwner, so they stop when the fragment's view is destroyed.
 */
package app.zendavio

import androidx.fragment.app.viewModels
import app.binding.ZendaVioFragmentBinding
import app.util.BaseFragment2
import app.util.EventObserver
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R

class ZendaVioFragment : BaseFragment2<ZendaVioFragmentBinding>() {

    /**
     * setupViews reads this field, so setupAdapter has to run before it or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var adapter: ZendaVioAdapter
    private val viewModel: ZendaVioViewModel
        by viewModels { provideViewModelFactory() }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    fun getZendaVioViewModel() = viewModel

    override fun getLayoutId() = R.layout.classes_menu_fragment

    override fun setupAdapter() {
        // Each call creates a new adapter around the same view model.
        adapter = ZendaVioAdapter(viewModel)
    }

    override fun setupViews() {
        binding.closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The list receives its adapter before the classes observer is registered.
        binding.classesList.adapter = adapter
        viewModel.classes.observe(viewLifecycleOwner, LiveDataObserver(this))
        binding.btnSettings.setOnClickListener(OnClickHandler(this, 0))
        binding.studentButton.setOnClickListener(OnClickHandler(this, 1))

        // A null index falls back to DEFAULT_INDEX (0). The cast requires the host to be
        // MainActivity, which opens this menu; any other activity throws ClassCastException.
        viewModel.navigateToOtherFragmentAtIndex.observe(viewLifecycleOwner) { toNav ->
            (requireActivity() as MainActivity).navigateToItemAtIndex(
                toNav ?: DEFAULT_INDEX
            )
        }

        binding.blurLayout.setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.navigateBack.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
