/*
 * Inflates fragment_sign_in and binds its seven named views to final fields under a LinearLayout
 * root. The views are a FrameLayout with a separate label text, a Button, a divider, a form
 * container, a hint and an EditText. Both inflate overloads end in bind. bind looks up the ids in
 * a fixed order, throws naming the first missing one, and otherwise builds the binding through the
 * private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout rather than a Button; its label is the separate buttonContinueText field.
   */
  @NonNull
  public final FrameLayout buttonContinue;

  @NonNull
  public final TextView buttonContinueText;

  @NonNull
  public final Button buttonSignUp;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout signInLoginForm;

  @NonNull
  public final TextView signInLoginHint;

  @NonNull
  public final EditText tvSignIn;

  private FragmentSignInBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonContinue, @NonNull TextView buttonContinueText,
      @NonNull Button buttonSignUp, @NonNull View divider,
      @NonNull LinearLayout signInLoginForm, @NonNull TextView signInLoginHint,
      @NonNull EditText tvSignIn) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonContinueText = buttonContinueText;
    this.buttonSignUp = buttonSignUp;
    this.divider = divider;
    this.signInLoginForm = signInLoginForm;
    this.signInLoginHint = signInLoginHint;
    this.tvSignIn = tvSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block, with id naming the view that was not found.
    missingId: {
      // R.id.button_continue and R.id.divider are also used by the sign-email binding. An id
      // constant is shared across layouts and resolves within whichever root is searched.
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

      id = R.id.button_sign_up;
      Button buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sign_in_login_form;
      LinearLayout signInLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (signInLoginForm == null) {
        break missingId;
      }

      id = R.id.sign_in_login_hint;
      TextView signInLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (signInLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      EditText tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      // Reached only after all seven views are found. The root must be a LinearLayout for the cast
      // to succeed.
      return new FragmentSignInBinding((LinearLayout) rootView, buttonContinue, buttonContinueText,
          buttonSignUp, divider, signInLoginForm, signInLoginHint, tvSignIn);
    }
    // For example, if tv_sign_in is missing, the message ends with its package:id/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
