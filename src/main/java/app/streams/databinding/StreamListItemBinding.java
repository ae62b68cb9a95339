/*
 * Holds the views of one class stream post for the data binding library, with two variables: the
 * post shown and the StreamViewModel that handles its actions. A concrete subclass implements the
 * setters and binds the layout. This base keeps the view references, routes variables set by id
 * through setVariable, requests rebinds and inflates the streams_item layout.
 */
package app.streams.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.streams.observers.StreamViewModel;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.wolfpoint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import post.StreamPost;

/** A post of the class stream (streams_item): avatar, author, headline, due date, content, attachments and kind. */
public abstract class StreamListItemBinding extends ViewDataBinding {
  public final ExpandableAttachmentList attachmentList;
  public final Barrier attachmentsBarrier;
  public final MaterialButton bCollapse;
  public final Chip chipType;
  public final Barrier chipBarrier;
  public final MaterialCardView cvPost;
  public final ImageView ivAvatar;
  public final TextView tvAuthorName;
  public final TextView tvHeadline;
  public final ExpandableTextView tvContent;
  public final TextView tvDueDate;
  /**
   * getItem and getHandler return these fields, so a subclass's setters must store their arguments
   * here for the getters to see them.
   */
  protected StreamPost mItem;
  protected StreamViewModel mHandler;

  /**
   * Receives the views already found in root; localFieldCount passes unchanged to ViewDataBinding.
   */
  protected StreamListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ExpandableAttachmentList attachmentList, Barrier attachmentsBarrier, MaterialButton bCollapse, Chip chipType, Barrier chipBarrier, MaterialCardView cvPost, ImageView ivAvatar, TextView tvAuthorName, TextView tvHeadline, ExpandableTextView tvContent, TextView tvDueDate) {
    super(bindingComponent, root, localFieldCount);
    this.attachmentList = attachmentList;
    this.attachmentsBarrier = attachmentsBarrier;
    this.bCollapse = bCollapse;
    this.chipType = chipType;
    this.chipBarrier = chipBarrier;
    this.cvPost = cvPost;
    this.ivAvatar = ivAvatar;
    this.tvAuthorName = tvAuthorName;
    this.tvHeadline = tvHeadline;
    this.tvContent = tvContent;
    this.tvDueDate = tvDueDate;
  }

  public abstract void setItem(StreamPost item);

  public StreamPost getItem() {
    return mItem;
  }

  public abstract void setHandler(StreamViewModel handler);

  public StreamViewModel getHandler() {
    return mHandler;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Variables arrive by numeric id: 14 goes to setItem and 12 to setHandler, each cast to its
    // type, so a value of the wrong type throws ClassCastException. Any other id returns false,
    // telling the caller this binding has no such variable.
    if (variableId == 14) {
      setItem((StreamPost) variable);
      return true;
    }
    if (variableId == 12) {
      setHandler((StreamViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a new binding pass instead of writing the views at once.
    requestRebind();
  }

  public static StreamListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil returns the binding of streams_item. With attachToRoot false, root only
    // supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.streams_item, root, attachToRoot);
  }

}
