/*
 * Inflates the empty_coming_soon layout and keeps its card root together with the one text view
 * inside it. inflate and bind work as a pair: the first builds the tree and can attach it to a
 * parent, the second finds the text view by ID. If that view is missing, bind throws instead of
 * returning a holder.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class EmptyComingSoonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView messageEmptyTV;

  private EmptyComingSoonBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView messageEmptyTV) {
    this.rootView = rootView;
    this.messageEmptyTV = messageEmptyTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the card itself, not the parent, is what
    // bind receives.
    View root = inflater.inflate(R.layout.empty_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyComingSoonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the exception can only ever name messageEmptyTV.
    missingId: {
      id = R.id.messageEmptyTV;
      AppCompatTextView messageEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyTV == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so the layout's outer element must be that card
      // class or a subclass of it.
      return new EmptyComingSoonBinding((MaterialCardView) rootView, messageEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
