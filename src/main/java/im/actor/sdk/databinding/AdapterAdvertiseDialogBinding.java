/*
 * Binds the adapter_advertise_dialog resource into final typed fields: a ConstraintLayout root, an
 * inner ConstraintLayout, a SimpleDraweeView icon, and three text views for the title, description
 * and badge. A caller either uses inflate, which creates the view and calls bind, or calls bind on
 * a view it has already inflated. bind searches for the five children in a fixed order and throws
 * naming the first one missing. It casts the root only after all five are found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

public final class AdapterAdvertiseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adapterAdvertiseBadgeTV;

  @NonNull
  public final AppCompatTextView adapterAdvertiseDescriptionTV;

  /**
   * The view at this ID must really be a SimpleDraweeView; a plain ImageView there would fail with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SimpleDraweeView adapterAdvertiseIconSDV;

  /**
   * Found by its own ID under the root, while the root itself is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout adapterAdvertiseLayoutCL;

  @NonNull
  public final AppCompatTextView adapterAdvertiseTitleTV;

  private AdapterAdvertiseDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adapterAdvertiseBadgeTV,
      @NonNull AppCompatTextView adapterAdvertiseDescriptionTV,
      @NonNull SimpleDraweeView adapterAdvertiseIconSDV,
      @NonNull ConstraintLayout adapterAdvertiseLayoutCL,
      @NonNull AppCompatTextView adapterAdvertiseTitleTV) {
    this.rootView = rootView;
    this.adapterAdvertiseBadgeTV = adapterAdvertiseBadgeTV;
    this.adapterAdvertiseDescriptionTV = adapterAdvertiseDescriptionTV;
    this.adapterAdvertiseIconSDV = adapterAdvertiseIconSDV;
    this.adapterAdvertiseLayoutCL = adapterAdvertiseLayoutCL;
    this.adapterAdvertiseTitleTV = adapterAdvertiseTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAdvertiseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls addView on
   * it.
   */
  @NonNull
  public static AdapterAdvertiseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_advertise_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAdvertiseDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failure reports the right view. For example, if
    // adapterAdvertiseIconSDV is missing, the badge and description have been found, id holds
    // R.id.adapterAdvertiseIconSDV, and the layout and title lookups are skipped.
    missingId: {
      id = R.id.adapterAdvertiseBadgeTV;
      AppCompatTextView adapterAdvertiseBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterAdvertiseBadgeTV == null) {
        break missingId;
      }

      id = R.id.adapterAdvertiseDescriptionTV;
      AppCompatTextView adapterAdvertiseDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterAdvertiseDescriptionTV == null) {
        break missingId;
      }

      id = R.id.adapterAdvertiseIconSDV;
      SimpleDraweeView adapterAdvertiseIconSDV = ViewBindings.findChildViewById(rootView, id);
      if (adapterAdvertiseIconSDV == null) {
        break missingId;
      }

      id = R.id.adapterAdvertiseLayoutCL;
      ConstraintLayout adapterAdvertiseLayoutCL = ViewBindings.findChildViewById(rootView, id);
      if (adapterAdvertiseLayoutCL == null) {
        break missingId;
      }

      id = R.id.adapterAdvertiseTitleTV;
      AppCompatTextView adapterAdvertiseTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterAdvertiseTitleTV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so a wrong root type surfaces only
      // once all five children exist.
      return new AdapterAdvertiseDialogBinding((ConstraintLayout) rootView,
          adapterAdvertiseBadgeTV, adapterAdvertiseDescriptionTV, adapterAdvertiseIconSDV,
          adapterAdvertiseLayoutCL, adapterAdvertiseTitleTV);
    }
    // Converts the failing ID to its resource name, so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
