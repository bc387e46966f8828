/*
 * Binds the views of the file_view layout into one object of typed, non-null references. The
 * inflate overloads inflate that layout, can add it to a parent, and pass the root to bind. bind
 * looks up seventeen child ids under the root in a fixed order. It builds the binding through the
 * private constructor, or throws on the first id it cannot find. Once built, the binding keeps no
 * state beyond these view references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

/**
 * Each public field is final and set once by the constructor, so a caller that keeps the binding
 * reuses the same view objects instead of repeating the lookups.
 */
public final class FileViewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same View that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is capitalised to match the resource id R.id.FileSelectCB it is read from, which is
   * a different id from fileSelectCB in the files_item binding.
   */
  @NonNull
  public final CheckBox FileSelectCB;

  @NonNull
  public final AppCompatImageView fileImage;

  @NonNull
  public final MaterialCardView fileImageCV;

  /**
   * This and fileViewPhotoRootCL are two separate ConstraintLayouts found under the root. bind
   * requires both, so every inflation of this layout carries the file section and the photo
   * section together.
   */
  @NonNull
  public final ConstraintLayout fileViewFileRootCL;

  @NonNull
  public final FrameLayout fileViewPhotoCenterActionFL;

  @NonNull
  public final AppCompatImageView fileViewPhotoCenterActionIV;

  @NonNull
  public final SimpleDraweeView fileViewPhotoImageDV;

  @NonNull
  public final AppCompatTextView fileViewPhotoNameTV;

  @NonNull
  public final CircularView fileViewPhotoProgressCV;

  @NonNull
  public final ConstraintLayout fileViewPhotoRootCL;

  @NonNull
  public final TextView fileViewPhotoSizeAndDateTV;

  @NonNull
  public final MaterialCardView fileViewPhotoVideoDurationRootCV;

  @NonNull
  public final AppCompatTextView fileViewPhotoVideoDurationTV;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView sign;

  @NonNull
  public final TextView sizeAndDate;

  /**
   * Private, so bind is the only way to build an instance. By the time it runs, every argument has
   * passed a null check, which is what makes the NonNull annotations hold.
   */
  private FileViewBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox FileSelectCB,
      @NonNull AppCompatImageView fileImage, @NonNull MaterialCardView fileImageCV,
      @NonNull ConstraintLayout fileViewFileRootCL,
      @NonNull FrameLayout fileViewPhotoCenterActionFL,
      @NonNull AppCompatImageView fileViewPhotoCenterActionIV,
      @NonNull SimpleDraweeView fileViewPhotoImageDV,
      @NonNull AppCompatTextView fileViewPhotoNameTV,
      @NonNull CircularView fileViewPhotoProgressCV,
      @NonNull ConstraintLayout fileViewPhotoRootCL, @NonNull TextView fileViewPhotoSizeAndDateTV,
      @NonNull MaterialCardView fileViewPhotoVideoDurationRootCV,
      @NonNull AppCompatTextView fileViewPhotoVideoDurationTV, @NonNull TextView name,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView sign,
      @NonNull TextView sizeAndDate) {
    this.rootView = rootView;
    this.FileSelectCB = FileSelectCB;
    this.fileImage = fileImage;
    this.fileImageCV = fileImageCV;
    this.fileViewFileRootCL = fileViewFileRootCL;
    this.fileViewPhotoCenterActionFL = fileViewPhotoCenterActionFL;
    this.fileViewPhotoCenterActionIV = fileViewPhotoCenterActionIV;
    this.fileViewPhotoImageDV = fileViewPhotoImageDV;
    this.fileViewPhotoNameTV = fileViewPhotoNameTV;
    this.fileViewPhotoProgressCV = fileViewPhotoProgressCV;
    this.fileViewPhotoRootCL = fileViewPhotoRootCL;
    this.fileViewPhotoSizeAndDateTV = fileViewPhotoSizeAndDateTV;
    this.fileViewPhotoVideoDurationRootCV = fileViewPhotoVideoDurationRootCV;
    this.fileViewPhotoVideoDurationTV = fileViewPhotoVideoDurationTV;
    this.name = name;
    this.progressBar = progressBar;
    this.sign = sign;
    this.sizeAndDate = sizeAndDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes get no
    // LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams are generated from the layout's attributes.
    // Attachment is always false here and is done by hand below, so the returned view is the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.file_view, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing id throws with the view already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FileViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and only a complete set of
    // views reaches the return inside it.
    missingId: {
      // Each step assigns id before the lookup, so the order of the steps decides which id is
      // reported when several are missing. For example, with FileSelectCB present and both
      // fileImage and sign absent, the break comes at fileImage and only that name appears in the
      // message.
      id = R.id.FileSelectCB;
      CheckBox FileSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (FileSelectCB == null) {
        break missingId;
      }

      id = R.id.fileImage;
      AppCompatImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.fileImageCV;
      MaterialCardView fileImageCV = ViewBindings.findChildViewById(rootView, id);
      if (fileImageCV == null) {
        break missingId;
      }

      id = R.id.fileViewFileRootCL;
      ConstraintLayout fileViewFileRootCL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewFileRootCL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoCenterActionFL;
      FrameLayout fileViewPhotoCenterActionFL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoCenterActionFL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoCenterActionIV;
      AppCompatImageView fileViewPhotoCenterActionIV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoCenterActionIV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoImageDV;
      SimpleDraweeView fileViewPhotoImageDV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoImageDV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoNameTV;
      AppCompatTextView fileViewPhotoNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoNameTV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoProgressCV;
      CircularView fileViewPhotoProgressCV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoProgressCV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoRootCL;
      ConstraintLayout fileViewPhotoRootCL = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoRootCL == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoSizeAndDateTV;
      TextView fileViewPhotoSizeAndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoSizeAndDateTV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoVideoDurationRootCV;
      MaterialCardView fileViewPhotoVideoDurationRootCV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoVideoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.fileViewPhotoVideoDurationTV;
      AppCompatTextView fileViewPhotoVideoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPhotoVideoDurationTV == null) {
        break missingId;
      }

      // These generic ids (name, progressBar, sign, sizeAndDate) are searched only below this
      // root, so views with the same ids elsewhere on screen are not picked up.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign;
      AppCompatImageView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sizeAndDate;
      TextView sizeAndDate = ViewBindings.findChildViewById(rootView, id);
      if (sizeAndDate == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException instead of the missing-view message.
      return new FileViewBinding((ConstraintLayout) rootView, FileSelectCB, fileImage, fileImageCV,
          fileViewFileRootCL, fileViewPhotoCenterActionFL, fileViewPhotoCenterActionIV,
          fileViewPhotoImageDV, fileViewPhotoNameTV, fileViewPhotoProgressCV, fileViewPhotoRootCL,
          fileViewPhotoSizeAndDateTV, fileViewPhotoVideoDurationRootCV, fileViewPhotoVideoDurationTV,
          name, progressBar, sign, sizeAndDate);
    }
    // getResourceName turns the int id into text of the form package:id/entry, such as
    // package:id/fileImage, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
