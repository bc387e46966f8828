/*
 * Gives typed access to the single plus icon of the adapter_member_plus layout, whose root is a
 * LinearLayout; inflating goes through bind, which throws if the icon's ID is not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class AdapterMemberPlusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView plusIV;

  private AdapterMemberPlusBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView plusIV) {
    this.rootView = rootView;
    this.plusIV = plusIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_member_plus, parent, false);
    // attachToParent true needs a non-null parent, since the inflater was told not to attach and
    // the view is added here instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberPlusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.plusIV;
      // The search covers the root's descendants, not the root itself, so a non-ViewGroup root or
      // a layout lacking plusIV leaves this null and triggers the error below.
      AppCompatImageView plusIV = ViewBindings.findChildViewById(rootView, id);
      if (plusIV == null) {
        break missingId;
      }

      return new AdapterMemberPlusBinding((LinearLayout) rootView, plusIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
