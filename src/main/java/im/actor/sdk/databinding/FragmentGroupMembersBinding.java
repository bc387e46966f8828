/*
 * Binds the fragment_group_members layout: a LinearLayout root with a ProgressBar, a RecyclerView
 * and an androidx SearchView, each of them required. bind resolves the three by id in that order
 * and either builds the binding or throws, naming the first id it could not find. inflate feeds
 * bind the freshly built root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView memberList;

  /**
   * Typed as the appcompat SearchView, so a framework android.widget.SearchView under this id
   * fails the cast in bind.
   */
  @NonNull
  public final SearchView searchMemberFragSV;

  private FragmentGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loading, @NonNull RecyclerView memberList,
      @NonNull SearchView searchMemberFragSV) {
    this.rootView = rootView;
    this.loading = loading;
    this.memberList = memberList;
    this.searchMemberFragSV = searchMemberFragSV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the root's layout params while
    // inflate still returns the root itself. addView then attaches it only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.fragment_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.searchMemberFragSV;
      SearchView searchMemberFragSV = ViewBindings.findChildViewById(rootView, id);
      if (searchMemberFragSV == null) {
        break missingId;
      }

      return new FragmentGroupMembersBinding((LinearLayout) rootView, loading, memberList,
          searchMemberFragSV);
    }
    // Reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
