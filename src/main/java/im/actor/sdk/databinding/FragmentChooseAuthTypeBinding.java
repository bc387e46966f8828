/*
 * Binds the fragment_choose_auth_type layout: a ScrollView holding two button frames, each with
 * its own label TextView. inflate inflates the layout and passes the root to bind. bind looks up
 * the views in the order email frame, email text, phone frame, phone text, and creates the binding
 * only if all four are present. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentChooseAuthTypeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The frame and its label are kept as two separate fields and views, so code that works on the
   * label's text reaches it directly, without going through the frame.
   */
  @NonNull
  public final FrameLayout buttonContinueEmail;

  @NonNull
  public final TextView buttonContinueEmailText;

  @NonNull
  public final FrameLayout buttonContinuePhone;

  @NonNull
  public final TextView buttonContinuePhoneText;

  private FragmentChooseAuthTypeBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout buttonContinueEmail, @NonNull TextView buttonContinueEmailText,
      @NonNull FrameLayout buttonContinuePhone, @NonNull TextView buttonContinuePhoneText) {
    this.rootView = rootView;
    this.buttonContinueEmail = buttonContinueEmail;
    this.buttonContinueEmailText = buttonContinueEmailText;
    this.buttonContinuePhone = buttonContinuePhone;
    this.buttonContinuePhoneText = buttonContinuePhoneText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseAuthTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseAuthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the root itself. The parent only shapes layout
    // params, and the root is attached below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_auth_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseAuthTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource ids here are snake_case, for example button_continue_email, while the fields are
      // camelCase. Renaming an id in the layout means changing this R.id reference as well.
      id = R.id.button_continue_email;
      FrameLayout buttonContinueEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueEmail == null) {
        break missingId;
      }

      id = R.id.button_continue_email_text;
      TextView buttonContinueEmailText = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueEmailText == null) {
        break missingId;
      }

      id = R.id.button_continue_phone;
      FrameLayout buttonContinuePhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinuePhone == null) {
        break missingId;
      }

      id = R.id.button_continue_phone_text;
      TextView buttonContinuePhoneText = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinuePhoneText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; any other root type throws
      // ClassCastException, even after all four lookups pass.
      return new FragmentChooseAuthTypeBinding((ScrollView) rootView, buttonContinueEmail,
          buttonContinueEmailText, buttonContinuePhone, buttonContinuePhoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
