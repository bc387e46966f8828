/*
 * Holds typed references to the nine named children of the picker_item_file layout, whose
 * ConstraintLayout root is what getRoot returns. inflate builds the view tree and hands it to
 * bind, and bind can also be called directly on a tree that is already inflated. bind looks the
 * children up one by one and constructs the holder only once every one is found, so each public
 * field is non-null for the life of the object. A missing child stops the lookup at the first gap
 * in lookup order and surfaces as a NullPointerException carrying that child's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;
import im.actor.sdk.view.DividerView;

public final class PickerItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id._imageContainerCL, so searching the layout for the field's own name will
   * not find it.
   */
  @NonNull
  public final ConstraintLayout ImageContainerCL;

  @NonNull
  public final CircleAnimatedCheckBox pickerItemCheckBoxCB;

  @NonNull
  public final DividerView pickerItemDivider;

  @NonNull
  public final AppCompatImageView pickerItemImageIV;

  @NonNull
  public final SimpleDraweeView pickerItemImageSDV;

  @NonNull
  public final AppCompatImageView pickerItemOpenIV;

  @NonNull
  public final AppCompatTextView pickerItemSubtitleTV;

  @NonNull
  public final AppCompatTextView pickerItemTitleTV;

  @NonNull
  public final AppCompatTextView pickerItemTypeTV;

  private PickerItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ImageContainerCL,
      @NonNull CircleAnimatedCheckBox pickerItemCheckBoxCB,
      @NonNull DividerView pickerItemDivider, @NonNull AppCompatImageView pickerItemImageIV,
      @NonNull SimpleDraweeView pickerItemImageSDV, @NonNull AppCompatImageView pickerItemOpenIV,
      @NonNull AppCompatTextView pickerItemSubtitleTV,
      @NonNull AppCompatTextView pickerItemTitleTV,
      @NonNull AppCompatTextView pickerItemTypeTV) {
    this.rootView = rootView;
    this.ImageContainerCL = ImageContainerCL;
    this.pickerItemCheckBoxCB = pickerItemCheckBoxCB;
    this.pickerItemDivider = pickerItemDivider;
    this.pickerItemImageIV = pickerItemImageIV;
    this.pickerItemImageSDV = pickerItemImageSDV;
    this.pickerItemOpenIV = pickerItemOpenIV;
    this.pickerItemSubtitleTV = pickerItemSubtitleTV;
    this.pickerItemTitleTV = pickerItemTitleTV;
    this.pickerItemTypeTV = pickerItemTypeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root's XML layout attributes into layout
    // params, so the returned root carries none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and done by addView below, so the binding wraps the layout
    // root rather than the parent. A true attachToParent with a null parent fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.picker_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemFileBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so when one fails the break lands at the throw with id
    // naming that exact view. Views are checked in the constructor's parameter order, and only the
    // first missing one is reported.
    missingId: {
      id = R.id._imageContainerCL;
      ConstraintLayout ImageContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (ImageContainerCL == null) {
        break missingId;
      }

      id = R.id.pickerItemCheckBoxCB;
      CircleAnimatedCheckBox pickerItemCheckBoxCB = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemCheckBoxCB == null) {
        break missingId;
      }

      id = R.id.pickerItemDivider;
      DividerView pickerItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemDivider == null) {
        break missingId;
      }

      id = R.id.pickerItemImageIV;
      AppCompatImageView pickerItemImageIV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemImageIV == null) {
        break missingId;
      }

      id = R.id.pickerItemImageSDV;
      SimpleDraweeView pickerItemImageSDV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemImageSDV == null) {
        break missingId;
      }

      id = R.id.pickerItemOpenIV;
      AppCompatImageView pickerItemOpenIV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemOpenIV == null) {
        break missingId;
      }

      id = R.id.pickerItemSubtitleTV;
      AppCompatTextView pickerItemSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemSubtitleTV == null) {
        break missingId;
      }

      id = R.id.pickerItemTitleTV;
      AppCompatTextView pickerItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemTitleTV == null) {
        break missingId;
      }

      id = R.id.pickerItemTypeTV;
      AppCompatTextView pickerItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerItemTypeTV == null) {
        break missingId;
      }

      // The cast requires the passed root to be the layout's ConstraintLayout. A view of another
      // type throws ClassCastException even when all nine children are present.
      return new PickerItemFileBinding((ConstraintLayout) rootView, ImageContainerCL,
          pickerItemCheckBoxCB, pickerItemDivider, pickerItemImageIV, pickerItemImageSDV,
          pickerItemOpenIV, pickerItemSubtitleTV, pickerItemTitleTV, pickerItemTypeTV);
    }
    // Reached only through break missingId; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
