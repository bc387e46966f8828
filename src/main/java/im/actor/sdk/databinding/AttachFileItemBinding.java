/*
 * Gives typed access to the five views of the attach_file_item layout, a ConstraintLayout holding
 * a checkbox, a frame, an image and two text views. Either inflate overload builds the layout and
 * hands it to bind. bind resolves every child by id and only then calls the private constructor,
 * so a returned binding never holds a null view. The fields are final, so one binding stays tied
 * to the view tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class AttachFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox fileCB;

  @NonNull
  public final FrameLayout fileFL;

  @NonNull
  public final AppCompatImageView fileIV;

  @NonNull
  public final TextView fileNameTV;

  @NonNull
  public final TextView fileSizeTV;

  private AttachFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox fileCB,
      @NonNull FrameLayout fileFL, @NonNull AppCompatImageView fileIV,
      @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV) {
    this.rootView = rootView;
    this.fileCB = fileCB;
    this.fileFL = fileFL;
    this.fileIV = fileIV;
    this.fileNameTV = fileNameTV;
    this.fileSizeTV = fileSizeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind always receives the new layout root; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.attach_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachFileItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If fileCB is found but fileFL is
    // not, id still holds R.id.fileFL, the break skips the constructor, and the message names
    // fileFL even when later views are missing too.
    missingId: {
      id = R.id.fileCB;
      CheckBox fileCB = ViewBindings.findChildViewById(rootView, id);
      if (fileCB == null) {
        break missingId;
      }

      id = R.id.fileFL;
      FrameLayout fileFL = ViewBindings.findChildViewById(rootView, id);
      if (fileFL == null) {
        break missingId;
      }

      id = R.id.fileIV;
      AppCompatImageView fileIV = ViewBindings.findChildViewById(rootView, id);
      if (fileIV == null) {
        break missingId;
      }

      id = R.id.fileNameTV;
      TextView fileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.fileSizeTV;
      TextView fileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new AttachFileItemBinding((ConstraintLayout) rootView, fileCB, fileFL, fileIV,
          fileNameTV, fileSizeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
