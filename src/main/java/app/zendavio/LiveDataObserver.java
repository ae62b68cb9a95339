package app.zendavio;

import app.assignments.ClassworkViewModel;
import app.schools.SchoolViewModel;
import app.schools.SubscribeSchoolsFragment;
import app.selection.SelectionDialogFragment;
import app.settings.SettingsViewModel;
import app.torvarix.StaffDetailViewModel;
import app.streams.observers.StreamViewModel;
import app.thread.adapters.MembersListAdapter;
import app.util.BaseFragment2;
import app.util.Event;
import app.util.NavigationEvents;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.w_2;

import calendar.CalendarViewModel;

import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import com.branelor.wolfpoint.R;

import el.IntProgressionIterator;
import el.IntRange;

import feeds.DisplayItem;

import forms.ui.FormsViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import lists.DiningAdapter;
import lists.DiningList;

import ok.CollectionUtils;
import ok.CollectionsKt;
import ok.IntIterator;

import permissions.DetailsLayoutBinding;

import records.IdRecord;

import results.ApiResult;

import sections.SectionEvent;
import sections.SectionType;

import teachers.TeachersState;

import yk.Function0;
import yk.Function1;

import zk.Intrinsics;

/** Observer shared by several screens; {@code $type} selects the target and how a value is handled. */
public final class LiveDataObserver implements i0_2 {
  public final int $type;
  public final Object target;

