/*
 * Binds one row of the forms list: it shows the item's title and, when the row is clicked, asks
 * the view model to open that item. setItem and setViewModel set bits 0x1 and 0x2 in mDirtyFlags
 * and request a rebind, and executeBindings consumes them under the object lock, with bit 0x4
 * marking the constructor's first pass, which attaches the click listener once.
 */
package app.forms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.forms.callback.ClickCallback;
import app.sytalix.FormsV2ListViewModel;
import app.sytalix.model.FormV2Item;

import com.branelor.wolfpoint.R;
import com.google.android.material.textview.MaterialTextView;

public class FormItemBinding extends FormItemBindingBase implements ClickCallback.Listener {

  /**
   * Only the end icon, slot 2, has an id without a bound expression.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final View.OnClickListener mCallback;
  public final ConstraintLayout container;
  public final MaterialTextView titleView;
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.end_icon, 2);
  }

  public FormItemBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 3, null, sViewsWithIds));
  }

  // objects holds the layout's views, indexed by their binding position
  private FormItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] objects) {
    super(paramDataBindingComponent, paramView, 0, (ImageView) objects[2]);
    this.mDirtyFlags = -1L;
    this.container = (ConstraintLayout) objects[0];
    this.container.setTag(null);
    this.titleView = (MaterialTextView) objects[1];
    this.titleView.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    // Made once here and attached to the row container in the first pass only.
    this.mCallback = new ClickCallback(this, 1);
    synchronized (this) {
      // Starting at bit 0x4 makes the first pass attach mCallback and, through mask 0x5, set the
      // title, which stays null until setItem is called.
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }

  // The row's click (source 1) opens its form.
  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    // Item and view model are read at click time; with no view model the click is ignored, and the
    // item is passed on as it is, null included.
    FormsV2ListViewModel formsV2ListViewModel = this.viewModel;
    if (formsV2ListViewModel != null) {
      formsV2ListViewModel.openForm(this.item);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }

  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }

  @Override
  public void setItem(FormV2Item paramFormV2Item) {
    this.item = paramFormV2Item;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }

  @Override
  public void setViewModel(FormsV2ListViewModel paramFormsV2ListViewModel) {
    // No view depends on the view model: bit 0x2 lies outside masks 0x5 and 0x4, so the rebind it
    // requests changes nothing on screen.
    this.viewModel = paramFormsV2ListViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    FormV2Item formV2Item = this.item;
    // Mask 0x5 is item (0x1) or first pass (0x4); a null item leaves title null, which clears the
    // text.
    long itemFlags = 5L & dirtyFlags;
    String title = null;
    if (itemFlags != 0L && formV2Item != null)
      title = formV2Item.title;
    if ((dirtyFlags & 0x4L) != 0L)
      this.container.setOnClickListener(this.mCallback);
    if (itemFlags != 0L)
      TextViewBindingAdapter.setText(this.titleView, title);
  }
}
