/*
 * Holds typed references to the views of the form_file_view layout, so callers can reach them
 * without repeated id lookups. Either inflate overload creates the layout and hands it to bind.
 * bind finds fifteen required child views by id, casts the top view to ConstraintLayout and passes
 * everything to the private constructor. Callers that already have an inflated view call bind
 * directly. The references never change after construction, and if any of the fifteen ids is
 * absent no instance is built.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class FormFileViewBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot, while every child view below is a public
   * field that callers read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a view bind found, and none can be null,
   * because bind throws before constructing if any lookup fails.
   */
  @NonNull
  public final AppCompatImageView formFileImageSDV;

  @NonNull
  public final MaterialCardView formFileImageSDVRootCV;

  @NonNull
  public final ConstraintLayout formFileViewFileRootCL;

  @NonNull
  public final AppCompatTextView formFileViewNameTV;

  @NonNull
  public final FrameLayout formFileViewPhotoCenterActionFL;

  @NonNull
  public final AppCompatImageView formFileViewPhotoCenterActionIV;

  @NonNull
  public final AppCompatImageView formFileViewPhotoImageDV;

  @NonNull
  public final MaterialCardView formFileViewPhotoImageDVRootCV;

  @NonNull
  public final CircularView formFileViewPhotoProgressCV;

  @NonNull
  public final ConstraintLayout formFileViewPhotoRootCL;

  @NonNull
  public final MaterialCardView formFileViewPhotoVideoDurationRootCV;

  @NonNull
  public final AppCompatTextView formFileViewPhotoVideoDurationTV;

  @NonNull
  public final ProgressBar formFileViewProgressBarPB;

  @NonNull
  public final AppCompatImageView formFileViewSignIV;

  @NonNull
  public final AppCompatTextView formFileViewSizeAndDateTV;

  /**
   * Private, so every instance comes from bind, either directly or through inflate, and so every
   * argument was found in the same view tree.
   */
  private FormFileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formFileImageSDV,
      @NonNull MaterialCardView formFileImageSDVRootCV,
      @NonNull ConstraintLayout formFileViewFileRootCL,
      @NonNull AppCompatTextView formFileViewNameTV,
      @NonNull FrameLayout formFileViewPhotoCenterActionFL,
      @NonNull AppCompatImageView formFileViewPhotoCenterActionIV,
      @NonNull AppCompatImageView formFileViewPhotoImageDV,
      @NonNull MaterialCardView formFileViewPhotoImageDVRootCV,
      @NonNull CircularView formFileViewPhotoProgressCV,
      @NonNull ConstraintLayout formFileViewPhotoRootCL,
      @NonNull MaterialCardView formFileViewPhotoVideoDurationRootCV,
      @NonNull AppCompatTextView formFileViewPhotoVideoDurationTV,
      @NonNull ProgressBar formFileViewProgressBarPB,
      @NonNull AppCompatImageView formFileViewSignIV,
      @NonNull AppCompatTextView formFileViewSizeAndDateTV) {
    this.rootView = rootView;
    this.formFileImageSDV = formFileImageSDV;
    this.formFileImageSDVRootCV = formFileImageSDVRootCV;
    this.formFileViewFileRootCL = formFileViewFileRootCL;
    this.formFileViewNameTV = formFileViewNameTV;
    this.formFileViewPhotoCenterActionFL = formFileViewPhotoCenterActionFL;
    this.formFileViewPhotoCenterActionIV = formFileViewPhotoCenterActionIV;
    this.formFileViewPhotoImageDV = formFileViewPhotoImageDV;
    this.formFileViewPhotoImageDVRootCV = formFileViewPhotoImageDVRootCV;
    this.formFileViewPhotoProgressCV = formFileViewPhotoProgressCV;
    this.formFileViewPhotoRootCL = formFileViewPhotoRootCL;
    this.formFileViewPhotoVideoDurationRootCV = formFileViewPhotoVideoDurationRootCV;
    this.formFileViewPhotoVideoDurationTV = formFileViewPhotoVideoDurationTV;
    this.formFileViewProgressBarPB = formFileViewProgressBarPB;
    this.formFileViewSignIV = formFileViewSignIV;
    this.formFileViewSizeAndDateTV = formFileViewSizeAndDateTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the top view's layout_ attributes get no container to build LayoutParams from,
   * and the view is left detached for the caller to add.
   */
  @NonNull
  public static FormFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * root may be null only when attachToRoot is false; a null root with attachToRoot true makes
   * root.addView throw NullPointerException.
   */
  @NonNull
  public static FormFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflater is always told not to attach, because attaching there would make inflate return
    // root instead of the new view and bind would then search the wrong tree; passing root still
    // lets the inflater build LayoutParams for it.
    View view = inflater.inflate(R.layout.form_file_view, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormFileViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a null result leaves id holding exactly that
    // view's id when the break runs. Checks run in field order: if both formFileViewNameTV and
    // formFileViewSignIV were missing, only formFileViewNameTV would be reported, since its check
    // comes first.
    missingId: {
      id = R.id.formFileImageSDV;
      // The lookup's result is assigned to a typed local, so a view that has this id but a
      // different class fails here with ClassCastException rather than with the missing-view
      // error.
      AppCompatImageView formFileImageSDV = ViewBindings.findChildViewById(rootView, id);
      if (formFileImageSDV == null) {
        break missingId;
      }

      id = R.id.formFileImageSDVRootCV;
      MaterialCardView formFileImageSDVRootCV = ViewBindings.findChildViewById(rootView, id);
      if (formFileImageSDVRootCV == null) {
        break missingId;
      }

      id = R.id.formFileViewFileRootCL;
      ConstraintLayout formFileViewFileRootCL = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewFileRootCL == null) {
        break missingId;
      }

      id = R.id.formFileViewNameTV;
      AppCompatTextView formFileViewNameTV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewNameTV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoCenterActionFL;
      FrameLayout formFileViewPhotoCenterActionFL = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoCenterActionFL == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoCenterActionIV;
      AppCompatImageView formFileViewPhotoCenterActionIV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoCenterActionIV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoImageDV;
      AppCompatImageView formFileViewPhotoImageDV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoImageDV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoImageDVRootCV;
      MaterialCardView formFileViewPhotoImageDVRootCV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoImageDVRootCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoProgressCV;
      CircularView formFileViewPhotoProgressCV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoProgressCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoRootCL;
      ConstraintLayout formFileViewPhotoRootCL = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoRootCL == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoVideoDurationRootCV;
      MaterialCardView formFileViewPhotoVideoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoVideoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.formFileViewPhotoVideoDurationTV;
      AppCompatTextView formFileViewPhotoVideoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewPhotoVideoDurationTV == null) {
        break missingId;
      }

      id = R.id.formFileViewProgressBarPB;
      ProgressBar formFileViewProgressBarPB = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewProgressBarPB == null) {
        break missingId;
      }

      id = R.id.formFileViewSignIV;
      AppCompatImageView formFileViewSignIV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewSignIV == null) {
        break missingId;
      }

      id = R.id.formFileViewSizeAndDateTV;
      AppCompatTextView formFileViewSizeAndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (formFileViewSizeAndDateTV == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the layout's top view
      // to be a ConstraintLayout and otherwise throws ClassCastException.
      return new FormFileViewBinding((ConstraintLayout) rootView, formFileImageSDV,
          formFileImageSDVRootCV, formFileViewFileRootCL, formFileViewNameTV,
          formFileViewPhotoCenterActionFL, formFileViewPhotoCenterActionIV, formFileViewPhotoImageDV,
          formFileViewPhotoImageDVRootCV, formFileViewPhotoProgressCV, formFileViewPhotoRootCL,
          formFileViewPhotoVideoDurationRootCV, formFileViewPhotoVideoDurationTV,
          formFileViewProgressBarPB, formFileViewSignIV, formFileViewSizeAndDateTV);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the exception
    // message names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
