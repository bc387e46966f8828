/*
 * Gives typed access to the seven views of layout fragment_validate_code and its ScrollView root.
 * The inflate overloads inflate the layout and pass its root to bind. bind finds each view by id
 * in a fixed order and either builds the object or throws a NullPointerException naming the first
 * id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FragmentValidateCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final AppCompatTextView editPhoneTV;

  @NonNull
  public final EditText etSmsCodeEnter;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final AppCompatImageView validateCodeFragmentBgLogoIV;

  @NonNull
  public final AppCompatTextView validateCodeTimerTV;

  /**
   * Only bind calls this, after every lookup succeeded, so every field is non-null.
   */
  private FragmentValidateCodeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonContinue, @NonNull AppCompatTextView editPhoneTV,
      @NonNull EditText etSmsCodeEnter, @NonNull TextView phoneNumber, @NonNull TextView sendHint,
      @NonNull AppCompatImageView validateCodeFragmentBgLogoIV,
      @NonNull AppCompatTextView validateCodeTimerTV) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editPhoneTV = editPhoneTV;
    this.etSmsCodeEnter = etSmsCodeEnter;
    this.phoneNumber = phoneNumber;
    this.sendHint = sendHint;
    this.validateCodeFragmentBgLogoIV = validateCodeFragmentBgLogoIV;
    this.validateCodeTimerTV = validateCodeTimerTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout's root, which bind needs; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_validate_code, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id stays outside the block so the error code after it can read the id of the lookup that
    // failed.
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editPhoneTV;
      AppCompatTextView editPhoneTV = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTV == null) {
        break missingId;
      }

      id = R.id.et_sms_code_enter;
      // This field is a plain EditText, so any EditText subclass under this id satisfies the
      // assignment. A view of another class throws ClassCastException.
      EditText etSmsCodeEnter = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCodeEnter == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sendHint;
      TextView sendHint = ViewBindings.findChildViewById(rootView, id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.validateCodeFragmentBgLogoIV;
      AppCompatImageView validateCodeFragmentBgLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (validateCodeFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.validateCodeTimerTV;
      AppCompatTextView validateCodeTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (validateCodeTimerTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ScrollView.
      return new FragmentValidateCodeBinding((ScrollView) rootView, buttonContinue, editPhoneTV,
          etSmsCodeEnter, phoneNumber, sendHint, validateCodeFragmentBgLogoIV, validateCodeTimerTV);
    }
    // For example, if only sendHint is absent, the five earlier lookups succeed, the name ends in
    // id/sendHint, and the last two lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
