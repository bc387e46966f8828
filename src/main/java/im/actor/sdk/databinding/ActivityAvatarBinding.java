/*
 * Binds the activity_avatar layout to typed fields: a FrameLayout root holding a zoomable
 * PhotoView, a no-photo text view and an indeterminate upload progress view. inflate builds the
 * tree and passes it to bind. bind looks up the three children in turn by id below the root. It
 * returns a binding only when all three are present; otherwise it throws, naming the first id it
 * failed to find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.IndeterminateView;
import com.github.chrisbanes.photoview.PhotoView;

import im.actor.sdk.R;

public final class ActivityAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView avatar;

  @NonNull
  public final TextView noPhoto;

  @NonNull
  public final IndeterminateView uploadProgress;

  private ActivityAvatarBinding(@NonNull FrameLayout rootView, @NonNull PhotoView avatar,
      @NonNull TextView noPhoto, @NonNull IndeterminateView uploadProgress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.noPhoto = noPhoto;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent below decides whether it actually
    // receives the view.
    View root = inflater.inflate(R.layout.activity_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is avatar, noPhoto, uploadProgress. id is set before each search, so after a
    // break it names the view that was absent. For example, a missing noPhoto with avatar present
    // reports R.id.noPhoto.
    missingId: {
      id = R.id.avatar;
      PhotoView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.noPhoto;
      TextView noPhoto = ViewBindings.findChildViewById(rootView, id);
      if (noPhoto == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      IndeterminateView uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // All three views were found, so the new binding's fields are non-null; the cast requires
      // the layout's root to be a FrameLayout.
      return new ActivityAvatarBinding((FrameLayout) rootView, avatar, noPhoto, uploadProgress);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
