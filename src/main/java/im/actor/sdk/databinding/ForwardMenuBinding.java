/*
 * Binds the forward_menu layout: a FrameLayout root with a plain cancelField view and a header
 * block found under the menu_bg id. The header is wrapped in a ForwardMenuHeadBinding, so the same
 * header-binding logic serves this menu and the forward dialog. Inflating and binding follow the
 * same path as the other bindings in this package.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ForwardMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so any view type carrying this id passes the check.
   */
  @NonNull
  public final View cancelField;

  @NonNull
  public final ForwardMenuHeadBinding menuBg;

  private ForwardMenuBinding(@NonNull FrameLayout rootView, @NonNull View cancelField,
      @NonNull ForwardMenuHeadBinding menuBg) {
    this.rootView = rootView;
    this.cancelField = cancelField;
    this.menuBg = menuBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.forward_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancelField;
      View cancelField = ViewBindings.findChildViewById(rootView, id);
      if (cancelField == null) {
        break missingId;
      }

      // The resource id is menu_bg while the field is menuBg, so a missing header is reported
      // under menu_bg.
      id = R.id.menu_bg;
      View menuBg = ViewBindings.findChildViewById(rootView, id);
      if (menuBg == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a missing view inside the header is reported by
      // that inner id, not by menu_bg.
      ForwardMenuHeadBinding binding_menuBg = ForwardMenuHeadBinding.bind(menuBg);

      return new ForwardMenuBinding((FrameLayout) rootView, cancelField, binding_menuBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
