/*
 * Binds the task edit form in R.layout.calendar_task_edit_fragment, whose root is a ScrollView, to
 * thirty typed child references covering text inputs, buttons, a status spinner, a progress seek
 * bar with its percent label, a members RecyclerView, a tag input and the LinearLayout containers
 * listed beside them. inflate creates the tree, optionally attaches it to a parent, and passes it
 * to bind; bind can also take a tree that already exists. bind looks up every required id in a
 * fixed order and returns a binding only if all thirty are found; otherwise it throws a
 * NullPointerException naming the first id it could not find. All fields are final and non-null
 * once built, so callers can use them without null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.project.view.TagInput;
import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class CalendarTaskEditFragmentBinding implements ViewBinding {
  /**
   * Typed ScrollView, the root class bind casts to; getRoot returns this reference.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox accepted;

  /**
   * Each xContainer LinearLayout is a separate reference found by its own id; bind does not check
   * that a container actually holds the control with the matching name.
   */
  @NonNull
  public final LinearLayout acceptedContainer;

  @NonNull
  public final Button assign;

  @NonNull
  public final EditText budget;

  @NonNull
  public final LinearLayout budgetContainer;

  @NonNull
  public final Button customFields;

  @NonNull
  public final LinearLayout customFieldsContainer;

  /**
   * title and description are TextInputEditText, while budget, estimatedTime, spentTime and weight
   * are plain EditText; this class stores them only and applies no input type or parsing.
   */
  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final Button dueDate;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final EditText estimatedTime;

  @NonNull
  public final LinearLayout estimatedTimeContainer;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * progress and progressPercent are bound side by side, but nothing here links the seek bar's
   * value to the label's text; any syncing must happen in the code that uses the binding.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final EditText spentTime;

  @NonNull
  public final LinearLayout spentTimeContainer;

  @NonNull
  public final Button startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  /**
   * Bound as a Spinner with no adapter; the entries it shows come from whatever sets one later.
   */
  @NonNull
  public final Spinner status;

  @NonNull
  public final LinearLayout superContainer;

  /**
   * TagInput is a project view class; bind only requires that the view with this id can be
   * returned as that type.
   */
  @NonNull
  public final TagInput tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final EditText weight;

  @NonNull
  public final LinearLayout weightContainer;

  /**
   * Private constructor with thirty child parameters in the same order as the fields; bind is the
   * only caller, so adding a view means changing the field list, this signature, the lookup
   * sequence and the final call together.
   */
  private CalendarTaskEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox accepted, @NonNull LinearLayout acceptedContainer,
      @NonNull Button assign, @NonNull EditText budget, @NonNull LinearLayout budgetContainer,
      @NonNull Button customFields, @NonNull LinearLayout customFieldsContainer,
      @NonNull TextInputEditText description, @NonNull DividerView divider,
      @NonNull Button dueDate, @NonNull LinearLayout dueDateContainer,
      @NonNull EditText estimatedTime, @NonNull LinearLayout estimatedTimeContainer,
      @NonNull RecyclerView members, @NonNull LinearLayout membersContainer,
      @NonNull SeekBar progress, @NonNull LinearLayout progressContainer,
      @NonNull TextView progressPercent, @NonNull EditText spentTime,
      @NonNull LinearLayout spentTimeContainer, @NonNull Button startDate,
      @NonNull LinearLayout startDateContainer, @NonNull Spinner status,
      @NonNull LinearLayout superContainer, @NonNull TagInput tags,
      @NonNull LinearLayout tagsContainer, @NonNull TextInputEditText title,
      @NonNull EditText weight, @NonNull LinearLayout weightContainer) {
    this.rootView = rootView;
    this.accepted = accepted;
    this.acceptedContainer = acceptedContainer;
    this.assign = assign;
    this.budget = budget;
    this.budgetContainer = budgetContainer;
    this.customFields = customFields;
    this.customFieldsContainer = customFieldsContainer;
    this.description = description;
    this.divider = divider;
    this.dueDate = dueDate;
    this.dueDateContainer = dueDateContainer;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeContainer = estimatedTimeContainer;
    this.members = members;
    this.membersContainer = membersContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressPercent = progressPercent;
    this.spentTime = spentTime;
    this.spentTimeContainer = spentTimeContainer;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.status = status;
    this.superContainer = superContainer;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.title = title;
    this.weight = weight;
    this.weightContainer = weightContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used for layout parameters during inflation even when attachToParent is
   * false; attachToParent set to true with a null parent would fail at addView.
   */
  @NonNull
  public static CalendarTaskEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_task_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTaskEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // One labelled block covers all thirty lookups, each followed by a null check that breaks out.
    // id always holds the last id tried, so the error path needs no extra bookkeeping to know
    // which view was missing.
    missingId: {
      // Lookups follow field-name order, starting with accepted and ending with weightContainer; a
      // missing early view, such as accepted, stops the search before any of the other twenty-nine
      // are looked up.
      id = R.id.accepted;
      CheckBox accepted = ViewBindings.findChildViewById(rootView, id);
      if (accepted == null) {
        break missingId;
      }

      id = R.id.acceptedContainer;
      LinearLayout acceptedContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptedContainer == null) {
        break missingId;
      }

      id = R.id.assign;
      Button assign = ViewBindings.findChildViewById(rootView, id);
      if (assign == null) {
        break missingId;
      }

      id = R.id.budget;
      EditText budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.budgetContainer;
      LinearLayout budgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetContainer == null) {
        break missingId;
      }

      id = R.id.customFields;
      Button customFields = ViewBindings.findChildViewById(rootView, id);
      if (customFields == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      LinearLayout customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // DividerView is another project view class; a child with this id that is not a DividerView
      // would fail on the typed return rather than through the missing-id path.
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dueDate;
      Button dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      EditText estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimatedTimeContainer;
      LinearLayout estimatedTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeContainer == null) {
        break missingId;
      }

      // The members list is bound without an adapter, like the RecyclerView in the timeline
      // binding.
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

      // progress_percent is the only id in this layout whose name differs from its field name,
      // progressPercent; an error for this view names progress_percent, not the field.
      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.spentTime;
      EditText spentTime = ViewBindings.findChildViewById(rootView, id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.spentTimeContainer;
      LinearLayout spentTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeContainer == null) {
        break missingId;
      }

      id = R.id.startDate;
      Button startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.status;
      Spinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // superContainer is checked like every other container, so a layout without it fails even if
      // every inner control is present.
      id = R.id.superContainer;
      LinearLayout superContainer = ViewBindings.findChildViewById(rootView, id);
      if (superContainer == null) {
        break missingId;
      }

      // tags uses the custom TagInput type; a layout that declares this id with another class
      // passes the null check only if the returned object can be cast to TagInput.
      id = R.id.tags;
      TagInput tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightContainer;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // Reached only after all thirty lookups return non-null; the cast to ScrollView throws
      // ClassCastException if the layout root is ever changed to another class.
      return new CalendarTaskEditFragmentBinding((ScrollView) rootView, accepted, acceptedContainer,
          assign, budget, budgetContainer, customFields, customFieldsContainer, description,
          divider, dueDate, dueDateContainer, estimatedTime, estimatedTimeContainer, members,
          membersContainer, progress, progressContainer, progressPercent, spentTime,
          spentTimeContainer, startDate, startDateContainer, status, superContainer, tags,
          tagsContainer, title, weight, weightContainer);
    }
    // getResourceName converts the recorded id into its package:type/entry name; for a layout
    // without weightContainer, for example, the message ends with id/weightContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
