/*
 * Wraps the view tree inflated from R.layout.fragment_sign_phone, whose root is a ScrollView, and
 * exposes its fifteen required child views as final fields for the code that drives the phone
 * sign-in screen. Callers either use an inflate overload, which inflates the layout and hands the
 * root to bind, or call bind on a root they already have. bind looks up every id in a fixed order
 * and builds the instance only when all fifteen are found; otherwise it throws, naming the first
 * id that is missing. Once built, neither the fields nor the root change.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import im.actor.sdk.controllers.auth.BackspaceKeyEditText;

public final class FragmentSignPhoneBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the given root to that type; getRoot returns it so a
   * fragment can use it as its content view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BackspaceKeyEditText authReferralCodeET;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final TextView buttonSwitchToEmail;

  @NonNull
  public final Button buttonWhy;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final AppCompatTextView loginTermsTV;

  @NonNull
  public final TextView phoneSignHint;

  @NonNull
  public final TextView plus;

  @NonNull
  public final AppCompatTextView signPhoneAppInfoVersionTV;

  @NonNull
  public final AppCompatTextView signPhoneAppInfoWebTV;

  @NonNull
  public final AppCompatImageView signPhoneFragmentBgLogoIV;

  @NonNull
  public final AppCompatTextView signPhoneFragmentSelectCountryTV;

  @NonNull
  public final BackspaceKeyEditText tvCountryCode;

  @NonNull
  public final BackspaceKeyEditText tvPhoneNumber;

  /**
   * Private, so instances come only from bind, which has already rejected every null child before
   * calling this.
   */
  private FragmentSignPhoneBinding(@NonNull ScrollView rootView,
      @NonNull BackspaceKeyEditText authReferralCodeET, @NonNull MaterialButton buttonContinue,
      @NonNull Button buttonSignIn, @NonNull TextView buttonSwitchToEmail,
      @NonNull Button buttonWhy, @NonNull TextView disclaimer,
      @NonNull AppCompatTextView loginTermsTV, @NonNull TextView phoneSignHint,
      @NonNull TextView plus, @NonNull AppCompatTextView signPhoneAppInfoVersionTV,
      @NonNull AppCompatTextView signPhoneAppInfoWebTV,
      @NonNull AppCompatImageView signPhoneFragmentBgLogoIV,
      @NonNull AppCompatTextView signPhoneFragmentSelectCountryTV,
      @NonNull BackspaceKeyEditText tvCountryCode, @NonNull BackspaceKeyEditText tvPhoneNumber) {
    this.rootView = rootView;
    this.authReferralCodeET = authReferralCodeET;
    this.buttonContinue = buttonContinue;
    this.buttonSignIn = buttonSignIn;
    this.buttonSwitchToEmail = buttonSwitchToEmail;
    this.buttonWhy = buttonWhy;
    this.disclaimer = disclaimer;
    this.loginTermsTV = loginTermsTV;
    this.phoneSignHint = phoneSignHint;
    this.plus = plus;
    this.signPhoneAppInfoVersionTV = signPhoneAppInfoVersionTV;
    this.signPhoneAppInfoWebTV = signPhoneAppInfoWebTV;
    this.signPhoneFragmentBgLogoIV = signPhoneFragmentBgLogoIV;
    this.signPhoneFragmentSelectCountryTV = signPhoneFragmentSelectCountryTV;
    this.tvCountryCode = tvCountryCode;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent is
    // passed only so the root's layout params are generated from it, and any attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_sign_phone, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignPhoneBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still identifies the view that
    // was not found.
    int id;
    // Each lookup breaks out of this labeled block on a null result, which skips construction and
    // falls through to the throw below; lookups run in the listed order, so only the first missing
    // id is reported.
    missingId: {
      id = R.id.authReferralCodeET;
      // Searches the views under rootView for the id; the result is assigned to the expected
      // widget class, so a view with the right id but a different class fails with a
      // ClassCastException rather than the missing-view error.
      BackspaceKeyEditText authReferralCodeET = ViewBindings.findChildViewById(rootView, id);
      if (authReferralCodeET == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_switch_to_email;
      TextView buttonSwitchToEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchToEmail == null) {
        break missingId;
      }

      id = R.id.button_why;
      Button buttonWhy = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhy == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.loginTermsTV;
      AppCompatTextView loginTermsTV = ViewBindings.findChildViewById(rootView, id);
      if (loginTermsTV == null) {
        break missingId;
      }

      id = R.id.phone_sign_hint;
      TextView phoneSignHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneSignHint == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.signPhoneAppInfoVersionTV;
      AppCompatTextView signPhoneAppInfoVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneAppInfoVersionTV == null) {
        break missingId;
      }

      id = R.id.signPhoneAppInfoWebTV;
      AppCompatTextView signPhoneAppInfoWebTV = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneAppInfoWebTV == null) {
        break missingId;
      }

      id = R.id.signPhoneFragmentBgLogoIV;
      AppCompatImageView signPhoneFragmentBgLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneFragmentBgLogoIV == null) {
        break missingId;
      }

      id = R.id.signPhoneFragmentSelectCountryTV;
      AppCompatTextView signPhoneFragmentSelectCountryTV = ViewBindings.findChildViewById(rootView, id);
      if (signPhoneFragmentSelectCountryTV == null) {
        break missingId;
      }

      // If both tv_country_code and tv_phone_number are absent, the exception names
      // tv_country_code, because it is checked first.
      id = R.id.tv_country_code;
      BackspaceKeyEditText tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      BackspaceKeyEditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; a root of any other type throws a
      // ClassCastException here even when every child was found.
      return new FragmentSignPhoneBinding((ScrollView) rootView, authReferralCodeET, buttonContinue,
          buttonSignIn, buttonSwitchToEmail, buttonWhy, disclaimer, loginTermsTV, phoneSignHint,
          plus, signPhoneAppInfoVersionTV, signPhoneAppInfoWebTV, signPhoneFragmentBgLogoIV,
          signPhoneFragmentSelectCountryTV, tvCountryCode, tvPhoneNumber);
    }
    // Turns the numeric id of the failed lookup into its full package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller never receives a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
