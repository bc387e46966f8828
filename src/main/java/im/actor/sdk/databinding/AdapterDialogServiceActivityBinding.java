/*
 * Binds the adapter_dialog_service_activity layout to typed fields, so callers reach its views
 * without repeated lookups. Both inflate methods create the view tree and end in bind, and bind
 * can also take a tree that was inflated elsewhere. bind finds each required view below the root
 * in a fixed order. It stops at the first one that is absent and throws an error naming it;
 * otherwise it builds the instance through the private constructor. All fields are final and set
 * once, so a binding always refers to the tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class AdapterDialogServiceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind casts the root itself into this field, so activityLyt and getRoot()
   * are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout activityLyt;

  @NonNull
  public final AppCompatTextView after;

  @NonNull
  public final LinearLayout afterLyt;

  @NonNull
  public final AppCompatTextView before;

  @NonNull
  public final LinearLayout beforeLyt;

  @NonNull
  public final AppCompatTextView serviceHolderChangedByTV;

  @NonNull
  public final AppCompatTextView serviceHolderChangedTV;

  @NonNull
  public final AppCompatImageView serviceHolderDashLine;

  @NonNull
  public final View serviceHolderDivider;

  @NonNull
  public final LinearLayout serviceHolderTitleCL;

  @NonNull
  public final AppCompatTextView serviceHolderTitleTV;

  @NonNull
  public final AppCompatTextView serviceHolderTypeHintTV;

  @NonNull
  public final AppCompatTextView serviceHolderTypeTV;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private AdapterDialogServiceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityLyt, @NonNull AppCompatTextView after,
      @NonNull LinearLayout afterLyt, @NonNull AppCompatTextView before,
      @NonNull LinearLayout beforeLyt, @NonNull AppCompatTextView serviceHolderChangedByTV,
      @NonNull AppCompatTextView serviceHolderChangedTV,
      @NonNull AppCompatImageView serviceHolderDashLine, @NonNull View serviceHolderDivider,
      @NonNull LinearLayout serviceHolderTitleCL, @NonNull AppCompatTextView serviceHolderTitleTV,
      @NonNull AppCompatTextView serviceHolderTypeHintTV,
      @NonNull AppCompatTextView serviceHolderTypeTV) {
    this.rootView = rootView;
    this.activityLyt = activityLyt;
    this.after = after;
    this.afterLyt = afterLyt;
    this.before = before;
    this.beforeLyt = beforeLyt;
    this.serviceHolderChangedByTV = serviceHolderChangedByTV;
    this.serviceHolderChangedTV = serviceHolderChangedTV;
    this.serviceHolderDashLine = serviceHolderDashLine;
    this.serviceHolderDivider = serviceHolderDivider;
    this.serviceHolderTitleCL = serviceHolderTitleCL;
    this.serviceHolderTitleTV = serviceHolderTitleTV;
    this.serviceHolderTypeHintTV = serviceHolderTypeHintTV;
    this.serviceHolderTypeTV = serviceHolderTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root is not attached and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent, when given, only supplies layout
    // parameters for the root. Attachment happens below through addView, so passing attachToParent
    // as true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_dialog_service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogServiceActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error code after it; reaching the
    // return means every view was found.
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout activityLyt = (LinearLayout) rootView;

      id = R.id.after;
      // findChildViewById searches the descendants of the root, not the root itself, and returns
      // null when none has the id. The assignment casts the result to the declared type, so a view
      // of another class throws ClassCastException.
      AppCompatTextView after = ViewBindings.findChildViewById(rootView, id);
      if (after == null) {
        break missingId;
      }

      id = R.id.after_lyt;
      LinearLayout afterLyt = ViewBindings.findChildViewById(rootView, id);
      if (afterLyt == null) {
        break missingId;
      }

      id = R.id.before;
      AppCompatTextView before = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order: if after and after_lyt are found but before is absent,
      // control leaves the block here with id equal to R.id.before, and the later ids are never
      // checked.
      if (before == null) {
        break missingId;
      }

      id = R.id.before_lyt;
      LinearLayout beforeLyt = ViewBindings.findChildViewById(rootView, id);
      if (beforeLyt == null) {
        break missingId;
      }

      id = R.id.serviceHolderChangedByTV;
      AppCompatTextView serviceHolderChangedByTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderChangedByTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderChangedTV;
      AppCompatTextView serviceHolderChangedTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderChangedTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderDashLine;
      AppCompatImageView serviceHolderDashLine = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderDashLine == null) {
        break missingId;
      }

      id = R.id.serviceHolderDivider;
      View serviceHolderDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderDivider == null) {
        break missingId;
      }

      id = R.id.serviceHolderTitleCL;
      LinearLayout serviceHolderTitleCL = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderTitleCL == null) {
        break missingId;
      }

      id = R.id.serviceHolderTitleTV;
      AppCompatTextView serviceHolderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderTitleTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderTypeHintTV;
      AppCompatTextView serviceHolderTypeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderTypeHintTV == null) {
        break missingId;
      }

      id = R.id.serviceHolderTypeTV;
      AppCompatTextView serviceHolderTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceHolderTypeTV == null) {
        break missingId;
      }

      return new AdapterDialogServiceActivityBinding((LinearLayout) rootView, activityLyt, after,
          afterLyt, before, beforeLyt, serviceHolderChangedByTV, serviceHolderChangedTV,
          serviceHolderDashLine, serviceHolderDivider, serviceHolderTitleCL, serviceHolderTitleTV,
          serviceHolderTypeHintTV, serviceHolderTypeTV);
    }
    // getResourceName turns the recorded integer id into its full resource name, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
