/*
 * Binds the fragment_attach_file_header layout, a LinearLayout root with two LinearLayout
 * children, galleryLL and internalStorageLL. The inflate overloads create the tree and delegate to
 * bind, which requires both children and checks galleryLL first. A missing child ends in a
 * NullPointerException whose message carries that child's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentAttachFileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout galleryLL;

  @NonNull
  public final LinearLayout internalStorageLL;

  private FragmentAttachFileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout galleryLL, @NonNull LinearLayout internalStorageLL) {
    this.rootView = rootView;
    this.galleryLL = galleryLL;
    this.internalStorageLL = internalStorageLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment, and the root's layout_ attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done explicitly below, so bind
    // always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_attach_file_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order matters for errors: if both ids are absent, only galleryLL is reported, because the
      // first failed lookup breaks out.
      id = R.id.galleryLL;
      LinearLayout galleryLL = ViewBindings.findChildViewById(rootView, id);
      if (galleryLL == null) {
        break missingId;
      }

      id = R.id.internalStorageLL;
      LinearLayout internalStorageLL = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageLL == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, or a ClassCastException is thrown.
      return new FragmentAttachFileHeaderBinding((LinearLayout) rootView, galleryLL,
          internalStorageLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
