/*
 * Looks up the child views of the pick_tag_fragment layout once and keeps them in final fields, so
 * callers reach each widget through a typed reference instead of repeated findViewById calls. Both
 * inflate overloads end in bind, which resolves every id beneath the root and fails fast with the
 * resource name of the first absent view. bind casts the root to LinearLayout, and getRoot returns
 * that type, so the layout's top element must be a LinearLayout or binding throws a
 * ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;
import im.actor.sdk.view.DividerView;

/**
 * A view binding class for the layout pick_tag_fragment.xml.
 */
public final class PickTagFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout and the value of getRoot; all other fields are views
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id _divider, whose name differs from this field's, so searching the layout
   * for the field name will not find it.
   */
  @NonNull
  public final DividerView Divider;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView tagAddBT;

  @NonNull
  public final LinearLayout tagAddLL;

  @NonNull
  public final AppCompatImageView tagCancelBT;

  @NonNull
  public final MaterialCardView tagColorCV;

  @NonNull
  public final ColorPalette tagColorPalette;

  @NonNull
  public final MaterialCardView tagColorPaletteHolderCV;

  @NonNull
  public final AppCompatImageView tagDoneBT;

  @NonNull
  public final AppCompatImageView tagEditBT;

  @NonNull
  public final AppCompatEditText tagNameET;

  @NonNull
  public final RecyclerView tagRV;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PickTagFragmentBinding(@NonNull LinearLayout rootView, @NonNull DividerView Divider,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView tagAddBT, @NonNull LinearLayout tagAddLL,
      @NonNull AppCompatImageView tagCancelBT, @NonNull MaterialCardView tagColorCV,
      @NonNull ColorPalette tagColorPalette, @NonNull MaterialCardView tagColorPaletteHolderCV,
      @NonNull AppCompatImageView tagDoneBT, @NonNull AppCompatImageView tagEditBT,
      @NonNull AppCompatEditText tagNameET, @NonNull RecyclerView tagRV) {
    this.rootView = rootView;
    this.Divider = Divider;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.tagAddBT = tagAddBT;
    this.tagAddLL = tagAddLL;
    this.tagCancelBT = tagCancelBT;
    this.tagColorCV = tagColorCV;
    this.tagColorPalette = tagColorPalette;
    this.tagColorPaletteHolderCV = tagColorPaletteHolderCV;
    this.tagDoneBT = tagDoneBT;
    this.tagEditBT = tagEditBT;
    this.tagNameET = tagNameET;
    this.tagRV = tagRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller must
   * add getRoot to a hierarchy itself.
   */
  @NonNull
  public static PickTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root rather than the
    // parent; a non-null parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.pick_tag_fragment, parent, false);
    // Attaching is done separately so bind still receives the layout root; passing true with a
    // null parent makes this addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickTagFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that failed; if
    // tagAddBT and tagRV are both absent, the lookups stop at tagAddBT and only that id is
    // reported.
    missingId: {
      id = R.id._divider;
      DividerView Divider = ViewBindings.findChildViewById(rootView, id);
      if (Divider == null) {
        break missingId;
      }

      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.tagAddBT;
      AppCompatImageView tagAddBT = ViewBindings.findChildViewById(rootView, id);
      if (tagAddBT == null) {
        break missingId;
      }

      id = R.id.tagAddLL;
      LinearLayout tagAddLL = ViewBindings.findChildViewById(rootView, id);
      if (tagAddLL == null) {
        break missingId;
      }

      id = R.id.tagCancelBT;
      AppCompatImageView tagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (tagCancelBT == null) {
        break missingId;
      }

      id = R.id.tagColorCV;
      MaterialCardView tagColorCV = ViewBindings.findChildViewById(rootView, id);
      if (tagColorCV == null) {
        break missingId;
      }

      id = R.id.tagColorPalette;
      ColorPalette tagColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (tagColorPalette == null) {
        break missingId;
      }

      id = R.id.tagColorPaletteHolderCV;
      MaterialCardView tagColorPaletteHolderCV = ViewBindings.findChildViewById(rootView, id);
      if (tagColorPaletteHolderCV == null) {
        break missingId;
      }

      id = R.id.tagDoneBT;
      AppCompatImageView tagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (tagDoneBT == null) {
        break missingId;
      }

      id = R.id.tagEditBT;
      AppCompatImageView tagEditBT = ViewBindings.findChildViewById(rootView, id);
      if (tagEditBT == null) {
        break missingId;
      }

      id = R.id.tagNameET;
      AppCompatEditText tagNameET = ViewBindings.findChildViewById(rootView, id);
      if (tagNameET == null) {
        break missingId;
      }

      id = R.id.tagRV;
      RecyclerView tagRV = ViewBindings.findChildViewById(rootView, id);
      if (tagRV == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new PickTagFragmentBinding((LinearLayout) rootView, Divider, bottomSheetHandle,
          bottomSheetToolbar, tagAddBT, tagAddLL, tagCancelBT, tagColorCV, tagColorPalette,
          tagColorPaletteHolderCV, tagDoneBT, tagEditBT, tagNameET, tagRV);
    }
    // getResourceName turns the integer id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
