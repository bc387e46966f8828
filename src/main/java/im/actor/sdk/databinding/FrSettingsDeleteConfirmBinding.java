/*
 * Holds typed references to the views of the fr_settings_delete_confirm layout: a Button, a text
 * entry field, two text views, a ScrollView and a LinearLayout beneath a ConstraintLayout root.
 * The inflate overloads inflate the layout and pass it to bind, which finds each required
 * descendant and throws if one is missing, so every field of a built instance is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FrSettingsDeleteConfirmBinding implements ViewBinding {
  /**
   * Same object as relativeLayout2, since bind passes the cast root into both constructor
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final ScrollView deleteHintContainer;

  @NonNull
  public final EditText etSmsCodeEnter;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final LinearLayout smsCodeVerifyForm;

  /**
   * Private; instances are made only by bind, after all of its lookups have succeeded.
   */
  private FrSettingsDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteAccount, @NonNull TextView deleteHint,
      @NonNull ScrollView deleteHintContainer, @NonNull EditText etSmsCodeEnter,
      @NonNull ConstraintLayout relativeLayout2, @NonNull TextView sendHint,
      @NonNull LinearLayout smsCodeVerifyForm) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.deleteHint = deleteHint;
    this.deleteHintContainer = deleteHintContainer;
    this.etSmsCodeEnter = etSmsCodeEnter;
    this.relativeLayout2 = relativeLayout2;
    this.sendHint = sendHint;
    this.smsCodeVerifyForm = smsCodeVerifyForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSettingsDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout parameters while keeping it unattached;
    // when attachToParent is true the next step adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fr_settings_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSettingsDeleteConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field-name order and stop at the first null, so when both delete_hint and
    // sendHint are missing, the exception names delete_hint.
    missingId: {
      id = R.id.deleteAccount;
      Button deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_hint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.delete_hint_container;
      ScrollView deleteHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteHintContainer == null) {
        break missingId;
      }

      id = R.id.et_sms_code_enter;
      EditText etSmsCodeEnter = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCodeEnter == null) {
        break missingId;
      }

      // The root is this field, so it is cast instead of searched for; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first four lookups succeed.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.sendHint;
      TextView sendHint = ViewBindings.findChildViewById(rootView, id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.sms_code_verify_form;
      LinearLayout smsCodeVerifyForm = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeVerifyForm == null) {
        break missingId;
      }

      return new FrSettingsDeleteConfirmBinding((ConstraintLayout) rootView, deleteAccount,
          deleteHint, deleteHintContainer, etSmsCodeEnter, relativeLayout2, sendHint,
          smsCodeVerifyForm);
    }
    // id still holds the id of the failed lookup, which is turned into its package:id/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
