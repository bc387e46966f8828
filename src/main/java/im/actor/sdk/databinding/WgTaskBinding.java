/*
 * Maps the wg_task form layout, rooted in a ScrollView, to two text input fields and a spinner.
 * Callers inflate it, optionally attaching it to a parent, or bind a root they already have. bind
 * resolves description, status and title in that order, so when several are absent only the first
 * one is reported.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class WgTaskBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final AppCompatSpinner status;

  @NonNull
  public final TextInputEditText title;

  /**
   * Private, so instances come only from bind, after all three views were found non-null.
   */
  private WgTaskBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText description,
      @NonNull AppCompatSpinner status, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.description = description;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WgTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WgTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view the
    // layout root rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.wg_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgTaskBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.description;
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatSpinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a root of another type throws ClassCastException before
      // any instance exists.
      return new WgTaskBinding((ScrollView) rootView, description, status, title);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
