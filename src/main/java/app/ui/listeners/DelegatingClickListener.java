/*
 * One click listener class serves five separate actions, chosen by kind, which each constructor
 * fixes together with the types stored in target and item. onClick casts target and item back to
 * the pair its kind stands for, so kind and the stored types must stay in step. The actions are
 * passing a ward to its adapter's selection function, asking before deleting an attachment, and
 * revealing a received message's timestamp while marking it read. The other two forward an
 * attachment click and expand a selection dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelKt;

import app.assignment.AttachmentAdapter;
import app.assignment.AttachmentAdapter.AttachmentViewHolder;
import assignment.AttachmentDeleteConfirmation;
import app.attachments1.Attachment2;
import app.model.ClassInfo;
import app.recipients.AssignmentItemUI;
import app.selection.SelectionDialogFragment;
import app.selection.databinding.SelectionDialogBinding;
import app.thread.adapters.AttachmentListAdapter;
import thread.MarkMessageReadJob;
import app.thread.adapters.MessagesAdapter;
import app.util.AppUtilsKt;

import com.branelor.wolfpoint.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DelegatingClickListener implements View.OnClickListener {

  /**
   * 0 ward selection, 1 attachment delete, 2 received message, 3 attachment click, 4 dialog
   * expand.
   */
  public final int kind;

  /**
   * The object acted on, typed by kind: an adapter, a view holder or a dialog.
   */
  public final Object target;

  /**
   * The value paired with target: the ward, the attachment, the message view holder or the
   * selection fragment.
   */
  public final Object item;

  public DelegatingClickListener(WardListAdapter adapter, ClassInfo wardItem) {
    this.kind = 0;
    this.target = adapter;
    this.item = wardItem;
  }

  public DelegatingClickListener(Dialog dialog,
      SelectionDialogFragment fragment) {
    this.kind = 4;
    this.target = dialog;
    this.item = fragment;
  }

  public DelegatingClickListener(AttachmentViewHolder attachmentViewHolder,
      Attachment2 item) {
    this.kind = 1;
    this.target = attachmentViewHolder;
    this.item = item;
  }

  public DelegatingClickListener(MessagesAdapter target, MessagesAdapter.ReceivedMessageViewHolder item) {
    this.kind = 2;
    this.target = target;
    this.item = item;
  }

  public DelegatingClickListener(AttachmentListAdapter.AttachmentViewHolder attachmentViewHolder,
      Attachment2 item) {
    this.kind = 3;
    this.target = attachmentViewHolder;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    // kind selects which click action this instance performs; any kind above 3 expands the dialog
    int kind = this.kind;
    if (kind != 0) {
      if (kind != 1) {
        if (kind != 2) {
          if (kind != 3) {
            Dialog dialog = (Dialog) this.target;
            SelectionDialogFragment fragment = (SelectionDialogFragment) this.item;
            if (dialog instanceof BottomSheetDialog) {
              BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
              // Skipping the collapsed state and setting state 3,
              // BottomSheetBehavior.STATE_EXPANDED, opens the sheet fully in one step. Other
              // dialog types skip this and only swap views.
              bottomSheetDialog.getBehavior().setSkipCollapsed(true);
              bottomSheetDialog.getBehavior().setState(3);
            }
            // The fragment's binding must be initialised before the click; otherwise an
            // UninitializedPropertyAccessException is thrown before the views are swapped.
            SelectionDialogBinding selectionDialogBinding = fragment.binding;
            if (selectionDialogBinding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            // 8 is View.GONE and the 0 below is View.VISIBLE, so the collapsed layout is hidden
            // and the expanded one shown.
            selectionDialogBinding.collapsedView.setVisibility(8);
            SelectionDialogBinding selectionDialogBinding2 = fragment.binding;
            if (selectionDialogBinding2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            selectionDialogBinding2.expandedView.setVisibility(0);
            return;
          }
          AttachmentListAdapter.AttachmentViewHolder holder = (AttachmentListAdapter.AttachmentViewHolder) this.target;
          Attachment2 attachment = (Attachment2) this.item;
          Intrinsics.checkNotNullParameter(attachment, "$attachment");
          // The attachment is passed unchanged to the holder's listener.
          holder.listener.onAttachmentClick(attachment);
          return;
        }
        MessagesAdapter adapter = (MessagesAdapter) this.target;
        MessagesAdapter.ReceivedMessageViewHolder holder = (MessagesAdapter.ReceivedMessageViewHolder) this.item;
        // The item is looked up by the holder's current position, and a null result makes the
        // click do nothing.
        AssignmentItemUI item = (AssignmentItemUI) adapter.getItem(holder.getPosition());
        if (item != null) {
          View timestamp = holder.binding.timestamp;
          Intrinsics.checkNotNullExpressionValue(timestamp, "binding.timestamp");
          // Only a hidden timestamp on an item whose status is not 2 is revealed, so repeat clicks
          // do nothing once it is visible.
          if (!(timestamp.getVisibility() == 0) && item.status != 2) {
            // The transition starts before the visibility change so ChangeBounds animates the row
            // resizing.
            TransitionManager.beginDelayedTransition((ViewGroup) holder.binding.getRoot(), new ChangeBounds());
            timestamp.setVisibility(0);
            holder.binding.invalidateAll();
            // The read marking runs as a coroutine in the adapter's view model scope, so it is
            // cancelled with that view model rather than with the row.
            BuildersKt.launch(ViewModelKt.getViewModelScope(holder.adapter.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MarkMessageReadJob(holder, null));
          }
        }
        return;
      }
      AttachmentAdapter.AttachmentViewHolder viewHolder = (AttachmentAdapter.AttachmentViewHolder) this.target;
      Attachment2 attachment = (Attachment2) this.item;
      Intrinsics.checkNotNullParameter(attachment, "$item");
      Context context = view.getContext();
      // Nothing is deleted here; the confirmation object holding the view holder and attachment is
      // handed to the dialog.
      AppUtilsKt.showConfirmDialog(context, R.string.alert, R.string.confirm_delete_attachment, new AttachmentDeleteConfirmation(viewHolder, attachment), null, 0, 0, 56);
      return;
    }
    WardListAdapter wardListAdapter = (WardListAdapter) this.target;
    ClassInfo classInfo = (ClassInfo) this.item;
    // The click goes straight to the adapter's selection function with this row's ward.
    Function1<ClassInfo, Unit> onWardSelected = wardListAdapter.onWardSelected;
    Intrinsics.checkNotNullExpressionValue(classInfo, "item");
    onWardSelected.invoke(classInfo);
  }
}
