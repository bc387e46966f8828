/*
 * Binds showcase_settings_pick_username_fragment, a LinearLayout that contains one
 * TextInputEditText. bind requires that single id and either returns a binding holding the root
 * and the edit text or throws naming the absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ShowcaseSettingsPickUsernameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view exposed; bind requires it to be present.
   */
  @NonNull
  public final TextInputEditText showcaseCategoryItemUsernameET;

  private ShowcaseSettingsPickUsernameFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText showcaseCategoryItemUsernameET) {
    this.rootView = rootView;
    this.showcaseCategoryItemUsernameET = showcaseCategoryItemUsernameET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true, attaching happens in
    // addView before bind.
    View root = inflater.inflate(R.layout.showcase_settings_pick_username_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.showcaseCategoryItemUsernameET;
      // The lookup searches descendants only, so the edit text must sit below the root; the root
      // itself carrying this id would not satisfy it.
      TextInputEditText showcaseCategoryItemUsernameET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryItemUsernameET == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException.
      return new ShowcaseSettingsPickUsernameFragmentBinding((LinearLayout) rootView,
          showcaseCategoryItemUsernameET);
    }
    // Only this one lookup can fail, so the message always names showcaseCategoryItemUsernameET in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
