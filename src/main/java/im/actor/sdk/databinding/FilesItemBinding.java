/*
 * Binds the files_item layout, a LinearLayout root holding a FileView, a selection CheckBox and a
 * FrameLayout, into one object with non-null references. inflate builds the layout and passes it
 * to bind. bind looks up the three ids in order and either returns the binding or throws, naming
 * the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class FilesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileView fileFV;

  /**
   * Read from the lower-case id R.id.fileSelectCB, which is separate from the FileSelectCB inside
   * the file_view binding.
   */
  @NonNull
  public final CheckBox fileSelectCB;

  @NonNull
  public final FrameLayout selectedFL;

  private FilesItemBinding(@NonNull LinearLayout rootView, @NonNull FileView fileFV,
      @NonNull CheckBox fileSelectCB, @NonNull FrameLayout selectedFL) {
    this.rootView = rootView;
    this.fileFV = fileFV;
    this.fileSelectCB = fileSelectCB;
    this.selectedFL = selectedFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches; that is done by addView below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesItemBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that when a lookup fails the throw can report which one; with
    // fileFV missing, the message names fileFV even if the other two are also absent.
    int id;
    missingId: {
      id = R.id.fileFV;
      FileView fileFV = ViewBindings.findChildViewById(rootView, id);
      if (fileFV == null) {
        break missingId;
      }

      id = R.id.fileSelectCB;
      CheckBox fileSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (fileSelectCB == null) {
        break missingId;
      }

      id = R.id.selectedFL;
      FrameLayout selectedFL = ViewBindings.findChildViewById(rootView, id);
      if (selectedFL == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, and the cast requires the layout's root to
      // be a LinearLayout.
      return new FilesItemBinding((LinearLayout) rootView, fileFV, fileSelectCB, selectedFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
