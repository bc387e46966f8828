/*
 * Inflates fragment_show_result_wallet_authentication and binds its two named views, a description
 * TextView and a LinearLayout, to final fields under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind throws on the first id it cannot find and otherwise builds the
 * binding through the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentShowResultWalletAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final LinearLayout walletOperationAuthenticationLL;

  private FragmentShowResultWalletAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtDescription,
      @NonNull LinearLayout walletOperationAuthenticationLL) {
    this.rootView = rootView;
    this.txtDescription = txtDescription;
    this.walletOperationAuthenticationLL = walletOperationAuthenticationLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowResultWalletAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowResultWalletAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind. If attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_show_result_wallet_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowResultWalletAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is txtDescription, but the lookup uses the resource id txt_description. Renaming
      // the field alone does not change which view is found.
      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.walletOperationAuthenticationLL;
      LinearLayout walletOperationAuthenticationLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAuthenticationLL == null) {
        break missingId;
      }

      // Reached only when both views were found. The root must be a ConstraintLayout for the cast
      // to succeed.
      return new FragmentShowResultWalletAuthenticationBinding((ConstraintLayout) rootView,
          txtDescription, walletOperationAuthenticationLL);
    }
    // If txt_description is missing, id still holds it and the message ends with its
    // package:id/entry name. walletOperationAuthenticationLL is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
