/*
 * Binds the export_pick_lists_fragment layout, a LinearLayout root holding two image views and a
 * RecyclerView, and exposes them as final fields. Both inflate overloads funnel into bind. bind
 * finds the three children by id in the order cancel, done, list and throws a NullPointerException
 * naming the first that is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ExportPickListsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView projectListCancelBT;

  @NonNull
  public final AppCompatImageView projectListDoneBT;

  @NonNull
  public final RecyclerView projectListRV;

  private ExportPickListsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView projectListCancelBT,
      @NonNull AppCompatImageView projectListDoneBT, @NonNull RecyclerView projectListRV) {
    this.rootView = rootView;
    this.projectListCancelBT = projectListCancelBT;
    this.projectListDoneBT = projectListDoneBT;
    this.projectListRV = projectListRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportPickListsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportPickListsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is decided separately by
    // attachToParent, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.export_pick_lists_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportPickListsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if projectListCancelBT is found but projectListDoneBT is not, the block is left
    // with id set to R.id.projectListDoneBT, and projectListRV is never searched.
    missingId: {
      id = R.id.projectListCancelBT;
      AppCompatImageView projectListCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectListCancelBT == null) {
        break missingId;
      }

      id = R.id.projectListDoneBT;
      AppCompatImageView projectListDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (projectListDoneBT == null) {
        break missingId;
      }

      id = R.id.projectListRV;
      RecyclerView projectListRV = ViewBindings.findChildViewById(rootView, id);
      if (projectListRV == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException, after all
      // three children have been found.
      return new ExportPickListsFragmentBinding((LinearLayout) rootView, projectListCancelBT,
          projectListDoneBT, projectListRV);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
