/*
 * Binds the views of the project_task_edit_fragment layout to typed final fields, so callers reach
 * each view without their own id lookups or casts. A caller either uses one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or calls bind on a root it has
 * already inflated. bind looks up 74 views by id beneath the root in a fixed order. If one is
 * absent, it stops at the first such view and throws with that id's resource name; otherwise it
 * hands every view to the private constructor. An instance keeps no state beyond these references
 * and the root that getRoot returns, and nothing in it changes after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.util.view.OvalValueView;

public final class ProjectTaskEditFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, set once by the constructor. bind supplies it by casting its
   * argument to ConstraintLayout, and getRoot hands it out. It is private so that callers reach
   * the root only through the ViewBinding contract rather than through a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addAttach;

  @NonNull
  public final AppCompatImageView addChecklistItem;

  /**
   * A text view. The binding sets no text on it or on any other field, so content is left entirely
   * to the code that holds the binding.
   */
  @NonNull
  public final AppCompatTextView attachCounter;

  @NonNull
  public final LinearLayout attachHeader;

  /**
   * One of five RecyclerView fields, with collection, members, supervisorMembersRV and tags. The
   * binding sets no adapter or layout manager on any of them, so the caller must do that before
   * items can show.
   */
  @NonNull
  public final RecyclerView attachment;

  @NonNull
  public final LinearLayout attachmentContainer;

  /**
   * DecimalEditText is a class from im.actor.sdk.util. bind assigns the lookup result straight
   * into this type, so the view under R.id.budget must be of that class or a subclass, or the
   * assignment fails with a ClassCastException.
   */
  @NonNull
  public final DecimalEditText budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final AppCompatTextView budgetHint;

  @NonNull
  public final AppCompatTextView checkListPercent;

  @NonNull
  public final AppCompatTextView checkListTitle;

  /**
   * DragListView comes from the com.woxthebox.draglistview library rather than from androidx. It
   * is the only field of that type, found by R.id.checklist like every other view.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  /**
   * One of six AppCompatEditText fields, with description, estimatedTime, spentTime, titleET and
   * weight. The binding reads no text from them; it only holds the references.
   */
  @NonNull
  public final AppCompatEditText checklistItem;

  @NonNull
  public final RecyclerView collection;

  /**
   * Typed as the base View class, the only field declared that loosely, so the lookup accepts
   * whatever widget class the layout places under R.id.collectionDivider.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatEditText description;

  /**
   * One of three OvalValueView fields, with startDate and supervisionDateOVV. OvalValueView is a
   * class from im.actor.sdk.util.view, and the same class check on assignment applies as for
   * budget.
   */
  @NonNull
  public final OvalValueView dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final AppCompatTextView emptyAttach;

  @NonNull
  public final AppCompatTextView emptyDueDate;

  @NonNull
  public final AppCompatTextView emptyMembers;

  @NonNull
  public final AppCompatTextView emptyStartDate;

  @NonNull
  public final AppCompatTextView emptySupervisionDateTV;

  @NonNull
  public final AppCompatTextView emptySupervisorMembers;

  @NonNull
  public final AppCompatTextView emptyTag;

  @NonNull
  public final AppCompatEditText estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  @NonNull
  public final LinearLayout listSelectorContainer;

  /**
   * One of four AppCompatSpinner fields, with relationshipTaskSelectorSP,
   * relationshipTypeSelectorSP and timeRelationshipTypeSelectorSP. The binding gives none of them
   * an adapter or a selection.
   */
  @NonNull
  public final AppCompatSpinner listSelectorSP;

  /**
   * A NestedScrollView from androidx.core, found by its own id under the root. It is a separate
   * lookup, not the root itself, which is always a ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * A framework android.widget.SeekBar rather than an AppCompat class, so the layout's view under
   * R.id.progress must be a SeekBar or a subclass of it.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatTextView progressPercent;

  @NonNull
  public final AppCompatTextView progressTitle;

  @NonNull
  public final LinearLayout projectAddChecklistLL;

  @NonNull
  public final AppCompatButton projectStatusBT;

  @NonNull
  public final AppCompatTextView projectTaskDetailsTV;

  /**
   * An AppCompatCheckBox. Its checked state is neither read nor set here, so whatever the layout
   * declares is the starting state until a caller changes it.
   */
  @NonNull
  public final AppCompatCheckBox projectTaskEditCreateConfidentialityCB;

  @NonNull
  public final LinearLayout projectTaskEditCreateConfidentialityLL;

  @NonNull
  public final AppCompatTextView projectTaskNoTV;

  @NonNull
  public final LinearLayout relationshipSelectorContainerLL;

  @NonNull
  public final AppCompatSpinner relationshipTaskSelectorSP;

  @NonNull
  public final AppCompatTextView relationshipTypeSelectorHintTV;

  @NonNull
  public final AppCompatSpinner relationshipTypeSelectorSP;

  @NonNull
  public final AppCompatTextView showChat;

  /**
   * Shares ConstraintLayout with the root, but it is a separate view found by R.id.showChatBg and
   * not the root itself. Confusing the two would place changes on the wrong container.
   */
  @NonNull
  public final ConstraintLayout showChatBg;

  @NonNull
  public final LinearLayout showChatContainer;

  @NonNull
  public final AppCompatEditText spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final LinearLayout supervisionDateContainerLL;

  @NonNull
  public final OvalValueView supervisionDateOVV;

  @NonNull
  public final LinearLayout supervisorMembersContainer;

  @NonNull
  public final RecyclerView supervisorMembersRV;

  @NonNull
  public final LinearLayout supervisorMembersRootLL;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final LinearLayout tagsNotEmptyContainer;

  /**
   * TextInputEditText and TextInputLayout come from Material Components. Each of the two edit-text
   * and layout pairs below is found by two independent lookups, and bind does not check that one
   * view sits inside the other.
   */
  @NonNull
  public final TextInputEditText timeRelationshipDurationTIET;

  @NonNull
  public final TextInputLayout timeRelationshipDurationTIL;

  @NonNull
  public final TextInputEditText timeRelationshipEstimateTIET;

  @NonNull
  public final TextInputLayout timeRelationshipEstimateTIL;

  @NonNull
  public final AppCompatSpinner timeRelationshipTypeSelectorSP;

  /**
   * Found by R.id.titleET like the rest. Renaming this field without renaming the id constant
   * breaks the lookup in bind, because each field and its id share one name.
   */
  @NonNull
  public final AppCompatEditText titleET;

  @NonNull
  public final AppCompatTextView unreadBadge;

  @NonNull
  public final AppCompatEditText weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Private, and bind is its only caller. Many neighbouring parameters share a type, for example
   * the long runs of LinearLayout and AppCompatTextView. If bind's argument order drifted from
   * this parameter order, the code would still compile but would silently wire views to the wrong
   * fields.
   */
  private ProjectTaskEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addAttach, @NonNull AppCompatImageView addChecklistItem,
      @NonNull AppCompatTextView attachCounter, @NonNull LinearLayout attachHeader,
      @NonNull RecyclerView attachment, @NonNull LinearLayout attachmentContainer,
      @NonNull DecimalEditText budget, @NonNull LinearLayout budgetContainer,
      @NonNull AppCompatTextView budgetHint, @NonNull AppCompatTextView checkListPercent,
      @NonNull AppCompatTextView checkListTitle, @NonNull DragListView checklist,
      @NonNull LinearLayout checklistContainer, @NonNull AppCompatEditText checklistItem,
      @NonNull RecyclerView collection, @NonNull View collectionDivider,
      @NonNull AppCompatEditText description, @NonNull OvalValueView dueDate,
      @NonNull LinearLayout dueDateContainer, @NonNull AppCompatTextView emptyAttach,
      @NonNull AppCompatTextView emptyDueDate, @NonNull AppCompatTextView emptyMembers,
      @NonNull AppCompatTextView emptyStartDate, @NonNull AppCompatTextView emptySupervisionDateTV,
      @NonNull AppCompatTextView emptySupervisorMembers, @NonNull AppCompatTextView emptyTag,
      @NonNull AppCompatEditText estimatedTime, @NonNull LinearLayout estimatedTimeContainer,
      @NonNull AppCompatTextView estimatedTimeHint, @NonNull LinearLayout listSelectorContainer,
      @NonNull AppCompatSpinner listSelectorSP, @NonNull NestedScrollView mainContainer,
      @NonNull RecyclerView members, @NonNull LinearLayout membersContainer,
      @NonNull SeekBar progress, @NonNull LinearLayout progressContainer,
      @NonNull AppCompatTextView progressPercent, @NonNull AppCompatTextView progressTitle,
      @NonNull LinearLayout projectAddChecklistLL, @NonNull AppCompatButton projectStatusBT,
      @NonNull AppCompatTextView projectTaskDetailsTV,
      @NonNull AppCompatCheckBox projectTaskEditCreateConfidentialityCB,
      @NonNull LinearLayout projectTaskEditCreateConfidentialityLL,
      @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull LinearLayout relationshipSelectorContainerLL,
      @NonNull AppCompatSpinner relationshipTaskSelectorSP,
      @NonNull AppCompatTextView relationshipTypeSelectorHintTV,
      @NonNull AppCompatSpinner relationshipTypeSelectorSP, @NonNull AppCompatTextView showChat,
      @NonNull ConstraintLayout showChatBg, @NonNull LinearLayout showChatContainer,
      @NonNull AppCompatEditText spentTime, @NonNull LinearLayout spentTimeContainer,
      @NonNull AppCompatTextView spentTimeHint, @NonNull OvalValueView startDate,
      @NonNull LinearLayout startDateContainer, @NonNull LinearLayout supervisionDateContainerLL,
      @NonNull OvalValueView supervisionDateOVV, @NonNull LinearLayout supervisorMembersContainer,
      @NonNull RecyclerView supervisorMembersRV, @NonNull LinearLayout supervisorMembersRootLL,
      @NonNull RecyclerView tags, @NonNull LinearLayout tagsContainer,
      @NonNull LinearLayout tagsNotEmptyContainer,
      @NonNull TextInputEditText timeRelationshipDurationTIET,
      @NonNull TextInputLayout timeRelationshipDurationTIL,
      @NonNull TextInputEditText timeRelationshipEstimateTIET,
      @NonNull TextInputLayout timeRelationshipEstimateTIL,
      @NonNull AppCompatSpinner timeRelationshipTypeSelectorSP, @NonNull AppCompatEditText titleET,
      @NonNull AppCompatTextView unreadBadge, @NonNull AppCompatEditText weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    // Plain reference assignments with no null checks. The non-null guarantee rests entirely on
    // bind, which breaks out before construction when any lookup fails.
    this.rootView = rootView;
    this.addAttach = addAttach;
    this.addChecklistItem = addChecklistItem;
    this.attachCounter = attachCounter;
    this.attachHeader = attachHeader;
    this.attachment = attachment;
    this.attachmentContainer = attachmentContainer;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.budgetHint = budgetHint;
    this.checkListPercent = checkListPercent;
    this.checkListTitle = checkListTitle;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.checklistItem = checklistItem;
    this.collection = collection;
    this.collectionDivider = collectionDivider;
    this.description = description;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.emptyAttach = emptyAttach;
    this.emptyDueDate = emptyDueDate;
    this.emptyMembers = emptyMembers;
    this.emptyStartDate = emptyStartDate;
    this.emptySupervisionDateTV = emptySupervisionDateTV;
    this.emptySupervisorMembers = emptySupervisorMembers;
    this.emptyTag = emptyTag;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.listSelectorContainer = listSelectorContainer;
    this.listSelectorSP = listSelectorSP;
    this.mainContainer = mainContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectAddChecklistLL = projectAddChecklistLL;
    this.projectStatusBT = projectStatusBT;
    this.projectTaskDetailsTV = projectTaskDetailsTV;
    this.projectTaskEditCreateConfidentialityCB = projectTaskEditCreateConfidentialityCB;
    this.projectTaskEditCreateConfidentialityLL = projectTaskEditCreateConfidentialityLL;
    this.projectTaskNoTV = projectTaskNoTV;
    this.relationshipSelectorContainerLL = relationshipSelectorContainerLL;
    this.relationshipTaskSelectorSP = relationshipTaskSelectorSP;
    this.relationshipTypeSelectorHintTV = relationshipTypeSelectorHintTV;
    this.relationshipTypeSelectorSP = relationshipTypeSelectorSP;
    this.showChat = showChat;
    this.showChatBg = showChatBg;
    this.showChatContainer = showChatContainer;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.supervisionDateContainerLL = supervisionDateContainerLL;
    this.supervisionDateOVV = supervisionDateOVV;
    this.supervisorMembersContainer = supervisorMembersContainer;
    this.supervisorMembersRV = supervisorMembersRV;
    this.supervisorMembersRootLL = supervisorMembersRootLL;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.tagsNotEmptyContainer = tagsNotEmptyContainer;
    this.timeRelationshipDurationTIET = timeRelationshipDurationTIET;
    this.timeRelationshipDurationTIL = timeRelationshipDurationTIL;
    this.timeRelationshipEstimateTIET = timeRelationshipEstimateTIET;
    this.timeRelationshipEstimateTIL = timeRelationshipEstimateTIL;
    this.timeRelationshipTypeSelectorSP = timeRelationshipTypeSelectorSP;
    this.titleET = titleET;
    this.unreadBadge = unreadBadge;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's concrete
   * type without a cast. The value is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The inflated root therefore gets no
   * layout parameters from a parent and is left detached, for the caller to add wherever needed.
   */
  @NonNull
  public static ProjectTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be passed just to give the root suitable layout parameters while keeping it
   * detached. attachToParent decides whether the root is then added to that parent.
   */
  @NonNull
  public static ProjectTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, even when attachToParent is true.
    // The inflater then returns the layout's own root rather than the parent, which bind needs;
    // the parent only shapes the root's layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.project_task_edit_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since the next line calls addView on
    // it and would throw a NullPointerException. The root is added before bind runs, so if bind
    // later throws, the root remains attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as any root handed straight to bind,
    // so both inflate paths fail the same way when a view is missing.
    return bind(root);
  }

  /**
   * Accepts any View, but the constructor call at the end casts rootView to ConstraintLayout. A
   * root of another class passes every lookup and then fails with a ClassCastException at that
   * cast, not with the missing-view error.
   */
  @NonNull
  public static ProjectTaskEditFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The success path returns from inside this labeled block. The statements after the block are
    // reached only through one of the 74 breaks, so falling through always means a view was
    // missing.
    missingId: {
      // id is updated before each lookup, so when a lookup returns null and breaks, id still holds
      // exactly the one that failed. findChildViewById is generic, so its result is cast to this
      // local's type on assignment. A view that has the right id but the wrong class throws a
      // ClassCastException here instead of taking the break.
      id = R.id.addAttach;
      AppCompatImageView addAttach = ViewBindings.findChildViewById(rootView, id);
      if (addAttach == null) {
        break missingId;
      }

      id = R.id.addChecklistItem;
      AppCompatImageView addChecklistItem = ViewBindings.findChildViewById(rootView, id);
      if (addChecklistItem == null) {
        break missingId;
      }

      id = R.id.attachCounter;
      AppCompatTextView attachCounter = ViewBindings.findChildViewById(rootView, id);
      if (attachCounter == null) {
        break missingId;
      }

      id = R.id.attachHeader;
      LinearLayout attachHeader = ViewBindings.findChildViewById(rootView, id);
      if (attachHeader == null) {
        break missingId;
      }

      id = R.id.attachment;
      RecyclerView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.attachmentContainer;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      // Worked case: if the layout has no R.id.budget view, the six lookups from addAttach to
      // attachmentContainer succeed, this one sets id to R.id.budget and gets null, and the break
      // skips every later lookup. The error then names budget only, even if other ids are also
      // missing.
      id = R.id.budget;
      DecimalEditText budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      LinearLayout budgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetContainer == null) {
        break missingId;
      }

      id = R.id.budgetHint;
      AppCompatTextView budgetHint = ViewBindings.findChildViewById(rootView, id);
      if (budgetHint == null) {
        break missingId;
      }

      id = R.id.checkListPercent;
      AppCompatTextView checkListPercent = ViewBindings.findChildViewById(rootView, id);
      if (checkListPercent == null) {
        break missingId;
      }

      id = R.id.checkListTitle;
      AppCompatTextView checkListTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkListTitle == null) {
        break missingId;
      }

      id = R.id.checklist;
      DragListView checklist = ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.checklistContainer;
      LinearLayout checklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (checklistContainer == null) {
        break missingId;
      }

      id = R.id.checklistItem;
      AppCompatEditText checklistItem = ViewBindings.findChildViewById(rootView, id);
      if (checklistItem == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // Because collectionDivider is declared as plain View, this lookup succeeds for any widget
      // under that id. The null check is therefore its only way to fail.
      id = R.id.collectionDivider;
      View collectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (collectionDivider == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dueDate;
      OvalValueView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.emptyAttach;
      AppCompatTextView emptyAttach = ViewBindings.findChildViewById(rootView, id);
      if (emptyAttach == null) {
        break missingId;
      }

      id = R.id.emptyDueDate;
      AppCompatTextView emptyDueDate = ViewBindings.findChildViewById(rootView, id);
      if (emptyDueDate == null) {
        break missingId;
      }

      id = R.id.emptyMembers;
      AppCompatTextView emptyMembers = ViewBindings.findChildViewById(rootView, id);
      if (emptyMembers == null) {
        break missingId;
      }

      id = R.id.emptyStartDate;
      AppCompatTextView emptyStartDate = ViewBindings.findChildViewById(rootView, id);
      if (emptyStartDate == null) {
        break missingId;
      }

      id = R.id.emptySupervisionDateTV;
      AppCompatTextView emptySupervisionDateTV = ViewBindings.findChildViewById(rootView, id);
      if (emptySupervisionDateTV == null) {
        break missingId;
      }

      id = R.id.emptySupervisorMembers;
      AppCompatTextView emptySupervisorMembers = ViewBindings.findChildViewById(rootView, id);
      if (emptySupervisorMembers == null) {
        break missingId;
      }

      id = R.id.emptyTag;
      AppCompatTextView emptyTag = ViewBindings.findChildViewById(rootView, id);
      if (emptyTag == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      AppCompatEditText estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimatedTimeContainer;
      LinearLayout estimatedTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeContainer == null) {
        break missingId;
      }

      id = R.id.estimatedTimeHint;
      AppCompatTextView estimatedTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeHint == null) {
        break missingId;
      }

      id = R.id.listSelectorContainer;
      LinearLayout listSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (listSelectorContainer == null) {
        break missingId;
      }

      id = R.id.listSelectorSP;
      AppCompatSpinner listSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (listSelectorSP == null) {
        break missingId;
      }

      // Lookups run in the same order as the field declarations. That order decides which missing
      // id is reported first when several are absent, so reordering them changes the error message
      // but not the result on success.
      id = R.id.mainContainer;
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      // The assignment into SeekBar carries the same class check as every other lookup, so an
      // AppCompat or Material slider placed under this id would throw rather than bind.
      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressPercent;
      AppCompatTextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progressTitle;
      AppCompatTextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.projectAddChecklistLL;
      LinearLayout projectAddChecklistLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAddChecklistLL == null) {
        break missingId;
      }

      id = R.id.projectStatusBT;
      AppCompatButton projectStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (projectStatusBT == null) {
        break missingId;
      }

      id = R.id.projectTaskDetailsTV;
      AppCompatTextView projectTaskDetailsTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskDetailsTV == null) {
        break missingId;
      }

      // The long names here follow the same pattern as the short ones: each lookup uses R.id with
      // the exact field name, so a rename in the layout must be matched by a rename in both the
      // field and this lookup.
      id = R.id.projectTaskEditCreateConfidentialityCB;
      AppCompatCheckBox projectTaskEditCreateConfidentialityCB = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskEditCreateConfidentialityCB == null) {
        break missingId;
      }

      id = R.id.projectTaskEditCreateConfidentialityLL;
      LinearLayout projectTaskEditCreateConfidentialityLL = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskEditCreateConfidentialityLL == null) {
        break missingId;
      }

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

      id = R.id.relationshipSelectorContainerLL;
      LinearLayout relationshipSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.relationshipTaskSelectorSP;
      AppCompatSpinner relationshipTaskSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTaskSelectorSP == null) {
        break missingId;
      }

      id = R.id.relationshipTypeSelectorHintTV;
      AppCompatTextView relationshipTypeSelectorHintTV = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTypeSelectorHintTV == null) {
        break missingId;
      }

      id = R.id.relationshipTypeSelectorSP;
      AppCompatSpinner relationshipTypeSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTypeSelectorSP == null) {
        break missingId;
      }

      id = R.id.showChat;
      AppCompatTextView showChat = ViewBindings.findChildViewById(rootView, id);
      if (showChat == null) {
        break missingId;
      }

      // Although this view has the root's class, it is looked up beneath rootView by its own id. A
      // layout whose root carries R.id.showChatBg therefore does not satisfy this lookup unless
      // such a view also exists below the root.
      id = R.id.showChatBg;
      ConstraintLayout showChatBg = ViewBindings.findChildViewById(rootView, id);
      if (showChatBg == null) {
        break missingId;
      }

      id = R.id.showChatContainer;
      LinearLayout showChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (showChatContainer == null) {
        break missingId;
      }

      id = R.id.spentTime;
      AppCompatEditText spentTime = ViewBindings.findChildViewById(rootView, id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.spentTimeContainer;
      LinearLayout spentTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeContainer == null) {
        break missingId;
      }

      id = R.id.spentTimeHint;
      AppCompatTextView spentTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeHint == null) {
        break missingId;
      }

      id = R.id.startDate;
      OvalValueView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.supervisionDateContainerLL;
      LinearLayout supervisionDateContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (supervisionDateContainerLL == null) {
        break missingId;
      }

      id = R.id.supervisionDateOVV;
      OvalValueView supervisionDateOVV = ViewBindings.findChildViewById(rootView, id);
      if (supervisionDateOVV == null) {
        break missingId;
      }

      id = R.id.supervisorMembersContainer;
      LinearLayout supervisorMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (supervisorMembersContainer == null) {
        break missingId;
      }

      id = R.id.supervisorMembersRV;
      RecyclerView supervisorMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (supervisorMembersRV == null) {
        break missingId;
      }

      id = R.id.supervisorMembersRootLL;
      LinearLayout supervisorMembersRootLL = ViewBindings.findChildViewById(rootView, id);
      if (supervisorMembersRootLL == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsNotEmptyContainer;
      LinearLayout tagsNotEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsNotEmptyContainer == null) {
        break missingId;
      }

      id = R.id.timeRelationshipDurationTIET;
      TextInputEditText timeRelationshipDurationTIET = ViewBindings.findChildViewById(rootView, id);
      if (timeRelationshipDurationTIET == null) {
        break missingId;
      }

      id = R.id.timeRelationshipDurationTIL;
      TextInputLayout timeRelationshipDurationTIL = ViewBindings.findChildViewById(rootView, id);
      if (timeRelationshipDurationTIL == null) {
        break missingId;
      }

      id = R.id.timeRelationshipEstimateTIET;
      TextInputEditText timeRelationshipEstimateTIET = ViewBindings.findChildViewById(rootView, id);
      if (timeRelationshipEstimateTIET == null) {
        break missingId;
      }

      id = R.id.timeRelationshipEstimateTIL;
      TextInputLayout timeRelationshipEstimateTIL = ViewBindings.findChildViewById(rootView, id);
      if (timeRelationshipEstimateTIL == null) {
        break missingId;
      }

      id = R.id.timeRelationshipTypeSelectorSP;
      AppCompatSpinner timeRelationshipTypeSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (timeRelationshipTypeSelectorSP == null) {
        break missingId;
      }

      id = R.id.titleET;
      AppCompatEditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.weight;
      AppCompatEditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // This is the last of the 74 required lookups. Passing it means every field has a non-null
      // view, and control reaches the return below.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // The argument list repeats the constructor's parameter order exactly. The cast of rootView
      // is the final check before construction, and success returns directly, leaving the block
      // without ever reaching the error path.
      return new ProjectTaskEditFragmentBinding((ConstraintLayout) rootView, addAttach,
          addChecklistItem, attachCounter, attachHeader, attachment, attachmentContainer, budget,
          budgetContainer, budgetHint, checkListPercent, checkListTitle, checklist,
          checklistContainer, checklistItem, collection, collectionDivider, description, dueDate,
          dueDateContainer, emptyAttach, emptyDueDate, emptyMembers, emptyStartDate,
          emptySupervisionDateTV, emptySupervisorMembers, emptyTag, estimatedTime,
          estimatedTimeContainer, estimatedTimeHint, listSelectorContainer, listSelectorSP,
          mainContainer, members, membersContainer, progress, progressContainer, progressPercent,
          progressTitle, projectAddChecklistLL, projectStatusBT, projectTaskDetailsTV,
          projectTaskEditCreateConfidentialityCB, projectTaskEditCreateConfidentialityLL,
          projectTaskNoTV, relationshipSelectorContainerLL, relationshipTaskSelectorSP,
          relationshipTypeSelectorHintTV, relationshipTypeSelectorSP, showChat, showChatBg,
          showChatContainer, spentTime, spentTimeContainer, spentTimeHint, startDate,
          startDateContainer, supervisionDateContainerLL, supervisionDateOVV,
          supervisorMembersContainer, supervisorMembersRV, supervisorMembersRootLL, tags,
          tagsContainer, tagsNotEmptyContainer, timeRelationshipDurationTIET,
          timeRelationshipDurationTIL, timeRelationshipEstimateTIET, timeRelationshipEstimateTIL,
          timeRelationshipTypeSelectorSP, titleET, unreadBadge, weight, weightContainer,
          weightHint);
    }
    // Reached only after a break. getResourceName turns the integer id into its full resource
    // name, made of the package, the type and the entry, so the message identifies the view by
    // name. If the id is unknown to the resources, getResourceName itself throws a
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled with an unchecked NullPointerException carrying the resource name, not
    // with a checked exception or a null return. Callers therefore never receive a partly filled
    // binding, and code that wants to recover must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
