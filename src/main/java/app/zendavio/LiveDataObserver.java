/*
 * Implements one LiveData observer for eighteen different owners. Each constructor stores the
 * owner in target and a fixed code in $type. onChanged switches on that code to cast both the
 * owner and the emitted value to the types that branch expects. Most branches hand a list to the
 * owner's adapter through submitList. The others forward filtered events to a view model's
 * LiveData, run navigation, start intents or call a selection dialog's callbacks. Both fields are
 * final, so one instance always handles values the same way, and a non-null value of the wrong
 * runtime type fails with a ClassCastException.
 */
package app.zendavio;

import app.assignments.ClassworkViewModel;
import app.schools.SchoolViewModel;
import app.schools.SubscribeSchoolsFragment;
import app.selection.SelectionDialogFragment;
import app.settings.SettingsViewModel;
import app.streams.observers.StreamViewModel;
import app.thread.adapters.MembersListAdapter;
import app.util.BaseFragment2;
import app.util.Event;
import app.util.NavigationEvents;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.ListAdapter;

import calendar.CalendarViewModel;

import com.branelor.core_ui.models.IdName;

import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import com.branelor.wolfpoint.R;

import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

import feeds.DisplayItem;

import forms.ui.FormsViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import permissions.DetailsLayoutBinding;

import api.ApiResult;

import sections.SectionEvent;
import sections.SectionType;

import teachers.TeachersState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/** Observer shared by several screens; {@code $type} selects the target and how a value is handled. */
public final class LiveDataObserver implements Observer<Object> {
  /**
   * Branch code from 0 to 17, fixed by whichever constructor ran; any value not matched by a case
   * label, 17 included, reaches the default branch.
   */
  public final int $type;
  /**
   * The owner that each branch casts back to its own type; it stays reachable for as long as the
   * LiveData holds this observer.
   */
  public final Object target;

