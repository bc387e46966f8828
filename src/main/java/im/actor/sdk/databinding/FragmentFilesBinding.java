/*
 * Binds the fragment_files layout, whose root must be a FrameLayout, to typed fields for its
 * RecyclerView and ProgressBar children. Both inflate overloads inflate the layout and end in
 * bind. bind resolves the two children in order and throws a NullPointerException naming the first
 * absent one; otherwise it builds the binding through the private constructor.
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

public final class FragmentFilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView filesFragmentRV;

  @NonNull
  public final ProgressBar filesLoadingPB;

  private FragmentFilesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView filesFragmentRV, @NonNull ProgressBar filesLoadingPB) {
    this.rootView = rootView;
    this.filesFragmentRV = filesFragmentRV;
    this.filesLoadingPB = filesLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.filesFragmentRV;
      // The lookup searches only below rootView, and its result is cast unchecked, so a view of
      // another type under this id fails with ClassCastException.
      RecyclerView filesFragmentRV = ViewBindings.findChildViewById(rootView, id);
      if (filesFragmentRV == null) {
        break missingId;
      }

      id = R.id.filesLoadingPB;
      ProgressBar filesLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (filesLoadingPB == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after both lookups succeed, so a differently typed
      // root throws ClassCastException here.
      return new FragmentFilesBinding((FrameLayout) rootView, filesFragmentRV, filesLoadingPB);
    }
    // Example: if filesFragmentRV is absent, the first break fires with id equal to
    // R.id.filesFragmentRV, and filesLoadingPB is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
