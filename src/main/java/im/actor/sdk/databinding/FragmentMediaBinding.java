/*
 * Binds the fragment_media layout, whose root must be a FrameLayout, to typed fields for its
 * RecyclerView and ProgressBar children. Both inflate overloads inflate the layout and end in
 * bind. bind looks the two children up in order and throws a NullPointerException naming the first
 * one not found; otherwise it constructs the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mediaFragmentRV;

  @NonNull
  public final ProgressBar mediaLoadingPB;

  private FragmentMediaBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mediaFragmentRV, @NonNull ProgressBar mediaLoadingPB) {
    this.rootView = rootView;
    this.mediaFragmentRV = mediaFragmentRV;
    this.mediaLoadingPB = mediaLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.mediaFragmentRV;
      // The lookup covers only views below rootView, and the result is cast unchecked, so a view
      // of another type under this id throws ClassCastException.
      RecyclerView mediaFragmentRV = ViewBindings.findChildViewById(rootView, id);
      if (mediaFragmentRV == null) {
        break missingId;
      }

      id = R.id.mediaLoadingPB;
      ProgressBar mediaLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (mediaLoadingPB == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a differently typed root
      // fails here with ClassCastException.
      return new FragmentMediaBinding((FrameLayout) rootView, mediaFragmentRV, mediaLoadingPB);
    }
    // Example: with mediaLoadingPB absent, id still equals R.id.mediaLoadingPB and the message
    // ends with id/mediaLoadingPB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
