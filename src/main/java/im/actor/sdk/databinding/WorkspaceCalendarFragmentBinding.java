/*
 * Ties the views of the layout R.layout.workspace_calendar_fragment to typed final fields, so
 * callers reach each view without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, both of which end in bind, or passes a tree it has
 * already inflated straight to bind. bind looks up 55 child views by id in a fixed order. Only
 * when every one is found does it pass them to the private constructor, along with the root cast
 * to ConstraintLayout. If any lookup fails, no binding is built and a NullPointerException names
 * the first id that was not found; once built, the object only holds final references that are set
 * once.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.core.modules.workspace.calendar.view.CalendarLayout;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Implementing ViewBinding lets code that only knows that interface get at the root through
 * getRoot; the class is final, so getRoot and the fields cannot be overridden or extended.
 */
public final class WorkspaceCalendarFragmentBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, already cast to ConstraintLayout; it is private and
   * reachable only through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CalendarToolbarLL and the four CalendarWorkspace...IV fields after it start with a capital
   * letter, and bind reads them from ids whose names start with an underscore, such as
   * R.id._calendarToolbarLL. Field name and id name therefore differ here, and renaming either
   * side means editing the matching lookup in bind by hand.
   */
  @NonNull
  public final LinearLayout CalendarToolbarLL;

  @NonNull
  public final AppCompatImageView CalendarWorkspaceMeetingsIV;

  @NonNull
  public final AppCompatImageView CalendarWorkspaceNotesIV;

  @NonNull
  public final AppCompatImageView CalendarWorkspaceOverdueIV;

  @NonNull
  public final AppCompatImageView CalendarWorkspaceTasksIV;

  /**
   * Although its name ends in LL, this field is typed MaterialCardView. The declared type, not the
   * name suffix, decides what bind casts the found view to, so changing the tag in the XML means
   * changing the type here, in the constructor and in bind together.
   */
  @NonNull
  public final MaterialCardView calendarCurrentDateDescLL;

  /**
   * DividerView, CalendarLayout and CalendarView are project classes from other packages; the
   * binding only stores references to them and calls no method on any of them.
   */
  @NonNull
  public final DividerView calendarCurrentDateListDividerDV;

  /**
   * Held as a plain TextView rather than AppCompatTextView like the other text fields, so only
   * TextView methods are available through this field without a cast.
   */
  @NonNull
  public final TextView calendarCurrentDateTV;

  @NonNull
  public final AppCompatTextView calendarDayOccasionDescTV;

  @NonNull
  public final AppCompatTextView calendarDayTitleTV;

  @NonNull
  public final AppCompatImageView calendarGoToTodayIV;

  @NonNull
  public final AppCompatImageView calendarGoToYearIV;

  @NonNull
  public final RecyclerView calendarItemListRV;

  /**
   * The binding records no parent and child relations, for example between this scroll view and
   * the lists. Each view is looked up on its own under the root, so moving a view into another
   * container in the XML needs no change here as long as its id and class stay the same.
   */
  @NonNull
  public final NestedScrollView calendarItemsNestedSV;

  @NonNull
  public final CalendarLayout calendarLayoutCL;

  @NonNull
  public final LinearLayout calendarLoadDataEmptyContainerLL;

  @NonNull
  public final AppCompatImageView calendarLoadDataEmptyImageIV;

  @NonNull
  public final AppCompatTextView calendarLoadDataEmptyTV;

  @NonNull
  public final ProgressBar calendarLoadDataPB;

  @NonNull
  public final ProgressBar calendarLoadOccasionsPB;

  /**
   * An android.widget.Space, which draws nothing and only takes up room in the layout; it is still
   * required, so removing it from the XML makes bind throw.
   */
  @NonNull
  public final Space calendarLoadOccasionsSP;

  @NonNull
  public final RecyclerView calendarTimeLineListRV;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout calendarWorkspaceContentHeaderLL;

  @NonNull
  public final LinearLayout calendarWorkspaceContentLL;

  @NonNull
  public final RecyclerView calendarWorkspaceFilterRV;

  /**
   * By name, the Meetings, Notes, Overdue and Tasks fields form four groups of a MaterialCardView,
   * a DividerView, an expand image, a RecyclerView and a title text. Meetings, Notes and Tasks
   * also have a sync image, Notes and Tasks a hint text, and Overdue a total text instead of a
   * sync image.
   */
  @NonNull
  public final MaterialCardView calendarWorkspaceMeetingsContentCV;

  @NonNull
  public final DividerView calendarWorkspaceMeetingsDividerDV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceMeetingsExpandIV;

  @NonNull
  public final RecyclerView calendarWorkspaceMeetingsListRV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceMeetingsSyncIV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceMeetingsTitleTV;

  /**
   * One of the two MaterialButton fields, the other being calendarWorkspaceTimeLineModeBT; the
   * binding attaches no listeners and sets no checked state on either.
   */
  @NonNull
  public final MaterialButton calendarWorkspaceNormalModeBT;

  @NonNull
  public final MaterialCardView calendarWorkspaceNotesContentCV;

  @NonNull
  public final DividerView calendarWorkspaceNotesDividerDV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceNotesExpandIV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceNotesHintTV;

  @NonNull
  public final RecyclerView calendarWorkspaceNotesListRV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceNotesSyncIV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceNotesTitleTV;

  @NonNull
  public final MaterialCardView calendarWorkspaceOverdueContentCV;

  @NonNull
  public final DividerView calendarWorkspaceOverdueDividerDV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceOverdueExpandIV;

  @NonNull
  public final RecyclerView calendarWorkspaceOverdueListRV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceOverdueTitleTV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceOverdueTotalTV;

  @NonNull
  public final MaterialCardView calendarWorkspaceTasksContentCV;

  @NonNull
  public final DividerView calendarWorkspaceTasksDividerDV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceTasksExpandIV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceTasksHintTV;

  @NonNull
  public final RecyclerView calendarWorkspaceTasksListRV;

  @NonNull
  public final AppCompatImageView calendarWorkspaceTasksSyncIV;

  @NonNull
  public final AppCompatTextView calendarWorkspaceTasksTitleTV;

  @NonNull
  public final MaterialButton calendarWorkspaceTimeLineModeBT;

  /**
   * The last view bind looks up, so if only this one is missing, all 54 other lookups have already
   * run before the exception.
   */
  @NonNull
  public final ExtendedFloatingActionButton workspaceCalendarFabFB;

  /**
   * Private, so bind is the only way to create an instance. Arguments are positional and many
   * share a type (fourteen AppCompatImageView, ten AppCompatTextView, seven RecyclerView).
   * Swapping two arguments of the same type in bind's call still compiles but binds each field to
   * the other's view, so the parameter order, the assignments below and the call in bind must be
   * kept in step.
   */
  private WorkspaceCalendarFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout CalendarToolbarLL, @NonNull AppCompatImageView CalendarWorkspaceMeetingsIV,
      @NonNull AppCompatImageView CalendarWorkspaceNotesIV,
      @NonNull AppCompatImageView CalendarWorkspaceOverdueIV,
      @NonNull AppCompatImageView CalendarWorkspaceTasksIV,
      @NonNull MaterialCardView calendarCurrentDateDescLL,
      @NonNull DividerView calendarCurrentDateListDividerDV, @NonNull TextView calendarCurrentDateTV,
      @NonNull AppCompatTextView calendarDayOccasionDescTV,
      @NonNull AppCompatTextView calendarDayTitleTV, @NonNull AppCompatImageView calendarGoToTodayIV,
      @NonNull AppCompatImageView calendarGoToYearIV, @NonNull RecyclerView calendarItemListRV,
      @NonNull NestedScrollView calendarItemsNestedSV, @NonNull CalendarLayout calendarLayoutCL,
      @NonNull LinearLayout calendarLoadDataEmptyContainerLL,
      @NonNull AppCompatImageView calendarLoadDataEmptyImageIV,
      @NonNull AppCompatTextView calendarLoadDataEmptyTV, @NonNull ProgressBar calendarLoadDataPB,
      @NonNull ProgressBar calendarLoadOccasionsPB, @NonNull Space calendarLoadOccasionsSP,
      @NonNull RecyclerView calendarTimeLineListRV, @NonNull CalendarView calendarView,
      @NonNull LinearLayout calendarWorkspaceContentHeaderLL,
      @NonNull LinearLayout calendarWorkspaceContentLL,
      @NonNull RecyclerView calendarWorkspaceFilterRV,
      @NonNull MaterialCardView calendarWorkspaceMeetingsContentCV,
      @NonNull DividerView calendarWorkspaceMeetingsDividerDV,
      @NonNull AppCompatImageView calendarWorkspaceMeetingsExpandIV,
      @NonNull RecyclerView calendarWorkspaceMeetingsListRV,
      @NonNull AppCompatImageView calendarWorkspaceMeetingsSyncIV,
      @NonNull AppCompatTextView calendarWorkspaceMeetingsTitleTV,
      @NonNull MaterialButton calendarWorkspaceNormalModeBT,
      @NonNull MaterialCardView calendarWorkspaceNotesContentCV,
      @NonNull DividerView calendarWorkspaceNotesDividerDV,
      @NonNull AppCompatImageView calendarWorkspaceNotesExpandIV,
      @NonNull AppCompatTextView calendarWorkspaceNotesHintTV,
      @NonNull RecyclerView calendarWorkspaceNotesListRV,
      @NonNull AppCompatImageView calendarWorkspaceNotesSyncIV,
      @NonNull AppCompatTextView calendarWorkspaceNotesTitleTV,
      @NonNull MaterialCardView calendarWorkspaceOverdueContentCV,
      @NonNull DividerView calendarWorkspaceOverdueDividerDV,
      @NonNull AppCompatImageView calendarWorkspaceOverdueExpandIV,
      @NonNull RecyclerView calendarWorkspaceOverdueListRV,
      @NonNull AppCompatTextView calendarWorkspaceOverdueTitleTV,
      @NonNull AppCompatTextView calendarWorkspaceOverdueTotalTV,
      @NonNull MaterialCardView calendarWorkspaceTasksContentCV,
      @NonNull DividerView calendarWorkspaceTasksDividerDV,
      @NonNull AppCompatImageView calendarWorkspaceTasksExpandIV,
      @NonNull AppCompatTextView calendarWorkspaceTasksHintTV,
      @NonNull RecyclerView calendarWorkspaceTasksListRV,
      @NonNull AppCompatImageView calendarWorkspaceTasksSyncIV,
      @NonNull AppCompatTextView calendarWorkspaceTasksTitleTV,
      @NonNull MaterialButton calendarWorkspaceTimeLineModeBT,
      @NonNull ExtendedFloatingActionButton workspaceCalendarFabFB) {
    // The @NonNull marks are annotations only and nothing here checks them at run time; the null
    // checks in bind are what ensure every argument is non-null before this constructor runs.
    this.rootView = rootView;
    this.CalendarToolbarLL = CalendarToolbarLL;
    this.CalendarWorkspaceMeetingsIV = CalendarWorkspaceMeetingsIV;
    this.CalendarWorkspaceNotesIV = CalendarWorkspaceNotesIV;
    this.CalendarWorkspaceOverdueIV = CalendarWorkspaceOverdueIV;
    this.CalendarWorkspaceTasksIV = CalendarWorkspaceTasksIV;
    this.calendarCurrentDateDescLL = calendarCurrentDateDescLL;
    this.calendarCurrentDateListDividerDV = calendarCurrentDateListDividerDV;
    this.calendarCurrentDateTV = calendarCurrentDateTV;
    this.calendarDayOccasionDescTV = calendarDayOccasionDescTV;
    this.calendarDayTitleTV = calendarDayTitleTV;
    this.calendarGoToTodayIV = calendarGoToTodayIV;
    this.calendarGoToYearIV = calendarGoToYearIV;
    this.calendarItemListRV = calendarItemListRV;
    this.calendarItemsNestedSV = calendarItemsNestedSV;
    this.calendarLayoutCL = calendarLayoutCL;
    this.calendarLoadDataEmptyContainerLL = calendarLoadDataEmptyContainerLL;
    this.calendarLoadDataEmptyImageIV = calendarLoadDataEmptyImageIV;
    this.calendarLoadDataEmptyTV = calendarLoadDataEmptyTV;
    this.calendarLoadDataPB = calendarLoadDataPB;
    this.calendarLoadOccasionsPB = calendarLoadOccasionsPB;
    this.calendarLoadOccasionsSP = calendarLoadOccasionsSP;
    this.calendarTimeLineListRV = calendarTimeLineListRV;
    this.calendarView = calendarView;
    this.calendarWorkspaceContentHeaderLL = calendarWorkspaceContentHeaderLL;
    this.calendarWorkspaceContentLL = calendarWorkspaceContentLL;
    this.calendarWorkspaceFilterRV = calendarWorkspaceFilterRV;
    this.calendarWorkspaceMeetingsContentCV = calendarWorkspaceMeetingsContentCV;
    this.calendarWorkspaceMeetingsDividerDV = calendarWorkspaceMeetingsDividerDV;
    this.calendarWorkspaceMeetingsExpandIV = calendarWorkspaceMeetingsExpandIV;
    this.calendarWorkspaceMeetingsListRV = calendarWorkspaceMeetingsListRV;
    this.calendarWorkspaceMeetingsSyncIV = calendarWorkspaceMeetingsSyncIV;
    this.calendarWorkspaceMeetingsTitleTV = calendarWorkspaceMeetingsTitleTV;
    this.calendarWorkspaceNormalModeBT = calendarWorkspaceNormalModeBT;
    this.calendarWorkspaceNotesContentCV = calendarWorkspaceNotesContentCV;
    this.calendarWorkspaceNotesDividerDV = calendarWorkspaceNotesDividerDV;
    this.calendarWorkspaceNotesExpandIV = calendarWorkspaceNotesExpandIV;
    this.calendarWorkspaceNotesHintTV = calendarWorkspaceNotesHintTV;
    this.calendarWorkspaceNotesListRV = calendarWorkspaceNotesListRV;
    this.calendarWorkspaceNotesSyncIV = calendarWorkspaceNotesSyncIV;
    this.calendarWorkspaceNotesTitleTV = calendarWorkspaceNotesTitleTV;
    this.calendarWorkspaceOverdueContentCV = calendarWorkspaceOverdueContentCV;
    this.calendarWorkspaceOverdueDividerDV = calendarWorkspaceOverdueDividerDV;
    this.calendarWorkspaceOverdueExpandIV = calendarWorkspaceOverdueExpandIV;
    this.calendarWorkspaceOverdueListRV = calendarWorkspaceOverdueListRV;
    this.calendarWorkspaceOverdueTitleTV = calendarWorkspaceOverdueTitleTV;
    this.calendarWorkspaceOverdueTotalTV = calendarWorkspaceOverdueTotalTV;
    this.calendarWorkspaceTasksContentCV = calendarWorkspaceTasksContentCV;
    this.calendarWorkspaceTasksDividerDV = calendarWorkspaceTasksDividerDV;
    this.calendarWorkspaceTasksExpandIV = calendarWorkspaceTasksExpandIV;
    this.calendarWorkspaceTasksHintTV = calendarWorkspaceTasksHintTV;
    this.calendarWorkspaceTasksListRV = calendarWorkspaceTasksListRV;
    this.calendarWorkspaceTasksSyncIV = calendarWorkspaceTasksSyncIV;
    this.calendarWorkspaceTasksTitleTV = calendarWorkspaceTasksTitleTV;
    this.calendarWorkspaceTimeLineModeBT = calendarWorkspaceTimeLineModeBT;
    this.workspaceCalendarFabFB = workspaceCalendarFabFB;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without a
   * cast; it is the same instance bind received, not a copy or a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater has nothing to build
   * layout params from, so the layout_ attributes on the XML root are not applied, and the
   * container that later adds the view supplies its own params.
   */
  @NonNull
  public static WorkspaceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, parent.addView throws a NullPointerException after the layout has already been
   * inflated.
   */
  @NonNull
  public static WorkspaceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, because inflate with attachToRoot
    // true returns parent rather than the new layout root. This way root is always the inflated
    // view that bind expects, and parent is used only to build its layout params.
    View root = inflater.inflate(R.layout.workspace_calendar_fragment, parent, false);
    // Attaching is done by hand so the choice between returning parent and returning root never
    // arises; addView places root last among parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after addView, so a missing required view throws only
    // after root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or at least a ConstraintLayout with every required
   * id beneath it. Each lookup is generic and the result is cast to the local's declared type on
   * assignment, so an id that matches a view of another class throws ClassCastException instead of
   * the missing-view exception.
   */
  @NonNull
  public static WorkspaceCalendarFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block acts as a forward jump. Its last statement is a return, so it never
    // completes normally, and the code after it runs only through a break. The label and the later
    // String local are both named missingId, which Java allows because labels and variables live
    // in separate namespaces.
    missingId: {
      // id is set before each lookup so that, when a break happens, it still holds the id that
      // failed; setting it after the lookup would make the message name the previous view instead.
      id = R.id._calendarToolbarLL;
      LinearLayout CalendarToolbarLL = ViewBindings.findChildViewById(rootView, id);
      if (CalendarToolbarLL == null) {
        break missingId;
      }

      // The lookups run in character order of the field names, uppercase before lowercase: the
      // capitalized fields first, then the calendar... fields, then workspaceCalendarFabFB. That
      // order decides which id gets reported when several are missing.
      id = R.id._calendarWorkspaceMeetingsIV;
      AppCompatImageView CalendarWorkspaceMeetingsIV = ViewBindings.findChildViewById(rootView, id);
      if (CalendarWorkspaceMeetingsIV == null) {
        break missingId;
      }

      id = R.id._calendarWorkspaceNotesIV;
      AppCompatImageView CalendarWorkspaceNotesIV = ViewBindings.findChildViewById(rootView, id);
      if (CalendarWorkspaceNotesIV == null) {
        break missingId;
      }

      id = R.id._calendarWorkspaceOverdueIV;
      AppCompatImageView CalendarWorkspaceOverdueIV = ViewBindings.findChildViewById(rootView, id);
      if (CalendarWorkspaceOverdueIV == null) {
        break missingId;
      }

      id = R.id._calendarWorkspaceTasksIV;
      AppCompatImageView CalendarWorkspaceTasksIV = ViewBindings.findChildViewById(rootView, id);
      if (CalendarWorkspaceTasksIV == null) {
        break missingId;
      }

      // Example: if both calendarCurrentDateDescLL and calendarView are absent, the break happens
      // here with id equal to R.id.calendarCurrentDateDescLL. calendarView is never looked up, so
      // the message names only calendarCurrentDateDescLL.
      id = R.id.calendarCurrentDateDescLL;
      MaterialCardView calendarCurrentDateDescLL = ViewBindings.findChildViewById(rootView, id);
      if (calendarCurrentDateDescLL == null) {
        break missingId;
      }

      id = R.id.calendarCurrentDateListDividerDV;
      DividerView calendarCurrentDateListDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarCurrentDateListDividerDV == null) {
        break missingId;
      }

      id = R.id.calendarCurrentDateTV;
      TextView calendarCurrentDateTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarCurrentDateTV == null) {
        break missingId;
      }

      id = R.id.calendarDayOccasionDescTV;
      AppCompatTextView calendarDayOccasionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayOccasionDescTV == null) {
        break missingId;
      }

      id = R.id.calendarDayTitleTV;
      AppCompatTextView calendarDayTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarGoToTodayIV;
      AppCompatImageView calendarGoToTodayIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.calendarGoToYearIV;
      AppCompatImageView calendarGoToYearIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarGoToYearIV == null) {
        break missingId;
      }

      id = R.id.calendarItemListRV;
      RecyclerView calendarItemListRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemListRV == null) {
        break missingId;
      }

      id = R.id.calendarItemsNestedSV;
      NestedScrollView calendarItemsNestedSV = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemsNestedSV == null) {
        break missingId;
      }

      // CalendarLayout here and CalendarView below are project types; the XML must declare these
      // exact classes or subclasses of them, otherwise the assignment cast fails.
      id = R.id.calendarLayoutCL;
      CalendarLayout calendarLayoutCL = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayoutCL == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataEmptyContainerLL;
      LinearLayout calendarLoadDataEmptyContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadDataEmptyContainerLL == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataEmptyImageIV;
      AppCompatImageView calendarLoadDataEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadDataEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataEmptyTV;
      AppCompatTextView calendarLoadDataEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadDataEmptyTV == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataPB;
      ProgressBar calendarLoadDataPB = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadDataPB == null) {
        break missingId;
      }

      id = R.id.calendarLoadOccasionsPB;
      ProgressBar calendarLoadOccasionsPB = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadOccasionsPB == null) {
        break missingId;
      }

      id = R.id.calendarLoadOccasionsSP;
      Space calendarLoadOccasionsSP = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadOccasionsSP == null) {
        break missingId;
      }

      id = R.id.calendarTimeLineListRV;
      RecyclerView calendarTimeLineListRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarTimeLineListRV == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceContentHeaderLL;
      LinearLayout calendarWorkspaceContentHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceContentHeaderLL == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceContentLL;
      LinearLayout calendarWorkspaceContentLL = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceContentLL == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceFilterRV;
      RecyclerView calendarWorkspaceFilterRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceFilterRV == null) {
        break missingId;
      }

      // From here on, each of the four groups is looked up field by field in name order. A group
      // whose card is missing stops the search before any of its inner views are checked.
      id = R.id.calendarWorkspaceMeetingsContentCV;
      MaterialCardView calendarWorkspaceMeetingsContentCV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceMeetingsContentCV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceMeetingsDividerDV;
      DividerView calendarWorkspaceMeetingsDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceMeetingsDividerDV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceMeetingsExpandIV;
      AppCompatImageView calendarWorkspaceMeetingsExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceMeetingsExpandIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceMeetingsListRV;
      RecyclerView calendarWorkspaceMeetingsListRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceMeetingsListRV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceMeetingsSyncIV;
      AppCompatImageView calendarWorkspaceMeetingsSyncIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceMeetingsSyncIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceMeetingsTitleTV;
      AppCompatTextView calendarWorkspaceMeetingsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceMeetingsTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNormalModeBT;
      MaterialButton calendarWorkspaceNormalModeBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNormalModeBT == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesContentCV;
      MaterialCardView calendarWorkspaceNotesContentCV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesContentCV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesDividerDV;
      DividerView calendarWorkspaceNotesDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesDividerDV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesExpandIV;
      AppCompatImageView calendarWorkspaceNotesExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesExpandIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesHintTV;
      AppCompatTextView calendarWorkspaceNotesHintTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesHintTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesListRV;
      RecyclerView calendarWorkspaceNotesListRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesListRV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesSyncIV;
      AppCompatImageView calendarWorkspaceNotesSyncIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesSyncIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceNotesTitleTV;
      AppCompatTextView calendarWorkspaceNotesTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceNotesTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceOverdueContentCV;
      MaterialCardView calendarWorkspaceOverdueContentCV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceOverdueContentCV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceOverdueDividerDV;
      DividerView calendarWorkspaceOverdueDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceOverdueDividerDV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceOverdueExpandIV;
      AppCompatImageView calendarWorkspaceOverdueExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceOverdueExpandIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceOverdueListRV;
      RecyclerView calendarWorkspaceOverdueListRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceOverdueListRV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceOverdueTitleTV;
      AppCompatTextView calendarWorkspaceOverdueTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceOverdueTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceOverdueTotalTV;
      AppCompatTextView calendarWorkspaceOverdueTotalTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceOverdueTotalTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksContentCV;
      MaterialCardView calendarWorkspaceTasksContentCV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksContentCV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksDividerDV;
      DividerView calendarWorkspaceTasksDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksDividerDV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksExpandIV;
      AppCompatImageView calendarWorkspaceTasksExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksExpandIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksHintTV;
      AppCompatTextView calendarWorkspaceTasksHintTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksHintTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksListRV;
      RecyclerView calendarWorkspaceTasksListRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksListRV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksSyncIV;
      AppCompatImageView calendarWorkspaceTasksSyncIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksSyncIV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTasksTitleTV;
      AppCompatTextView calendarWorkspaceTasksTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTasksTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarWorkspaceTimeLineModeBT;
      MaterialButton calendarWorkspaceTimeLineModeBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkspaceTimeLineModeBT == null) {
        break missingId;
      }

      // The last check; passing it means all 55 views were found, and none of the locals used in
      // the return below can be null.
      id = R.id.workspaceCalendarFabFB;
      ExtendedFloatingActionButton workspaceCalendarFabFB = ViewBindings.findChildViewById(rootView, id);
      if (workspaceCalendarFabFB == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup succeeds, so a root of
      // another class passes all the null checks and then throws ClassCastException here. The
      // argument order mirrors the constructor's parameter list one for one.
      return new WorkspaceCalendarFragmentBinding((ConstraintLayout) rootView, CalendarToolbarLL,
          CalendarWorkspaceMeetingsIV, CalendarWorkspaceNotesIV, CalendarWorkspaceOverdueIV,
          CalendarWorkspaceTasksIV, calendarCurrentDateDescLL, calendarCurrentDateListDividerDV,
          calendarCurrentDateTV, calendarDayOccasionDescTV, calendarDayTitleTV,
          calendarGoToTodayIV, calendarGoToYearIV, calendarItemListRV, calendarItemsNestedSV,
          calendarLayoutCL, calendarLoadDataEmptyContainerLL, calendarLoadDataEmptyImageIV,
          calendarLoadDataEmptyTV, calendarLoadDataPB, calendarLoadOccasionsPB,
          calendarLoadOccasionsSP, calendarTimeLineListRV, calendarView,
          calendarWorkspaceContentHeaderLL, calendarWorkspaceContentLL,
          calendarWorkspaceFilterRV, calendarWorkspaceMeetingsContentCV,
          calendarWorkspaceMeetingsDividerDV, calendarWorkspaceMeetingsExpandIV,
          calendarWorkspaceMeetingsListRV, calendarWorkspaceMeetingsSyncIV,
          calendarWorkspaceMeetingsTitleTV, calendarWorkspaceNormalModeBT,
          calendarWorkspaceNotesContentCV, calendarWorkspaceNotesDividerDV,
          calendarWorkspaceNotesExpandIV, calendarWorkspaceNotesHintTV,
          calendarWorkspaceNotesListRV, calendarWorkspaceNotesSyncIV,
          calendarWorkspaceNotesTitleTV, calendarWorkspaceOverdueContentCV,
          calendarWorkspaceOverdueDividerDV, calendarWorkspaceOverdueExpandIV,
          calendarWorkspaceOverdueListRV, calendarWorkspaceOverdueTitleTV,
          calendarWorkspaceOverdueTotalTV, calendarWorkspaceTasksContentCV,
          calendarWorkspaceTasksDividerDV, calendarWorkspaceTasksExpandIV,
          calendarWorkspaceTasksHintTV, calendarWorkspaceTasksListRV,
          calendarWorkspaceTasksSyncIV, calendarWorkspaceTasksTitleTV,
          calendarWorkspaceTimeLineModeBT, workspaceCalendarFabFB);
    }
    // Reached only through a break, with id holding the first failing id. getResourceName turns
    // the number into its full package:type/entry name, which is far easier to match against the
    // XML than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resolved name, so callers catching
    // other exception types, such as IllegalStateException, will not intercept it; no partial
    // binding is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
