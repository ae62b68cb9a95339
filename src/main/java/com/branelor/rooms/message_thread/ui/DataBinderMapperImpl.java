/*
 * Maps the thirteen layouts of the message thread screens, including attachment rows, member and
 * recipient rows, message rows, a bottom sheet dialog and three fragments, to their data binding
 * classes. layoutIds turns a resource id into a local number from 1 to 13. getDataBinder switches
 * on that number, checks the root view's tag and constructs the matching binding. Many binding
 * class names differ from their layout names, so the pairing is set only by the switch cases.
 * getLayoutId reverses the mapping from tag string to resource id through
 * MessageThreadLayoutLookup. collectDependencies supplies ten other mappers, whose layouts this
 * class does not handle.
 */
package com.branelor.rooms.message_thread.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.messagethread.AttachmentDeleteBinding;
import app.messagethread.AttachmentDownloadBinding;
import app.messagethread.AttachmentIconBinding;
import app.messagethread.AttachmentPreviewBinding;
import app.messagethread.AttachmentsSheetBinding;
import app.messagethread.AssignmentItemBinding;
import app.messagethread.ColoredLabelBinding;
import app.messagethread.DownloadAttachmentBinding;
import app.messagethread.MembersSheetBinding;
import app.messagethread.MessageItemBinding;
import app.messagethread.RecipientItemBinding;
import app.messagethread.ResendDeleteCardsBinding;
import app.messagethread.ThreadHeaderBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbers 1 to 13 follow the alphabetical order of the layout names. Each number must equal the
   * case that builds that layout's binding; the R.layout value itself is never used in the switch.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    layoutIds.put(R.layout.attachments_list_item, 1);
    layoutIds.put(R.layout.document_attachment_list_item, 2);
    layoutIds.put(R.layout.image_attachment_list_item, 3);
    layoutIds.put(R.layout.members_list_item, 4);
    layoutIds.put(R.layout.message_document_attachment_list_item, 5);
    layoutIds.put(R.layout.message_failed_bottom_sheet_dialog, 6);
    layoutIds.put(R.layout.message_image_attachment_list_item, 7);
    layoutIds.put(R.layout.message_thread_fragment, 8);
    layoutIds.put(R.layout.messages_thread_attachments_fragment, 9);
    layoutIds.put(R.layout.messages_thread_members_fragment, 10);
    layoutIds.put(R.layout.received_message_list_item, 11);
    layoutIds.put(R.layout.recipient_list_item, 12);
    layoutIds.put(R.layout.sent_message_list_item, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 10 matches the ten mappers added, and each call returns a new list with new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.core.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.message_thread.provider.DataBinderMapperImpl());
    result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
    result.add(new com.branelor.theme.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.message_thread_fragment gives 8, and case 8 returns a ThreadHeaderBinding
    // when the tag matches. An id missing from the table gives 0, so the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from unrelated
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the one tag string for its layout. Any other tag throws an
          // IllegalArgumentException that names the layout and the received tag, rather than
          // building a binding for the wrong view.
          if ("layout/attachments_list_item_0".equals(tag)) {
            return new AttachmentDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for attachments_list_item is invalid. Received: " + tag);
        }
        case  2: {
          // document_attachment_list_item and message_document_attachment_list_item are separate
          // layouts with separate bindings, AttachmentDeleteBinding and DownloadAttachmentBinding,
          // told apart by local numbers 2 and 5.
          if ("layout/document_attachment_list_item_0".equals(tag)) {
            return new AttachmentDeleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for document_attachment_list_item is invalid. Received: " + tag);
        }
        case  3: {
          // The image pair works the same way: image_attachment_list_item gives
          // AttachmentPreviewBinding at 3, and message_image_attachment_list_item gives
          // AttachmentIconBinding at 7.
          if ("layout/image_attachment_list_item_0".equals(tag)) {
            return new AttachmentPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for image_attachment_list_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/members_list_item_0".equals(tag)) {
            return new ColoredLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for members_list_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/message_document_attachment_list_item_0".equals(tag)) {
            return new DownloadAttachmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_document_attachment_list_item is invalid. Received: " + tag);
        }
        case  6: {
          // The only dialog layout in the table; it binds to ResendDeleteCardsBinding.
          if ("layout/message_failed_bottom_sheet_dialog_0".equals(tag)) {
            return new ResendDeleteCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_failed_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/message_image_attachment_list_item_0".equals(tag)) {
            return new AttachmentIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_image_attachment_list_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/message_thread_fragment_0".equals(tag)) {
            return new ThreadHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_thread_fragment is invalid. Received: " + tag);
        }
        case  9: {
          // Cases 9 and 10 are the two messages_thread fragments, bound to AttachmentsSheetBinding
          // and MembersSheetBinding respectively.
          if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
            return new AttachmentsSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_thread_attachments_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/messages_thread_members_fragment_0".equals(tag)) {
            return new MembersSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_thread_members_fragment is invalid. Received: " + tag);
        }
        case  11: {
          // received_message_list_item pairs with AssignmentItemBinding and sent_message_list_item
          // with MessageItemBinding, so renaming either binding must keep these cases in step.
          if ("layout/received_message_list_item_0".equals(tag)) {
            return new AssignmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for received_message_list_item is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/recipient_list_item_0".equals(tag)) {
            return new RecipientItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recipient_list_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/sent_message_list_item_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sent_message_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, since every owned number from 1 to 13 either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null at once, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag of the first view is checked for an owned layout, but no case builds a binding
      // from several views, so this method ends in null or the missing-tag exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/recipient_list_item_0" gives R.layout.recipient_list_item. A tag from
    // another mapper's layouts is absent from the map and gives 0.
    Integer tmpVal = MessageThreadLayoutLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id is translated here, so every id returns null.
    return null;
  }

  public static class MessageThreadLayoutLookup {
    /**
     * The initial size of 13 matches the thirteen entries put below.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(13);

    static {
      // The keys must be the same strings that getDataBinder compares in its cases. A layout added
      // to only one of the two tables would be found by one method and not the other.
      layoutIdsByTag.put("layout/attachments_list_item_0", R.layout.attachments_list_item);
      layoutIdsByTag.put("layout/document_attachment_list_item_0", R.layout.document_attachment_list_item);
      layoutIdsByTag.put("layout/image_attachment_list_item_0", R.layout.image_attachment_list_item);
      layoutIdsByTag.put("layout/members_list_item_0", R.layout.members_list_item);
      layoutIdsByTag.put("layout/message_document_attachment_list_item_0", R.layout.message_document_attachment_list_item);
      layoutIdsByTag.put("layout/message_failed_bottom_sheet_dialog_0", R.layout.message_failed_bottom_sheet_dialog);
      layoutIdsByTag.put("layout/message_image_attachment_list_item_0", R.layout.message_image_attachment_list_item);
      layoutIdsByTag.put("layout/message_thread_fragment_0", R.layout.message_thread_fragment);
      layoutIdsByTag.put("layout/messages_thread_attachments_fragment_0", R.layout.messages_thread_attachments_fragment);
      layoutIdsByTag.put("layout/messages_thread_members_fragment_0", R.layout.messages_thread_members_fragment);
      layoutIdsByTag.put("layout/received_message_list_item_0", R.layout.received_message_list_item);
      layoutIdsByTag.put("layout/recipient_list_item_0", R.layout.recipient_list_item);
      layoutIdsByTag.put("layout/sent_message_list_item_0", R.layout.sent_message_list_item);
    }
  }
}
