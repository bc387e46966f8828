/*
 * Binds the help_options_view layout, a ConstraintLayout root holding an icon AppCompatImageView
 * plus title and definition TextViews. Both inflate overloads pass the new root to bind. bind
 * looks up the three children and throws if any is absent, so a returned binding has no null
 * field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class HelpOptionsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView definitionTV;

  @NonNull
  public final AppCompatImageView iconIV;

  @NonNull
  public final TextView titleTV;

  /**
   * Only bind calls this; titleTV and definitionTV share the TextView type, so swapping them here
   * would still compile.
   */
  private HelpOptionsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView definitionTV, @NonNull AppCompatImageView iconIV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.definitionTV = definitionTV;
    this.iconIV = iconIV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the root view; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.help_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpOptionsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run definitionTV, iconIV, titleTV; when several are missing, the first in this
      // order is the one reported.
      id = R.id.definitionTV;
      TextView definitionTV = ViewBindings.findChildViewById(rootView, id);
      if (definitionTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      AppCompatImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new HelpOptionsViewBinding((ConstraintLayout) rootView, definitionTV, iconIV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
