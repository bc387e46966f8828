/*
 * Binds the custom_intro_slider_item layout: a ConstraintLayout root holding one image view.
 * inflate creates the tree and passes it to bind. bind either returns a binding with that image
 * view or throws an exception naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class CustomIntroSliderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView customIntroSlidePageIV;

  private CustomIntroSliderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView customIntroSlidePageIV) {
    this.rootView = rootView;
    this.customIntroSlidePageIV = customIntroSlidePageIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIntroSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIntroSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_intro_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIntroSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customIntroSlidePageIV;
      AppCompatImageView customIntroSlidePageIV = ViewBindings.findChildViewById(rootView, id);
      if (customIntroSlidePageIV == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new CustomIntroSliderItemBinding((ConstraintLayout) rootView,
          customIntroSlidePageIV);
    }
    // id still holds customIntroSlidePageIV here, the only view looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
