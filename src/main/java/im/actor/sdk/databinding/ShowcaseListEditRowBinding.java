/*
 * Wraps one inflated showcase_list_edit_row view tree and exposes thirteen of its views as typed
 * final fields, so callers reach them without repeated lookups. Both inflate overloads pass into
 * bind. bind looks up each required child id in a fixed order and builds the binding only when
 * every lookup succeeds. The root view is also exposed as showcaseEditRowRoot, so that field and
 * getRoot return the same ConstraintLayout. Instances hold no mutable state, because the private
 * constructor sets every field once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class ShowcaseListEditRowBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it holds the same object as showcaseEditRowRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryItemsRecyclerView;

  @NonNull
  public final TextView showcaseCategoryDescTV;

  @NonNull
  public final LinearLayout showcaseCategoryRootLL;

  @NonNull
  public final TextView showcaseCategoryTitleTV;

  @NonNull
  public final MaterialButton showcaseDeleteRowIB;

  @NonNull
  public final FrameLayout showcaseEditRowFL;

  @NonNull
  public final ImageView showcaseEditRowHandle;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final MaterialButton showcaseListEditIB;

  @NonNull
  public final LinearLayout showcaseListRowRootLL;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  @NonNull
  public final CheckBox showcaseRowEnabledCB;

  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ShowcaseListEditRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryItemsRecyclerView, @NonNull TextView showcaseCategoryDescTV,
      @NonNull LinearLayout showcaseCategoryRootLL, @NonNull TextView showcaseCategoryTitleTV,
      @NonNull MaterialButton showcaseDeleteRowIB, @NonNull FrameLayout showcaseEditRowFL,
      @NonNull ImageView showcaseEditRowHandle, @NonNull ConstraintLayout showcaseEditRowRoot,
      @NonNull MaterialButton showcaseListEditIB, @NonNull LinearLayout showcaseListRowRootLL,
      @NonNull AppCompatImageView showcasePendingIV, @NonNull CheckBox showcaseRowEnabledCB,
      @NonNull FrameLayout showcaseRowEnabledFL) {
    this.rootView = rootView;
    this.categoryItemsRecyclerView = categoryItemsRecyclerView;
    this.showcaseCategoryDescTV = showcaseCategoryDescTV;
    this.showcaseCategoryRootLL = showcaseCategoryRootLL;
    this.showcaseCategoryTitleTV = showcaseCategoryTitleTV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseEditRowFL = showcaseEditRowFL;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcaseListEditIB = showcaseListEditIB;
    this.showcaseListRowRootLL = showcaseListRowRootLL;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no container, the root gets no layout params
    // from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when the caller asked to attach, so the parent only
    // supplies layout params here. The actual attachment is the explicit addView below, which runs
    // before binding.
    View root = inflater.inflate(R.layout.showcase_list_edit_row, parent, false);
    if (attachToParent) {
      // This runs before bind. If the layout lacks a required id, the root is already in the
      // parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast instead of returning a partial binding: the first required id that cannot be found
   * ends the lookup and becomes a NullPointerException that names that id.
   */
  @NonNull
  public static ShowcaseListEditRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, if
      // both showcaseEditRowFL and showcasePendingIV are absent, the lookup stops at
      // showcaseEditRowFL and only that id is named.
      id = R.id.categoryItemsRecyclerView;
      // findChildViewById searches the root's descendants, not the root itself. That is why the
      // root-level view is taken by a cast below and not by its id.
      RecyclerView categoryItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryDescTV;
      TextView showcaseCategoryDescTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryDescTV == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryRootLL;
      LinearLayout showcaseCategoryRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseCategoryTitleTV;
      TextView showcaseCategoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseCategoryTitleTV == null) {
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

      // No id lookup is done for this view. If the layout's root is not a ConstraintLayout, this
      // line throws ClassCastException, before the remaining lookups run.
      ConstraintLayout showcaseEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.showcaseListEditIB;
      MaterialButton showcaseListEditIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListEditIB == null) {
        break missingId;
      }

      id = R.id.showcaseListRowRootLL;
      LinearLayout showcaseListRowRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListRowRootLL == null) {
        break missingId;
      }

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

      return new ShowcaseListEditRowBinding((ConstraintLayout) rootView,
          categoryItemsRecyclerView, showcaseCategoryDescTV, showcaseCategoryRootLL,
          showcaseCategoryTitleTV, showcaseDeleteRowIB, showcaseEditRowFL, showcaseEditRowHandle,
          showcaseEditRowRoot, showcaseListEditIB, showcaseListRowRootLL, showcasePendingIV,
          showcaseRowEnabledCB, showcaseRowEnabledFL);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/showcaseEditRowFL, so the exception message identifies which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
