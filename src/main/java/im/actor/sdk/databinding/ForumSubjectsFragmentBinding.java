/*
 * Binds the forum_subjects_fragment layout, a ConstraintLayout with a DragListView of subjects, an
 * empty-state frame with image and text, and a register label, to typed fields. The inflate
 * overloads create the tree and hand the root to bind. bind finds the five required children in
 * order and builds an instance, or throws naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ForumSubjectsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final FrameLayout emptyScreen;

  @NonNull
  public final TextView subjectsEmptyTV;

  /**
   * A DragListView from the draglistview library for the subject rows; its adapter and drag setup
   * are left to whoever uses this binding.
   */
  @NonNull
  public final DragListView subjectsItemsLV;

  @NonNull
  public final TextView subjectsRegisterTV;

  private ForumSubjectsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage, @NonNull FrameLayout emptyScreen,
      @NonNull TextView subjectsEmptyTV, @NonNull DragListView subjectsItemsLV,
      @NonNull TextView subjectsRegisterTV) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyScreen = emptyScreen;
    this.subjectsEmptyTV = subjectsEmptyTV;
    this.subjectsItemsLV = subjectsItemsLV;
    this.subjectsRegisterTV = subjectsRegisterTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The tree is built without a parent, so the caller must attach getRoot itself, and root layout
   * attributes are not resolved against a container.
   */
  @NonNull
  public static ForumSubjectsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumSubjectsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the layout root; when attachToParent is true, the
    // later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_subjects_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumSubjectsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break carries the missing view's id to the error path.
    // For example, if subjectsItemsLV is absent, the first three lookups succeed and
    // subjectsRegisterTV is never searched.
    missingId: {
      id = R.id.emptyImage;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyScreen;
      FrameLayout emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.subjectsEmptyTV;
      TextView subjectsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsEmptyTV == null) {
        break missingId;
      }

      id = R.id.subjectsItemsLV;
      DragListView subjectsItemsLV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsItemsLV == null) {
        break missingId;
      }

      id = R.id.subjectsRegisterTV;
      TextView subjectsRegisterTV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsRegisterTV == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ForumSubjectsFragmentBinding((ConstraintLayout) rootView, emptyImage, emptyScreen,
          subjectsEmptyTV, subjectsItemsLV, subjectsRegisterTV);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
