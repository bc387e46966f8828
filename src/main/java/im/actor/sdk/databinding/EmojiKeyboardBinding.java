/*
 * Binds the emoji keyboard layout, a RelativeLayout holding a ViewPager for the emoji pages and a
 * PagerSlidingTabStrip. inflate builds the layout and bind looks up both views, throwing an
 * exception that names the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import im.actor.sdk.R;
import im.actor.sdk.view.PagerSlidingTabStrip;

public final class EmojiKeyboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager emojiContainer;

  /**
   * PagerSlidingTabStrip is this project's own view from im.actor.sdk.view; nothing here links it
   * to emojiContainer, so callers must set up any link between them.
   */
  @NonNull
  public final PagerSlidingTabStrip indicator;

  private EmojiKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager emojiContainer, @NonNull PagerSlidingTabStrip indicator) {
    this.rootView = rootView;
    this.emojiContainer = emojiContainer;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, so bind receives the RelativeLayout root and not parent.
    View root = inflater.inflate(R.layout.emoji_keyboard, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with no indicator breaks out with id equal to R.id.indicator after
    // emojiContainer was found.
    missingId: {
      id = R.id.emojiContainer;
      ViewPager emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      PagerSlidingTabStrip indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only when both views exist; a root that is not a RelativeLayout makes the cast
      // throw.
      return new EmojiKeyboardBinding((RelativeLayout) rootView, emojiContainer, indicator);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
