package app.assignments;

import androidx.lifecycle.Observer;

import app.attachments.databinding.AssignmentsListBindingBase;
import counts.PostCountState;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.branelor.assignments_list.ui.AssignmentsListFragment;
import com.branelor.wolfpoint.R;

/**
 * One observer class serves two streams, chosen by kind. Kind 0 submits a DiningList to the
 * fragment's adapter. Any other kind treats the value as a PostCountState and updates the post count
 * text.
 */
public final class AssignmentsObserver implements Observer {

  public final int kind;

  public final AssignmentsListFragment fragment;

  public AssignmentsObserver(AssignmentsListFragment paramAssignmentsListFragment, int paramInt) {
    this.kind = paramInt;
    this.fragment = paramAssignmentsListFragment;
  }

  @Override
  public final void onChanged(Object paramObject) {
    switch (this.kind) {
      default:
        AssignmentsListFragment assignmentsListFragment = this.fragment;
        PostCountState itemCount = (PostCountState)paramObject;
        int j = itemCount.count;
        ((AssignmentsListBindingBase)assignmentsListFragment.getBinding()).postCountText.setText(assignmentsListFragment.getResources().getQuantityString(R.plurals.post_count, j, new Object[] { Integer.valueOf(j) }));
        return;
      case 0:
        break;
    }
    AssignmentsListFragment assignmentsListFragment1 = this.fragment;
    PagedList diningList = (PagedList)paramObject;
    PagedListAdapter diningAdapter = assignmentsListFragment1.adapter;
    diningAdapter.submitList(diningList);
  }
}
