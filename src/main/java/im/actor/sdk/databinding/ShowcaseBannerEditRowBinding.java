/*
 * Binds the showcase_banner_edit_row layout, whose ConstraintLayout root holds two
 * MaterialButtons, a TextView, a LinearLayout, an ImageView, an AppCompatImageView, a CheckBox, a
 * FrameLayout and a DragListView. inflate builds the tree and calls bind, which resolves nine
 * children in a fixed order. bind takes a tenth reference, showcaseEditRowRoot, from the root view
 * itself. The result exposes the root twice, through getRoot and through that public field, and
 * both point at the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseBannerEditRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton showcaseBannerTitleIB;

  @NonNull
  public final TextView showcaseBannerTitleTV;

  @NonNull
  public final MaterialButton showcaseDeleteRowIB;

  @NonNull
  public final LinearLayout showcaseEditRowFL;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  /**
   * Refers to the same object that getRoot returns; it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  @NonNull
  public final CheckBox showcaseRowEnabledCB;

  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  @NonNull
  public final DragListView showcaseRowItemDragLV;

  private ShowcaseBannerEditRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton showcaseBannerTitleIB, @NonNull TextView showcaseBannerTitleTV,
      @NonNull MaterialButton showcaseDeleteRowIB, @NonNull LinearLayout showcaseEditRowFL,
      @NonNull ImageView showcaseEditRowHandle, @NonNull ConstraintLayout showcaseEditRowRoot,
      @NonNull AppCompatImageView showcasePendingIV, @NonNull CheckBox showcaseRowEnabledCB,
      @NonNull FrameLayout showcaseRowEnabledFL, @NonNull DragListView showcaseRowItemDragLV) {
    this.rootView = rootView;
    this.showcaseBannerTitleIB = showcaseBannerTitleIB;
    this.showcaseBannerTitleTV = showcaseBannerTitleTV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseEditRowFL = showcaseEditRowFL;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseRowItemDragLV = showcaseRowItemDragLV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row's ConstraintLayout. addView below
    // attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.showcase_banner_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding bind(@NonNull View rootView) {
    int id;
    // A break to the shared error path leaves id set to the first ID whose lookup returned null.
    missingId: {
      id = R.id.showcaseBannerTitleIB;
      MaterialButton showcaseBannerTitleIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerTitleIB == null) {
        break missingId;
      }

      id = R.id.showcaseBannerTitleTV;
      TextView showcaseBannerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteRowIB;
      MaterialButton showcaseDeleteRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowFL;
      LinearLayout showcaseEditRowFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      ImageView showcaseEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      // No lookup and no id assignment here: this view is the root, and findChildViewById searches
      // only among the root's children, so the root is taken by casting. Because the cast runs
      // before the remaining lookups, a root of another type throws ClassCastException here even
      // if later views are missing. id keeps the handle's value, but the next lookup overwrites it
      // before any further break.
      ConstraintLayout showcaseEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledCB;
      CheckBox showcaseRowEnabledCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledCB == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledFL;
      FrameLayout showcaseRowEnabledFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledFL == null) {
        break missingId;
      }

      // Last lookup, so a missing DragListView is reported only once every earlier view was found.
      id = R.id.showcaseRowItemDragLV;
      DragListView showcaseRowItemDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowItemDragLV == null) {
        break missingId;
      }

      // The cast root is passed first as rootView and again as showcaseEditRowRoot, so getRoot()
      // and that field are the same reference.
      return new ShowcaseBannerEditRowBinding(showcaseEditRowRoot, showcaseBannerTitleIB,
          showcaseBannerTitleTV, showcaseDeleteRowIB, showcaseEditRowFL, showcaseEditRowHandle,
          showcaseEditRowRoot, showcasePendingIV, showcaseRowEnabledCB, showcaseRowEnabledFL,
          showcaseRowItemDragLV);
    }
    // Reached only through a break; the exception message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
