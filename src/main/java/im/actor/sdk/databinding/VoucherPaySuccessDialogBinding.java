/*
 * Binds the voucher_pay_success_dialog layout: a root LinearLayout with two AppCompatTextView
 * children and a MaterialButton, each required. inflate builds the tree, and bind finds the three
 * children by id before the private constructor stores them: the date-time text first, then the
 * button, then the transaction text. getRoot returns the LinearLayout for a caller to place in a
 * container.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class VoucherPaySuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView voucherPaySuccessDialogDateTimeTV;

  @NonNull
  public final MaterialButton voucherPaySuccessDialogOkBT;

  @NonNull
  public final AppCompatTextView voucherPaySuccessDialogTransactionTV;

  private VoucherPaySuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView voucherPaySuccessDialogDateTimeTV,
      @NonNull MaterialButton voucherPaySuccessDialogOkBT,
      @NonNull AppCompatTextView voucherPaySuccessDialogTransactionTV) {
    this.rootView = rootView;
    this.voucherPaySuccessDialogDateTimeTV = voucherPaySuccessDialogDateTimeTV;
    this.voucherPaySuccessDialogOkBT = voucherPaySuccessDialogOkBT;
    this.voucherPaySuccessDialogTransactionTV = voucherPaySuccessDialogTransactionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout root itself rather than
    // parent. addView then attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.voucher_pay_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherPaySuccessDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the button is missing, id is still R.id.voucherPaySuccessDialogOkBT at the break, so the
    // message names the button and the transaction text is never looked up.
    missingId: {
      id = R.id.voucherPaySuccessDialogDateTimeTV;
      AppCompatTextView voucherPaySuccessDialogDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaySuccessDialogDateTimeTV == null) {
        break missingId;
      }

      id = R.id.voucherPaySuccessDialogOkBT;
      MaterialButton voucherPaySuccessDialogOkBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaySuccessDialogOkBT == null) {
        break missingId;
      }

      id = R.id.voucherPaySuccessDialogTransactionTV;
      AppCompatTextView voucherPaySuccessDialogTransactionTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPaySuccessDialogTransactionTV == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a LinearLayout fails
      // at this cast with ClassCastException.
      return new VoucherPaySuccessDialogBinding((LinearLayout) rootView,
          voucherPaySuccessDialogDateTimeTV, voucherPaySuccessDialogOkBT,
          voucherPaySuccessDialogTransactionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
