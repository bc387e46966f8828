/*
 * Binds the wallet_authentication_fragment layout, a ScrollView root holding five pairs of one
 * AppCompatEditText and one AppCompatTextView each, for card number, last name, name, national
 * code and sheba code. inflate creates the tree and bind resolves all ten children in a fixed
 * order, edit text before text view in each pair. The first absent ID stops the remaining lookups
 * and is reported by name. A binding therefore exists only with all ten references set, and
 * because the fields are final they keep pointing at the same views for the binding's lifetime.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; the rest of the tree is reached through the public
   * fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields come in ET/TV pairs sharing a prefix; each half is looked up independently, so one can
   * be present without the other, and bind rejects that case.
   */
  @NonNull
  public final AppCompatEditText walletAuthenticationCardNumberET;

  @NonNull
  public final AppCompatTextView walletAuthenticationCardNumberTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationLastNameET;

  @NonNull
  public final AppCompatTextView walletAuthenticationLastNameTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationNameET;

  @NonNull
  public final AppCompatTextView walletAuthenticationNameTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationNationalCodeET;

  @NonNull
  public final AppCompatTextView walletAuthenticationNationalCodeTV;

  @NonNull
  public final AppCompatEditText walletAuthenticationShebaCodeET;

  @NonNull
  public final AppCompatTextView walletAuthenticationShebaCodeTV;

  /**
   * Argument order follows the lookup order in bind; several arguments share a type, so swapping
   * two of the same type would compile but bind the wrong views.
   */
  private WalletAuthenticationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText walletAuthenticationCardNumberET,
      @NonNull AppCompatTextView walletAuthenticationCardNumberTV,
      @NonNull AppCompatEditText walletAuthenticationLastNameET,
      @NonNull AppCompatTextView walletAuthenticationLastNameTV,
      @NonNull AppCompatEditText walletAuthenticationNameET,
      @NonNull AppCompatTextView walletAuthenticationNameTV,
      @NonNull AppCompatEditText walletAuthenticationNationalCodeET,
      @NonNull AppCompatTextView walletAuthenticationNationalCodeTV,
      @NonNull AppCompatEditText walletAuthenticationShebaCodeET,
      @NonNull AppCompatTextView walletAuthenticationShebaCodeTV) {
    this.rootView = rootView;
    this.walletAuthenticationCardNumberET = walletAuthenticationCardNumberET;
    this.walletAuthenticationCardNumberTV = walletAuthenticationCardNumberTV;
    this.walletAuthenticationLastNameET = walletAuthenticationLastNameET;
    this.walletAuthenticationLastNameTV = walletAuthenticationLastNameTV;
    this.walletAuthenticationNameET = walletAuthenticationNameET;
    this.walletAuthenticationNameTV = walletAuthenticationNameTV;
    this.walletAuthenticationNationalCodeET = walletAuthenticationNationalCodeET;
    this.walletAuthenticationNationalCodeTV = walletAuthenticationNationalCodeTV;
    this.walletAuthenticationShebaCodeET = walletAuthenticationShebaCodeET;
    this.walletAuthenticationShebaCodeTV = walletAuthenticationShebaCodeTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: null parent and no attachment, so layout_ attributes on the ScrollView
    // root have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; attaching is done below, so root is the ScrollView that bind
    // casts.
    View root = inflater.inflate(R.layout.wallet_authentication_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order; changing it changes which ID is reported when several are
      // missing.
      id = R.id.walletAuthenticationCardNumberET;
      AppCompatEditText walletAuthenticationCardNumberET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationCardNumberET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationCardNumberTV;
      AppCompatTextView walletAuthenticationCardNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationCardNumberTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationLastNameET;
      AppCompatEditText walletAuthenticationLastNameET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationLastNameET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationLastNameTV;
      AppCompatTextView walletAuthenticationLastNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationLastNameTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNameET;
      AppCompatEditText walletAuthenticationNameET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNameET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNameTV;
      AppCompatTextView walletAuthenticationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNameTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNationalCodeET;
      AppCompatEditText walletAuthenticationNationalCodeET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNationalCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationNationalCodeTV;
      AppCompatTextView walletAuthenticationNationalCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationNationalCodeTV == null) {
        break missingId;
      }

      id = R.id.walletAuthenticationShebaCodeET;
      AppCompatEditText walletAuthenticationShebaCodeET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationShebaCodeET == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all ten children were found.
      id = R.id.walletAuthenticationShebaCodeTV;
      AppCompatTextView walletAuthenticationShebaCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationShebaCodeTV == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; passing one of its children instead throws
      // ClassCastException.
      return new WalletAuthenticationFragmentBinding((ScrollView) rootView,
          walletAuthenticationCardNumberET, walletAuthenticationCardNumberTV,
          walletAuthenticationLastNameET, walletAuthenticationLastNameTV, walletAuthenticationNameET,
          walletAuthenticationNameTV, walletAuthenticationNationalCodeET,
          walletAuthenticationNationalCodeTV, walletAuthenticationShebaCodeET,
          walletAuthenticationShebaCodeTV);
    }
    // Only the first missing ID is reported: if both the national code edit text and the sheba
    // code text view are absent, id stops at R.id.walletAuthenticationNationalCodeET and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