  @Override
  public final void d(Object it) {
    // Each constructor fixes $type, and target and the observed value are cast to the types of
    // that case. An instance fed a value of another type fails with ClassCastException.
    switch ($type) {
      case 0:
        {
          ZendaVioFragment owner = (ZendaVioFragment) target;
          List list = (List) it;
          int i = ZendaVioFragment.DEFAULT_INDEX;
          Intrinsics.e(owner, "this$0");

          w_2 adapter = owner.adapter;
          // The adapter field is checked on every update. throw null raises NullPointerException
          // if the call above returns.
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          adapter.j(list);
        }
        break;
      case 1:
        {
          SchoolViewModel owner = (SchoolViewModel) target;
          List list = (List) it;
          Intrinsics.e(owner, "this$0");

          owner.schools.j(list);
        }
        break;
      case 2:
        {
          SubscribeSchoolsFragment owner = (SubscribeSchoolsFragment) target;
          List list = (List) it;
          int i = SubscribeSchoolsFragment.defaultValue;
          Intrinsics.e(owner, "this$0");

          w_2 adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          adapter.j(list);
        }
        break;
      case 3:
        {
          SubmissionHistoryFragment owner = (SubmissionHistoryFragment) target;
          List list = (List) it;
          int i = SubmissionHistoryFragment.defaultCode;
          Intrinsics.e(owner, "this$0");

          w_2 adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          adapter.j(list);
        }
        break;
      case 4:
        {
          ClassworkViewModel owner = (ClassworkViewModel) target;
          SectionEvent item = (SectionEvent) it;
          Intrinsics.e(owner, "this$0");

          // Null events are dropped. The rest pass only when the student id check holds and the
          // section is CLASSWORK.
          if (item == null) {
            return;
          }
          if (Intrinsics.a(item.studentId, owner.selectedStudent.state.getValue().id)) {
            if (item.section == SectionType.CLASSWORK) {
              owner.classworkEvents.j(item);
            }
          }
        }
        break;
      case 5:
        {
          CalendarViewModel owner = (CalendarViewModel) target;
          List list = (List) it;
          Integer integer = owner.firstMonth.d();
          // If either month bound is still unset, the filters are applied to no month.
          if (integer != null) {
            Integer num = owner.lastMonth.d();
            if (num != null) {
              // The filter list is applied again to each month index the range yields, from
              // firstMonth to lastMonth.
              Iterator<Integer> iterator = new IntRange(integer, num).iterator();
              while (((IntProgressionIterator) iterator).r) {
                int monthIndex = ((IntIterator) iterator).b();
                Intrinsics.d(list, "filters");
                CalendarViewModel.applyFiltersForMonth(owner, monthIndex, list);
              }
            }
          }
        }
        break;
      case 6:
        {
          ClassSectionMenuFragment owner = (ClassSectionMenuFragment) target;
          List list = (List) it;
          int i = ClassSectionMenuFragment.DEFAULT_INDEX;
          Intrinsics.e(owner, "this$0");

          w_2 adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          adapter.j(list);
        }
        break;
      case 7:
        {
          BaseFragment2 owner = (BaseFragment2) target;
          Event event = (Event) it;
          int i = BaseFragment2.DEFAULT_INDEX;
          Intrinsics.e(owner, "this$0");

          // Only DirectionsNavigation and BackNavigation act. A null event or any other payload is
          // ignored.
          NavigationEvents navigationEvents =
              event != null ? (NavigationEvents) event.consume() : null;
          if (navigationEvents != null) {
            if (navigationEvents instanceof NavigationEvents.DirectionsNavigation) {
              NavController controller = NavHostFragment.E0(owner);
              androidx.navigation.n_2 destination =
                  ((NavigationEvents.DirectionsNavigation) navigationEvents).directions;
              // The extras wrap an empty map, so no view is paired with a transition name.
              LinkedHashMap<View, String> map = new LinkedHashMap<>();
              androidx.navigation.fragment.a_2.b_2 extras =
                  new androidx.navigation.fragment.a_2.b_2(map);
              controller.g(destination.b(), destination.a(), null, extras);
            } else if (navigationEvents instanceof NavigationEvents.BackNavigation) {
              NavHostFragment.E0(owner).j();
            }
          }
        }
        break;
      case 8:
        {
          FormsViewModel owner = (FormsViewModel) target;
          ApiResult result = (ApiResult) it;
          Intrinsics.e(owner, "this$0");

          // Only SubmissionSuccess results reach submittedData; every other result is ignored.
          if (result instanceof ApiResult.SubmissionSuccess) {
            ((h0_2) owner.submittedData).l(result.getData());
          }
        }
        break;
      case 9:
        {
          FormsV2ListFragment owner = (FormsV2ListFragment) target;
          DiningList list = (DiningList) it;
          int i = FormsV2ListFragment.initialFlag;
          Intrinsics.e(owner, "this$0");

          DiningAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          adapter.submit(list);
        }
        break;
      case 10:
        {
          SettingsViewModel owner = (SettingsViewModel) target;
          IdRecord item = (IdRecord) it;
          Intrinsics.e(owner, "this$0");

          // A null record clears selectedId to null rather than leaving the old id.
          owner.selectedId.j(item != null ? Long.valueOf(item.id) : null);
        }
        break;
      case 11:
        {
          StaffDetailBottomSheet owner = (StaffDetailBottomSheet) target;
          Intent intent = (Intent) it;
          int i = StaffDetailBottomSheet.UNSET_FLAG;
          Intrinsics.e(owner, "this$0");

          // A null intent is ignored.
          if (intent == null) return;

          // CALL needs CALL_PHONE. With it, the intent is passed to B0 and onActionHandled runs.
          // Without it, only the permission request with code 154 is made, and onActionHandled is
          // not called on that path.
          if (Intrinsics.a(intent.getAction(), "android.intent.action.CALL")) {
            DetailsLayoutBinding permissionsManager = owner.permissionsManager;
            if (permissionsManager == null) {
              Intrinsics.l("permissionsManager");
              throw null;
            }
            if (permissionsManager.hasPermission(owner.q0(), "android.permission.CALL_PHONE")) {
              owner.B0(intent);
              StaffDetailViewModel.onActionHandled(owner.getViewModel(), null, 1);
            } else {
              DetailsLayoutBinding permissionsManager1 = owner.permissionsManager;
              if (permissionsManager1 == null) {
                Intrinsics.l("permissionsManager");
                throw null;
              }
              permissionsManager1.requestPermission(owner, 154, "android.permission.CALL_PHONE");
            }
          } else {
            // VIEW intents go to the web view graph with a url and an empty title. A missing url
            // extra becomes an empty string. Every other action is passed to B0.
            if (Intrinsics.a(intent.getAction(), "android.intent.action.VIEW")) {
              NavController controller = NavHostFragment.E0(owner);
              String stringExtra = intent.getStringExtra("url");
              controller.g(
                  R.id.webview_fragment_nav_graph,
                  n.BundleKt.a(new nk.Pair<>("url", stringExtra != null ? stringExtra : ""), new nk.Pair<>("title", "")),
                  null,
                  null);
            } else {
              owner.B0(intent);
            }
            // Both non-CALL branches mark the action handled.
            StaffDetailViewModel.onActionHandled(owner.getViewModel(), null, 1);
          }
        }
        break;
      case 12:
        {
          ClassInfoFragment owner = (ClassInfoFragment) target;
          TeachersState state = (TeachersState) it;
          int i = ClassInfoFragment.UNSET_FLAG;
          Intrinsics.e(owner, "this$0");

          w_2 adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          // The adapter receives the teachers list, not the whole state.
          adapter.j(state.teachers);
        }
        break;
      case 13:
        {
          MessagesThreadAttachmentsFragment owner = (MessagesThreadAttachmentsFragment) target;
          DiningList list = (DiningList) it;
          int i = MessagesThreadAttachmentsFragment.UNSET_FLAG;
          Intrinsics.e(owner, "this$0");

          owner.attachmentAdapter.submit(list);
        }
        break;
      case 14:
        {
          // Here target is the adapter itself rather than a fragment.
          w_2 adapter = (MembersListAdapter) target;
          List list = (List) it;
          int i = MessagesThreadMembersFragment.initialPosition;
          Intrinsics.e(adapter, "$adapter");

          adapter.j(list);
        }
        break;
      case 15:
        {
          MessagesListFragment owner = (MessagesListFragment) target;
          DiningList list = (DiningList) it;
          int i = MessagesListFragment.DEFAULT_VALUE;
          Intrinsics.e(owner, "this$0");

          DiningAdapter adapter = owner.adapter;
          if (adapter == null) {
            Intrinsics.l("adapter");
            throw null;
          }
          adapter.submit(list);
        }
        break;
      case 16:
        {
          StreamViewModel owner = (StreamViewModel) target;
          SectionEvent item = (SectionEvent) it;
          Intrinsics.e(owner, "this$0");

          if (item == null) {
            return;
          }
          if (Intrinsics.a(item.studentId, owner.selectedStudent.state.getValue().id)) {
            if (item.section == SectionType.STREAM) {
              owner.streamEvents.j(item);
            }
          }
        }
        break;
      default:
        {
          SelectionDialogFragment owner = (SelectionDialogFragment) target;
          List selectedItems = (List) it;
          SelectionDialogFragment.Companion companion = SelectionDialogFragment.Companion;
          Intrinsics.e(owner, "this$0");

          Intrinsics.d(selectedItems, "it");

          // A non-empty selection goes to onSingleSelection. An empty one runs onNoFilterSelected
          // and E0.
          if (!selectedItems.isEmpty()) {
            Function1 onSingleSelection = owner.onSingleSelection;
            if (onSingleSelection == null) {
              Intrinsics.l("onSingleSelection");
              throw null;
            }
            onSingleSelection.j(CollectionsKt.U(selectedItems));
          } else {
            Function0 onNoFilterSelected = owner.onNoFilterSelected;
            if (onNoFilterSelected == null) {
              Intrinsics.l("onNoFilterSelected");
              throw null;
            }
            onNoFilterSelected.e();
            owner.E0();
          }

          // onMultiSelection always runs, with an empty list when nothing is selected. On an empty
          // selection E0 therefore runs twice.
          Function1 onMultiSelection = owner.onMultiSelection;
          if (onMultiSelection == null) {
            Intrinsics.l("onMultiSelection");
            throw null;
          }
          ArrayList arrayList = new ArrayList(CollectionUtils.H(selectedItems, 10));
          Iterator iterator = selectedItems.iterator();

          // Each element is cast to DisplayItem while copying, so an element of another type fails
          // here with ClassCastException.
          while (iterator.hasNext()) {
            DisplayItem displayItem = (DisplayItem) iterator.next();
            arrayList.add(displayItem);
          }

          onMultiSelection.j(arrayList);
          owner.E0();
        }
        break;
    }
  }

  /**
   * The constructor picked at compile time from the argument's declared type fixes $type.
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

  /**
   * 17 has no case of its own and is handled by default. Any other value without a case would land
   * there too.
   */
  public LiveDataObserver(SelectionDialogFragment owner) {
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
