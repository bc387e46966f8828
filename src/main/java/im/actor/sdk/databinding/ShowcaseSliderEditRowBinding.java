/*
 * Wraps a showcase_slider_edit_row row, whose root is a ConstraintLayout, and exposes the root and
 * its child views as typed final fields. Both inflate overloads inflate that layout and pass its
 * root to bind, and bind may also be called on a view inflated elsewhere. bind looks up ten
 * children by id in a fixed order and throws at the first one it cannot find, so a binding it
 * returns never holds a null view. The root is held twice, as rootView and as showcaseEditRowRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import im.actor.sdk.R;

public final class ShowcaseSliderEditRowBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot; it is the same object stored in
   * showcaseEditRowRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton showcaseBannerEditIB;

  @NonNull
  public final MaterialButton showcaseDeleteRowIB;

  @NonNull
  public final FrameLayout showcaseEditRowFL;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  /**
   * Not looked up as a child: bind stores the root view itself here, so this field and getRoot()
   * return the same ConstraintLayout.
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
  public final IndefinitePagerIndicator showcaseSliderEditRowPI;

  @NonNull
  public final RecyclerView showcaseSliderEditRowRV;

  @NonNull
  public final TextView showcaseSliderTitleTV;

  private ShowcaseSliderEditRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton showcaseBannerEditIB, @NonNull MaterialButton showcaseDeleteRowIB,
      @NonNull FrameLayout showcaseEditRowFL, @NonNull ImageView showcaseEditRowHandle,
      @NonNull ConstraintLayout showcaseEditRowRoot,
      @NonNull AppCompatImageView showcasePendingIV, @NonNull CheckBox showcaseRowEnabledCB,
      @NonNull FrameLayout showcaseRowEnabledFL,
      @NonNull IndefinitePagerIndicator showcaseSliderEditRowPI,
      @NonNull RecyclerView showcaseSliderEditRowRV, @NonNull TextView showcaseSliderTitleTV) {
    this.rootView = rootView;
    this.showcaseBannerEditIB = showcaseBannerEditIB;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseEditRowFL = showcaseEditRowFL;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseSliderEditRowPI = showcaseSliderEditRowPI;
    this.showcaseSliderEditRowRV = showcaseSliderEditRowRV;
    this.showcaseSliderTitleTV = showcaseSliderTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached, and the caller must add
    // it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root rather than the
    // parent; parent is still passed so it can supply layout params. Attaching is done by the
    // explicit addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.showcase_slider_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderEditRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // naming the view that was not found. The lookups run in the order listed, so if two views are
    // missing only the earlier one is reported.
    missingId: {
      id = R.id.showcaseBannerEditIB;
      MaterialButton showcaseBannerEditIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerEditIB == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteRowIB;
      MaterialButton showcaseDeleteRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowFL;
      FrameLayout showcaseEditRowFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      ImageView showcaseEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is left unchanged. The cast throws
      // ClassCastException if bind is given a view that is not a ConstraintLayout.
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

      id = R.id.showcaseSliderEditRowPI;
      IndefinitePagerIndicator showcaseSliderEditRowPI = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderEditRowPI == null) {
        break missingId;
      }

      id = R.id.showcaseSliderEditRowRV;
      RecyclerView showcaseSliderEditRowRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderEditRowRV == null) {
        break missingId;
      }

      id = R.id.showcaseSliderTitleTV;
      TextView showcaseSliderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderTitleTV == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded. rootView is passed twice, once as the
      // root and once as showcaseEditRowRoot.
      return new ShowcaseSliderEditRowBinding((ConstraintLayout) rootView, showcaseBannerEditIB,
          showcaseDeleteRowIB, showcaseEditRowFL, showcaseEditRowHandle, showcaseEditRowRoot,
          showcasePendingIV, showcaseRowEnabledCB, showcaseRowEnabledFL, showcaseSliderEditRowPI,
          showcaseSliderEditRowRV, showcaseSliderTitleTV);
    }
    // Reached only through a break. For example, if the layout has no showcasePendingIV, id still
    // holds R.id.showcasePendingIV, getResourceName turns it into its package:type/entry name, and
    // the exception message ends with that name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
