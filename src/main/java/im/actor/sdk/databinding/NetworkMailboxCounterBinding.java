/*
 * Binds R.layout.network_mailbox_counter, a ConstraintLayout root with two AppCompatTextView
 * children, networkMailboxCounterTV and networkMailboxTV. Callers obtain it by inflating or by
 * passing an existing root to bind. They then read both text views through final fields that the
 * constructor sets once.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class NetworkMailboxCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView networkMailboxCounterTV;

  @NonNull
  public final AppCompatTextView networkMailboxTV;

  private NetworkMailboxCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView networkMailboxCounterTV,
      @NonNull AppCompatTextView networkMailboxTV) {
    this.rootView = rootView;
    this.networkMailboxCounterTV = networkMailboxCounterTV;
    this.networkMailboxTV = networkMailboxTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkMailboxCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, so the caller must place getRoot() in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkMailboxCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_mailbox_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkMailboxCounterBinding bind(@NonNull View rootView) {
    int id;
    // The counter view is looked up before the label, so when both are absent the thrown message
    // names networkMailboxCounterTV.
    missingId: {
      id = R.id.networkMailboxCounterTV;
      AppCompatTextView networkMailboxCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (networkMailboxCounterTV == null) {
        break missingId;
      }

      id = R.id.networkMailboxTV;
      AppCompatTextView networkMailboxTV = ViewBindings.findChildViewById(rootView, id);
      if (networkMailboxTV == null) {
        break missingId;
      }

      // The root is not type-checked until this cast, so a root that is not a ConstraintLayout
      // fails with ClassCastException only after both children were found.
      return new NetworkMailboxCounterBinding((ConstraintLayout) rootView,
          networkMailboxCounterTV, networkMailboxTV);
    }
    // getResourceName converts the stored numeric id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
