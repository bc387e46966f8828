/*
 * Binds the fragment_dialogs layout, rooted at a RelativeLayout, to sixteen required child views:
 * two RecyclerViews, a HorizontalDragListView of filters with its buttons and containers, a
 * DividerView, progress and wait views, and an image and text under the empty IDs. inflate builds
 * the tree and hands the root to bind; bind resolves each ID in a fixed order, throws on the first
 * missing one, and otherwise passes all sixteen to the private constructor. Callers then read the
 * public fields directly, each one non-null, and show getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

public final class FragmentDialogsBinding implements ViewBinding {
  /**
   * Private root given out through getRoot; bind casts the passed view to RelativeLayout to fill
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addFilter;

  @NonNull
  public final RecyclerView advertiseRecycler;

  /**
   * collection and advertiseRecycler are separate RecyclerViews with their own IDs, and bind
   * succeeds only if both are present.
   */
  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView editFilterBackground;

  /**
   * The view under the ID empty is a ConstraintLayout here, while emptyImage and emptyText are
   * looked up by their own IDs and not through this container.
   */
  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final HorizontalDragListView filters;

  /**
   * filtersContainer and filtersSettingContainer are found by ID like any other view; bind does
   * not check which views sit inside them.
   */
  @NonNull
  public final RelativeLayout filtersContainer;

  @NonNull
  public final MaterialButton filtersSetting;

  @NonNull
  public final LinearLayout filtersSettingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout syncInProgress;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView waitText;

  /**
   * Private so that only bind, after all sixteen lookups succeed, can build an instance.
   */
  private FragmentDialogsBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton addFilter,
      @NonNull RecyclerView advertiseRecycler, @NonNull RecyclerView collection,
      @NonNull DividerView divider, @NonNull AppCompatImageView editFilterBackground,
      @NonNull ConstraintLayout empty, @NonNull AppCompatImageView emptyImage,
      @NonNull TextView emptyText, @NonNull HorizontalDragListView filters,
      @NonNull RelativeLayout filtersContainer, @NonNull MaterialButton filtersSetting,
      @NonNull LinearLayout filtersSettingContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout syncInProgress, @NonNull TextView syncText,
      @NonNull TextView waitText) {
    this.rootView = rootView;
    this.addFilter = addFilter;
    this.advertiseRecycler = advertiseRecycler;
    this.collection = collection;
    this.divider = divider;
    this.editFilterBackground = editFilterBackground;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.filters = filters;
    this.filtersContainer = filtersContainer;
    this.filtersSetting = filtersSetting;
    this.filtersSettingContainer = filtersSettingContainer;
    this.progressBar = progressBar;
    this.syncInProgress = syncInProgress;
    this.syncText = syncText;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the caller to place getRoot.
   */
  @NonNull
  public static FragmentDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is passed to the inflater so it returns the layout root, not parent; attachToParent true
   * then adds that root to parent, which must not be null.
   */
  @NonNull
  public static FragmentDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup leaves the block with id set to that view. For example, if sync_text and
    // wait_text are both absent, the walk stops at sync_text, the fifteenth check, and reports it.
    missingId: {
      id = R.id.addFilter;
      MaterialButton addFilter = ViewBindings.findChildViewById(rootView, id);
      if (addFilter == null) {
        break missingId;
      }

      id = R.id.advertiseRecycler;
      RecyclerView advertiseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (advertiseRecycler == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editFilterBackground;
      AppCompatImageView editFilterBackground = ViewBindings.findChildViewById(rootView, id);
      if (editFilterBackground == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filters;
      HorizontalDragListView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.filtersContainer;
      RelativeLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.filtersSetting;
      MaterialButton filtersSetting = ViewBindings.findChildViewById(rootView, id);
      if (filtersSetting == null) {
        break missingId;
      }

      id = R.id.filtersSettingContainer;
      LinearLayout filtersSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersSettingContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // IDs with underscores are read into camelCase fields, so sync_in_progress fills
      // syncInProgress, while the error message shows the underscore form.
      id = R.id.sync_in_progress;
      LinearLayout syncInProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncInProgress == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a RelativeLayout, even when every
      // child was found.
      return new FragmentDialogsBinding((RelativeLayout) rootView, addFilter, advertiseRecycler,
          collection, divider, editFilterBackground, empty, emptyImage, emptyText, filters,
          filtersContainer, filtersSetting, filtersSettingContainer, progressBar, syncInProgress,
          syncText, waitText);
    }
    // getResourceName turns the int ID into package:id/entry text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
