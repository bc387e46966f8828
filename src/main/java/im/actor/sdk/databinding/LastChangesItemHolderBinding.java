/*
 * Gives typed access to the last_changes_item_holder layout, a LinearLayout with three text views
 * for a date, a main feature and a version name. inflate loads the layout and passes the root to
 * bind, which resolves the three views by ID in that order. It then constructs the binding, or
 * fails with a NullPointerException that names the first view not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Each instance refers to one inflated row; nothing is reassigned after construction.
 */
public final class LastChangesItemHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView mainFeature;

  @NonNull
  public final TextView versionName;

  private LastChangesItemHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView mainFeature, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.date = date;
    this.mainFeature = mainFeature;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastChangesItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastChangesItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the row, not the parent, is handed to bind. A non-null parent
    // still sets its layout params, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.last_changes_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastChangesItemHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If date is present but main_feature is not, the second check breaks out with id equal to
    // main_feature, and that name goes into the message.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.main_feature;
      TextView mainFeature = ViewBindings.findChildViewById(rootView, id);
      if (mainFeature == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new LastChangesItemHolderBinding((LinearLayout) rootView, date, mainFeature,
          versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
