/*
 * Binds the fragment_entity_pick_member_for_contacts layout, a LinearLayout root holding a
 * RecyclerView and a SearchView. inflate builds the view tree and hands it to bind, which looks up
 * both children by id before calling the private constructor. A binding therefore exists only when
 * both lookups succeed; otherwise bind throws before any object is built.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentEntityPickMemberForContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final SearchView searchMemberFragSV;

  private FragmentEntityPickMemberForContactsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection, @NonNull SearchView searchMemberFragSV) {
    this.rootView = rootView;
    this.collection = collection;
    this.searchMemberFragSV = searchMemberFragSV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntityPickMemberForContactsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntityPickMemberForContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get layout parameters from that
    // parent. addView then attaches it only on request, and requesting attachment with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_entity_pick_member_for_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntityPickMemberForContactsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collection;
      // Lookups run in a fixed order, so when both children are absent the error names collection
      // and never searchMemberFragSV.
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.searchMemberFragSV;
      SearchView searchMemberFragSV = ViewBindings.findChildViewById(rootView, id);
      if (searchMemberFragSV == null) {
        break missingId;
      }

      // The root is cast without a type check, so a root that is not a LinearLayout throws
      // ClassCastException here even after both children were found.
      return new FragmentEntityPickMemberForContactsBinding((LinearLayout) rootView, collection,
          searchMemberFragSV);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if only
    // the search view is missing, id is R.id.searchMemberFragSV and its full resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
