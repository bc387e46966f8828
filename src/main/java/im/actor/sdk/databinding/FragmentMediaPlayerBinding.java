/*
 * Holds typed references to the root and fourteen child views of the fragment_media_player layout,
 * so callers reach them through fields instead of repeated id lookups. Callers enter through
 * either inflate overload, which inflates the layout and hands the root to bind, or call bind on
 * an existing view tree. bind looks up each child by id in a fixed order, and only when all
 * fourteen are found does it call the private constructor, which stores them in final fields. A
 * missing child stops the lookups and surfaces as a NullPointerException naming that child's
 * resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gw.swipeback.layout.SwipeBackLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.MaxHeightNestedScrollView;

/**
 * Instances come only from bind, so every public field holds a view found under the same root, and
 * none of the fields is reassigned afterwards.
 */
public final class FragmentMediaPlayerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is what the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mediaPlayerFragmentBottomBarCL;

  @NonNull
  public final CoordinatorLayout mediaPlayerFragmentCaptionContainerCL;

  @NonNull
  public final MaxHeightNestedScrollView mediaPlayerFragmentCaptionContainerNSV;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentCaptionTV;

  @NonNull
  public final LinearLayout mediaPlayerFragmentControlBarLL;

  @NonNull
  public final LinearLayout mediaPlayerFragmentMessageInfoLL;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentMessageSenderTV;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentMessageTimeTV;

  @NonNull
  public final AppCompatSeekBar mediaPlayerFragmentSeekBarSB;

  @NonNull
  public final SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutBottom;

  @NonNull
  public final SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutTop;

  @NonNull
  public final AppCompatTextView mediaPlayerFragmentTimeTV;

  @NonNull
  public final Toolbar mediaPlayerFragmentToolbar;

  @NonNull
  public final ViewPager2 mediaPlayerFragmentViewPagerVP;

  private FragmentMediaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaPlayerFragmentBottomBarCL,
      @NonNull CoordinatorLayout mediaPlayerFragmentCaptionContainerCL,
      @NonNull MaxHeightNestedScrollView mediaPlayerFragmentCaptionContainerNSV,
      @NonNull AppCompatTextView mediaPlayerFragmentCaptionTV,
      @NonNull LinearLayout mediaPlayerFragmentControlBarLL,
      @NonNull LinearLayout mediaPlayerFragmentMessageInfoLL,
      @NonNull AppCompatTextView mediaPlayerFragmentMessageSenderTV,
      @NonNull AppCompatTextView mediaPlayerFragmentMessageTimeTV,
      @NonNull AppCompatSeekBar mediaPlayerFragmentSeekBarSB,
      @NonNull SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutBottom,
      @NonNull SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutTop,
      @NonNull AppCompatTextView mediaPlayerFragmentTimeTV, @NonNull Toolbar mediaPlayerFragmentToolbar,
      @NonNull ViewPager2 mediaPlayerFragmentViewPagerVP) {
    // Plain field stores: no view is changed, and no listener is attached.
    this.rootView = rootView;
    this.mediaPlayerFragmentBottomBarCL = mediaPlayerFragmentBottomBarCL;
    this.mediaPlayerFragmentCaptionContainerCL = mediaPlayerFragmentCaptionContainerCL;
    this.mediaPlayerFragmentCaptionContainerNSV = mediaPlayerFragmentCaptionContainerNSV;
    this.mediaPlayerFragmentCaptionTV = mediaPlayerFragmentCaptionTV;
    this.mediaPlayerFragmentControlBarLL = mediaPlayerFragmentControlBarLL;
    this.mediaPlayerFragmentMessageInfoLL = mediaPlayerFragmentMessageInfoLL;
    this.mediaPlayerFragmentMessageSenderTV = mediaPlayerFragmentMessageSenderTV;
    this.mediaPlayerFragmentMessageTimeTV = mediaPlayerFragmentMessageTimeTV;
    this.mediaPlayerFragmentSeekBarSB = mediaPlayerFragmentSeekBarSB;
    this.mediaPlayerFragmentSwipeBackLayoutBottom = mediaPlayerFragmentSwipeBackLayoutBottom;
    this.mediaPlayerFragmentSwipeBackLayoutTop = mediaPlayerFragmentSwipeBackLayoutTop;
    this.mediaPlayerFragmentTimeTV = mediaPlayerFragmentTimeTV;
    this.mediaPlayerFragmentToolbar = mediaPlayerFragmentToolbar;
    this.mediaPlayerFragmentViewPagerVP = mediaPlayerFragmentViewPagerVP;
  }

  /**
   * Returns the same view that was passed to bind, with the return type narrowed from View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent; attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a child is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView by id. The cast when building the result needs rootView
   * itself to be a ConstraintLayout, or a ClassCastException is thrown after every child was
   * found.
   */
  @NonNull
  public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id kept for the error below.
    int id;
    // Checks run in the order below and stop at the first null, so when several children are
    // absent only the first in this order is reported. For example, if both the seek bar and the
    // toolbar are missing, the error names the seek bar.
    missingId: {
      id = R.id.mediaPlayerFragmentBottomBarCL;
      // Each local is declared inside the block, so it is in scope only for the constructor call
      // at the end and never after a break.
      ConstraintLayout mediaPlayerFragmentBottomBarCL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentBottomBarCL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentCaptionContainerCL;
      CoordinatorLayout mediaPlayerFragmentCaptionContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentCaptionContainerCL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentCaptionContainerNSV;
      MaxHeightNestedScrollView mediaPlayerFragmentCaptionContainerNSV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentCaptionContainerNSV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentCaptionTV;
      AppCompatTextView mediaPlayerFragmentCaptionTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentCaptionTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentControlBarLL;
      LinearLayout mediaPlayerFragmentControlBarLL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentControlBarLL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentMessageInfoLL;
      LinearLayout mediaPlayerFragmentMessageInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentMessageInfoLL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentMessageSenderTV;
      AppCompatTextView mediaPlayerFragmentMessageSenderTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentMessageSenderTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentMessageTimeTV;
      AppCompatTextView mediaPlayerFragmentMessageTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentMessageTimeTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentSeekBarSB;
      AppCompatSeekBar mediaPlayerFragmentSeekBarSB = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentSeekBarSB == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentSwipeBackLayoutBottom;
      SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentSwipeBackLayoutBottom == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentSwipeBackLayoutTop;
      SwipeBackLayout mediaPlayerFragmentSwipeBackLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentSwipeBackLayoutTop == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentTimeTV;
      AppCompatTextView mediaPlayerFragmentTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentTimeTV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentToolbar;
      Toolbar mediaPlayerFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.mediaPlayerFragmentViewPagerVP;
      ViewPager2 mediaPlayerFragmentViewPagerVP = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerFragmentViewPagerVP == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, so no null reaches the
      // constructor.
      return new FragmentMediaPlayerBinding((ConstraintLayout) rootView,
          mediaPlayerFragmentBottomBarCL, mediaPlayerFragmentCaptionContainerCL,
          mediaPlayerFragmentCaptionContainerNSV, mediaPlayerFragmentCaptionTV,
          mediaPlayerFragmentControlBarLL, mediaPlayerFragmentMessageInfoLL,
          mediaPlayerFragmentMessageSenderTV, mediaPlayerFragmentMessageTimeTV,
          mediaPlayerFragmentSeekBarSB, mediaPlayerFragmentSwipeBackLayoutBottom,
          mediaPlayerFragmentSwipeBackLayoutTop, mediaPlayerFragmentTimeTV,
          mediaPlayerFragmentToolbar, mediaPlayerFragmentViewPagerVP);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never get a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
