/*
 * Binds one StreamPost to a list row's views: avatar, author name, headline, content, due date, a
 * type chip and an attachment list. Setting an item raises a dirty bit and requests a rebind.
 * executeBindings takes and clears the flags under a lock, reads the item's fields once, and
 * derives the chip's colors and text and the visibility and clickability of other views from the
 * post type. It then pushes every value into the views. The constructor maps the view tree into an
 * array, hands the views to the superclass and starts dirty, so the first pass binds even before
 * any item is set.
 */
package app.streams.databinding;

import app.util.BindingAdaptersKt;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.attachments2.AttachmentBindings;
import app.streams.observers.StreamViewModel;
import app.attachments1.Attachment2;
import adapters.TextBindingAdapters;

import com.branelor.wolfpoint.R;

import post.PostAuthor;
import post.PostType;
import post.StreamPost;
import text.HtmlBuilder;

import java.util.List;

public class StreamsItemBindingImpl extends StreamListItemBinding {

    /**
     * Maps view ids to slots in the array from mapBindings: slots 8–11 (card, collapse button, two
     * barriers) are found by id, the rest through the layout.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_post, 8);
        sViewsWithIds.put(R.id.b_collapse, 9);
        sViewsWithIds.put(R.id.attachments_barrier, 10);
        sViewsWithIds.put(R.id.chip_barrier, 11);
    }

    /**
     * Pending-work bits: 0x1 means the item changed and 0x4 means the initial bind. Bits 0x8–0x100
     * are only ever set on a local copy inside executeBindings, to record which color and label
     * branch was taken.
     */
    public long mDirtyFlags = -1L;

