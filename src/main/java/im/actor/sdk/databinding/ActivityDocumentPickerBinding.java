/*
 * Binds the activity_document_picker layout, a ConstraintLayout root holding two FrameLayouts and
 * a FloatingActionButton, to typed final fields. Both inflate overloads defer to bind, which
 * checks contentFrame, mediaFilesUploadFAB and overlay in that order. It fails with a
 * NullPointerException naming the first missing id, so a returned instance has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class ActivityDocumentPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the camel-case form of the layout id content_frame, so searching the code
   * for the id finds R.id.content_frame in bind rather than this field.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingActionButton mediaFilesUploadFAB;

  @NonNull
  public final FrameLayout overlay;

  private ActivityDocumentPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FloatingActionButton mediaFilesUploadFAB,
      @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.mediaFilesUploadFAB = mediaFilesUploadFAB;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. addView attaches the root afterwards, and only
    // when attachToParent is true; a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_document_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.mediaFilesUploadFAB;
      FloatingActionButton mediaFilesUploadFAB = ViewBindings.findChildViewById(rootView, id);
      if (mediaFilesUploadFAB == null) {
        break missingId;
      }

      // This is the same R.id.overlay constant that ActivityDialogBinding looks up; each bind
      // searches only below the root it is given.
      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Built only when all three children exist. A root that is not a ConstraintLayout throws a
      // ClassCastException at this cast.
      return new ActivityDocumentPickerBinding((ConstraintLayout) rootView, contentFrame,
          mediaFilesUploadFAB, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
