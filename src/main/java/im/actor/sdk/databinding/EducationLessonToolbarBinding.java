/*
 * Binds the layout R.layout.education_lesson_toolbar, whose root is a MaterialCardView holding a
 * counter text, a DividerView, a title text and a home image inside its own FrameLayout. inflate
 * builds the tree, optionally adds it to a parent and calls bind. bind resolves the five children
 * by ID and passes them to the private constructor. A missing child stops bind with an exception
 * naming its ID, so no partial binding is returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class EducationLessonToolbarBinding implements ViewBinding {
  /**
   * The card root, returned by getRoot with its MaterialCardView type so callers can use card
   * methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final DividerView eduLessonDividerDV;

  @NonNull
  public final AppCompatTextView eduLessonTitleTV;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  /**
   * Private so that only bind, after all five lookups succeed, creates an instance.
   */
  private EducationLessonToolbarBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView counter, @NonNull DividerView eduLessonDividerDV,
      @NonNull AppCompatTextView eduLessonTitleTV, @NonNull AppCompatImageView homeImage,
      @NonNull FrameLayout homeImageRoot) {
    this.rootView = rootView;
    this.counter = counter;
    this.eduLessonDividerDV = eduLessonDividerDV;
    this.eduLessonTitleTV = eduLessonTitleTV;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the card is left detached.
   */
  @NonNull
  public static EducationLessonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params; the branch below adds the card and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.education_lesson_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationLessonToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Each step sets id before searching, so a break reports the view that was just looked up.
    missingId: {
      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.eduLessonDividerDV;
      DividerView eduLessonDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonDividerDV == null) {
        break missingId;
      }

      id = R.id.eduLessonTitleTV;
      AppCompatTextView eduLessonTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonTitleTV == null) {
        break missingId;
      }

      // The resource ID home_image is bound to the field homeImage; renaming the ID in the layout
      // changes which constant this lookup needs.
      id = R.id.home_image;
      AppCompatImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      // Looked up after homeImage, so if both are absent only R.id.home_image is reported.
      id = R.id.home_image_root;
      FrameLayout homeImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeImageRoot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView and throws ClassCastException
      // otherwise.
      return new EducationLessonToolbarBinding((MaterialCardView) rootView, counter,
          eduLessonDividerDV, eduLessonTitleTV, homeImage, homeImageRoot);
    }
    // The numeric ID is turned into its package:type/name string for the message; an unknown ID
    // makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
