/*
 * Binds the web content screen's toolbar title and subtitle, the tab strip and a text view to four
 * LiveData values of WebContentViewModel. Each LiveData is an observed field, header 0, tabs 1,
 * details 2 and showText 3, and a change on field n reaches onFieldChange and sets bit 1 << n;
 * setViewModel sets 0x10 and the constructor sets 0x20 for the first pass. executeBindings reads
 * each value only when its own bit, the view model bit or the first-pass bit is set, registers
 * that LiveData again, and then updates just the matching view.
 */
package app.webview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import athletics.AthleticsDetails;
import athletics.AthleticsHeader;
import app.util.BindingAdaptersKt;
import app.webview.WebContentViewModel;
import app.webview.model.WebTab;

import com.branelor.core_ui.customviews.FontTabLayout;
import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

public class WebContentBinding extends WebContentBindingBase {
  /**
   * App bar (slot 4) and web view (slot 5) have ids but no bound expressions.
   */
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.appBarLayout, 4);
    sViewsWithIds.put(R.id.webView, 5);
  }
  
  public WebContentBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 6, null, sViewsWithIds));
  }
  
  // objects holds the layout's views, indexed by their binding position
  private WebContentBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] objects) {
    // 4 is the number of observed LiveData fields, ids 0 to 3.
    super(paramDataBindingComponent, paramView, 4, (AppBarLayout)objects[4], (FontTabLayout)objects[2], (MaterialToolbar)objects[1], (TextView)objects[3], (WebView)objects[5]);
    this.mDirtyFlags = -1L;
    ((ConstraintLayout)objects[0]).setTag(null);
    this.tabLayout.setTag(null);
    this.toolbar.setTag(null);
    this.textView.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0x20 is inside every group mask (0x31, 0x32, 0x34, 0x38), so the first pass registers
      // all four LiveData and sets every bound view.
      this.mDirtyFlags = 32L;
    } 
    requestRebind();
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
    long l = 1L;
    // Only change id 0 on a known field dirties the binding; unknown field ids or other change ids
    // return false.
    if (paramInt1 != 0) {
      if (paramInt1 != 1) {
        if (paramInt1 != 2) {
          if (paramInt1 != 3)
            return false; 
          LiveData<Boolean> liveData = (LiveData<Boolean>)paramObject;
          if (paramInt2 != 0)
            return false; 
        } else {
          LiveData<AthleticsDetails> liveData = (LiveData<AthleticsDetails>)paramObject;
          if (paramInt2 != 0)
            return false; 
        } 
      } else {
        LiveData<List<WebTab>> liveData = (LiveData<List<WebTab>>)paramObject;
        if (paramInt2 != 0)
          return false; 
      } 
    } else {
      LiveData<AthleticsHeader> liveData = (LiveData<AthleticsHeader>)paramObject;
      if (paramInt2 != 0)
        return false; 
    } 
    // field ids 0..3 map to dirty bits 0x1, 0x2, 0x4 and 0x8
    synchronized (this) {
      // Example: details emits, field 2, so 1L << 2 = 0x4, which only mask 0x34 catches, so only
      // the toolbar title is redrawn.
      this.mDirtyFlags |= l << paramInt1;
      return true;
    } 
  }
  
  @Override
  public void setViewModel(WebContentViewModel paramWebContentViewModel) {
    // Bit 0x10 is inside all four masks, so a new view model makes every LiveData register on it
    // and every view refresh.
    this.viewModel = paramWebContentViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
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
    WebContentViewModel webContentViewModel = this.viewModel;
    String headerName;
    boolean showTabs;
    String detailsTitle;
    Boolean showText;
    // 0x3F covers all six bits; when none is set every value keeps its null or false default and
    // none of the view updates below run.
    if ((0x3FL & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x31L) != 0L) {
        LiveData<AthleticsHeader> liveData;
        if (webContentViewModel != null) {
          liveData = webContentViewModel.header;
        } else {
          liveData = null;
        } 
        // Registering field 0 here keeps header changes from the current view model's LiveData
        // reaching onFieldChange.
        updateLiveDataRegistration(0, liveData);
        AthleticsHeader athleticsHeader;
        if (liveData != null) {
          athleticsHeader = liveData.getValue();
        } else {
          athleticsHeader = null;
        } 
        if (athleticsHeader != null) {
          headerName = athleticsHeader.name;
        } else {
          headerName = null;
        } 
      } else {
        headerName = null;
      } 
      if ((dirtyFlags & 0x32L) != 0L) {
        LiveData<List<WebTab>> liveData;
        if (webContentViewModel != null) {
          liveData = webContentViewModel.tabs;
        } else {
          liveData = null;
        } 
        updateLiveDataRegistration(1, liveData);
        List<WebTab> list;
        if (liveData != null) {
          list = liveData.getValue();
        } else {
          list = null;
        } 
        // Tabs show only for more than one tab: a null list counts as 0, and a single tab also
        // hides the strip.
        if (((list != null) ? list.size() : 0) > 1) {
          showTabs = true;
        } else {
          showTabs = false;
        } 
      } else {
        showTabs = false;
      } 
      if ((dirtyFlags & 0x34L) != 0L) {
        LiveData<AthleticsDetails> liveData;
        if (webContentViewModel != null) {
          liveData = webContentViewModel.details;
        } else {
          liveData = null;
        } 
        updateLiveDataRegistration(2, liveData);
        AthleticsDetails athleticsDetails;
        if (liveData != null) {
          athleticsDetails = liveData.getValue();
        } else {
          athleticsDetails = null;
        } 
        if (athleticsDetails != null) {
          detailsTitle = athleticsDetails.title;
        } else {
          detailsTitle = null;
        } 
      } else {
        detailsTitle = null;
      } 
      // Mask 0x38 is showText (0x8), view model (0x10) or first pass (0x20).
      if ((dirtyFlags & 0x38L) != 0L) {
        LiveData<Boolean> liveData;
        if (webContentViewModel != null) {
          liveData = webContentViewModel.showText;
        } else {
          liveData = null;
        } 
        updateLiveDataRegistration(3, liveData);
        if (liveData != null) {
          showText = liveData.getValue();
        } else {
          showText = null;
        } 
      } else {
        showText = null;
      } 
    } else {
      showText = null;
      headerName = null;
      showTabs = false;
      detailsTitle = null;
    } 
    if ((dirtyFlags & 0x32L) != 0L)
      BindingAdaptersKt.setVisible(this.tabLayout, showTabs); 
    if ((dirtyFlags & 0x31L) != 0L)
      this.toolbar.setSubtitle(headerName); 
    if ((dirtyFlags & 0x34L) != 0L)
      this.toolbar.setTitle(detailsTitle); 
    // showText stays null when the view model's showText has no value, and it is passed on unchanged.
    if ((dirtyFlags & 0x38L) != 0L)
      BindingAdaptersKt.setVisible(this.textView, showText); 
  }
}
