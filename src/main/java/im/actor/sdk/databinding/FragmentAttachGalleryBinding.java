/*
 * Binds fragment_attach_gallery, a FrameLayout root with one required RecyclerView, attachMediaRV.
 * Each inflate overload hands the new tree to bind. bind looks up attachMediaRV, throws a
 * NullPointerException naming the id if it is absent, and otherwise returns a binding with both
 * views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of fragment_attach_gallery: the grid of gallery media.
 */
public final class FragmentAttachGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachMediaRV;

  private FragmentAttachGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachMediaRV) {
    this.rootView = rootView;
    this.attachMediaRV = attachMediaRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only builds the root's layout params. The addView call
    // below is what attaches it.
    View root = inflater.inflate(R.layout.fragment_attach_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachMediaRV;
      RecyclerView attachMediaRV = ViewBindings.findChildViewById(rootView, id);
      if (attachMediaRV == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the lookup succeeds, so a missing list is
      // reported before a wrong root type throws ClassCastException.
      return new FragmentAttachGalleryBinding((FrameLayout) rootView, attachMediaRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
