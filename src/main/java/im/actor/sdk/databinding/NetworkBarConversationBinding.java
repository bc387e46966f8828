/*
 * Binds the network_bar_conversation layout, a LinearLayout root with fifteen required child
 * views. They are title and subtitle areas, a loading dots text view, typing indicator views, an
 * avatar preview, a counter, a home image with its container, a banner image and a more-options
 * container. inflate builds the tree and hands it to bind, which looks up every child by id in a
 * fixed order. An instance is built only when all fifteen are found; the first missing id is
 * reported in a NullPointerException. Because the fields are final, callers can change the views'
 * contents but never which views are referenced.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

import pl.tajchert.waitingdots.DotsTextView;

public final class NetworkBarConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarPreview;

  @NonNull
  public final TextView counter;

  /**
   * Bound from the id home_image, whose resource name is spelled differently from this field;
   * renaming either side must keep bind's lookup in step.
   */
  @NonNull
  public final AppCompatImageView homeImage;

  /**
   * Bound from home_image_root; the field and the resource id are spelled differently.
   */
  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final FrameLayout networkMoreOptionsFL;

  @NonNull
  public final AppCompatImageView networkToolbarBannerIV;

  /**
   * Declared as ConstraintLayout, so the view with this id must be that type or a subclass.
   */
  @NonNull
  public final ConstraintLayout networkToolbarRootLL;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout subtitleContainer;

  /**
   * Typed as DotsTextView from the pl.tajchert.waitingdots library, so the layout must use that
   * class for this id.
   */
  @NonNull
  public final DotsTextView subtitleLoadingDTV;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView typing;

  @NonNull
  public final LinearLayout typingContainer;

  @NonNull
  public final ImageView typingImage;

  /**
   * Takes the root plus all fifteen views in the same order bind looks them up; only bind calls
   * it.
   */
  private NetworkBarConversationBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarPreview, @NonNull TextView counter,
      @NonNull AppCompatImageView homeImage, @NonNull FrameLayout homeImageRoot,
      @NonNull FrameLayout networkMoreOptionsFL,
      @NonNull AppCompatImageView networkToolbarBannerIV,
      @NonNull ConstraintLayout networkToolbarRootLL, @NonNull TextView subtitle,
      @NonNull FrameLayout subtitleContainer, @NonNull DotsTextView subtitleLoadingDTV,
      @NonNull AppCompatTextView title, @NonNull LinearLayout titleContainer,
      @NonNull TextView typing, @NonNull LinearLayout typingContainer,
      @NonNull ImageView typingImage) {
    this.rootView = rootView;
    this.avatarPreview = avatarPreview;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.networkMoreOptionsFL = networkMoreOptionsFL;
    this.networkToolbarBannerIV = networkToolbarBannerIV;
    this.networkToolbarRootLL = networkToolbarRootLL;
    this.subtitle = subtitle;
    this.subtitleContainer = subtitleContainer;
    this.subtitleLoadingDTV = subtitleLoadingDTV;
    this.title = title;
    this.titleContainer = titleContainer;
    this.typing = typing;
    this.typingContainer = typingContainer;
    this.typingImage = typingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to the constructor, narrowed to LinearLayout from the View that the
    // ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static NetworkBarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkBarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root, which
    // bind needs; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.network_bar_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkBarConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error below.
    int id;
    // Each step overwrites id before its lookup, so after any break it holds the id that failed.
    // For example, if typing is absent, id is R.id.typing and later views such as typingImage are
    // left unsearched.
    missingId: {
      id = R.id.avatarPreview;
      AvatarView avatarPreview = ViewBindings.findChildViewById(rootView, id);
      if (avatarPreview == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.home_image;
      AppCompatImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.networkMoreOptionsFL;
      FrameLayout networkMoreOptionsFL = ViewBindings.findChildViewById(rootView, id);
      if (networkMoreOptionsFL == null) {
        break missingId;
      }

      id = R.id.networkToolbarBannerIV;
      AppCompatImageView networkToolbarBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (networkToolbarBannerIV == null) {
        break missingId;
      }

      id = R.id.networkToolbarRootLL;
      ConstraintLayout networkToolbarRootLL = ViewBindings.findChildViewById(rootView, id);
      if (networkToolbarRootLL == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitleContainer;
      FrameLayout subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = R.id.subtitleLoadingDTV;
      DotsTextView subtitleLoadingDTV = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLoadingDTV == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.typing;
      TextView typing = ViewBindings.findChildViewById(rootView, id);
      if (typing == null) {
        break missingId;
      }

      id = R.id.typingContainer;
      LinearLayout typingContainer = ViewBindings.findChildViewById(rootView, id);
      if (typingContainer == null) {
        break missingId;
      }

      id = R.id.typingImage;
      ImageView typingImage = ViewBindings.findChildViewById(rootView, id);
      if (typingImage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbours share a
      // type, so a swap would still compile; for example, subtitle and typing are both TextView.
      return new NetworkBarConversationBinding((LinearLayout) rootView, avatarPreview, counter,
          homeImage, homeImageRoot, networkMoreOptionsFL, networkToolbarBannerIV,
          networkToolbarRootLL, subtitle, subtitleContainer, subtitleLoadingDTV, title,
          titleContainer, typing, typingContainer, typingImage);
    }
    // Runs only after a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
