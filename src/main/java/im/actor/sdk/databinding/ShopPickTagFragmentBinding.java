/*
 * Gives typed access to seven children of the shop_pick_tag_fragment layout and its LinearLayout
 * root. Inflation goes through inflate, which always hands the new view to bind; bind may also be
 * called directly on a view that is already inflated. bind resolves each id in the order the
 * fields are declared and builds the instance only if all of them are present, so a returned
 * binding never holds a null view.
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

public final class ShopPickTagFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView shopTagAddBT;

  @NonNull
  public final AppCompatImageView shopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTagEditBT;

  /**
   * A RecyclerView reference only: no adapter or layout manager is set here, so the code that uses
   * this binding has to configure it.
   */
  @NonNull
  public final RecyclerView shopTagRV;

  private ShopPickTagFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView shopTagAddBT, @NonNull AppCompatImageView shopTagCancelBT,
      @NonNull AppCompatImageView shopTagDoneBT, @NonNull AppCompatImageView shopTagEditBT,
      @NonNull RecyclerView shopTagRV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.shopTagAddBT = shopTagAddBT;
    this.shopTagCancelBT = shopTagCancelBT;
    this.shopTagDoneBT = shopTagDoneBT;
    this.shopTagEditBT = shopTagEditBT;
    this.shopTagRV = shopTagRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopPickTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPickTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the attach decision below controls adding; the parent still
    // supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.shop_pick_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPickTagFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any break from this block lands after it with id set to the failed lookup. For example, if
    // shopTagDoneBT is absent, the four earlier views are found, id holds R.id.shopTagDoneBT, and
    // the message names that resource.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.shopTagAddBT;
      AppCompatImageView shopTagAddBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagAddBT == null) {
        break missingId;
      }

      id = R.id.shopTagCancelBT;
      AppCompatImageView shopTagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagCancelBT == null) {
        break missingId;
      }

      id = R.id.shopTagDoneBT;
      AppCompatImageView shopTagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagDoneBT == null) {
        break missingId;
      }

      id = R.id.shopTagEditBT;
      AppCompatImageView shopTagEditBT = ViewBindings.findChildViewById(rootView, id);
      if (shopTagEditBT == null) {
        break missingId;
      }

      id = R.id.shopTagRV;
      RecyclerView shopTagRV = ViewBindings.findChildViewById(rootView, id);
      if (shopTagRV == null) {
        break missingId;
      }

      return new ShopPickTagFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, shopTagAddBT, shopTagCancelBT, shopTagDoneBT, shopTagEditBT,
          shopTagRV);
    }
    // Resolves the numeric id into its qualified resource name so the exception text shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
