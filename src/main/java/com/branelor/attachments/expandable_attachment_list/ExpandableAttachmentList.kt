/*
 * Shows attachments in a RecyclerView and can collapse the list to its first item. The view
 * inflates its own binding and wires the adapter at construction. The static toggleExpanded flips
 * the expanded flag, gives the adapter either one item or the full list, and shows or hides the
 * expand button. Setting attachments alone does not refresh the adapter; only a toggle pushes the
 * list into it.
 */
package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.attachments3.AttachmentListAdapter
import app.binding4.ExpandableAttachmentListBinding
import app.attachments1.Attachment2 as Attachment

class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Passing true attaches the inflated layout as a child of this view.
     */
    val binding: ExpandableAttachmentListBinding =
        ExpandableAttachmentListBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter = AttachmentListAdapter()

    var attachments: List<Attachment> = emptyList()
    /**
     * This starts as true, so the first toggle sets it to false and hands the adapter the full
     * list.
     */
    var expanded: Boolean = true
    var expandable: Boolean = true
    val collapsible: Boolean = false

    /** More than one attachment: the list shows the first and a count of the others. */
    var isAttachmentEnabled: Boolean = false
    val enabled: Boolean get() = isAttachmentEnabled

    /** Shows all the attachments, or the first one only again. */
    fun toggleExpanded() = toggleExpanded(this, null, 0)

    init {
        binding.recyclerView.adapter = adapter
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun toggleExpanded(lst: ExpandableAttachmentList, expand: Boolean?, flags: Int) {
            // Trace with 3 attachments and expanded true: expanded becomes false, the button is
            // hidden and the adapter gets all 3. A second toggle sets expanded to true, shows the
            // button and gives the adapter only the first item.
            if (lst.expandable && lst.attachments.isNotEmpty()) {
                lst.expanded = !lst.expanded

                lst.binding.expandButton.visibility = if (lst.expanded) View.VISIBLE else View.GONE

                lst.adapter.apply {
                    attachments =
                        if (lst.expanded && lst.expandable && lst.attachments.isNotEmpty())
                            lst.attachments.subList(0, 1) else lst.attachments

                    // The adapter's list is replaced wholesale, so a full refresh is needed.
                    notifyDataSetChanged()
                }

            } else {
                // An empty or non-expandable list hides the button and leaves expanded unchanged.
                lst.binding.expandButton.visibility = View.GONE
            }
        }
    }
}
