/*
 * Inflates fragment_sign_email and binds eleven named views to final fields under a LinearLayout
 * root. The views are a FrameLayout with a separate label text, two Buttons, a clickable-looking
 * TextView, a logo, a disclaimer, a divider, a form container, a hint and the email EditText. Both
 * inflate overloads end in bind. bind checks each id in a fixed order and throws naming the first
 * one absent; otherwise it hands all eleven views to the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentSignEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * buttonContinue is a FrameLayout, not a Button, and its text is bound separately as
   * buttonContinueText.
   */
  @NonNull
  public final FrameLayout buttonContinue;

  @NonNull
  public final TextView buttonContinueText;

  @NonNull
  public final Button buttonSignIn;

  /**
   * Although named as a button, this is a TextView, so only TextView methods are available through
   * this field.
   */
  @NonNull
  public final TextView buttonSwitchToPhone;

  @NonNull
  public final Button buttonWhy;

  @NonNull
  public final ImageView corpLogo;

  @NonNull
  public final TextView disclaimer;

  /**
   * divider is typed as a plain View, so the lookup accepts any view class that carries that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView emailLoginHint;

  @NonNull
  public final EditText tvEmail;

  private FragmentSignEmailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonContinue, @NonNull TextView buttonContinueText,
      @NonNull Button buttonSignIn, @NonNull TextView buttonSwitchToPhone, @NonNull Button buttonWhy,
      @NonNull ImageView corpLogo, @NonNull TextView disclaimer, @NonNull View divider,
      @NonNull LinearLayout emailLoginForm, @NonNull TextView emailLoginHint,
      @NonNull EditText tvEmail) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonContinueText = buttonContinueText;
    this.buttonSignIn = buttonSignIn;
    this.buttonSwitchToPhone = buttonSwitchToPhone;
    this.buttonWhy = buttonWhy;
    this.corpLogo = corpLogo;
    this.disclaimer = disclaimer;
    this.divider = divider;
    this.emailLoginForm = emailLoginForm;
    this.emailLoginHint = emailLoginHint;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_sign_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out with id still naming the missing
    // view. Later views are then not searched.
    missingId: {
      // Resource ids use snake_case and fields use camelCase. Each lookup pairs one id with the
      // field of the matching name.
      id = R.id.button_continue;
      FrameLayout buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_continue_text;
      TextView buttonContinueText = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueText == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_switch_to_phone;
      TextView buttonSwitchToPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchToPhone == null) {
        break missingId;
      }

      id = R.id.button_why;
      Button buttonWhy = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhy == null) {
        break missingId;
      }

      id = R.id.corp_logo;
      ImageView corpLogo = ViewBindings.findChildViewById(rootView, id);
      if (corpLogo == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_login_hint;
      TextView emailLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_email;
      EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root must be a LinearLayout for the
      // cast.
      return new FragmentSignEmailBinding((LinearLayout) rootView, buttonContinue,
          buttonContinueText, buttonSignIn, buttonSwitchToPhone, buttonWhy, corpLogo, disclaimer,
          divider, emailLoginForm, emailLoginHint, tvEmail);
    }
    // For example, if tv_email is absent, id holds R.id.tv_email and the exception message ends
    // with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
