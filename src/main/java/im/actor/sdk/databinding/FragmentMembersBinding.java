/*
 * Binds the fragment_members layout to typed fields so the members screen can reach its lists,
 * search box, footer and warning text directly. inflate builds the view tree, bind looks up each
 * of the six required children by id, and the private constructor stores them; getRoot hands back
 * the FrameLayout at the top. Lookup stops at the first absent id, and bind then throws naming
 * that id, so a constructed instance never holds a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;

public final class FragmentMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressBar footerLoadingProgressCP;

  @NonNull
  public final RecyclerView items;

  /**
   * Found under the resource id items_list, so the field name differs from the id; search the
   * layout for items_list when changing this view.
   */
  @NonNull
  public final RecyclerListView itemsList;

  @NonNull
  public final LinearLayout memberListFooterViewFL;

  @NonNull
  public final SearchView searchMemberFragSV;

  @NonNull
  public final TextView transferMembershipWarningTV;

  private FragmentMembersBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressBar footerLoadingProgressCP, @NonNull RecyclerView items,
      @NonNull RecyclerListView itemsList, @NonNull LinearLayout memberListFooterViewFL,
      @NonNull SearchView searchMemberFragSV, @NonNull TextView transferMembershipWarningTV) {
    this.rootView = rootView;
    this.footerLoadingProgressCP = footerLoadingProgressCP;
    this.items = items;
    this.itemsList = itemsList;
    this.memberListFooterViewFL = memberListFooterViewFL;
    this.searchMemberFragSV = searchMemberFragSV;
    this.transferMembershipWarningTV = transferMembershipWarningTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root rather than the parent; adding it to the
    // parent is done separately when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out skips to the throw after this block, with id still holding the id whose lookup
    // returned null.
    missingId: {
      id = R.id.footerLoadingProgressCP;
      CircularProgressBar footerLoadingProgressCP = ViewBindings.findChildViewById(rootView, id);
      if (footerLoadingProgressCP == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.items_list;
      RecyclerListView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.memberListFooterViewFL;
      LinearLayout memberListFooterViewFL = ViewBindings.findChildViewById(rootView, id);
      if (memberListFooterViewFL == null) {
        break missingId;
      }

      id = R.id.searchMemberFragSV;
      SearchView searchMemberFragSV = ViewBindings.findChildViewById(rootView, id);
      if (searchMemberFragSV == null) {
        break missingId;
      }

      id = R.id.transferMembershipWarningTV;
      TextView transferMembershipWarningTV = ViewBindings.findChildViewById(rootView, id);
      if (transferMembershipWarningTV == null) {
        break missingId;
      }

      // Assumes the view given to bind is a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new FragmentMembersBinding((FrameLayout) rootView, footerLoadingProgressCP, items,
          itemsList, memberListFooterViewFL, searchMemberFragSV, transferMembershipWarningTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
