/*
 * Gives typed access to the intro_slider_item layout: a ConstraintLayout root with a title, a
 * description and an image. inflate loads the layout and passes it to bind, which resolves the
 * three children by ID in the order description, image, title and constructs the binding, throwing
 * if any one is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Each instance ties one inflated item to its three views. Because the fields are final and set
 * only through bind, a binding stays with the view tree it was created from.
 */
public final class IntroSliderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView introSliderDescription;

  @NonNull
  public final AppCompatImageView introSliderImage;

  @NonNull
  public final AppCompatTextView introSliderTitle;

  private IntroSliderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView introSliderDescription,
      @NonNull AppCompatImageView introSliderImage, @NonNull AppCompatTextView introSliderTitle) {
    this.rootView = rootView;
    this.introSliderDescription = introSliderDescription;
    this.introSliderImage = introSliderImage;
    this.introSliderTitle = introSliderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned root as the item's own ConstraintLayout; a
    // non-null parent still provides its layout params.
    View root = inflater.inflate(R.layout.intro_slider_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attaching is requested only through this flag.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroSliderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.introSliderDescription;
      AppCompatTextView introSliderDescription = ViewBindings.findChildViewById(rootView, id);
      if (introSliderDescription == null) {
        break missingId;
      }

      id = R.id.introSliderImage;
      AppCompatImageView introSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (introSliderImage == null) {
        break missingId;
      }

      id = R.id.introSliderTitle;
      AppCompatTextView introSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (introSliderTitle == null) {
        break missingId;
      }

      return new IntroSliderItemBinding((ConstraintLayout) rootView, introSliderDescription,
          introSliderImage, introSliderTitle);
    }
    // getResourceName turns the integer ID into its full resource name, so the message names the
    // view, such as the title if it was the only one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
