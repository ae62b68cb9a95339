/*
 * Adds a data-bound done button to a dialog once the dialog is shown, for either a filters
 * fragment or a selection fragment. Each constructor records the dialog, the fragment and a kind:
 * 0 for filters, 1 for selection. onShow switches on that kind, finds the dialog's coordinator
 * view and inflates the matching done-button layout into it, bound to the fragment's view model.
 * It then posts a DelayedStatusRunnable on the new button's root. For the selection kind it also
 * wires the close button and the search view to listeners built from the fragment. The object must
 * be registered as the dialog's show listener, because the coordinator view is looked up only when
 * onShow runs.
 */
package app.filters.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import com.branelor.wolfpoint.R;

import app.documents.ui.ClickHandler;
import app.documents.ui.MultiTargetListener;
import app.filters.databinding.FiltersDialogDoneButtonBinding;
import app.selection.SelectionDialogFragment;
import app.selection.SelectionSearchListener;
import app.selection.databinding.SelectionDialogBinding;
import app.selection.databinding.SelectionDialogDoneButtonBinding;
import app.ui.listeners.DelegatingClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDoneButtonListener implements DialogInterface.OnShowListener {
    /**
     * Chooses the branch in onShow. The filters constructor sets 0 and the selection constructor
     * sets 1, and any value other than 0 takes the selection branch.
     */
    public final int kind;
    public final Dialog dialog;
    /**
     * Held as Object so one field serves both fragment types. Each branch casts it back to the
     * type its constructor stored, so kind and target must stay paired.
     */
    public final Object target;

    public DialogDoneButtonListener(Dialog dialog2, FiltersDialogFragment filtersDialogFragment) {
        this.kind = 0;
        this.dialog = dialog2;
        this.target = filtersDialogFragment;
    }

    @Override
    public final void onShow(DialogInterface dialog2) {
        switch (this.kind) {
            case 0: {
                FiltersDialogFragment fragment = (FiltersDialogFragment) this.target;
                // The lookup happens here rather than in the constructor because the dialog's
                // views are available once it is shown. The cast assumes R.id.coordinator is a
                // CoordinatorLayout.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.dialog.findViewById(R.id.coordinator);
                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                // Passing the coordinator as parent with attachToParent false gives the button
                // layout params suited to the coordinator without adding it; addView below
                // attaches it.
                FiltersDialogDoneButtonBinding filtersDialogDoneButtonBinding = (FiltersDialogDoneButtonBinding) DataBindingUtil.inflate(inflater, R.layout.filters_dialog_done_button, coordinatorLayout, false);
                filtersDialogDoneButtonBinding.setViewModel(fragment.getViewModel());
                coordinatorLayout.addView(filtersDialogDoneButtonBinding.getRoot());
                // post queues the runnable on the view's UI thread, so it runs after addView and
                // after this show callback returns.
                filtersDialogDoneButtonBinding.getRoot().post(new DelayedStatusRunnable(fragment, filtersDialogDoneButtonBinding));
                return;
            }
            default: {
                SelectionDialogFragment fragment = (SelectionDialogFragment) this.target;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.dialog.findViewById(R.id.coordinator);
                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                SelectionDialogDoneButtonBinding selectionDialogDoneButtonBinding = (SelectionDialogDoneButtonBinding) DataBindingUtil.inflate(inflater, R.layout.selection_dialog_done_button, coordinatorLayout, false);
                selectionDialogDoneButtonBinding.setViewModel(fragment.getViewModel());
                coordinatorLayout.addView(selectionDialogDoneButtonBinding.getRoot());
                selectionDialogDoneButtonBinding.getRoot().post(new DelayedStatusRunnable(fragment, selectionDialogDoneButtonBinding));
                // Each listener step rereads fragment.binding and checks it. A null binding at any
                // step throws UninitializedPropertyAccessException naming binding, which is
                // Kotlin's lateinit error, and any listeners set before that step stay in place.
                SelectionDialogBinding selectionDialogBinding = fragment.binding;
                if (selectionDialogBinding != null) {
                    selectionDialogBinding.closeButton.setOnClickListener(new ClickHandler(fragment));
                    SelectionDialogBinding selectionDialogBinding2 = fragment.binding;
                    if (selectionDialogBinding2 != null) {
                        // Unlike the other three listeners, which take the fragment alone, the
                        // search-click listener also receives the dialog.
                        selectionDialogBinding2.searchView.setOnSearchClickListener(new DelegatingClickListener(this.dialog, fragment));
                        SelectionDialogBinding selectionDialogBinding3 = fragment.binding;
                        if (selectionDialogBinding3 != null) {
                            selectionDialogBinding3.searchView.setOnCloseListener(new MultiTargetListener(fragment));
                            SelectionDialogBinding selectionDialogBinding4 = fragment.binding;
                            if (selectionDialogBinding4 != null) {
                                selectionDialogBinding4.searchView.setOnQueryTextListener(new SelectionSearchListener(fragment));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }

    public DialogDoneButtonListener(Dialog dialog2, SelectionDialogFragment selectionDialogFragment) {
        // Kind 1 sends onShow into the default branch, which also wires the close and search
        // listeners.
        this.kind = 1;
        this.dialog = dialog2;
        this.target = selectionDialogFragment;
    }
}
