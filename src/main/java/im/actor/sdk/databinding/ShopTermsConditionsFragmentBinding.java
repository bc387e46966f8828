/*
 * Binds the shop_terms_conditions_fragment layout, whose ConstraintLayout root holds a
 * MaterialCardView, a CircularProgressBar and an AppCompatTextView, to final fields. Both inflate
 * methods build the view tree and hand it to bind. bind looks up the three children in a fixed
 * order and either returns a filled binding or throws for the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

public final class ShopTermsConditionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView shopAcceptTermsCV;

  @NonNull
  public final CircularProgressBar shopAcceptTermsLoadingPB;

  @NonNull
  public final AppCompatTextView shopAcceptTermsTV;

  private ShopTermsConditionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView shopAcceptTermsCV,
      @NonNull CircularProgressBar shopAcceptTermsLoadingPB,
      @NonNull AppCompatTextView shopAcceptTermsTV) {
    this.rootView = rootView;
    this.shopAcceptTermsCV = shopAcceptTermsCV;
    this.shopAcceptTermsLoadingPB = shopAcceptTermsLoadingPB;
    this.shopAcceptTermsTV = shopAcceptTermsTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: no layout parameters come from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation and attachment separate,
    // so the view that bind receives is the inflated layout root, not the parent.
    View root = inflater.inflate(R.layout.shop_terms_conditions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the last ID tried, and getResourceName turns it into the
    // resource's full name for the exception message.
    missingId: {
      id = R.id.shopAcceptTermsCV;
      MaterialCardView shopAcceptTermsCV = ViewBindings.findChildViewById(rootView, id);
      if (shopAcceptTermsCV == null) {
        break missingId;
      }

      id = R.id.shopAcceptTermsLoadingPB;
      // findChildViewById is generic, so a view with this ID but another class fails with
      // ClassCastException at this assignment rather than coming back null.
      CircularProgressBar shopAcceptTermsLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (shopAcceptTermsLoadingPB == null) {
        break missingId;
      }

      id = R.id.shopAcceptTermsTV;
      AppCompatTextView shopAcceptTermsTV = ViewBindings.findChildViewById(rootView, id);
      if (shopAcceptTermsTV == null) {
        break missingId;
      }

      return new ShopTermsConditionsFragmentBinding((ConstraintLayout) rootView, shopAcceptTermsCV,
          shopAcceptTermsLoadingPB, shopAcceptTermsTV);
    }
    // Reached only by a break; a missing child is reported as a NullPointerException carrying the
    // resource name, never as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
