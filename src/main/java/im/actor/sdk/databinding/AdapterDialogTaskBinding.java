/*
 * Holds typed references to the views of the adapter_dialog_task layout, so a caller can reach
 * each child by field instead of looking it up again by id. Both inflate overloads inflate that
 * layout and hand the result to bind, and bind can also be called directly on a view already
 * inflated from it. bind looks up each id in a fixed order under the root and stops at the first
 * one it cannot find, throwing with that id's resource name. The constructor runs only once every
 * lookup has succeeded. The root must be a BubbleContainer, and that one object is stored both as
 * the private root and as mainContainer.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.util.view.OvalValueView;

/**
 * The class is final and its constructor is private, so an instance exists only when bind has
 * found every required view; no field can be null after construction.
 */
public final class AdapterDialogTaskBinding implements ViewBinding {
  /**
   * getRoot returns this field. It holds the same object as mainContainer, because bind passes the
   * cast root for both parameters.
   */
  @NonNull
  private final BubbleContainer rootView;

  /**
   * The binding only finds this FlexboxLayout; nothing in this class adds children to it or sets
   * its flex settings.
   */
  @NonNull
  public final FlexboxLayout badgeContainerFBL;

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
   * This binding sets no adapter or layout manager on any of its RecyclerView fields. bind only
   * locates them, so whoever uses the binding must configure each one before it shows items.
   */
  @NonNull
  public final RecyclerView checklist;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final FlexboxLayout containerEndDate;

  @NonNull
  public final FlexboxLayout containerStartDate;

  @NonNull
  public final LinearLayout customFieldsContainer;

  @NonNull
  public final AppCompatTextView customFieldsHint;

  @NonNull
  public final AppCompatImageView dashLine1;

  @NonNull
  public final AppCompatImageView dashLine2;

  /**
   * This field is typed as a plain View, so only View methods can be called on it without a cast,
   * whatever concrete class the layout uses.
   */
  @NonNull
  public final View divider1;

  /**
   * The field is typed as OvalValueView, so the view under this id must be that class or a
   * subclass; bind fails with a ClassCastException rather than returning null otherwise.
   */
  @NonNull
  public final OvalValueView endDate;

  @NonNull
  public final AppCompatTextView endDateHint;

  @NonNull
  public final AppCompatTextView estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final AppCompatTextView estimatedTimeHint;

  /**
   * The layout id is fl_bubble. Underscores in ids become camel case in the field name, and the
   * same rule gives rcyCustomField, rcyMember, rcyTag and the txt fields.
   */
  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Unlike every other field, this one is not found by id. It is the root view itself, cast in
   * bind, so changing it changes getRoot's view too.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  /**
   * This is a SeekBar rather than a plain progress bar. Only its reference is held here; no
   * listener or range is set in this class.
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
  public final AppCompatTextView projectTaskNoTV;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView rcyCustomField;

  @NonNull
  public final RecyclerView rcyMember;

  @NonNull
  public final RecyclerView rcyTag;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatTextView spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final AppCompatTextView spentTimeHint;

  /**
   * Same type rule as endDate: the view under the startDate id must be an OvalValueView or the
   * cast in bind fails.
   */
  @NonNull
  public final OvalValueView startDate;

  @NonNull
  public final AppCompatTextView startDateHint;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final LinearLayout taskNumberContainer;

  @NonNull
  public final AppCompatTextView taskNumberHint;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtLabelTitleDescription;

  @NonNull
  public final TextView txtLabelTitleProject;

  @NonNull
  public final TextView txtLabelTitleTask;

  @NonNull
  public final TextView txtTitleProject;

  @NonNull
  public final TextView txtTitleTask;

  @NonNull
  public final AppCompatTextView viewCountTV;

  @NonNull
  public final AppCompatTextView weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final AppCompatTextView weightHint;

