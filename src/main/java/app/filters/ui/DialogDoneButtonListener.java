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

/**
 * Show listener shared by the filters and selection dialogs. kind picks the branch in onShow: 0
 * for FiltersDialogFragment and 1 for SelectionDialogFragment. It is fixed by whichever
 * constructor ran, and target always holds the matching fragment type, so the casts in onShow
 * hold.
 */
public final class DialogDoneButtonListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final Object target;

    /**
     * Filters variant, kind 0.
     */
    public DialogDoneButtonListener(Dialog dialog2, FiltersDialogFragment filtersDialogFragment) {
        this.kind = 0;
        this.dialog = dialog2;
        this.target = filtersDialogFragment;
    }

    /**
     * Runs once the dialog is showing, so the coordinator view already exists in the dialog's
     * content and findViewById can reach it.
     */
    @Override
    public final void onShow(DialogInterface dialog2) {
        switch (this.kind) {
            case 0:
                Dialog dialog3 = this.dialog;
                FiltersDialogFragment this$0 = (FiltersDialogFragment) this.target;
                int i10 = FiltersDialogFragment.defaultTheme;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) dialog3.findViewById(R.id.coordinator);
                LayoutInflater from = LayoutInflater.from(this$0.requireContext());
                // Inflated with attachToRoot false and then added by hand on the next line, so the
                // coordinator supplies the layout params and the view is added only once.
                FiltersDialogDoneButtonBinding filtersDialogDoneButtonBinding = (FiltersDialogDoneButtonBinding) DataBindingUtil.inflate(from, R.layout.filters_dialog_done_button, coordinatorLayout, false);
                filtersDialogDoneButtonBinding.setViewModel(this$0.getViewModel());
                coordinatorLayout.addView(filtersDialogDoneButtonBinding.getRoot());
                // Posted so it runs on a later turn of the UI thread's message loop, after this
                // callback has returned and the button sits in the coordinator.
                filtersDialogDoneButtonBinding.getRoot().post(new DelayedStatusRunnable(this$0, filtersDialogDoneButtonBinding));
                return;
            default:
                Dialog dialog4 = this.dialog;
                SelectionDialogFragment this$02 = (SelectionDialogFragment) this.target;
                SelectionDialogFragment.Companion companion = SelectionDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) dialog4.findViewById(R.id.coordinator);
                LayoutInflater from2 = LayoutInflater.from(this$02.requireContext());
                SelectionDialogDoneButtonBinding selectionDialogDoneButtonBinding = (SelectionDialogDoneButtonBinding) DataBindingUtil.inflate(from2, R.layout.selection_dialog_done_button, coordinatorLayout2, false);
                selectionDialogDoneButtonBinding.setViewModel(this$02.getViewModel());
                coordinatorLayout2.addView(selectionDialogDoneButtonBinding.getRoot());
                selectionDialogDoneButtonBinding.getRoot().post(new DelayedStatusRunnable(this$02, selectionDialogDoneButtonBinding));
                // binding must already be assigned by the time the dialog shows. Each read that
                // finds it null throws an uninitialized-property error, and the remaining
                // listeners are never wired.
                SelectionDialogBinding selectionDialogBinding = this$02.binding;
                if (selectionDialogBinding != null) {
                    selectionDialogBinding.closeButton.setOnClickListener(new ClickHandler(this$02));
                    SelectionDialogBinding selectionDialogBinding2 = this$02.binding;
                    if (selectionDialogBinding2 != null) {
                        // The search-open handler also receives the dialog itself.
                        selectionDialogBinding2.searchView.setOnSearchClickListener(new DelegatingClickListener(dialog4, this$02));
                        SelectionDialogBinding selectionDialogBinding3 = this$02.binding;
                        if (selectionDialogBinding3 != null) {
                            selectionDialogBinding3.searchView.setOnCloseListener(new MultiTargetListener(this$02));
                            SelectionDialogBinding selectionDialogBinding4 = this$02.binding;
                            if (selectionDialogBinding4 != null) {
                                selectionDialogBinding4.searchView.setOnQueryTextListener(new SelectionSearchListener(this$02));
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

    /**
     * Selection variant, kind 1.
     */
    public DialogDoneButtonListener(Dialog dialog2, SelectionDialogFragment selectionDialogFragment) {
        this.kind = 1;
        this.dialog = dialog2;
        this.target = selectionDialogFragment;
    }
}
