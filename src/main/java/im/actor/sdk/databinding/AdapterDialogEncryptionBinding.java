/*
 * Binds the encryption notice row, R.layout.adapter_dialog_encryption, to a typed holder. inflate
 * creates the tree and bind finds the encryptionTV child. The BubbleContainer root serves as both
 * getRoot() and mainContainer. A missing encryptionTV makes bind throw instead of returning a
 * partly filled holder.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogEncryptionBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView encryptionTV;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  private final BubbleContainer rootView;

  private AdapterDialogEncryptionBinding(@NonNull BubbleContainer rootView,
      @NonNull AppCompatTextView encryptionTV, @NonNull BubbleContainer mainContainer) {
    this.rootView = rootView;
    this.encryptionTV = encryptionTV;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogEncryptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the row's root, not the parent. The
    // optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_encryption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogEncryptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.encryptionTV;
      AppCompatTextView encryptionTV = ViewBindings.findChildViewById(rootView, id);
      if (encryptionTV == null) {
        break missingId;
      }

      // mainContainer needs no id lookup because it is the root itself. The cast fails with
      // ClassCastException if the root is not a BubbleContainer.
      BubbleContainer mainContainer = (BubbleContainer) rootView;
      return new AdapterDialogEncryptionBinding((BubbleContainer) rootView, encryptionTV,
          mainContainer);
    }
    // Only reached by the break, with id still holding R.id.encryptionTV. getResourceName turns
    // that into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
