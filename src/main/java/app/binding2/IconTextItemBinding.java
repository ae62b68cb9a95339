/*
 * Binds one entry of the sections menu: the AthleticsDetails title goes into iconText, and a tap
 * on the container either refreshes the section already open or navigates to the tapped one. Bits
 * 0x1 (section), 0x2 (view model) and 0x4 (initial bind) drive executeBindings. The view model bit
 * alone changes no view, because the view model is read only inside onClick. The icon image is
 * passed to the base class but gets no binding here.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.wolfpoint.R;

import callback.BindingClickListener;
import athletics.AthleticsDetails;
import navigation.SectionNavigator;
import app.sections.SectionsViewModel;

public class IconTextItemBinding extends SectionsMenuItemBinding implements BindingClickListener.ClickCallback {

  public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
  static {
    // The icon has no expressions and fills slot 2. Slots 0 and 1 hold the root container and the
    // text view.
    VIEW_ID_TO_INDEX.put(R.id.icon,2);
  }

  public long dirtyFlags = -1L;

  public final ConstraintLayout container;

  public final TextView iconText;

  public final View.OnClickListener clickListener;

  public IconTextItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_ID_TO_INDEX));
  }

  private IconTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView)bindings[2]);
    container = (ConstraintLayout) bindings[0];
    container.setTag(null);
    iconText = (TextView) bindings[1];
    iconText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    clickListener = new BindingClickListener(this, 1);
    synchronized(this) {
      // On the initial pass, 0x4 attaches the click listener. Because 0x4 also lies inside the 0x5
      // mask, it writes the title too, which is null if no section is set yet.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  public void setSection(AthleticsDetails section) {
    this.section = section;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    requestRebind();
  }
  @Override
  public void setViewModel(SectionsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String sectionTitle = null;
    AthleticsDetails section = this.section;
    // Re-reads the title when the section changed or on the first pass. A null section leaves the
    // text null.
    if ((dirtyFlags & 0x5L) != 0) {
      if (section != null) {
        sectionTitle = section.title;
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      container.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(iconText, sectionTitle);
    }
  }
  @Override
  public final void onClick(int sourceView, View callbackArg_0) {
    AthleticsDetails section = this.section;
    SectionsViewModel viewModel = this.viewModel;
    // Nothing happens until both the section and the view model are set.
    if (viewModel != null && section != null) {
          // The navigator's selected section is read at click time, not tracked by this binding.
          AthleticsDetails currentSection = viewModel.navigator.selectedSection.getValue();
          // choosing the section that is already open refreshes it instead of navigating
          if (currentSection != null && currentSection.id == section.id && currentSection.type == section.type) {
              // A new Object each time makes every tap a distinct value for observers of
              // refreshEvent.
              viewModel.refreshEvent.setValue(new Object());
          } else {
              // Passes the section's type along with its id, where the feed and home card clicks
              // pass null in that position.
              SectionNavigator.navigateWithDefaults(viewModel.navigator, section.id, null, section.type, 2);
          }
    }
  }
}
