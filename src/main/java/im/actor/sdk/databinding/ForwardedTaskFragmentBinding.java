/*
 * Binds the forwarded_task_fragment layout: a ConstraintLayout root and 38 child views found by
 * id, from text views, LinearLayouts and two OvalValueViews to a NestedScrollView, two
 * RecyclerViews, a DragListView, a SeekBar and an AppCompatButton. Both inflate overloads inflate
 * the layout and hand the root to bind, and bind can also be called on a view inflated elsewhere.
 * bind looks the children up one at a time in a fixed order and builds the binding only if every
 * one is present, so each public field is non-null on any returned instance; otherwise it throws,
 * naming the first absent id. The binding only holds references: it sets no text, adapters,
 * listeners or ranges.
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
 * Implements ViewBinding so code that accepts any binding can reach the root through getRoot,
 * while the public fields give typed access to each child without further casts.
 */
public final class ForwardedTaskFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view bind was called on, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several groups share one naming pattern: a value view, a LinearLayout ending in Container and
   * a text view ending in Hint. These are budget, estimatedTime, spentTime and weight, plus
   * dueDate and startDate, whose value view is an OvalValueView instead of a text view.
   */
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
   * A DragListView from the draglistview library; the binding only locates it, so any adapter and
   * drag setup are left to the caller.
   */
  @NonNull
  public final DragListView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  /**
   * Like members, a RecyclerView with no adapter or layout manager set by this class; the layout
   * file or the caller must supply them.
   */
  @NonNull
  public final RecyclerView collection;

  /**
   * Typed as plain View, so the layout may use any view class for this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View collectionDivider;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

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
   * A NestedScrollView found under the root like the others; bind does not depend on where it
   * sits, since each lookup searches the whole tree below the root.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * A SeekBar whose max, value and change listener stay as the layout declares them until a caller
   * sets them.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatTextView progressPercent;

  @NonNull
  public final AppCompatTextView progressTitle;

  /**
   * No click listener is attached here; callers wire it after bind.
   */
  @NonNull
  public final AppCompatButton projectStatusBT;

  @NonNull
  public final AppCompatTextView projectTaskNoTV;

  /**
   * A ConstraintLayout like the root but distinct from it; bind finds it by its own id among the
   * root's descendants.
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
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Private and called only from bind after all 38 lookups succeed. Many parameters share the type
   * AppCompatTextView or LinearLayout, so swapping two arguments in the call would still compile
   * but bind a field to the wrong view. Keep the call's argument order matched to this list.
   */
  private ForwardedTaskFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView budget, @NonNull LinearLayout budgetContainer,
      @NonNull AppCompatTextView budgetHint, @NonNull AppCompatTextView checkListPercent,
      @NonNull AppCompatTextView checkListTitle, @NonNull DragListView checklist,
      @NonNull LinearLayout checklistContainer, @NonNull RecyclerView collection,
      @NonNull View collectionDivider, @NonNull AppCompatTextView description,
      @NonNull LinearLayout descriptionContainer, @NonNull OvalValueView dueDate,
      @NonNull LinearLayout dueDateContainer, @NonNull AppCompatTextView dueDateHint,
      @NonNull AppCompatTextView estimatedTime, @NonNull LinearLayout estimatedTimeContainer,
      @NonNull AppCompatTextView estimatedTimeHint, @NonNull NestedScrollView mainContainer,
      @NonNull RecyclerView members, @NonNull LinearLayout membersContainer,
      @NonNull SeekBar progress, @NonNull LinearLayout progressContainer,
      @NonNull AppCompatTextView progressPercent, @NonNull AppCompatTextView progressTitle,
      @NonNull AppCompatButton projectStatusBT, @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull ConstraintLayout showChatBg, @NonNull LinearLayout showChatContainer,
      @NonNull AppCompatTextView spentTime, @NonNull LinearLayout spentTimeContainer,
      @NonNull AppCompatTextView spentTimeHint, @NonNull OvalValueView startDate,
      @NonNull LinearLayout startDateContainer, @NonNull AppCompatTextView startDateHint,
      @NonNull AppCompatTextView titleTV, @NonNull AppCompatTextView weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    this.rootView = rootView;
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
    this.projectTaskNoTV = projectTaskNoTV;
    this.showChatBg = showChatBg;
    this.showChatContainer = showChatContainer;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateHint = startDateHint;
    this.titleTV = titleTV;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * Returns ConstraintLayout rather than View, a covariant override of ViewBinding.getRoot, so
   * callers can use layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardedTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardedTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent, while the attach step below stays under this method's control. When attachToParent
    // is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.forwarded_task_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups and the result are the
    // same in both cases.
    return bind(root);
  }

  @NonNull
  public static ForwardedTaskFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup so that, when a break leaves the block, id still
    // names the view that was not found. The label and the String below can both be named
    // missingId because Java keeps labels and variables in separate namespaces.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, with both budget and weightHint missing, the first check breaks at budget and
      // weightHint is never examined.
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

      // The generic lookup takes its type from the assignment, so a view with this id that is not
      // a DragListView fails with ClassCastException rather than with the missing-view error.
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

      // Being typed View, this lookup accepts any view with the id, so only absence can fail it.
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

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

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

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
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

      // Last lookup: a layout missing only this view passes the 37 before it, leaves id as
      // R.id.weightHint, and the message ends in a name like package:id/weightHint.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all lookups pass, so a root of another type
      // fails here with ClassCastException, while a missing child is always reported first.
      return new ForwardedTaskFragmentBinding((ConstraintLayout) rootView, budget, budgetContainer,
          budgetHint, checkListPercent, checkListTitle, checklist, checklistContainer, collection,
          collectionDivider, description, descriptionContainer, dueDate, dueDateContainer,
          dueDateHint, estimatedTime, estimatedTimeContainer, estimatedTimeHint, mainContainer,
          members, membersContainer, progress, progressContainer, progressPercent, progressTitle,
          projectStatusBT, projectTaskNoTV, showChatBg, showChatContainer, spentTime,
          spentTimeContainer, spentTimeHint, startDate, startDateContainer, startDateHint, titleTV,
          weight, weightContainer, weightHint);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // message. The thrown type is NullPointerException, so callers that catch only other exception
    // types will not see it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
