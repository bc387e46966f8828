/*
 * Inflates the entity_picker_date_range layout and keeps references to its ok and cancel buttons,
 * a toolbar, and, for each end of the range, a container, a placeholder text and an OvalValueView.
 * inflate builds the tree from the layout and optionally attaches it. It then hands the root to
 * bind, which checks all nine children by ID before constructing the holder. A holder therefore
 * exists only when every view is present, and getRoot returns the LinearLayout root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

public final class EntityPickerDateRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dateRangePickerCancelBT;

  /**
   * The from and until ends each get a matching trio of container, placeholder text and value
   * view. Code that updates one end usually needs the other end's matching field.
   */
  @NonNull
  public final AppCompatTextView dateRangePickerEmptyFromDateTV;

  @NonNull
  public final AppCompatTextView dateRangePickerEmptyUntilDateTV;

  @NonNull
  public final LinearLayout dateRangePickerFromDateContainerLL;

  /**
   * OvalValueView is a class of this SDK, so the lookup needs the layout to declare that view with
   * this class or a subclass.
   */
  @NonNull
  public final OvalValueView dateRangePickerFromDateDV;

  @NonNull
  public final Button dateRangePickerOkBT;

  @NonNull
  public final LinearLayout dateRangePickerUntilDateContainerLL;

  @NonNull
  public final OvalValueView dateRangePickerUntilDateDV;

  @NonNull
  public final LinearLayout toolbar;

  private EntityPickerDateRangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dateRangePickerCancelBT,
      @NonNull AppCompatTextView dateRangePickerEmptyFromDateTV,
      @NonNull AppCompatTextView dateRangePickerEmptyUntilDateTV,
      @NonNull LinearLayout dateRangePickerFromDateContainerLL,
      @NonNull OvalValueView dateRangePickerFromDateDV, @NonNull Button dateRangePickerOkBT,
      @NonNull LinearLayout dateRangePickerUntilDateContainerLL,
      @NonNull OvalValueView dateRangePickerUntilDateDV, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.dateRangePickerCancelBT = dateRangePickerCancelBT;
    this.dateRangePickerEmptyFromDateTV = dateRangePickerEmptyFromDateTV;
    this.dateRangePickerEmptyUntilDateTV = dateRangePickerEmptyUntilDateTV;
    this.dateRangePickerFromDateContainerLL = dateRangePickerFromDateContainerLL;
    this.dateRangePickerFromDateDV = dateRangePickerFromDateDV;
    this.dateRangePickerOkBT = dateRangePickerOkBT;
    this.dateRangePickerUntilDateContainerLL = dateRangePickerUntilDateContainerLL;
    this.dateRangePickerUntilDateDV = dateRangePickerUntilDateDV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters are built from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is always the
    // LinearLayout root that bind casts. A true attachToParent is served by the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.entity_picker_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerDateRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in the same order as the fields, and each sets id first. For example,
    // if the from-date value view and the toolbar are both absent, the search stops at
    // dateRangePickerFromDateDV, and that is the only name reported.
    missingId: {
      id = R.id.dateRangePickerCancelBT;
      Button dateRangePickerCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerCancelBT == null) {
        break missingId;
      }

      id = R.id.dateRangePickerEmptyFromDateTV;
      AppCompatTextView dateRangePickerEmptyFromDateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerEmptyFromDateTV == null) {
        break missingId;
      }

      id = R.id.dateRangePickerEmptyUntilDateTV;
      AppCompatTextView dateRangePickerEmptyUntilDateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerEmptyUntilDateTV == null) {
        break missingId;
      }

      id = R.id.dateRangePickerFromDateContainerLL;
      LinearLayout dateRangePickerFromDateContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerFromDateContainerLL == null) {
        break missingId;
      }

      id = R.id.dateRangePickerFromDateDV;
      OvalValueView dateRangePickerFromDateDV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerFromDateDV == null) {
        break missingId;
      }

      id = R.id.dateRangePickerOkBT;
      Button dateRangePickerOkBT = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerOkBT == null) {
        break missingId;
      }

      id = R.id.dateRangePickerUntilDateContainerLL;
      LinearLayout dateRangePickerUntilDateContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerUntilDateContainerLL == null) {
        break missingId;
      }

      id = R.id.dateRangePickerUntilDateDV;
      OvalValueView dateRangePickerUntilDateDV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerUntilDateDV == null) {
        break missingId;
      }

      // The toolbar is looked up last, so its absence is reported only when every earlier view was
      // found.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All nine children are confirmed before the root cast, so a wrong root type shows up as a
      // ClassCastException rather than a missing-view error.
      return new EntityPickerDateRangeBinding((LinearLayout) rootView, dateRangePickerCancelBT,
          dateRangePickerEmptyFromDateTV, dateRangePickerEmptyUntilDateTV,
          dateRangePickerFromDateContainerLL, dateRangePickerFromDateDV, dateRangePickerOkBT,
          dateRangePickerUntilDateContainerLL, dateRangePickerUntilDateDV, toolbar);
    }
    // The resource name replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
