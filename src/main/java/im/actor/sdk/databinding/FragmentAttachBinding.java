/*
 * Binds the views of the fragment_attach layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind, which
 * looks up fourteen child views by id in a fixed order and throws as soon as one is absent. bind
 * can also be called directly on a tree inflated elsewhere. The root must be a CoordinatorLayout,
 * and it is exposed twice, through getRoot and through attachFragment. All fields are final and
 * set once, so a view swapped into the tree later is not seen by an existing binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;

public final class FragmentAttachBinding implements ViewBinding {
  /**
   * The inflated root. The same object is also stored in attachFragment.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView attachCancelIV;

  /**
   * Not looked up by id: bind fills it with rootView itself, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout attachFragment;

  @NonNull
  public final AppCompatImageView attachOptionsIV;

  @NonNull
  public final TextView attachSelectedTV;

  @NonNull
  public final AppCompatImageView attachSend;

  @NonNull
  public final LinearLayout attachSendLL;

  @NonNull
  public final TabLayout attachShareMenuTL;

  @NonNull
  public final FrameLayout attachTopMenuFL;

  @NonNull
  public final ViewPager2 attachVP;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayout bottomSheetBehaviorCL;

  @NonNull
  public final AppCompatImageView openInGalleryBtn;

  @NonNull
  public final FrameLayout sheetCancelAttach;

  @NonNull
  public final TextView titleTop;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private FragmentAttachBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView attachCancelIV, @NonNull CoordinatorLayout attachFragment,
      @NonNull AppCompatImageView attachOptionsIV, @NonNull TextView attachSelectedTV,
      @NonNull AppCompatImageView attachSend, @NonNull LinearLayout attachSendLL,
      @NonNull TabLayout attachShareMenuTL, @NonNull FrameLayout attachTopMenuFL,
      @NonNull ViewPager2 attachVP, @NonNull AppCompatImageView backBtn,
      @NonNull LinearLayout bottomSheetBehaviorCL, @NonNull AppCompatImageView openInGalleryBtn,
      @NonNull FrameLayout sheetCancelAttach, @NonNull TextView titleTop,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.attachCancelIV = attachCancelIV;
    this.attachFragment = attachFragment;
    this.attachOptionsIV = attachOptionsIV;
    this.attachSelectedTV = attachSelectedTV;
    this.attachSend = attachSend;
    this.attachSendLL = attachSendLL;
    this.attachShareMenuTL = attachShareMenuTL;
    this.attachTopMenuFL = attachTopMenuFL;
    this.attachVP = attachVP;
    this.backBtn = backBtn;
    this.bottomSheetBehaviorCL = bottomSheetBehaviorCL;
    this.openInGalleryBtn = openInGalleryBtn;
    this.sheetCancelAttach = sheetCancelAttach;
    this.titleTop = titleTop;
    this.toolbarTop = toolbarTop;
  }

  /**
   * Returns the layout's root typed as CoordinatorLayout rather than plain View, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs, instead of the
    // parent. The parent only shapes the layout params, and attaching is done by hand below. A
    // true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, where id still holds the
    // id that was not found. Reaching the return inside means every view was present.
    missingId: {
      id = R.id.attachCancelIV;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing matches.
      AppCompatImageView attachCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (attachCancelIV == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException here rather than the missing-view exception.
      CoordinatorLayout attachFragment = (CoordinatorLayout) rootView;

      id = R.id.attachOptionsIV;
      AppCompatImageView attachOptionsIV = ViewBindings.findChildViewById(rootView, id);
      if (attachOptionsIV == null) {
        break missingId;
      }

      id = R.id.attachSelectedTV;
      TextView attachSelectedTV = ViewBindings.findChildViewById(rootView, id);
      if (attachSelectedTV == null) {
        break missingId;
      }

      id = R.id.attachSend;
      AppCompatImageView attachSend = ViewBindings.findChildViewById(rootView, id);
      if (attachSend == null) {
        break missingId;
      }

      id = R.id.attachSendLL;
      LinearLayout attachSendLL = ViewBindings.findChildViewById(rootView, id);
      if (attachSendLL == null) {
        break missingId;
      }

      id = R.id.attachShareMenuTL;
      TabLayout attachShareMenuTL = ViewBindings.findChildViewById(rootView, id);
      if (attachShareMenuTL == null) {
        break missingId;
      }

      id = R.id.attachTopMenuFL;
      FrameLayout attachTopMenuFL = ViewBindings.findChildViewById(rootView, id);
      if (attachTopMenuFL == null) {
        break missingId;
      }

      id = R.id.attachVP;
      ViewPager2 attachVP = ViewBindings.findChildViewById(rootView, id);
      if (attachVP == null) {
        break missingId;
      }

      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomSheetBehaviorCL;
      LinearLayout bottomSheetBehaviorCL = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBehaviorCL == null) {
        break missingId;
      }

      id = R.id.openInGalleryBtn;
      AppCompatImageView openInGalleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (openInGalleryBtn == null) {
        break missingId;
      }

      id = R.id.sheetCancelAttach;
      FrameLayout sheetCancelAttach = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancelAttach == null) {
        break missingId;
      }

      id = R.id.titleTop;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as attachFragment, so both fields point to the
      // same view.
      return new FragmentAttachBinding((CoordinatorLayout) rootView, attachCancelIV, attachFragment,
          attachOptionsIV, attachSelectedTV, attachSend, attachSendLL, attachShareMenuTL,
          attachTopMenuFL, attachVP, backBtn, bottomSheetBehaviorCL, openInGalleryBtn,
          sheetCancelAttach, titleTop, toolbarTop);
    }
    // Example: if attachSend were absent, id equals R.id.attachSend here and the message ends with
    // that id's resource name, such as one ending in id/attachSend. The views after it in the
    // order are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
