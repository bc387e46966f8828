/*
 * Wraps the confidentiality picker layout so callers reach its six child views through typed
 * fields instead of repeated id lookups. Both inflate overloads create the layout and pass it to
 * bind, which can also be called directly on a layout that already exists. A binding is returned
 * only when every lookup succeeded, and each field is set once in the private constructor, so
 * callers never need to null-check the fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProjectConfidentialityPickerFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout, so any other root type
   * throws ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox projectConfidentialityActivationCB;

  @NonNull
  public final AppCompatImageView projectConfidentialityBottomSheetHandle;

  @NonNull
  public final LinearLayout projectConfidentialityBottomSheetToolbar;

  @NonNull
  public final AppCompatTextView projectConfidentialityDescriptionTV;

  @NonNull
  public final AppCompatImageView projectConfidentialityNextBtn;

  @NonNull
  public final AppCompatTextView projectConfidentialityTitleTV;

  /**
   * Reached only from bind after all six lookups returned non-null, which is what keeps the
   * NonNull marks on the fields true.
   */
  private ProjectConfidentialityPickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox projectConfidentialityActivationCB,
      @NonNull AppCompatImageView projectConfidentialityBottomSheetHandle,
      @NonNull LinearLayout projectConfidentialityBottomSheetToolbar,
      @NonNull AppCompatTextView projectConfidentialityDescriptionTV,
      @NonNull AppCompatImageView projectConfidentialityNextBtn,
      @NonNull AppCompatTextView projectConfidentialityTitleTV) {
    this.rootView = rootView;
    this.projectConfidentialityActivationCB = projectConfidentialityActivationCB;
    this.projectConfidentialityBottomSheetHandle = projectConfidentialityBottomSheetHandle;
    this.projectConfidentialityBottomSheetToolbar = projectConfidentialityBottomSheetToolbar;
    this.projectConfidentialityDescriptionTV = projectConfidentialityDescriptionTV;
    this.projectConfidentialityNextBtn = projectConfidentialityNextBtn;
    this.projectConfidentialityTitleTV = projectConfidentialityTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectConfidentialityPickerFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and added afterwards when asked, so parent only
   * supplies layout parameters during inflation; with attachToParent true, parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static ProjectConfidentialityPickerFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_confidentiality_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each required child up under rootView in declaration order; on success all six go to the
   * constructor, and on the first miss control leaves the labeled block with id still holding the
   * id that failed.
   */
  @NonNull
  public static ProjectConfidentialityPickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.projectConfidentialityActivationCB;
      AppCompatCheckBox projectConfidentialityActivationCB = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id sits under rootView; the break skips the remaining
      // lookups, so only the first missing view is ever named.
      if (projectConfidentialityActivationCB == null) {
        break missingId;
      }

      id = R.id.projectConfidentialityBottomSheetHandle;
      AppCompatImageView projectConfidentialityBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (projectConfidentialityBottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.projectConfidentialityBottomSheetToolbar;
      LinearLayout projectConfidentialityBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (projectConfidentialityBottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.projectConfidentialityDescriptionTV;
      AppCompatTextView projectConfidentialityDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (projectConfidentialityDescriptionTV == null) {
        break missingId;
      }

      id = R.id.projectConfidentialityNextBtn;
      AppCompatImageView projectConfidentialityNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (projectConfidentialityNextBtn == null) {
        break missingId;
      }

      id = R.id.projectConfidentialityTitleTV;
      AppCompatTextView projectConfidentialityTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectConfidentialityTitleTV == null) {
        break missingId;
      }

      return new ProjectConfidentialityPickerFragmentBinding((LinearLayout) rootView,
          projectConfidentialityActivationCB, projectConfidentialityBottomSheetHandle,
          projectConfidentialityBottomSheetToolbar, projectConfidentialityDescriptionTV,
          projectConfidentialityNextBtn, projectConfidentialityTitleTV);
    }
    // Example: if the checkbox and handle are found but the toolbar lookup returns null, id still
    // holds R.id.projectConfidentialityBottomSheetToolbar, and getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout lacking a required view fails at bind time instead of
    // later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
