/*
 * One click listener class for four kinds of rows. Each secondary constructor captures its targets
 * in a closure that onClick runs. The score constructor flips expanded and redraws the holder's
 * current row. The event and message constructors toggle a view's visibility directly, and the
 * chip constructor removes both the chip and its recipient.
 */
package app.athletics.ui

import android.view.View
import app.athletics.scores.AthleticScore
import app.events.EventsAdapter
import events.Event

/** A tap on a score row opens or closes its details panel; on an event row, its description. */
class FormClickHandler private constructor(private val onTap: () -> Unit) : View.OnClickListener {

    constructor(
        adapter: AthleticsAdapter,
        score: AthleticScore,
        holder: AthleticsAdapter.AthleticsViewHolder,
    ) : this({
        score.expanded = !score.expanded
        // The position is read at tap time; NO_POSITION, when the holder no longer has a row,
        // skips the redraw.
        val position = holder.bindingAdapterPosition
        if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position)
        }
    })

    constructor(
        adapter: EventsAdapter,
        event: Event,
        holder: EventsAdapter.EventViewHolder,
    ) : this({
        val description = holder.binding.description
        // An empty description keeps the view hidden; otherwise each tap flips it.
        description.visibility =
            if (description.visibility == View.VISIBLE || event.description.isEmpty()) View.GONE else View.VISIBLE
    })

    /** A tap on a sent bubble shows or hides its time. */
    constructor(
        message: app.recipients.AssignmentItemUI,
        holder: app.thread.adapters.MessagesAdapter.SentMessageViewHolder,
        adapter: app.thread.adapters.MessagesAdapter,
    ) : this({
        val timestamp = holder.binding.timestamp
        // Animates the visibility change that follows.
        android.transition.TransitionManager.beginDelayedTransition(holder.binding.root as android.view.ViewGroup)
        timestamp.visibility = if (timestamp.visibility == View.VISIBLE || message.date.isEmpty()) View.GONE else View.VISIBLE
    })

    /** The close icon of a recipient's chip takes them off the new message. */
    constructor(
        fragment: com.branelor.rooms.message_thread.ui.MessagesThreadFragment,
        recipient: app.recipients.RecipientUI,
        chip: com.google.android.material.chip.Chip,
    ) : this({
        // The chip and the recipient are removed together, so the group and the view model stay in
        // step.
        fragment.binding.chipGroup.removeView(chip)
        fragment.threadViewModel.removeRecipient(recipient)
    })

    override fun onClick(view: View?) = onTap()
}
