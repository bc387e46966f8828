/*
 * Inflates or wraps a layout with a LinearLayout root and keeps typed references to nine views
 * found beneath it: four RadioButtons, a RadioGroup, two AppCompatImageViews, a nested
 * LinearLayout and an AppCompatTextView. Instances come only from bind, either directly for an
 * existing view or through the inflate overloads. bind searches the root for each id in a fixed
 * order and stops at the first one it cannot find. All fields are final and set once, so reading
 * them later never repeats a lookup.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProjectStatusPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final RadioButton statusPickerCanceledRB;

  @NonNull
  public final RadioButton statusPickerCompletedRB;

  @NonNull
  public final RadioButton statusPickerInProgressRB;

  @NonNull
  public final AppCompatImageView statusPickerNextBtn;

  @NonNull
  public final RadioButton statusPickerNotStartedRB;

  @NonNull
  public final RadioGroup statusPickerStatusRG;

  @NonNull
  public final AppCompatTextView statusPickerTitleTV;

  private ProjectStatusPickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull RadioButton statusPickerCanceledRB, @NonNull RadioButton statusPickerCompletedRB,
      @NonNull RadioButton statusPickerInProgressRB,
      @NonNull AppCompatImageView statusPickerNextBtn,
      @NonNull RadioButton statusPickerNotStartedRB, @NonNull RadioGroup statusPickerStatusRG,
      @NonNull AppCompatTextView statusPickerTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.statusPickerCanceledRB = statusPickerCanceledRB;
    this.statusPickerCompletedRB = statusPickerCompletedRB;
    this.statusPickerInProgressRB = statusPickerInProgressRB;
    this.statusPickerNextBtn = statusPickerNextBtn;
    this.statusPickerNotStartedRB = statusPickerNotStartedRB;
    this.statusPickerStatusRG = statusPickerStatusRG;
    this.statusPickerTitleTV = statusPickerTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below, so bind always receives
    // the layout's root and not parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.project_status_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding bind(@NonNull View rootView) {
    // id carries the most recently requested resource id out of the labeled block. A break skips
    // the return and lands on the throw with id still set.
    int id;
    missingId: {
      // Lookups run in the fixed order below, and only the first absent view is ever reported,
      // even when several are absent.
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      // Example: if only statusPickerCanceledRB were absent, the block breaks here with id equal
      // to R.id.statusPickerCanceledRB. The six lookups after it never run.
      id = R.id.statusPickerCanceledRB;
      RadioButton statusPickerCanceledRB = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerCanceledRB == null) {
        break missingId;
      }

      id = R.id.statusPickerCompletedRB;
      RadioButton statusPickerCompletedRB = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerCompletedRB == null) {
        break missingId;
      }

      id = R.id.statusPickerInProgressRB;
      RadioButton statusPickerInProgressRB = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerInProgressRB == null) {
        break missingId;
      }

      id = R.id.statusPickerNextBtn;
      AppCompatImageView statusPickerNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerNextBtn == null) {
        break missingId;
      }

      id = R.id.statusPickerNotStartedRB;
      RadioButton statusPickerNotStartedRB = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerNotStartedRB == null) {
        break missingId;
      }

      id = R.id.statusPickerStatusRG;
      RadioGroup statusPickerStatusRG = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerStatusRG == null) {
        break missingId;
      }

      id = R.id.statusPickerTitleTV;
      AppCompatTextView statusPickerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (statusPickerTitleTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type fails with
      // ClassCastException, not the missing-view message.
      return new ProjectStatusPickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, statusPickerCanceledRB, statusPickerCompletedRB,
          statusPickerInProgressRB, statusPickerNextBtn, statusPickerNotStartedRB,
          statusPickerStatusRG, statusPickerTitleTV);
    }
    // Throwing here, instead of returning null, keeps bind's @NonNull result contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
