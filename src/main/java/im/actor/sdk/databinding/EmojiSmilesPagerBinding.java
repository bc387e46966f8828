/*
 * Inflates the emoji_smiles_pager layout and holds direct references to its pager, its tab
 * indicator with that indicator's scroll view, its backspace and back-to-smiles controls, and its
 * indicator and sticker containers. inflate creates the tree from the layout and passes the root
 * to bind. bind checks for every required child in a fixed order before building the holder, so a
 * returned instance always has all eight views present. getRoot exposes the FrameLayout root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.PagerSlidingTabStrip;

public final class EmojiSmilesPagerBinding implements ViewBinding {
  /**
   * Held privately and returned only through getRoot, typed as FrameLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton backToSmiles;

  @NonNull
  public final AppCompatImageView backspace;

  @NonNull
  public final ViewPager2 emojiPager;

  /**
   * PagerSlidingTabStrip is a class of this SDK, so the lookup for it only matches a view declared
   * in the layout with that class or a subclass.
   */
  @NonNull
  public final PagerSlidingTabStrip emojiPagerIndicator;

  @NonNull
  public final HorizontalScrollView emojiPagerIndicatorScroll;

  @NonNull
  public final RelativeLayout indicatorContainer;

  @NonNull
  public final LinearLayout stickerIndicatorContainer;

  @NonNull
  public final LinearLayout stickerSwitchContainer;

  private EmojiSmilesPagerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton backToSmiles, @NonNull AppCompatImageView backspace,
      @NonNull ViewPager2 emojiPager, @NonNull PagerSlidingTabStrip emojiPagerIndicator,
      @NonNull HorizontalScrollView emojiPagerIndicatorScroll,
      @NonNull RelativeLayout indicatorContainer,
      @NonNull LinearLayout stickerIndicatorContainer,
      @NonNull LinearLayout stickerSwitchContainer) {
    this.rootView = rootView;
    this.backToSmiles = backToSmiles;
    this.backspace = backspace;
    this.emojiPager = emojiPager;
    this.emojiPagerIndicator = emojiPagerIndicator;
    this.emojiPagerIndicatorScroll = emojiPagerIndicatorScroll;
    this.indicatorContainer = indicatorContainer;
    this.stickerIndicatorContainer = stickerIndicatorContainer;
    this.stickerSwitchContainer = stickerSwitchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiSmilesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no parent-based layout parameters are
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiSmilesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent rather than
    // the inflated root and bind would search the wrong tree. attachToParent is handled by the
    // addView below instead.
    View root = inflater.inflate(R.layout.emoji_smiles_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiSmilesPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first that returns null jumps past the return with id
    // still set to that view's ID. For example, if both backspace and emoji_pager are absent, id
    // stops at R.id.backspace, and only that ID is reported.
    missingId: {
      id = R.id.back_to_smiles;
      MaterialButton backToSmiles = ViewBindings.findChildViewById(rootView, id);
      if (backToSmiles == null) {
        break missingId;
      }

      id = R.id.backspace;
      AppCompatImageView backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.emoji_pager;
      ViewPager2 emojiPager = ViewBindings.findChildViewById(rootView, id);
      if (emojiPager == null) {
        break missingId;
      }

      id = R.id.emoji_pager_indicator;
      PagerSlidingTabStrip emojiPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (emojiPagerIndicator == null) {
        break missingId;
      }

      id = R.id.emoji_pager_indicator_scroll;
      HorizontalScrollView emojiPagerIndicatorScroll = ViewBindings.findChildViewById(rootView, id);
      if (emojiPagerIndicatorScroll == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      RelativeLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.sticker_indicator_container;
      LinearLayout stickerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.sticker_switch_container;
      LinearLayout stickerSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerSwitchContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout. A different root type fails
      // here with a ClassCastException, after all the child lookups have already succeeded.
      return new EmojiSmilesPagerBinding((FrameLayout) rootView, backToSmiles, backspace,
          emojiPager, emojiPagerIndicator, emojiPagerIndicatorScroll, indicatorContainer,
          stickerIndicatorContainer, stickerSwitchContainer);
    }
    // getResourceName gives the full resource name in package:type/entry form, so the message
    // names the missing view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
