/*
 * Binds the shop_tag_item layout to typed references: a LinearLayout root that holds a
 * MaterialCardView and a TextView. Callers either use one of the two inflate methods, which both
 * end in bind, or call bind on a view that is already inflated. The returned object then keeps
 * each view for later use.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class ShopTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView shopTagMainContainerCV;

  @NonNull
  public final TextView shopTagTV;

  private ShopTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView shopTagMainContainerCV, @NonNull TextView shopTagTV) {
    this.rootView = rootView;
    this.shopTagMainContainerCV = shopTagMainContainerCV;
    this.shopTagTV = shopTagTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout parameters, and the view
    // is added by hand below when attachToParent is true, so attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTagItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found. When both views are present the block returns and the throw below is
    // never reached.
    missingId: {
      id = R.id.shopTagMainContainerCV;
      MaterialCardView shopTagMainContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (shopTagMainContainerCV == null) {
        break missingId;
      }

      id = R.id.shopTagTV;
      TextView shopTagTV = ViewBindings.findChildViewById(rootView, id);
      if (shopTagTV == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ShopTagItemBinding((LinearLayout) rootView, shopTagMainContainerCV, shopTagTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
