/*
 * Gives typed access to the single required child of the meeting_tag_fragment layout, a
 * RecyclerView under id tagItems, with a ConstraintLayout root. Both inflate overloads inflate the
 * layout and pass the result to bind, which throws if tagItems is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MeetingTagFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tagItems;

  private MeetingTagFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tagItems) {
    this.rootView = rootView;
    this.tagItems = tagItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the layout root comes back rather than the parent.
    // addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTagFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only required child, so a failure here always reports tagItems.
      id = R.id.tagItems;
      RecyclerView tagItems = ViewBindings.findChildViewById(rootView, id);
      if (tagItems == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new MeetingTagFragmentBinding((ConstraintLayout) rootView, tagItems);
    }
    // Reached only through the break, with id still equal to R.id.tagItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