    public StreamsItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings has to run before the private constructor, because the super call needs the
        // view array.
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    private StreamsItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList) bindings[6],
                (androidx.constraintlayout.widget.Barrier) bindings[10],
                (com.google.android.material.button.MaterialButton) bindings[9],
                (com.google.android.material.chip.Chip) bindings[7],
                (androidx.constraintlayout.widget.Barrier) bindings[11],
                (com.google.android.material.card.MaterialCardView) bindings[8],
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (com.branelor.core_ui.customviews.ExpandableTextView) bindings[5],
                (android.widget.TextView) bindings[4]);
        // These views were located through their layout tags; the tags are cleared once the views
        // are held in fields.
        this.attachmentList.setTag(null);
        this.chipType.setTag(null);
        this.ivAvatar.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvAuthorName.setTag(null);
        this.tvHeadline.setTag(null);
        this.tvContent.setTag(null);
        this.tvDueDate.setTag(null);
        // Tags the root with this binding so the binding can be retrieved from the view later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Setting 0x4 makes the first executeBindings pass the 0x5 checks even when setItem
            // was never called.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private static Object[] bindViews(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots in all: indices 0–7 come from the layout and 8–11 from sViewsWithIds.
        return ViewDataBinding.mapBindings(bindingComponent, root, 12,
                null, sViewsWithIds);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means the views lag behind the current item.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock means a setItem arriving during this pass sets
        // a fresh bit and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // chip text: the announcement label or item.tag
        String chipText = null;
        // item
        StreamPost item = mItem;
        // item.author
        PostAuthor itemAuthor = null;
        // item.srcUrl
        String itemSrcUrl = null;
        // item.content
        String itemContentrow = null;
        // item.date
        String itemDate = null;
        // item.author != null ? item.author.firstName + " " + item.author.lastName : null
        String itemAuthorNameFirstnameLastname = null;
        // item.attachments
        List<Attachment2> itemAttachments = null;
        // item.attachments.size()
        int itemAttachmentsSize = 0;
        // item.type
        PostType itemType = null;
        // item.headline
        String itemHeadline = null;
        // item.type == PostType.Announcements
        boolean isAnnouncement = false;
        // item.type != PostType.Assignment
        boolean isNotAssignment = false;
        // item.type == PostType.Assignment
        boolean isAssignment = false;
        // isAnnouncement ? R.color.blue20 : R.color.red10
        int chipBackgroundColor = 0;
        // isAnnouncement ? R.color.primaryBlue : R.color.primaryRed
        int chipTextColor = 0;
        // item.attachments.size() > 0
        boolean hasAttachments = false;

        // 0x5 is 0x1 | 0x4, so this block runs on an item change or on the first bind; otherwise
        // every local keeps its default.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null item every field stays null. The type then matches neither Assignment
            // nor Announcements, so the chip is red, the content stays clickable and the due date
            // is hidden.
            if (item != null) {
                // read item.author
                itemAuthor = item.author;
                // read item.srcUrl
                itemSrcUrl = item.srcUrl;
                // read item.content
                itemContentrow = item.content;
                // read item.date
                itemDate = item.date;
                // read item.attachments
                itemAttachments = item.attachments;
                // read item.type
                itemType = item.type;
                // read item.headline
                itemHeadline = item.headline;
            }

            // read item.author != null ? item.author.firstName + " " + item.author.lastName : null
            if (itemAuthor != null) {
                // For example, firstName "Ada" and lastName "Lee" give "Ada Lee"; the same string
                // feeds both the avatar and the author name view.
                itemAuthorNameFirstnameLastname = HtmlBuilder.concat(itemAuthor.firstName, " ", itemAuthor.lastName);
            }

            // read item.attachments.size()
            if (itemAttachments != null) {
                itemAttachmentsSize = itemAttachments.size();
            }

            // read item.type == PostType.Assignment
            isAssignment = (itemType) == (PostType.Assignment);

            // read item.type != PostType.Assignment
            isNotAssignment = (itemType) != (PostType.Assignment);

            // read item.type == PostType.Announcements
            isAnnouncement = (itemType) == (PostType.Announcements);

            // The extra bits go only into the local copy: 0x10 and 0x40 on the announcement
            // branch, and 0x8, 0x20 and 0x80 otherwise. The 0x80 bit is what allows item.tag to be
            // read below.
            if ((dirtyFlags & 0x5L) != 0) {
                // read isAnnouncement
                if (isAnnouncement) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                // read isAnnouncement ? R.color.blue20 : R.color.red10
                if (isAnnouncement) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
                // read isAnnouncement ? R.color.primaryBlue : R.color.primaryRed
                if (isAnnouncement) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read item.attachments != null ? item.attachments.size() > 0 : false
            if (itemAttachments != null) {
                // read item.attachments.size() > 0
                hasAttachments = itemAttachmentsSize > 0;
            }

            // Colors are resolved through the chip view's resources, so they follow its theme and
            // configuration.
            if (isAnnouncement) {
                chipTextColor = ViewDataBinding.getColorFromResource(chipType, R.color.primaryBlue);
            } else {
                chipTextColor = ViewDataBinding.getColorFromResource(chipType, R.color.primaryRed);
            }
            if (isAnnouncement) {
                chipBackgroundColor = ViewDataBinding.getColorFromResource(chipType, R.color.blue20);
            } else {
                chipBackgroundColor = ViewDataBinding.getColorFromResource(chipType, R.color.red10);
            }
        }

        // 0x80 is set only on the non-announcement branch. For example, an Assignment post tagged
        // "Homework" shows "Homework" on a red chip.
        if ((dirtyFlags & 0x80L) != 0) {

            if (item != null) {
                // read item.tag
                chipText = item.tag;
            }
        }

        // Announcements replace the tag with a fixed string label. When neither bit of 0x5 is set,
        // chipText is reset to null, and no view is touched in that case.
        if ((dirtyFlags & 0x5L) != 0) {
            // announcements show a fixed label instead of the tag
            if (isAnnouncement) {
                chipText = chipType.getResources().getString(R.string.announcement);
            }
        } else {
            chipText = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdaptersKt.setVisible(this.attachmentList, hasAttachments);
            // A null attachment list is replaced by an empty one, so bindAttachments always
            // receives a list.
            AttachmentBindings.bindAttachments(this.attachmentList, itemAttachments != null ? itemAttachments : java.util.Collections.<Attachment2>emptyList());
            TextBindingAdapters.setText(this.chipType, chipText);
            this.chipType.setTextColor(chipTextColor);
            this.chipType.setChipBackgroundColor(ColorStateList.valueOf(chipBackgroundColor));
            // The avatar gets the image URL and the full name; the remaining three arguments are
            // passed as null.
            BindingAdaptersKt.loadAvatar(this.ivAvatar, itemSrcUrl, itemAuthorNameFirstnameLastname, null, null, null);
            TextBindingAdapters.setText(this.tvAuthorName, itemAuthorNameFirstnameLastname);
            TextBindingAdapters.setText(this.tvHeadline, itemHeadline);
            // Content is clickable for every post type except Assignment.
            this.tvContent.setClickable(isNotAssignment);
            TextBindingAdapters.setText(this.tvContent, itemContentrow);
            // The due date is visible only for Assignment, although its text is set for every
            // type.
            BindingAdaptersKt.setVisible(this.tvDueDate, isAssignment);
            TextBindingAdapters.setText(this.tvDueDate, itemDate);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field-change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Only the item bit is raised; the pass itself runs later, through requestRebind.
     */
    @Override
    public void setItem(StreamPost Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Only stores the handler: unlike setItem it raises no dirty bit and requests no rebind, and
     * executeBindings never reads it.
     */
    @Override
    public void setHandler(StreamViewModel Handler) {
        this.mHandler = Handler;
    }
}
