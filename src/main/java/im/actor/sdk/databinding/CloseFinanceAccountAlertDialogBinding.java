/*
 * Binds the close_finance_account_alert_dialog layout, a ConstraintLayout holding a description,
 * cancel and confirm text views and their container. inflate creates the tree and bind resolves
 * the four children by id in a fixed order. The first one missing ends binding with a
 * NullPointerException naming its id. A returned binding therefore has all four fields set. Dialog
 * code can read the description and the two action views from it without further lookups.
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

public final class CloseFinanceAccountAlertDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot and typically set as a dialog's content; bind casts to
   * ConstraintLayout, so the layout root must stay that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container holding the actions, found by id; it is typed as LinearLayout, which the layout must
   * match.
   */
  @NonNull
  public final LinearLayout actionButtonContainerLL;

  @NonNull
  public final TextView alertDescriptionCloseAccountTV;

  /**
   * Both actions are plain TextViews; any click behaviour has to be attached by the code that uses
   * the binding.
   */
  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView confirmTV;

  private CloseFinanceAccountAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtonContainerLL,
      @NonNull TextView alertDescriptionCloseAccountTV, @NonNull TextView cancelTV,
      @NonNull TextView confirmTV) {
    this.rootView = rootView;
    this.actionButtonContainerLL = actionButtonContainerLL;
    this.alertDescriptionCloseAccountTV = alertDescriptionCloseAccountTV;
    this.cancelTV = cancelTV;
    this.confirmTV = confirmTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with a null parent, the form used when no container exists yet, such as for
   * dialog content.
   */
  @NonNull
  public static CloseFinanceAccountAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseFinanceAccountAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params; attaching happens separately below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.close_finance_account_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseFinanceAccountAlertDialogBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that a break leaves the failing id in it.
    int id;
    missingId: {
      // Order of checks: container, description, cancel, confirm. For example, if only confirmTV
      // is absent, the first three pass and id is R.id.confirmTV at the break.
      id = R.id.actionButtonContainerLL;
      LinearLayout actionButtonContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainerLL == null) {
        break missingId;
      }

      id = R.id.alertDescriptionCloseAccountTV;
      TextView alertDescriptionCloseAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionCloseAccountTV == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.confirmTV;
      TextView confirmTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmTV == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, which is what makes the NonNull fields hold.
      return new CloseFinanceAccountAlertDialogBinding((ConstraintLayout) rootView,
          actionButtonContainerLL, alertDescriptionCloseAccountTV, cancelTV, confirmTV);
    }
    // The name lookup runs only on failure; it makes the exception message show the view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
