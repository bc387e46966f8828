/*
 * Binds the show_amount_for_create_account_dialog layout to four typed fields: a LinearLayout
 * container and three TextViews, all under a ConstraintLayout root. inflate builds the tree and
 * calls bind. bind resolves each child ID in declaration order and returns a binding whose fields
 * are all non-null, or throws naming the first absent ID.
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

public final class ShowAmountForCreateAccountDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's actual root class so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainerLL;

  @NonNull
  public final TextView alertDescriptionCloseAccountTV;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView confirmTV;

  /**
   * Private, so the only way to get a binding is through inflate or bind, which check every view
   * before calling it.
   */
  private ShowAmountForCreateAccountDialogBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ShowAmountForCreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowAmountForCreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_amount_for_create_account_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowAmountForCreateAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block takes the place of early returns: every null check breaks to the shared
    // error path below, so the message is built in one place.
    missingId: {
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

      // Looked up last, so if both cancelTV and confirmTV are absent the exception names cancelTV.
      id = R.id.confirmTV;
      TextView confirmTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmTV == null) {
        break missingId;
      }

      return new ShowAmountForCreateAccountDialogBinding((ConstraintLayout) rootView,
          actionButtonContainerLL, alertDescriptionCloseAccountTV, cancelTV, confirmTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
