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

import im.actor.sdk.R;

/** A view binding for the {@code shop_filter_item} layout resource. */
public final class ShopFilterItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout shopFilterItemMainContainer;
  public final TextView shopFilterItemTitle;

  private ShopFilterItemBinding(LinearLayout rootView, LinearLayout shopFilterItemMainContainer,
      TextView shopFilterItemTitle) {
    this.rootView = rootView;
    this.shopFilterItemMainContainer = shopFilterItemMainContainer;
    this.shopFilterItemTitle = shopFilterItemTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflate a new view hierarchy from the specified xml resource. */
  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws {@link
   * NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
   */
  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code View} to a new instance of {@code ShopFilterItemBinding}. */
  @NonNull
  public static ShopFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById never matches rootView itself, so the root container is taken by cast
      // instead. A root that is not a LinearLayout throws ClassCastException before any ID is
      // checked.
      LinearLayout shopFilterItemMainContainer = (LinearLayout) rootView;
      // The title is the only view looked up, so it is the only ID the exception below can name.
      id = R.id.shopFilterItemTitle;
      TextView shopFilterItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopFilterItemTitle == null) {
        break missingId;
      }

      // rootView and shopFilterItemMainContainer are the same object.
      return new ShopFilterItemBinding((LinearLayout) rootView, shopFilterItemMainContainer,
          shopFilterItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
