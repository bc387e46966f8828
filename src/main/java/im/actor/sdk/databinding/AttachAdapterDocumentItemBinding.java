/*
 * Gives typed access to the attach_adapter_document_item layout: a LinearLayout root with a delete
 * icon, a caption text view and a FileView. inflate builds the tree and passes the root to bind.
 * bind resolves the three children in order and returns a binding only when all of them exist.
 * Otherwise it throws a NullPointerException that names the missing resource.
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
import im.actor.sdk.view.FileView;

public final class AttachAdapterDocumentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachAdapterDocumentDeleteIV;

  @NonNull
  public final AppCompatTextView documentCaption;

  /**
   * Custom file display view from the sdk's view package, found by R.id.fileView and checked last.
   */
  @NonNull
  public final FileView fileView;

  /**
   * Only bind calls this, after its null checks, so every field set here is non-null.
   */
  private AttachAdapterDocumentItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachAdapterDocumentDeleteIV,
      @NonNull AppCompatTextView documentCaption, @NonNull FileView fileView) {
    this.rootView = rootView;
    this.attachAdapterDocumentDeleteIV = attachAdapterDocumentDeleteIV;
    this.documentCaption = documentCaption;
    this.fileView = fileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment is deferred to addView so
    // the method always returns the item's root.
    View root = inflater.inflate(R.layout.attach_adapter_document_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterDocumentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If, for example, documentCaption is missing, the delete icon check passes, id becomes
    // R.id.documentCaption, and the break skips the fileView lookup.
    missingId: {
      id = R.id.attachAdapterDocumentDeleteIV;
      AppCompatImageView attachAdapterDocumentDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (attachAdapterDocumentDeleteIV == null) {
        break missingId;
      }

      id = R.id.documentCaption;
      AppCompatTextView documentCaption = ViewBindings.findChildViewById(rootView, id);
      if (documentCaption == null) {
        break missingId;
      }

      id = R.id.fileView;
      FileView fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, matching the getRoot return type.
      return new AttachAdapterDocumentItemBinding((LinearLayout) rootView,
          attachAdapterDocumentDeleteIV, documentCaption, fileView);
    }
    // The exception message is built from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
