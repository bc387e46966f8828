/*
 * Binds the select_price_voucher_item_rcy layout: an amount text, close and drag image views, and
 * the root ConstraintLayout. inflate creates the tree and passes it to bind. bind resolves the
 * three child views by id, in the order amount, close, drag. It then reuses the root itself as
 * selectPriceVoucherItemRoot. A missing child ends bind with an exception naming its id, so every
 * holder returned has all four views set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SelectPriceVoucherItemRcyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectPriceVoucherAmountTV;

  @NonNull
  public final AppCompatImageView selectPriceVoucherCloseIV;

  @NonNull
  public final AppCompatImageView selectPriceVoucherDragIV;

  @NonNull
  public final ConstraintLayout selectPriceVoucherItemRoot;

  /**
   * The root appears twice in the parameter list, as rootView and as selectPriceVoucherItemRoot.
   * Both refer to the same layout object.
   */
  private SelectPriceVoucherItemRcyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectPriceVoucherAmountTV,
      @NonNull AppCompatImageView selectPriceVoucherCloseIV,
      @NonNull AppCompatImageView selectPriceVoucherDragIV,
      @NonNull ConstraintLayout selectPriceVoucherItemRoot) {
    this.rootView = rootView;
    this.selectPriceVoucherAmountTV = selectPriceVoucherAmountTV;
    this.selectPriceVoucherCloseIV = selectPriceVoucherCloseIV;
    this.selectPriceVoucherDragIV = selectPriceVoucherDragIV;
    this.selectPriceVoucherItemRoot = selectPriceVoucherItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPriceVoucherItemRcyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPriceVoucherItemRcyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root instead of the parent. A true
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.select_price_voucher_item_rcy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPriceVoucherItemRcyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends early on the first null lookup. id keeps that lookup's value for the
    // error message.
    missingId: {
      id = R.id.selectPriceVoucherAmountTV;
      TextView selectPriceVoucherAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (selectPriceVoucherAmountTV == null) {
        break missingId;
      }

      id = R.id.selectPriceVoucherCloseIV;
      AppCompatImageView selectPriceVoucherCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (selectPriceVoucherCloseIV == null) {
        break missingId;
      }

      id = R.id.selectPriceVoucherDragIV;
      AppCompatImageView selectPriceVoucherDragIV = ViewBindings.findChildViewById(rootView, id);
      if (selectPriceVoucherDragIV == null) {
        break missingId;
      }

      // The root is obtained by cast, not by id lookup, which is why it has no null check. A root
      // of another type throws ClassCastException instead.
      ConstraintLayout selectPriceVoucherItemRoot = (ConstraintLayout) rootView;

      return new SelectPriceVoucherItemRcyBinding((ConstraintLayout) rootView,
          selectPriceVoucherAmountTV, selectPriceVoucherCloseIV, selectPriceVoucherDragIV,
          selectPriceVoucherItemRoot);
    }
    // Suppose the amount and close views exist but the drag handle does not. The block breaks with
    // id set to R.id.selectPriceVoucherDragIV, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
