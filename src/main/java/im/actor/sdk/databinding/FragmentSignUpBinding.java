/*
 * Binds the sign-up layout R.layout.fragment_sign_up, rooted at a ScrollView, to five required
 * children: a MaterialButton, two EditText inputs, an image view and a hint TextView. inflate
 * creates the view tree and passes its root to bind, which resolves each id in order and either
 * builds the unchanging binding or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Cast from the root passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final EditText etFirstNameEnter;

  @NonNull
  public final EditText etSurnameEnter;

  @NonNull
  public final AppCompatImageView signUpFragmentBgLogoIV;

  @NonNull
  public final TextView signUpHint;

  private FragmentSignUpBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonContinue, @NonNull EditText etFirstNameEnter,
      @NonNull EditText etSurnameEnter, @NonNull AppCompatImageView signUpFragmentBgLogoIV,
      @NonNull TextView signUpHint) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.etFirstNameEnter = etFirstNameEnter;
    this.etSurnameEnter = etSurnameEnter;
    this.signUpFragmentBgLogoIV = signUpFragmentBgLogoIV;
    this.signUpHint = signUpHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater; parent only supplies layout params, and
    // attaching happens below on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id still set to that view's id; for example, if
    // et_first_name_enter and sign_up_hint are both absent, only et_first_name_enter is reported.
    missingId: {
      id = R.id.button_continue;
      // A view found under this id but of another class fails the assignment with a
      // ClassCastException instead.
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.et_first_name_enter;
      EditText etFirstNameEnter = ViewBindings.findChildViewById(rootView, id);
      if (etFirstNameEnter == null) {
        break missingId;
      }

      id = R.id.et_surname_enter;
      EditText etSurnameEnter = ViewBindings.findChildViewById(rootView, id);
      if (etSurnameEnter == null) {
        break missingId;
      }

      id = R.id.signUpFragmentBgLogoIV;
      AppCompatImageView signUpFragmentBgLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (signUpFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.sign_up_hint;
      TextView signUpHint = ViewBindings.findChildViewById(rootView, id);
      if (signUpHint == null) {
        break missingId;
      }

      // Assumes the layout root is a ScrollView; another root type throws a ClassCastException
      // here.
      return new FragmentSignUpBinding((ScrollView) rootView, buttonContinue, etFirstNameEnter,
          etSurnameEnter, signUpFragmentBgLogoIV, signUpHint);
    }
    // Resolves the failed id to its resource name so the exception message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