  /**
   * Each branch ends in break or an early return, so exactly one handler runs for each value that
   * LiveData delivers.
   */
  @Override
  public final void onChanged(Object it) {
    switch ($type) {
      case 0:
        {
          ZendaVioFragment owner = (ZendaVioFragment) target;
          List list = (List) it;

          // When the adapter field is still null, the helper throws
          // UninitializedPropertyAccessException, so the throw null after it is never reached;
          // branches 2, 3, 6, 9, 12 and 15 repeat this pattern.
          ListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          // The adapter diffs the new list against its current one; a null list clears it.
          adapter.submitList(list);
        }
        break;
      case 1:
        {
          SchoolViewModel owner = (SchoolViewModel) target;
          List list = (List) it;

          // postValue hands the list to the main thread, and if several posts arrive before it
          // runs, only the latest one is delivered.
          owner.schools.postValue(list);
        }
        break;
      case 2:
        {
          SubscribeSchoolsFragment owner = (SubscribeSchoolsFragment) target;
          List list = (List) it;

          ListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          adapter.submitList(list);
        }
        break;
      case 3:
        {
          SubmissionHistoryFragment owner = (SubmissionHistoryFragment) target;
          List list = (List) it;

          ListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          adapter.submitList(list);
        }
        break;
      case 4:
        {
          ClassworkViewModel owner = (ClassworkViewModel) target;
          SectionEvent item = (SectionEvent) it;

          // A null event is dropped.
          if (item == null) {
            return;
          }
          // Only events for the student currently selected in the view model pass, and of those
          // only CLASSWORK ones; a STREAM event for the same student is ignored here but accepted
          // by branch 16.
          if (Intrinsics.areEqual(item.studentId, owner.selectedStudent.state.getValue().id)) {
            if (item.section == SectionType.CLASSWORK) {
              owner.classworkEvents.postValue(item);
            }
          }
        }
        break;
      case 5:
        {
          CalendarViewModel owner = (CalendarViewModel) target;
          List list = (List) it;
          // The months run from firstMonth (index 0) to lastMonth (the last index); with no month
          // the filters are applied to none.
          List<calendar.MonthState> months = owner.getMonths();
          if (!months.isEmpty()) {
            // The filters are applied again to each month index the range yields, from firstMonth
            // to lastMonth.
            Iterator<Integer> iterator = new IntRange(0, months.size() - 1).iterator();
            while (((IntProgressionIterator) iterator).hasNext()) {
              int monthIndex = ((IntIterator) iterator).nextInt();
              // The observed filter list is only null-checked, once per month, and is not passed
              // on; with no months it is not checked at all.
              Intrinsics.checkNotNullExpressionValue(list, "filters");
              // For example, three months give indices 0, 1 and 2, so applyFiltersForMonth runs
              // three times, once with each month's value.
              owner.applyFiltersForMonth(months.get(monthIndex).month);
            }
          }
        }
        break;
      case 6:
        {
          ClassSectionMenuFragment owner = (ClassSectionMenuFragment) target;
          List list = (List) it;

          ListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          adapter.submitList(list);
        }
        break;
      case 7:
        {
          BaseFragment2 owner = (BaseFragment2) target;
          Event event = (Event) it;

          // consume() is called only on a non-null event; a null event, or a null result from
          // consume(), leaves navigation untouched.
          NavigationEvents navigationEvents =
              event != null ? (NavigationEvents) event.consume() : null;
          if (navigationEvents != null) {
            // Only these two subtypes of NavigationEvents act; any other subtype is ignored.
            if (navigationEvents instanceof NavigationEvents.DirectionsNavigation) {
              NavController controller = NavHostFragment.findNavController(owner);
              NavDirections destination =
                  ((NavigationEvents.DirectionsNavigation) navigationEvents).directions;
              // The shared-element map stays empty, so the extras carry no shared-element
              // transitions, and navOptions is passed as null.
              LinkedHashMap<View, String> map = new LinkedHashMap<>();
              FragmentNavigator.Extras extras =
                  new FragmentNavigator.Extras.Builder().addSharedElements(map).build();
              controller.navigate(destination.getActionId(), destination.getArguments(), null, extras);
            } else if (navigationEvents instanceof NavigationEvents.BackNavigation) {
              // popBackStack returns false when there is nothing to pop, and that result is
              // ignored.
              NavHostFragment.findNavController(owner).popBackStack();
            }
          }
        }
        break;
      case 8:
        {
          FormsViewModel owner = (FormsViewModel) target;
          ApiResult result = (ApiResult) it;

          // Only a SubmissionSuccess result updates submittedData; any other result, or null,
          // changes nothing. setValue applies at once because onChanged runs on the main thread.
          if (result instanceof ApiResult.SubmissionSuccess) {
            owner.submittedData.setValue(result.getData());
          }
        }
        break;
      case 9:
        {
          FormsV2ListFragment owner = (FormsV2ListFragment) target;
          PagedList list = (PagedList) it;

          PagedListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          adapter.submitList(list);
        }
        break;
      case 10:
        {
          SettingsViewModel owner = (SettingsViewModel) target;
          IdName item = (IdName) it;

          // A selected item becomes its id boxed as a Long; a null item posts null, which clears
          // the selected id.
          owner.getSelectedId().postValue(item != null ? Long.valueOf(item.getId()) : null);
        }
        break;
      case 11:
        {
          StaffDetailBottomSheet owner = (StaffDetailBottomSheet) target;
          Intent intent = (Intent) it;

          // A null intent does nothing, and onActionHandled is not called.
          if (intent == null) return;

          // CALL needs CALL_PHONE. With it, the intent is started and onActionHandled runs.
          // Without it, only the permission request with code 154 is made, and onActionHandled is
          // not called on that path.
          if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.CALL")) {
            // permissionsManager must already be set when a CALL intent arrives; otherwise the
            // helper throws UninitializedPropertyAccessException.
            DetailsLayoutBinding permissionsManager = owner.permissionsManager;
            if (permissionsManager == null) {
              Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
              throw null;
            }
            // requireContext throws IllegalStateException if the sheet has no context at this
            // point.
            if (permissionsManager.hasPermission(owner.requireContext(), "android.permission.CALL_PHONE")) {
              owner.startActivity(intent);
              owner.getViewModel().onActionHandled();
            } else {
              DetailsLayoutBinding permissionsManager1 = owner.permissionsManager;
              if (permissionsManager1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                throw null;
              }
              permissionsManager1.requestPermission(owner, 154, "android.permission.CALL_PHONE");
            }
          } else {
            // VIEW intents go to the web view graph with a url and an empty title. A missing url
            // extra becomes an empty string. Every other action is started as it is.
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
              NavController controller = NavHostFragment.findNavController(owner);
              String url = intent.getStringExtra("url");
              // The web view graph is reached by its graph id, with no navOptions or extras.
              controller.navigate(
                  R.id.webview_fragment_nav_graph,
                  BundleKt.bundleOf(new Pair<>("url", url != null ? url : ""), new Pair<>("title", "")),
                  null,
                  null);
            } else {
              owner.startActivity(intent);
            }
            // For VIEW and every other action that is not CALL, onActionHandled runs right after
            // the navigation or the start.
            owner.getViewModel().onActionHandled();
          }
        }
        break;
      case 12:
        {
          ClassInfoFragment owner = (ClassInfoFragment) target;
          TeachersState state = (TeachersState) it;

          ListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          // Only the teachers list from the state is submitted; a null state throws a
          // NullPointerException at this field access.
          adapter.submitList(state.teachers);
        }
        break;
      case 13:
        {
          MessagesThreadAttachmentsFragment owner = (MessagesThreadAttachmentsFragment) target;
          PagedList list = (PagedList) it;

          // The list's adapter is the fragment's (private) attachment adapter.
          PagedListAdapter attachmentAdapter =
              (PagedListAdapter) owner.getBinding().attachmentsSheetRecycleView.getAdapter();
          // getAdapter returns null when the RecyclerView has no adapter, and then this call
          // throws a NullPointerException.
          attachmentAdapter.submitList(list);
        }
        break;
      case 14:
        {
          // Here the target is the adapter itself, so the list goes straight to it, with no null
          // check.
          ListAdapter adapter = (MembersListAdapter) target;
          List list = (List) it;

          adapter.submitList(list);
        }
        break;
      case 15:
        {
          MessagesListFragment owner = (MessagesListFragment) target;
          PagedList list = (PagedList) it;

          PagedListAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          adapter.submitList(list);
        }
        break;
      case 16:
        {
          StreamViewModel owner = (StreamViewModel) target;
          SectionEvent item = (SectionEvent) it;

          if (item == null) {
            return;
          }
          // Mirrors branch 4, but keeps STREAM events and posts them to streamEvents.
          if (Intrinsics.areEqual(item.studentId, owner.selectedStudent.state.getValue().id)) {
            if (item.section == SectionType.STREAM) {
              owner.streamEvents.postValue(item);
            }
          }
        }
        break;
      default:
        {
          SelectionDialogFragment owner = (SelectionDialogFragment) target;
          List selectedItems = (List) it;

          // Throws a NullPointerException for a null selection before any callback runs.
          Intrinsics.checkNotNullExpressionValue(selectedItems, "it");

          // A non-empty selection goes to onSingleSelection. An empty one runs onNoFilterSelected
          // and dismiss().
          if (!selectedItems.isEmpty()) {
            Function1 onSingleSelection = owner.getOnSingleSelection();
            if (onSingleSelection == null) {
              Intrinsics.throwUninitializedPropertyAccessException("onSingleSelection");
              throw null;
            }
            // first() returns element 0; for a selection [a, b], a goes here, then [a, b] goes to
            // onMultiSelection, and dismiss runs once.
            onSingleSelection.invoke(CollectionsKt.first(selectedItems));
          } else {
            Function0 onNoFilterSelected = owner.getOnNoFilterSelected();
            if (onNoFilterSelected == null) {
              Intrinsics.throwUninitializedPropertyAccessException("onNoFilterSelected");
              throw null;
            }
            onNoFilterSelected.invoke();
            owner.dismiss();
          }

          // onMultiSelection always runs, with an empty list when nothing is selected. On an empty
          // selection dismiss() therefore runs twice.
          Function1 onMultiSelection = owner.getOnMultiSelection();
          if (onMultiSelection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onMultiSelection");
            throw null;
          }
          // collectionSizeOrDefault gives the size for a Collection and 10 otherwise, so the copy
          // starts at the needed capacity.
          ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
          Iterator iterator = selectedItems.iterator();

          // Each element is cast to the dialog's item type, IdName, while copying.
          while (iterator.hasNext()) {
            // An element that is not an IdName throws ClassCastException, and onSingleSelection
            // has already run by then.
            IdName displayItem = (IdName) iterator.next();
            arrayList.add(displayItem);
          }

          // The callback receives the new copy, not the observed list.
          onMultiSelection.invoke(arrayList);
          owner.dismiss();
        }
        break;
    }
  }

  /**
   * Each constructor fixes one code, and each of the codes 0 to 17 is used by exactly one
   * constructor; the code decides which cast in onChanged the owner must pass.
   */
  public LiveDataObserver(BaseFragment2 owner) {
    $type = 7;
    target = owner;
  }

  public LiveDataObserver(SubmissionHistoryFragment owner) {
    $type = 3;
    target = owner;
  }

  public LiveDataObserver(ClassSectionMenuFragment owner) {
    $type = 6;
    target = owner;
  }

  public LiveDataObserver(FormsV2ListFragment owner) {
    $type = 9;
    target = owner;
  }

  public LiveDataObserver(StaffDetailBottomSheet owner) {
    $type = 11;
    target = owner;
  }

  public LiveDataObserver(ClassInfoFragment owner) {
    $type = 12;
    target = owner;
  }

  public LiveDataObserver(MessagesThreadAttachmentsFragment owner) {
    $type = 13;
    target = owner;
  }

  public LiveDataObserver(MessagesListFragment owner) {
    $type = 15;
    target = owner;
  }

  public LiveDataObserver(StreamViewModel owner) {
    $type = 16;
    target = owner;
  }

  public LiveDataObserver(MembersListAdapter owner) {
    $type = 14;
    target = owner;
  }

  public LiveDataObserver(ZendaVioFragment owner) {
    $type = 0;
    target = owner;
  }

  public LiveDataObserver(ClassworkViewModel owner) {
    $type = 4;
    target = owner;
  }

  public LiveDataObserver(SelectionDialogFragment owner) {
    // 17 matches no case label, so this owner is handled by the default branch.
    $type = 17;
    target = owner;
  }

  public LiveDataObserver(SettingsViewModel owner) {
    $type = 10;
    target = owner;
  }

  public LiveDataObserver(CalendarViewModel owner) {
    $type = 5;
    target = owner;
  }

  public LiveDataObserver(FormsViewModel owner) {
    $type = 8;
    target = owner;
  }

  public LiveDataObserver(SchoolViewModel owner) {
    $type = 1;
    target = owner;
  }

  public LiveDataObserver(SubscribeSchoolsFragment owner) {
    $type = 2;
    target = owner;
  }
}
