/*
 * Gives typed access to the link_layout view, a LinearLayout card with a title, a description, a
 * URL and an image. inflate loads the layout and passes the root to bind. bind takes the root as
 * the card, then finds four children by ID, constructing the binding or throwing with the name of
 * the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class LinkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout richLinkCard;

  @NonNull
  public final TextView richLinkDesp;

  @NonNull
  public final ImageView richLinkImage;

  @NonNull
  public final TextView richLinkTitle;

  @NonNull
  public final TextView richLinkUrl;

  private LinkLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout richLinkCard,
      @NonNull TextView richLinkDesp, @NonNull ImageView richLinkImage,
      @NonNull TextView richLinkTitle, @NonNull TextView richLinkUrl) {
    this.rootView = rootView;
    this.richLinkCard = richLinkCard;
    this.richLinkDesp = richLinkDesp;
    this.richLinkImage = richLinkImage;
    this.richLinkTitle = richLinkTitle;
    this.richLinkUrl = richLinkUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind always gets the card root; attaching with
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any child is searched.
    missingId: {
      // The root view itself is the rich link card.
      LinearLayout richLinkCard = (LinearLayout) rootView;

      // Lookups run in the order description, image, title, URL; if both image and URL are
      // missing, only the image is reported.
      id = R.id.rich_link_desp;
      TextView richLinkDesp = ViewBindings.findChildViewById(rootView, id);
      if (richLinkDesp == null) {
        break missingId;
      }

      id = R.id.rich_link_image;
      ImageView richLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (richLinkImage == null) {
        break missingId;
      }

      id = R.id.rich_link_title;
      TextView richLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (richLinkTitle == null) {
        break missingId;
      }

      id = R.id.rich_link_url;
      TextView richLinkUrl = ViewBindings.findChildViewById(rootView, id);
      if (richLinkUrl == null) {
        break missingId;
      }

      // richLinkCard and the root argument are the same view, cast twice.
      return new LinkLayoutBinding((LinearLayout) rootView, richLinkCard, richLinkDesp,
          richLinkImage, richLinkTitle, richLinkUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
