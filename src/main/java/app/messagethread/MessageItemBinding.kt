/*
 * Binds one message row's views to an AssignmentItemUI and sends taps on the status subheader to
 * the view model's resend action. Each setter sets its own bit in a dirty-flag mask and asks for a
 * rebind. executeBindings takes a copy of that mask and clears it under a lock, then updates only
 * the views whose inputs changed. The message drives the text, the resend and attachment
 * visibility, the subtitle, and the status-based warning and subheader. The click listener is
 * attached once, on the pass started from init.
 */
package app.messagethread

import android.graphics.drawable.Drawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.ClickHandler
import app.recipients.AssignmentItemUI
import app.util.getThemeColor
import app.util.setVisible
import com.branelor.core_ui.customviews.TimeAgo
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.wolfpoint.R

class MessageItemBinding private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    _bindings: Array<Any?>
) : MessageItemBindingBase(
    _bindingComponent,
    _root,
    0,
    _bindings[3] as AppCompatTextView,
    _bindings[2] as CardView,
    _bindings[4] as ImageView,
    _bindings[1] as RecyclerView,
    _bindings[6] as TimeAgo,
    _bindings[5] as AppCompatTextView
), ClickHandler.ClickCallback {
    /**
     * Bit 0x1 marks a new message, 0x2 a new view model and 0x4 the one-time listener setup; init
     * overwrites the starting -1 before any pass runs.
     */
    private var mDirtyFlags: Long = -1


    /**
     * The ClickHandler is built with id 1 and calls back into handleClick, which does not read the
     * id.
     */
    private val mCallback5: View.OnClickListener

    private var mMessage: AssignmentItemUI? = null

    private var mViewModel: MessageThreadViewModel? = null

    init {
        messageText.tag = null
        resend.tag = null
        warning.tag = null
        (_bindings[0] as ConstraintLayout).tag = null
        attachedActions.tag = null
        timeAgo.tag = null
        subheader.tag = null
        _root.setTag(R.id.dataBinding, this)
        mCallback5 = ClickHandler(this, 1)

        synchronized(this) {
            // Setting exactly 0x4 makes the first pass attach the listener; the same pass also
            // reads mMessage, because the 0x5 test includes this bit.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    constructor(binding: DataBindingComponent?, root: View) :
            this(binding, root, ViewDataBinding.mapBindings(binding, root, 7, null, null))

    /**
     * Only records the change; the views update later in executeBindings.
     */
    override fun setMessage(message: AssignmentItemUI?) {

        this.mMessage = message
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * No block in executeBindings tests 0x2, so a new view model only changes which object
     * handleClick calls.
     */
    override fun setViewModel(viewModel: MessageThreadViewModel?) {

        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(34)
        super.requestRebind()
    }


    /**
     * True from any setter until the next executeBindings clears the mask.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun executeBindings() {

        val dirtyFlags: Long
        // Copying and clearing under one lock means a setter that runs during this pass sets fresh
        // bits for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var messageMessage: String? = null
        var messageStatus = 0
        var sizeAttachedActionsIsEmpty = false
        var messageSubtitle: String? = null
        var messageBodyTrimIsEmpty = false
        val messageViewModel = mMessage

        // 0x5 is the message bit plus the setup bit. With a null message every local keeps its
        // default: null text, status 0, and both isEmpty flags false.
        if (dirtyFlags and 0x5L != 0L) {

            if (messageViewModel != null) {

                sizeAttachedActionsIsEmpty = messageViewModel.attachments.isEmpty()
                messageSubtitle = messageViewModel.subtitle
                messageStatus = messageViewModel.status
                messageMessage = messageViewModel.message
            }

            // A body of "  " trims to empty, which gives true, so resend gets false. A null body
            // gives false, so resend gets true.
            messageBodyTrimIsEmpty = messageMessage?.trim()?.isEmpty() ?: false

        }
        if (dirtyFlags and 0x5L != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                this.messageText,
                messageMessage
            )
            setVisible(resend, !messageBodyTrimIsEmpty)
            // The cast throws if warning's parent is not a ViewGroup. ChangeBounds animates the
            // siblings as warning appears (status 2 only) or is removed.
            val warningViewGroup = warning.parent as ViewGroup
            TransitionManager.beginDelayedTransition(warningViewGroup, ChangeBounds())
            warning.setVisibility(
                if (messageStatus == 2)
                    View.VISIBLE
                else
                    View.GONE
            )

            // An empty attachments list gives attachedActions the value false.
            setVisible(attachedActions, !sizeAttachedActionsIsEmpty)
            TextViewBindingAdapter.setText(
                this.timeAgo,
                messageSubtitle
            )

            // Status 1 shows the "sending" label, status 2 the failed-to-send label
            if (messageStatus != 1 && messageStatus != 2) {
                subheader.visibility = View.GONE
            } else {
                subheader.visibility = View.VISIBLE
                val subheaderValue =
                    if (messageStatus == 2)
                        subheader.context
                            .getThemeColor(R.attr.colorError)
                    else
                        subheader.context
                            .getThemeColor(R.attr.colorOnSurface)

                subheader.setTextColor(subheaderValue)
                subheader.text = subheader.context.getString(
                    if (messageStatus == 2) R.string.tap_to_send_again_label else R.string.sending
                )

                // Passing null for status 1 clears a warning icon left on a recycled row that last
                // showed status 2.
                val warningDrawable: Drawable? = when (messageStatus) {
                    2 -> {
                        ContextCompat.getDrawable(subheader.context, R.drawable.ic_warning_16)
                    }
                    else -> {null}
                }

                subheader.setCompoundDrawablesWithIntrinsicBounds(warningDrawable, null, null, null)
            }


        }
        if (dirtyFlags and 0x4L != 0L) {
            // Runs only on the pass that carries the 0x4 bit; later message changes never reattach
            // the listener.
            this.subheader.setOnClickListener(mCallback5)
        }
    }

    /**
     * Reads mMessage when the tap happens, so it acts on the item bound last. A null view model
     * makes the tap do nothing.
     */
    override fun handleClick(sourceId: Int, callbackArg: View) {

        val msg = mMessage
        mViewModel?.resendMessage(msg)

    }

    /**
     * No observable fields are tracked, so a field change never forces a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}
