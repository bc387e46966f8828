/*
 * Binds the wallet_authentication_not_enough_charge_dialog layout: its ConstraintLayout root plus
 * an image view, two TextViews and a LinearLayout, each found by id. inflate creates the view tree
 * and passes it to bind. bind checks the four children in turn and either builds the binding or
 * throws, naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Instances are built only by bind, so every public field is non-null for the binding's whole
 * life.
 */
public final class WalletAuthenticationNotEnoughChargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final LinearLayout walletOperationChargeLL;

  private WalletAuthenticationNotEnoughChargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull TextView txtDescription,
      @NonNull TextView txtHelp, @NonNull LinearLayout walletOperationChargeLL) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.txtDescription = txtDescription;
    this.txtHelp = txtHelp;
    this.walletOperationChargeLL = walletOperationChargeLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationNotEnoughChargeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached root, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationNotEnoughChargeDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachment false, so the inflater can build the root's
    // LayoutParams from it while returning the layout root itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.wallet_authentication_not_enough_charge_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationNotEnoughChargeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // The view under this id must be a LinearLayout or a subclass of it; any other type makes
      // the assignment throw ClassCastException rather than taking the null path.
      id = R.id.walletOperationChargeLL;
      LinearLayout walletOperationChargeLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationChargeLL == null) {
        break missingId;
      }

      return new WalletAuthenticationNotEnoughChargeDialogBinding((ConstraintLayout) rootView,
          imgClose, txtDescription, txtHelp, walletOperationChargeLL);
    }
    // Reached only after a missing view; the NullPointerException carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
