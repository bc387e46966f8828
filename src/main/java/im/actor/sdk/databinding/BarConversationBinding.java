/*
 * Binds the bar_conversation layout to twelve required views under a LinearLayout root, including
 * several LinearLayout and FrameLayout containers as well as text, image and avatar views. inflate
 * creates the tree and always calls bind. bind resolves each id among the root's descendants in a
 * fixed order and either builds the binding or throws naming the first absent id. Containers and
 * the views around them are held as separate fields, so callers reach all of them without further
 * lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

import pl.tajchert.waitingdots.DotsTextView;

public final class BarConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarPreview;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout subtitleContainer;

  /**
   * The layout element behind subtitleLoadingDTV must be a DotsTextView or a subclass; otherwise
   * the implicit cast in bind throws ClassCastException. The same rule holds for title as
   * AppCompatTextView.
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
  public final AppCompatImageView typingImage;

  /**
   * Private; bind is the only caller and passes the views in the same order as its lookups.
   */
  private BarConversationBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarPreview, @NonNull TextView counter,
      @NonNull AppCompatImageView homeImage, @NonNull FrameLayout homeImageRoot,
      @NonNull TextView subtitle, @NonNull FrameLayout subtitleContainer,
      @NonNull DotsTextView subtitleLoadingDTV, @NonNull AppCompatTextView title,
      @NonNull LinearLayout titleContainer, @NonNull TextView typing,
      @NonNull LinearLayout typingContainer, @NonNull AppCompatImageView typingImage) {
    this.rootView = rootView;
    this.avatarPreview = avatarPreview;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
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
    return rootView;
  }

  @NonNull
  public static BarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the bar detached, with no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind gets the bar's own root even when a parent is given.
    View root = inflater.inflate(R.layout.bar_conversation, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarConversationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups follow field order. If avatarPreview and typingImage are both absent, the very
      // first lookup fails and avatarPreview's id is reported.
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

      // homeImage and homeImageRoot are looked up by the underscored ids home_image and
      // home_image_root. The field names differ from the ids, so searching for a field name will
      // not find its layout entry.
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
      AppCompatImageView typingImage = ViewBindings.findChildViewById(rootView, id);
      if (typingImage == null) {
        break missingId;
      }

      // Constructed only after all twelve lookups succeed. A root that is not a LinearLayout fails
      // at this cast.
      return new BarConversationBinding((LinearLayout) rootView, avatarPreview, counter, homeImage,
          homeImageRoot, subtitle, subtitleContainer, subtitleLoadingDTV, title, titleContainer,
          typing, typingContainer, typingImage);
    }
    // Converts the failing id to its resource name. Because the ids mix underscores and camel
    // case, the message shows the layout's spelling, such as home_image, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