  /**
   * Parameters are positional, and many share a type; for example, more than twenty are
   * AppCompatTextView or TextView. Swapping two parameters of the same type in the call from bind
   * still compiles but wires the wrong view to a field, so the argument order there must match
   * this list exactly.
   */
  private AdapterDialogTaskBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull AppCompatTextView budget,
      @NonNull LinearLayout budgetContainer, @NonNull AppCompatTextView budgetHint,
      @NonNull AppCompatTextView checkListPercent, @NonNull AppCompatTextView checkListTitle,
      @NonNull RecyclerView checklist, @NonNull LinearLayout checklistContainer,
      @NonNull FlexboxLayout containerEndDate, @NonNull FlexboxLayout containerStartDate,
      @NonNull LinearLayout customFieldsContainer, @NonNull AppCompatTextView customFieldsHint,
      @NonNull AppCompatImageView dashLine1, @NonNull AppCompatImageView dashLine2,
      @NonNull View divider1, @NonNull OvalValueView endDate, @NonNull AppCompatTextView endDateHint,
      @NonNull AppCompatTextView estimatedTime, @NonNull LinearLayout estimatedTimeContainer,
      @NonNull AppCompatTextView estimatedTimeHint, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull SeekBar progress,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView progressPercent,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatTextView projectTaskNoTV,
      @NonNull QuoteView quote, @NonNull RecyclerView rcyCustomField,
      @NonNull RecyclerView rcyMember, @NonNull RecyclerView rcyTag,
      @NonNull RecyclerView reactionRV, @NonNull AppCompatTextView spentTime,
      @NonNull LinearLayout spentTimeContainer, @NonNull AppCompatTextView spentTimeHint,
      @NonNull OvalValueView startDate, @NonNull AppCompatTextView startDateHint,
      @NonNull AppCompatImageView stateIcon, @NonNull LinearLayout taskNumberContainer,
      @NonNull AppCompatTextView taskNumberHint, @NonNull TextView time,
      @NonNull TextView txtDescription, @NonNull TextView txtLabelTitleDescription,
      @NonNull TextView txtLabelTitleProject, @NonNull TextView txtLabelTitleTask,
      @NonNull TextView txtTitleProject, @NonNull TextView txtTitleTask,
      @NonNull AppCompatTextView viewCountTV, @NonNull AppCompatTextView weight,
      @NonNull LinearLayout weightContainer, @NonNull AppCompatTextView weightHint) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.budgetHint = budgetHint;
    this.checkListPercent = checkListPercent;
    this.checkListTitle = checkListTitle;
    this.checklist = checklist;
    this.checklistContainer = checklistContainer;
    this.containerEndDate = containerEndDate;
    this.containerStartDate = containerStartDate;
    this.customFieldsContainer = customFieldsContainer;
    this.customFieldsHint = customFieldsHint;
    this.dashLine1 = dashLine1;
    this.dashLine2 = dashLine2;
    this.divider1 = divider1;
    this.endDate = endDate;
    this.endDateHint = endDateHint;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.estimatedTimeHint = estimatedTimeHint;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.progressTitle = progressTitle;
    this.projectTaskNoTV = projectTaskNoTV;
    this.quote = quote;
    this.rcyCustomField = rcyCustomField;
    this.rcyMember = rcyMember;
    this.rcyTag = rcyTag;
    this.reactionRV = reactionRV;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.spentTimeHint = spentTimeHint;
    this.startDate = startDate;
    this.startDateHint = startDateHint;
    this.stateIcon = stateIcon;
    this.taskNumberContainer = taskNumberContainer;
    this.taskNumberHint = taskNumberHint;
    this.time = time;
    this.txtDescription = txtDescription;
    this.txtLabelTitleDescription = txtLabelTitleDescription;
    this.txtLabelTitleProject = txtLabelTitleProject;
    this.txtLabelTitleTask = txtLabelTitleTask;
    this.txtTitleProject = txtTitleProject;
    this.txtTitleTask = txtTitleTask;
    this.viewCountTV = viewCountTV;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightHint = weightHint;
  }

  /**
   * The return type is narrowed from the View declared by ViewBinding to BubbleContainer, so
   * callers can use the root's own methods without casting.
   */
  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and no attach. With no parent, LayoutInflater cannot build
   * layout params for the root, so the layout_width and layout_height set on the root element are
   * not applied until the view is added to a parent.
   */
  @NonNull
  public static AdapterDialogTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since addView is called
   * on it directly. A null parent with attachToParent false behaves like the one-argument
   * overload.
   */
  @NonNull
  public static AdapterDialogTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching is requested. Passing parent here
    // still lets the inflater build layout params from it, and the returned root stays the
    // inflated view itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.adapter_dialog_task, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs. If a required id is missing, the exception is
      // thrown after the root has already been added to parent, and the root stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is checked for null before the next one starts. Only when all of them
   * succeed is the constructor reached, so a partial binding is never returned.
   */
  @NonNull
  public static AdapterDialogTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that cannot be found.
    int id;
    // id is set just before each lookup, so after a break it still holds the id that failed. Order
    // decides what is reported: if both budget and weight are absent, the lookup for budget comes
    // first, so its name is the one in the message.
    missingId: {
      id = R.id.badgeContainerFBL;
      // The generic return is cast to the local's declared type. A view with a matching id but an
      // unrelated class raises ClassCastException here instead of taking the null branch, so only
      // a truly absent id reaches the break.
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.budget;
      AppCompatTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      LinearLayout budgetContainer = ViewBindings.findChildViewById(rootView, id);
      // Each container and the views shown inside it are looked up separately, so the layout must
      // keep all of them present even when a row is meant to be hidden; a removed child fails here
      // instead of being skipped.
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
      RecyclerView checklist = ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.checklistContainer;
      LinearLayout checklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (checklistContainer == null) {
        break missingId;
      }

      id = R.id.containerEndDate;
      FlexboxLayout containerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDate == null) {
        break missingId;
      }

      id = R.id.containerStartDate;
      FlexboxLayout containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      LinearLayout customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.customFieldsHint;
      AppCompatTextView customFieldsHint = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsHint == null) {
        break missingId;
      }

      id = R.id.dashLine1;
      AppCompatImageView dashLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine1 == null) {
        break missingId;
      }

      id = R.id.dashLine2;
      AppCompatImageView dashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine2 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.endDate;
      OvalValueView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateHint;
      AppCompatTextView endDateHint = ViewBindings.findChildViewById(rootView, id);
      if (endDateHint == null) {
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

      // The resource id uses the underscored name fl_bubble while the local and field use
      // flBubble. Renaming the id in the layout changes this R constant, and the field name must
      // follow it.
      id = R.id.fl_bubble;
      LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.forwardLine;
      AppCompatImageView forwardLine = ViewBindings.findChildViewById(rootView, id);
      if (forwardLine == null) {
        break missingId;
      }

      id = R.id.forwardTv;
      TextView forwardTv = ViewBindings.findChildViewById(rootView, id);
      if (forwardTv == null) {
        break missingId;
      }

      // No lookup or null check happens here; the root is cast directly. A root of any other class
      // throws ClassCastException at this point, after the lookups above have all succeeded and
      // before progress is searched.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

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

      id = R.id.projectTaskNoTV;
      AppCompatTextView projectTaskNoTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskNoTV == null) {
        break missingId;
      }

      // QuoteView is looked up like any other child, so the quote view must always exist in the
      // layout even for items with nothing quoted. If it is absent, bind throws rather than
      // leaving the field null.
      id = R.id.quote;
      QuoteView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.rcy_customField;
      RecyclerView rcyCustomField = ViewBindings.findChildViewById(rootView, id);
      if (rcyCustomField == null) {
        break missingId;
      }

      id = R.id.rcy_member;
      RecyclerView rcyMember = ViewBindings.findChildViewById(rootView, id);
      if (rcyMember == null) {
        break missingId;
      }

      id = R.id.rcy_tag;
      RecyclerView rcyTag = ViewBindings.findChildViewById(rootView, id);
      if (rcyTag == null) {
        break missingId;
      }

      // reactionRV is one more required RecyclerView. Like the others, it comes back with no
      // adapter set, and a missing id stops the binding at this point with its name in the
      // message.
      id = R.id.reactionRV;
      RecyclerView reactionRV = ViewBindings.findChildViewById(rootView, id);
      if (reactionRV == null) {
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

      id = R.id.startDateHint;
      AppCompatTextView startDateHint = ViewBindings.findChildViewById(rootView, id);
      if (startDateHint == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.taskNumberContainer;
      LinearLayout taskNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskNumberContainer == null) {
        break missingId;
      }

      id = R.id.taskNumberHint;
      AppCompatTextView taskNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (taskNumberHint == null) {
        break missingId;
      }

      // The field is named time, and the layout id is plain time too. The lookup is typed as
      // TextView, so any TextView subclass in the layout passes the cast.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_label_title_description;
      TextView txtLabelTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitleDescription == null) {
        break missingId;
      }

      id = R.id.txt_label_title_project;
      TextView txtLabelTitleProject = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitleProject == null) {
        break missingId;
      }

      id = R.id.txt_label_title_task;
      TextView txtLabelTitleTask = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitleTask == null) {
        break missingId;
      }

      id = R.id.txt_title_project;
      TextView txtTitleProject = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleProject == null) {
        break missingId;
      }

      id = R.id.txt_title_task;
      TextView txtTitleTask = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTask == null) {
        break missingId;
      }

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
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

      // This is the last lookup in the order; once it succeeds, every local needed by the
      // constructor is known to be non-null.
      id = R.id.weightHint;
      AppCompatTextView weightHint = ViewBindings.findChildViewById(rootView, id);
      if (weightHint == null) {
        break missingId;
      }

      // The root is cast again for the first argument, and mainContainer, which came from the same
      // cast, is passed further down the list. Arguments follow the constructor's parameter order
      // one for one.
      return new AdapterDialogTaskBinding((BubbleContainer) rootView, badgeContainerFBL, budget,
          budgetContainer, budgetHint, checkListPercent, checkListTitle, checklist,
          checklistContainer, containerEndDate, containerStartDate, customFieldsContainer,
          customFieldsHint, dashLine1, dashLine2, divider1, endDate, endDateHint, estimatedTime,
          estimatedTimeContainer, estimatedTimeHint, flBubble, forwardLine, forwardTv, mainContainer,
          progress, progressContainer, progressPercent, progressTitle, projectTaskNoTV, quote,
          rcyCustomField, rcyMember, rcyTag, reactionRV, spentTime, spentTimeContainer,
          spentTimeHint, startDate, startDateHint, stateIcon, taskNumberContainer, taskNumberHint,
          time, txtDescription, txtLabelTitleDescription, txtLabelTitleProject,
          txtLabelTitleTask, txtTitleProject, txtTitleTask, viewCountTV, weight, weightContainer,
          weightHint);
    }
    // Reached only by a break, so id is the first id that could not be found. getResourceName
    // turns the integer into the package, type and entry name of the resource, and throws
    // Resources.NotFoundException itself if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; for example, when budget was the
    // first missing view, it ends with the resource name for R.id.budget.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
