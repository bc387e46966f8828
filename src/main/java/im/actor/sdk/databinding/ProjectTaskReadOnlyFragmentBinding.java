/*
 * Turns the project_task_read_only_fragment layout into one object that holds a typed reference to
 * each of its required child views. Callers either inflate the layout through one of the two
 * inflate methods or hand an already inflated root to bind; both paths end in bind. bind looks
 * each view up by id in a fixed order, stops at the first one it cannot find and throws, so a
 * binding object only exists when every listed view was found. Once built, the object only hands
 * out the stored references and the root.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Read-only holder of view references for the task screen; every field is final and set once in
 * the private constructor, so a layout change after binding is not reflected here and a new
 * binding must be made for a new view tree.
 */
public final class ProjectTaskReadOnlyFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is kept private and typed as
   * ConstraintLayout because bind casts the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attachCounter;

  @NonNull
  public final RecyclerView attachment;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final AppCompatTextView budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final AppCompatTextView budgetHint;

  @NonNull
  public final AppCompatTextView checkListPercent;

  @NonNull
  public final AppCompatTextView checkListTitle;

  /**
   * Checklist shown as a drag-sortable list; the type comes from the draglistview library, so the
   * layout must declare this id with that view class or the lookup's result type will not match.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final RecyclerView collection;

  /**
   * Typed as plain View, so only generic View methods such as visibility changes are available on
   * it without a cast.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * One of the OvalValueView fields, a view class from this SDK's util package; startDate and
   * supervisionDateOVV use the same type.
   */
  @NonNull
  public final OvalValueView dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final AppCompatTextView dueDateHint;

  @NonNull
  public final AppCompatTextView estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  /**
   * Scrolling container that holds the task details; it is looked up like any other child, so it
   * must sit under the root rather than be the root itself.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * SeekBar used for the task progress; as a read-only screen's field it is still an interactive
   * widget, so any locking of user input happens in the code that uses this binding.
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
  public final AppCompatButton projectStatusBT;

  @NonNull
  public final AppCompatTextView projectTaskDetailsTV;

  @NonNull
  public final AppCompatTextView projectTaskNoTV;

  @NonNull
  public final LinearLayout relationshipSelectorContainerLL;

  @NonNull
  public final AppCompatTextView relationshipTaskHintTV;

  @NonNull
  public final AppCompatTextView relationshipTaskTitleTV;

  @NonNull
  public final AppCompatTextView relationshipTypeHintTV;

  @NonNull
  public final AppCompatTextView relationshipTypeTV;

  @NonNull
  public final AppCompatTextView showChat;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView even though both share the
   * same type.
   */
  @NonNull
  public final ConstraintLayout showChatBg;

  @NonNull
  public final LinearLayout showChatContainer;

  @NonNull
  public final AppCompatTextView spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final AppCompatTextView startDateHint;

  @NonNull
  public final LinearLayout supervisionDateContainerLL;

  @NonNull
  public final AppCompatTextView supervisionDateHintTV;

  @NonNull
  public final OvalValueView supervisionDateOVV;

  @NonNull
  public final LinearLayout supervisorsContainerLL;

  @NonNull
  public final RecyclerView supervisorsRV;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView unreadBadge;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found in
   * the view tree; the parameter order must match the argument order in bind's return statement
   * exactly, since many parameters share a type and a swap would still compile.
   */
  private ProjectTaskReadOnlyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attachCounter, @NonNull RecyclerView attachment,
      @NonNull LinearLayout attachmentContainer, @NonNull AppCompatTextView budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull DragListView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull RecyclerView collection, @NonNull View collectionDivider,
      @NonNull AppCompatTextView description, @NonNull LinearLayout descriptionContainer,
      @NonNull OvalValueView dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull AppCompatTextView dueDateHint, @NonNull AppCompatTextView estimatedTime,
      @NonNull LinearLayout estimatedTimeContainer, @NonNull AppCompatTextView estimatedTimeHint,
      @NonNull NestedScrollView mainContainer, @NonNull RecyclerView members,
      @NonNull LinearLayout membersContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatButton projectStatusBT,
      @NonNull AppCompatTextView projectTaskDetailsTV, @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull LinearLayout relationshipSelectorContainerLL,
      @NonNull AppCompatTextView relationshipTaskHintTV,
      @NonNull AppCompatTextView relationshipTaskTitleTV,
      @NonNull AppCompatTextView relationshipTypeHintTV,
      @NonNull AppCompatTextView relationshipTypeTV, @NonNull AppCompatTextView showChat,
      @NonNull ConstraintLayout showChatBg, @NonNull LinearLayout showChatContainer,
      @NonNull AppCompatTextView spentTime, @NonNull LinearLayout spentTimeContainer,
      @NonNull AppCompatTextView spentTimeHint, @NonNull OvalValueView startDate,
      @NonNull LinearLayout startDateContainer, @NonNull AppCompatTextView startDateHint,
      @NonNull LinearLayout supervisionDateContainerLL,
      @NonNull AppCompatTextView supervisionDateHintTV, @NonNull OvalValueView supervisionDateOVV,
      @NonNull LinearLayout supervisorsContainerLL, @NonNull RecyclerView supervisorsRV,
      @NonNull RecyclerView tags, @NonNull LinearLayout tagsContainer,
      @NonNull AppCompatTextView titleTV, @NonNull AppCompatTextView unreadBadge,
      @NonNull AppCompatTextView weight, @NonNull LinearLayout weightContainer,
      @NonNull AppCompatTextView weightHint) {
    // Plain field assignments with no checks; the non-null guarantee rests entirely on bind having
    // rejected any missing view before calling here.
    this.rootView = rootView;
    this.attachCounter = attachCounter;
    this.attachment = attachment;
    this.attachmentContainer = attachmentContainer;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.budgetHint = budgetHint;
    this.checkListPercent = checkListPercent;
    this.checkListTitle = checkListTitle;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.collection = collection;
    this.collectionDivider = collectionDivider;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.dueDateHint = dueDateHint;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.mainContainer = mainContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectStatusBT = projectStatusBT;
    this.projectTaskDetailsTV = projectTaskDetailsTV;
    this.projectTaskNoTV = projectTaskNoTV;
    this.relationshipSelectorContainerLL = relationshipSelectorContainerLL;
    this.relationshipTaskHintTV = relationshipTaskHintTV;
    this.relationshipTaskTitleTV = relationshipTaskTitleTV;
    this.relationshipTypeHintTV = relationshipTypeHintTV;
    this.relationshipTypeTV = relationshipTypeTV;
    this.showChat = showChat;
    this.showChatBg = showChatBg;
    this.showChatContainer = showChatContainer;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateHint = startDateHint;
    this.supervisionDateContainerLL = supervisionDateContainerLL;
    this.supervisionDateHintTV = supervisionDateHintTV;
    this.supervisionDateOVV = supervisionDateOVV;
    this.supervisorsContainerLL = supervisorsContainerLL;
    this.supervisorsRV = supervisorsRV;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.titleTV = titleTV;
    this.unreadBadge = unreadBadge;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Satisfies ViewBinding by returning the same root instance on every call; fragments typically
   * return this from onCreateView so the system attaches it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attaching; the root's own layout_ width, height
   * and margin attributes are not resolved against a parent in this case, so the caller must
   * supply layout params when adding the view later.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false so both inflate paths share one code path into bind.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView directly.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is wanted: with attachToRoot true
    // LayoutInflater returns the parent rather than the inflated root, and bind would then search
    // and cast the wrong view; passing the parent still lets the inflater build matching layout
    // params for the root.
    View root = inflater.inflate(R.layout.project_task_read_only_fragment, parent, false);
    // Attaching is done here by hand so that root keeps pointing at the inflated layout itself;
    // the parent adds it as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws after the view has been added
    // to parent, leaving it attached.
    return bind(root);
  }

  /**
   * Finds every required child under rootView and returns the binding, or throws
   * NullPointerException naming the first missing id; rootView must be the root of this layout,
   * since the final step casts it to ConstraintLayout and any other type fails with
   * ClassCastException.
   */
  @NonNull
  public static ProjectTaskReadOnlyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out of it, skipping the
    // return, and control falls to the throw below with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup rather than after, so that at the moment of a break it
      // always identifies the view that was just searched for.
      id = R.id.attachCounter;
      // ViewBindings.findChildViewById searches the children of rootView for this id and returns
      // null when none matches; the result is assigned to the declared type without a runtime
      // check here, so a view with this id but another class would fail when the generic return is
      // cast.
      AppCompatTextView attachCounter = ViewBindings.findChildViewById(rootView, id);
      if (attachCounter == null) {
        // Breaking here skips all later lookups, so if both attachCounter and weightHint were
        // absent only attachCounter would be reported; fixing one missing id can reveal the next
        // on the following run.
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

      // Lookups proceed in alphabetical order of field name, not in layout order, which fixes
      // which id gets reported when several are missing.
      id = R.id.budget;
      AppCompatTextView budget = ViewBindings.findChildViewById(rootView, id);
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

      // Expected to find a DragListView; the assignment to this type is what ties the layout's
      // declared class for the checklist id to the field type.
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

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // The only lookup typed as plain View, so any view class with this id in the layout
      // satisfies it.
      id = R.id.collectionDivider;
      View collectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (collectionDivider == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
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

      id = R.id.dueDateHint;
      AppCompatTextView dueDateHint = ViewBindings.findChildViewById(rootView, id);
      if (dueDateHint == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      AppCompatTextView estimatedTime = ViewBindings.findChildViewById(rootView, id);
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

      // A NestedScrollView with this id must exist as a descendant of rootView; views inside it
      // are still found by the other lookups because the search covers the whole subtree below the
      // root.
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

      // The lookup does not check whether the SeekBar is enabled or visible; a view with
      // visibility gone still counts as found.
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

      id = R.id.relationshipTaskHintTV;
      AppCompatTextView relationshipTaskHintTV = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTaskHintTV == null) {
        break missingId;
      }

      id = R.id.relationshipTaskTitleTV;
      AppCompatTextView relationshipTaskTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTaskTitleTV == null) {
        break missingId;
      }

      id = R.id.relationshipTypeHintTV;
      AppCompatTextView relationshipTypeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTypeHintTV == null) {
        break missingId;
      }

      id = R.id.relationshipTypeTV;
      AppCompatTextView relationshipTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTypeTV == null) {
        break missingId;
      }

      id = R.id.showChat;
      AppCompatTextView showChat = ViewBindings.findChildViewById(rootView, id);
      if (showChat == null) {
        break missingId;
      }

      // Finds a nested ConstraintLayout by id; this is separate from the root cast at the end,
      // which applies to rootView only.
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
      AppCompatTextView spentTime = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.startDateHint;
      AppCompatTextView startDateHint = ViewBindings.findChildViewById(rootView, id);
      if (startDateHint == null) {
        break missingId;
      }

      id = R.id.supervisionDateContainerLL;
      LinearLayout supervisionDateContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (supervisionDateContainerLL == null) {
        break missingId;
      }

      id = R.id.supervisionDateHintTV;
      AppCompatTextView supervisionDateHintTV = ViewBindings.findChildViewById(rootView, id);
      if (supervisionDateHintTV == null) {
        break missingId;
      }

      // Date views share the OvalValueView type, so a mix-up of the three date ids in the layout
      // would still bind without error and only show wrong data.
      id = R.id.supervisionDateOVV;
      OvalValueView supervisionDateOVV = ViewBindings.findChildViewById(rootView, id);
      if (supervisionDateOVV == null) {
        break missingId;
      }

      id = R.id.supervisorsContainerLL;
      LinearLayout supervisorsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (supervisorsContainerLL == null) {
        break missingId;
      }

      id = R.id.supervisorsRV;
      RecyclerView supervisorsRV = ViewBindings.findChildViewById(rootView, id);
      if (supervisorsRV == null) {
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

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.weight;
      AppCompatTextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // Last lookup in the chain; reaching the line after this block means every required view was
      // found and none of the locals is null.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // Only reachable when no break happened; the cast of rootView is where a root of another
      // class fails, and argument order here must line up one-to-one with the constructor's
      // parameter list.
      return new ProjectTaskReadOnlyFragmentBinding((ConstraintLayout) rootView, attachCounter,
          attachment, attachmentContainer, budget, budgetContainer, budgetHint, checkListPercent,
          checkListTitle, checklist, checklistContainer, collection, collectionDivider, description,
          descriptionContainer, dueDate, dueDateContainer, dueDateHint, estimatedTime,
          estimatedTimeContainer, estimatedTimeHint, mainContainer, members, membersContainer,
          progress, progressContainer, progressPercent, progressTitle, projectStatusBT,
          projectTaskDetailsTV, projectTaskNoTV, relationshipSelectorContainerLL,
          relationshipTaskHintTV, relationshipTaskTitleTV, relationshipTypeHintTV,
          relationshipTypeTV, showChat, showChatBg, showChatContainer, spentTime,
          spentTimeContainer, spentTimeHint, startDate, startDateContainer, startDateHint,
          supervisionDateContainerLL, supervisionDateHintTV, supervisionDateOVV,
          supervisorsContainerLL, supervisorsRV, tags, tagsContainer, titleTV, unreadBadge, weight,
          weightContainer, weightHint);
    }
    // Only reached after a break, so id is the id of the first missing view; getResourceName turns
    // it into a readable name of the form package:id/entry, for example ending in id/budget when
    // the budget view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as NullPointerException with the resolved name appended; no partial
    // binding is returned, so callers either get every view or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
