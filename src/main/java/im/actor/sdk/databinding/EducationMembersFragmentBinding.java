/*
 * Binds the members screen layout, a ConstraintLayout holding an empty-state text and a
 * RecyclerView of members. inflate builds the layout and bind looks up both children, throwing an
 * exception that names the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EducationMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView profilesEmptyTV;

  @NonNull
  public final RecyclerView profilesMemberList;

  private EducationMembersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView profilesEmptyTV, @NonNull RecyclerView profilesMemberList) {
    this.rootView = rootView;
    this.profilesEmptyTV = profilesEmptyTV;
    this.profilesMemberList = profilesMemberList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.education_members_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if profilesEmptyTV is absent, the break leaves id as R.id.profilesEmptyTV and the
    // list is never looked up.
    missingId: {
      id = R.id.profilesEmptyTV;
      AppCompatTextView profilesEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (profilesEmptyTV == null) {
        break missingId;
      }

      id = R.id.profilesMemberList;
      RecyclerView profilesMemberList = ViewBindings.findChildViewById(rootView, id);
      if (profilesMemberList == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new EducationMembersFragmentBinding((ConstraintLayout) rootView, profilesEmptyTV,
          profilesMemberList);
    }
    // The resource name of the failing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
