/*
 * Turns the form_detail_file_item layout, a LinearLayout holding a FormFileView and an image view,
 * into typed references. inflate creates the tree and passes the root to bind. bind finds both
 * children by id and returns them in an immutable holder, or throws naming the first id it cannot
 * find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.form.view.FormFileView;
import im.actor.sdk.R;

public final class FormDetailFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this view by id; it does not configure it.
   */
  @NonNull
  public final FormFileView formDetailFileFV;

  @NonNull
  public final AppCompatImageView formDetailFileRemoveIV;

  private FormDetailFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull FormFileView formDetailFileFV, @NonNull AppCompatImageView formDetailFileRemoveIV) {
    this.rootView = rootView;
    this.formDetailFileFV = formDetailFileFV;
    this.formDetailFileRemoveIV = formDetailFileRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDetailFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDetailFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; with attachToParent true, the next branch adds it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.form_detail_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDetailFileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, breaks out with that view's id.
    int id;
    missingId: {
      id = R.id.formDetailFileFV;
      // If this id belongs to a view that is not a FormFileView, the unchecked generic result
      // fails the assignment with ClassCastException, not the missing-view exception.
      FormFileView formDetailFileFV = ViewBindings.findChildViewById(rootView, id);
      if (formDetailFileFV == null) {
        break missingId;
      }

      id = R.id.formDetailFileRemoveIV;
      AppCompatImageView formDetailFileRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (formDetailFileRemoveIV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws after both lookups have already
      // succeeded.
      return new FormDetailFileItemBinding((LinearLayout) rootView, formDetailFileFV,
          formDetailFileRemoveIV);
    }
    // id still holds the failed lookup; if both children are missing, formDetailFileFV is reported
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
