/*
 * Holds typed references to the thirty-three child views of the fragment_wg_time_track layout,
 * which has a ScrollView root. Inflation goes through one of the two inflate methods into bind.
 * bind looks up every view by ID beneath the root, throws a NullPointerException naming the first
 * one it cannot find, and otherwise passes them all, together with the root, to the private
 * constructor. Callers then read the public final fields directly and use getRoot for the
 * ScrollView. Nothing here sets text, listeners or state, so all behaviour of these views lives
 * with whoever holds the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * Only obtainable from bind, which guarantees each field is non-null. The binding holds no state
 * beyond these references.
 */
public final class FragmentWgTimeTrackBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ScrollView, narrowing the View type that ViewBinding
   * declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * The edit field and its TextInputLayout are bound as two separate fields, each found by its own
   * ID. The layout must give both an ID, or bind fails at whichever comes first.
   */
  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInput;

  /**
   * The six dividers are typed as plain View, so bind accepts whatever view class carries these
   * IDs. The typed fields instead need that exact class or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final ConstraintLayout entranceTimeContainer;

  @NonNull
  public final AppCompatTextView entranceTimeText;

  @NonNull
  public final ConstraintLayout exitTimeContainer;

  @NonNull
  public final AppCompatTextView exitTimeText;

  /**
   * The icon, label and lay_text fields come in sets of five, one per row. Each row is bound by ID
   * like any other view, with no grouping enforced, so each row's views are found independently.
   */
  @NonNull
  public final AppCompatImageView iconDate;

  @NonNull
  public final AppCompatImageView iconEntrance;

  @NonNull
  public final AppCompatImageView iconExit;

  @NonNull
  public final AppCompatImageView iconMiscellaneousWorks;

  @NonNull
  public final AppCompatImageView iconTimeTrack;

  @NonNull
  public final AppCompatTextView labelDate;

  @NonNull
  public final AppCompatTextView labelEntranceTime;

  @NonNull
  public final AppCompatTextView labelExitTime;

  @NonNull
  public final AppCompatTextView labelMiscellaneousWorks;

  @NonNull
  public final AppCompatTextView labelTimeTrack;

  @NonNull
  public final LinearLayout layTextDate;

  @NonNull
  public final LinearLayout layTextEntranceTime;

  @NonNull
  public final LinearLayout layTextExitTime;

  @NonNull
  public final LinearLayout layTextMiscellaneousWorks;

  @NonNull
  public final LinearLayout layTextTimeTrack;

  @NonNull
  public final ConstraintLayout miscellaneousWorksContainer;

  @NonNull
  public final AppCompatTextView miscellaneousWorksText;

  @NonNull
  public final ConstraintLayout timeTrackContainer;

  @NonNull
  public final AppCompatTextView timeTrackText;

  /**
   * Stores what bind passes, without checks. The argument order must match the order bind uses.
   * Many parameters share a type, such as the six View dividers and the many AppCompatTextView and
   * ConstraintLayout ones, so a swapped argument still compiles and binds the wrong view to a
   * field.
   */
  private FragmentWgTimeTrackBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout dateContainer, @NonNull AppCompatTextView dateText,
      @NonNull TextInputEditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInput, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6,
      @NonNull ConstraintLayout entranceTimeContainer,
      @NonNull AppCompatTextView entranceTimeText, @NonNull ConstraintLayout exitTimeContainer,
      @NonNull AppCompatTextView exitTimeText, @NonNull AppCompatImageView iconDate,
      @NonNull AppCompatImageView iconEntrance, @NonNull AppCompatImageView iconExit,
      @NonNull AppCompatImageView iconMiscellaneousWorks,
      @NonNull AppCompatImageView iconTimeTrack, @NonNull AppCompatTextView labelDate,
      @NonNull AppCompatTextView labelEntranceTime, @NonNull AppCompatTextView labelExitTime,
      @NonNull AppCompatTextView labelMiscellaneousWorks,
      @NonNull AppCompatTextView labelTimeTrack, @NonNull LinearLayout layTextDate,
      @NonNull LinearLayout layTextEntranceTime, @NonNull LinearLayout layTextExitTime,
      @NonNull LinearLayout layTextMiscellaneousWorks,
      @NonNull LinearLayout layTextTimeTrack,
      @NonNull ConstraintLayout miscellaneousWorksContainer,
      @NonNull AppCompatTextView miscellaneousWorksText,
      @NonNull ConstraintLayout timeTrackContainer, @NonNull AppCompatTextView timeTrackText) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateText = dateText;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInput = descriptionTextInput;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.entranceTimeContainer = entranceTimeContainer;
    this.entranceTimeText = entranceTimeText;
    this.exitTimeContainer = exitTimeContainer;
    this.exitTimeText = exitTimeText;
    this.iconDate = iconDate;
    this.iconEntrance = iconEntrance;
    this.iconExit = iconExit;
    this.iconMiscellaneousWorks = iconMiscellaneousWorks;
    this.iconTimeTrack = iconTimeTrack;
    this.labelDate = labelDate;
    this.labelEntranceTime = labelEntranceTime;
    this.labelExitTime = labelExitTime;
    this.labelMiscellaneousWorks = labelMiscellaneousWorks;
    this.labelTimeTrack = labelTimeTrack;
    this.layTextDate = layTextDate;
    this.layTextEntranceTime = layTextEntranceTime;
    this.layTextExitTime = layTextExitTime;
    this.layTextMiscellaneousWorks = layTextMiscellaneousWorks;
    this.layTextTimeTrack = layTextTimeTrack;
    this.miscellaneousWorksContainer = miscellaneousWorksContainer;
    this.miscellaneousWorksText = miscellaneousWorksText;
    this.timeTrackContainer = timeTrackContainer;
    this.timeTrackText = timeTrackText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is attached nowhere; the
   * caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentWgTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWgTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params. Attaching is done separately below, so
    // bind gets the layout's root, not the parent the inflater would return with attaching on.
    View root = inflater.inflate(R.layout.fragment_wg_time_track, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as rootView is a ScrollView and all
   * thirty-three IDs exist below it.
   */
  @NonNull
  public static FragmentWgTimeTrackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    // The lookups follow alphabetical order of the ID names, so the reported ID is the
    // alphabetically first one missing. If divider3 and icon_exit are both absent, the message
    // names divider3.
    missingId: {
      id = R.id.dateContainer;
      // findChildViewById searches only the descendants of rootView, so an ID carried by rootView
      // itself is not found.
      ConstraintLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.descriptionTextInput;
      TextInputLayout descriptionTextInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextInput == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      // R.id.divider5 is also used by the report binding's layout. The search is limited to this
      // rootView's subtree, so only this layout's view can match.
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.entranceTimeContainer;
      ConstraintLayout entranceTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (entranceTimeContainer == null) {
        break missingId;
      }

      id = R.id.entranceTimeText;
      AppCompatTextView entranceTimeText = ViewBindings.findChildViewById(rootView, id);
      if (entranceTimeText == null) {
        break missingId;
      }

      id = R.id.exitTimeContainer;
      ConstraintLayout exitTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitTimeContainer == null) {
        break missingId;
      }

      id = R.id.exitTimeText;
      AppCompatTextView exitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (exitTimeText == null) {
        break missingId;
      }

      id = R.id.icon_date;
      // Assigning the result to an AppCompatImageView inserts a checked cast. A view of another
      // class under icon_date fails here with ClassCastException rather than reaching the break.
      AppCompatImageView iconDate = ViewBindings.findChildViewById(rootView, id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_entrance;
      AppCompatImageView iconEntrance = ViewBindings.findChildViewById(rootView, id);
      if (iconEntrance == null) {
        break missingId;
      }

      id = R.id.icon_exit;
      AppCompatImageView iconExit = ViewBindings.findChildViewById(rootView, id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.icon_miscellaneousWorks;
      AppCompatImageView iconMiscellaneousWorks = ViewBindings.findChildViewById(rootView, id);
      if (iconMiscellaneousWorks == null) {
        break missingId;
      }

      id = R.id.icon_time_track;
      AppCompatImageView iconTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (iconTimeTrack == null) {
        break missingId;
      }

      id = R.id.label_date;
      AppCompatTextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_entranceTime;
      AppCompatTextView labelEntranceTime = ViewBindings.findChildViewById(rootView, id);
      if (labelEntranceTime == null) {
        break missingId;
      }

      id = R.id.label_exitTime;
      AppCompatTextView labelExitTime = ViewBindings.findChildViewById(rootView, id);
      if (labelExitTime == null) {
        break missingId;
      }

      id = R.id.label_miscellaneousWorks;
      AppCompatTextView labelMiscellaneousWorks = ViewBindings.findChildViewById(rootView, id);
      if (labelMiscellaneousWorks == null) {
        break missingId;
      }

      id = R.id.label_time_track;
      AppCompatTextView labelTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (labelTimeTrack == null) {
        break missingId;
      }

      id = R.id.lay_text_date;
      LinearLayout layTextDate = ViewBindings.findChildViewById(rootView, id);
      if (layTextDate == null) {
        break missingId;
      }

      id = R.id.lay_text_entranceTime;
      LinearLayout layTextEntranceTime = ViewBindings.findChildViewById(rootView, id);
      if (layTextEntranceTime == null) {
        break missingId;
      }

      id = R.id.lay_text_exitTime;
      LinearLayout layTextExitTime = ViewBindings.findChildViewById(rootView, id);
      if (layTextExitTime == null) {
        break missingId;
      }

      id = R.id.lay_text_miscellaneousWorks;
      LinearLayout layTextMiscellaneousWorks = ViewBindings.findChildViewById(rootView, id);
      if (layTextMiscellaneousWorks == null) {
        break missingId;
      }

      id = R.id.lay_text_time_track;
      LinearLayout layTextTimeTrack = ViewBindings.findChildViewById(rootView, id);
      if (layTextTimeTrack == null) {
        break missingId;
      }

      id = R.id.miscellaneousWorksContainer;
      ConstraintLayout miscellaneousWorksContainer = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousWorksContainer == null) {
        break missingId;
      }

      id = R.id.miscellaneousWorksText;
      AppCompatTextView miscellaneousWorksText = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousWorksText == null) {
        break missingId;
      }

      id = R.id.timeTrackContainer;
      ConstraintLayout timeTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackContainer == null) {
        break missingId;
      }

      id = R.id.timeTrackText;
      AppCompatTextView timeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackText == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView. Any other root type throws ClassCastException
      // here, after every lookup has passed.
      return new FragmentWgTimeTrackBinding((ScrollView) rootView, dateContainer, dateText,
          descriptionEditText, descriptionTextInput, divider1, divider2, divider3, divider4,
          divider5, divider6, entranceTimeContainer, entranceTimeText, exitTimeContainer,
          exitTimeText, iconDate, iconEntrance, iconExit, iconMiscellaneousWorks, iconTimeTrack,
          labelDate, labelEntranceTime, labelExitTime, labelMiscellaneousWorks, labelTimeTrack,
          layTextDate, layTextEntranceTime, layTextExitTime, layTextMiscellaneousWorks,
          layTextTimeTrack, miscellaneousWorksContainer, miscellaneousWorksText, timeTrackContainer,
          timeTrackText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message names the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
