/*
 * Inflates the fragment_share_voucher layout and collects its eight named views into final fields:
 * three texts, a LinearLayout, two ConstraintLayouts, a share button and an image. Either inflate
 * overload ends in bind, which resolves each id in turn and throws with the name of the first one
 * missing. Otherwise the private constructor stores the views, and getRoot returns the FrameLayout
 * root.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FragmentShareVoucherBinding implements ViewBinding {
  /**
   * This is the FrameLayout passed to bind. It is separate from rootCL, which is a
   * ConstraintLayout found by id through findChildViewById.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accountDataLL;

  @NonNull
  public final TextView accountNameTV;

  @NonNull
  public final TextView accountNumberTV;

  @NonNull
  public final ConstraintLayout rootCL;

  @NonNull
  public final MaterialButton shareVoucherBT;

  @NonNull
  public final TextView titleVoucherTV;

  @NonNull
  public final ConstraintLayout voucherDataCL;

  @NonNull
  public final AppCompatImageView voucherShowQRIV;

  private FragmentShareVoucherBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountDataLL, @NonNull TextView accountNameTV,
      @NonNull TextView accountNumberTV, @NonNull ConstraintLayout rootCL,
      @NonNull MaterialButton shareVoucherBT, @NonNull TextView titleVoucherTV,
      @NonNull ConstraintLayout voucherDataCL, @NonNull AppCompatImageView voucherShowQRIV) {
    this.rootView = rootView;
    this.accountDataLL = accountDataLL;
    this.accountNameTV = accountNameTV;
    this.accountNumberTV = accountNumberTV;
    this.rootCL = rootCL;
    this.shareVoucherBT = shareVoucherBT;
    this.titleVoucherTV = titleVoucherTV;
    this.voucherDataCL = voucherDataCL;
    this.voucherShowQRIV = voucherShowQRIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root, which bind needs.
    // Attaching happens separately on the next lines.
    View root = inflater.inflate(R.layout.fragment_share_voucher, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareVoucherBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and the first null breaks out, so the exception below
    // names only the earliest missing view.
    missingId: {
      id = R.id.accountDataLL;
      LinearLayout accountDataLL = ViewBindings.findChildViewById(rootView, id);
      if (accountDataLL == null) {
        break missingId;
      }

      id = R.id.accountNameTV;
      TextView accountNameTV = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTV == null) {
        break missingId;
      }

      id = R.id.accountNumberTV;
      TextView accountNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTV == null) {
        break missingId;
      }

      id = R.id.rootCL;
      ConstraintLayout rootCL = ViewBindings.findChildViewById(rootView, id);
      if (rootCL == null) {
        break missingId;
      }

      id = R.id.shareVoucherBT;
      MaterialButton shareVoucherBT = ViewBindings.findChildViewById(rootView, id);
      if (shareVoucherBT == null) {
        break missingId;
      }

      id = R.id.titleVoucherTV;
      TextView titleVoucherTV = ViewBindings.findChildViewById(rootView, id);
      if (titleVoucherTV == null) {
        break missingId;
      }

      id = R.id.voucherDataCL;
      ConstraintLayout voucherDataCL = ViewBindings.findChildViewById(rootView, id);
      if (voucherDataCL == null) {
        break missingId;
      }

      id = R.id.voucherShowQRIV;
      AppCompatImageView voucherShowQRIV = ViewBindings.findChildViewById(rootView, id);
      if (voucherShowQRIV == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast to FrameLayout throws
      // ClassCastException if the layout's root is another type.
      return new FragmentShareVoucherBinding((FrameLayout) rootView, accountDataLL, accountNameTV,
          accountNumberTV, rootCL, shareVoucherBT, titleVoucherTV, voucherDataCL, voucherShowQRIV);
    }
    // For example, if voucherShowQRIV is absent, id holds R.id.voucherShowQRIV and the message
    // ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
