/*
 * Shows a bottom sheet listing the filters passed under the "filters" argument, one inflated item
 * per filter inside filterGroup, and preselects the one whose id equals "selected_filter_id". A
 * DialogDoneButtonListener is attached when the dialog is shown. Checked changes go to a
 * RefreshListener built from the same filters array. The view model's onDone and onDismissEvent
 * are observed by FilterObserver instances flagged true and false. Preselection depends on the
 * children of filterGroup being in the same order as the array.
 */
package app.filters.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.branelor.core_ui.models.IdName
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.isValidId
import filters.FiltersDialogBinding
import filters.FiltersDialogItemBinding

class FiltersDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: FiltersDialogBinding
    val viewModel: FiltersViewModel by viewModels()
    var onFilterSelected: ((Long) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener is set here, on the dialog built by the superclass, so it is in place
        // before the sheet first appears.
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(
                DialogDoneButtonListener(
                    this,
                    this@FiltersDialogFragment
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.filters_dialog,
            container, false
        )
        return binding.run {
            // Using the view lifecycle means LiveData in the layout stops updating when the view
            // is destroyed, even if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FiltersDialogFragment.viewModel
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments were set, and a missing "filters" key gives
        // null, which fails the cast to a non-null array.
        @Suppress("UNCHECKED_CAST")
        val filters: Array<IdName> =
            (requireArguments().getSerializable("filters") as Array<IdName>)
        val buttonInflater = LayoutInflater.from(requireContext())
        filters.forEach {
            binding.filterGroup.run {
                // Each item is inflated detached and then added, so child i of filterGroup always
                // shows filters[i].
                FiltersDialogItemBinding.inflate(
                    buttonInflater,
                    this,
                    false
                )
                    .also { item ->
                        item.name = it.name
                        addView(item.root)
                    }
            }
        }
        binding.filterGroup.setOnCheckedChangeListener(RefreshListener(this, filters))
        val selectedId = requireArguments().getLong("selected_filter_id")
        // Preselection is only tried when isValidId accepts the stored id.
        if (selectedId.isValidId()) {
            // indexOfFirst maps the filter id to a child index, for example an id matching the
            // third filter gives 2, and check then uses that child's view id. No match gives -1,
            // getChildAt returns null, and nothing is checked.
            binding.filterGroup.getChildAt(
                filters.indexOfFirst { it.id == selectedId }
            )?.let {
                binding.filterGroup.check(it.id)
            }
        }
        // Both observers are bound to the view lifecycle, so events are not delivered after the
        // view is gone; the flag tells done apart from dismiss.
        viewModel.onDone.observe(viewLifecycleOwner, FilterObserver(this, true))
        viewModel.onDismissEvent.observe(viewLifecycleOwner, FilterObserver(this, false))
    }

    companion object {
        const val defaultTheme = 0
    }
}
