/*
 * Binds the wallet_management_fragment layout to its ConstraintLayout root and a single
 * RecyclerView. inflate creates the tree and attaches it by hand only when asked. bind looks up
 * the RecyclerView by id and either returns the binding or throws with the id's resource name when
 * the view is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView walletManagementAccountsRV;

  private WalletManagementFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView walletManagementAccountsRV) {
    this.rootView = rootView;
    this.walletManagementAccountsRV = walletManagementAccountsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind casts the returned view to ConstraintLayout, so the layout root rather than the parent
    // must come back here; that is why attachment is always false on this call.
    View root = inflater.inflate(R.layout.wallet_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletManagementFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.walletManagementAccountsRV;
      // Any view under this id that is not a RecyclerView makes the assignment throw
      // ClassCastException instead of reaching the null check.
      RecyclerView walletManagementAccountsRV = ViewBindings.findChildViewById(rootView, id);
      if (walletManagementAccountsRV == null) {
        break missingId;
      }

      return new WalletManagementFragmentBinding((ConstraintLayout) rootView,
          walletManagementAccountsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
