/*
 * Holds the views of the class stream screen for the data binding library, with one variable, the
 * StreamViewModel. A concrete subclass implements setViewModel and binds the layout. This base
 * keeps the view references, accepts the view model by id through setVariable and schedules
 * rebinds.
 */
package app.streams.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.streams.observers.StreamViewModel;
import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/** The class stream's layout (streams_fragment): app bar with the next class and the tabs, the posts, the empty text, the jump chip and the loading rows. */
public abstract class StreamsFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;
  public final Chip buttonJumpToLatestPost;
  public final ConstraintLayout clStreamsContainer;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout streamSwipeRefreshLayout;
  public final TabLayout tabLayoutStream;
  public final MaterialTextView tvNextClassTitle;
  public final MaterialTextView tvTitle;
  public final MaterialTextView textAnnouncementsDisabled;
  public final WaitListProgress waitListProgress;
  /**
   * getViewModel returns this field, so a setViewModel implementation must store its argument here
   * for the getter to see it.
   */
  protected StreamViewModel mViewModel;

  /**
   * Receives the views already found in root; localFieldCount passes unchanged to ViewDataBinding.
   */
  protected StreamsFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, Chip buttonJumpToLatestPost, ConstraintLayout clStreamsContainer, RecyclerView recyclerView, SwipeRefreshLayout streamSwipeRefreshLayout, TabLayout tabLayoutStream, MaterialTextView tvNextClassTitle, MaterialTextView tvTitle, MaterialTextView textAnnouncementsDisabled, WaitListProgress waitListProgress) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonJumpToLatestPost = buttonJumpToLatestPost;
    this.clStreamsContainer = clStreamsContainer;
    this.recyclerView = recyclerView;
    this.streamSwipeRefreshLayout = streamSwipeRefreshLayout;
    this.tabLayoutStream = tabLayoutStream;
    this.tvNextClassTitle = tvNextClassTitle;
    this.tvTitle = tvTitle;
    this.textAnnouncementsDisabled = textAnnouncementsDisabled;
    this.waitListProgress = waitListProgress;
  }

  public abstract void setViewModel(StreamViewModel viewModel);

  public StreamViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 34 is known here, and it takes the StreamViewModel. A value of another type throws
    // ClassCastException, and any other id returns false.
    if (variableId == 34) {
      setViewModel((StreamViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a fresh binding pass rather than writing the views at once.
    requestRebind();
  }

}
