/*
 * Binds the active_voucher_filter_item_rcy layout to typed fields: a ConstraintLayout root, a
 * remove icon and a title text view. inflate builds the view tree and hands it to bind. bind
 * resolves both children by id below the root in a fixed order and returns a binding only when
 * both exist. If one is absent, it throws a NullPointerException carrying that view's resource
 * name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActiveVoucherFilterItemRcyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView activeVoucherFilterRemoveIV;

  @NonNull
  public final AppCompatTextView activeVoucherFilterTitleTV;

  private ActiveVoucherFilterItemRcyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView activeVoucherFilterRemoveIV,
      @NonNull AppCompatTextView activeVoucherFilterTitleTV) {
    this.rootView = rootView;
    this.activeVoucherFilterRemoveIV = activeVoucherFilterRemoveIV;
    this.activeVoucherFilterTitleTV = activeVoucherFilterTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveVoucherFilterItemRcyBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attach, so the row's layout
    // params are not taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveVoucherFilterItemRcyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; attachToParent decides below whether the view is
    // actually added.
    View root = inflater.inflate(R.layout.active_voucher_filter_item_rcy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveVoucherFilterItemRcyBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the title, so a layout missing both reports
    // activeVoucherFilterRemoveIV. id always holds the id of the lookup that broke out of this
    // block.
    missingId: {
      id = R.id.activeVoucherFilterRemoveIV;
      AppCompatImageView activeVoucherFilterRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (activeVoucherFilterRemoveIV == null) {
        break missingId;
      }

      id = R.id.activeVoucherFilterTitleTV;
      AppCompatTextView activeVoucherFilterTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (activeVoucherFilterTitleTV == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout requires the layout's top element to be one;
      // otherwise ClassCastException is thrown instead of the missing-id error.
      return new ActiveVoucherFilterItemRcyBinding((ConstraintLayout) rootView,
          activeVoucherFilterRemoveIV, activeVoucherFilterTitleTV);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
