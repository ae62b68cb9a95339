/*
 * A bottom-sheet dialog for picking one or many IdName items. The companion's show() packs the
 * title, items, preselected items and flags into the fragment arguments and sets the callbacks
 * directly on the new instance. onCreate copies those arguments into a SelectionViewModel and
 * gives the item list to a SelectionListAdapter; the view methods then bind the layout to that
 * view model, attach the adapter and observe its events. The current selection lives in the view
 * model, which the layout and the adapter rows share.
 */
package app.selection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.zendavio.LiveDataObserver
import app.filters.ui.DialogDoneButtonListener
import app.selection.databinding.SelectionDialogBinding
import com.branelor.core_ui.models.IdName
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectionDialogFragment<T : IdName> : BottomSheetDialogFragment() {

    lateinit var binding: SelectionDialogBinding
    lateinit var adapter: SelectionListAdapter

    /**
     * These are assigned by show(). Until then, and after the fragment is recreated, they do
     * nothing.
     */
    var onItemSelected: (T) -> Unit = {}
    var onSelectionChanged: (List<T>) -> Unit = {}
    var onDismiss: () -> Unit = {}
    val viewModel by viewModels<SelectionViewModel>()

    // The same three callbacks under the names their callers use.
    var singleSelectionCallback: (T) -> Unit
        get() = onItemSelected
        set(value) { onItemSelected = value }
    /**
     * Setting onCancel replaces onItemSelected, so it is the single-item callback, not a separate
     * hook. Whichever alias is assigned last wins.
     */
    var onCancel: (T) -> Unit
        get() = onItemSelected
        set(value) { onItemSelected = value }
    var onSingleSelection: (T) -> Unit
        get() = onItemSelected
        set(value) { onItemSelected = value }
    var multiSelectionCallback: (List<T>) -> Unit
        get() = onSelectionChanged
        set(value) { onSelectionChanged = value }
    var onItemsSelected: (List<T>) -> Unit
        get() = onSelectionChanged
        set(value) { onSelectionChanged = value }
    var onMultiSelection: (List<T>) -> Unit
        get() = onSelectionChanged
        set(value) { onSelectionChanged = value }
    var dismissCallback: () -> Unit
        get() = onDismiss
        set(value) { onDismiss = value }
    /**
     * Shares its storage with onDismiss and dismissCallback.
     */
    var onNoFilterSelected: () -> Unit
        get() = onDismiss
        set(value) { onDismiss = value }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Because the listener is attached to the dialog's show event, it runs after the
            // bottom sheet has been shown.
            it.setOnShowListener(DialogDoneButtonListener(it, this))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.singleSelection.value = requireArguments().getBoolean("single_selection")
        // The flags are reread on every creation. The selection is reloaded from the arguments
        // only on a first creation, or when the view model holds none, so a selection made before
        // recreation is kept.
        if (savedInstanceState == null || viewModel.selectedItems.value == null) {
            viewModel.selectedItems.value = (requireArguments().getSerializable("selected_items") as Array<IdName>).toList()
        }
        viewModel.minOneSelected.value = requireArguments().getBoolean("min_one_selected")
        adapter = SelectionListAdapter(viewModel)
        // The adapter is a new instance on each creation, so the item list is submitted again from
        // the arguments.
        adapter.submitList((requireArguments().getSerializable("items") as Array<IdName>).toList())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.selection_dialog, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.title = requireArguments().getString("title")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.also { it.adapter = adapter }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    companion object {
        /**
         * Always single selection. Example: for items with ids 3 and 5, selectedId 5 preselects
         * the item with id 5, while selectedId 9 matches nothing, leaving an empty array so no
         * item starts selected.
         */
        inline fun <reified T : IdName> showForSelectedId(fm: FragmentManager, title: String, items: Array<T>, selectedId: Long, noinline onItemSelected: (T) -> Unit, noinline onDismiss: () -> Unit) {
            show(fm, title, items, arrayOf(items.firstOrNull { it.id == selectedId }).filterNotNull().toTypedArray(), singleSelection = true, onItemSelected = onItemSelected, onDismiss = onDismiss)
        }

        fun <T : IdName> show(
            fm: FragmentManager,
            title: String,
            items: Array<T>,
            selectedItems: Array<T>,
            minOneSelected: Boolean = false,
            singleSelection: Boolean = false,
            isSearchActive: Boolean = false,
            listHeaders: Boolean = false,
            onItemSelected: (T) -> Unit = {},
            onSelectionChanged: (List<T>) -> Unit = {},
            onDismiss: () -> Unit = {}
        ) {

            SelectionDialogFragment<T>().also {
                it.onItemSelected = onItemSelected
                it.onSelectionChanged = onSelectionChanged
                it.onDismiss = onDismiss
                // The arrays are stored as Serializable; onCreate reads items and selected_items
                // back as Array<IdName>.
                it.arguments = bundleOf("title" to title).also {
                    it.putSerializable("items", items)
                    it.putSerializable("selected_items", selectedItems)
                    it.putBoolean("single_selection", singleSelection)
                    it.putBoolean("min_one_selected", minOneSelected)
                    it.putBoolean("list_headers", listHeaders)
                    it.putBoolean("is_search_active", isSearchActive)
                }
            }.show(fm, "javaClass")
        }
    }
}
