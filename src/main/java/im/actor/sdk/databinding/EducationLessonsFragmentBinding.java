/*
 * Wraps the lessons screen layout, whose root is a LinearLayout, and keeps direct references to
 * nineteen of its child views so callers need no repeated lookups. Callers get an instance from
 * either inflate method, which builds the layout and passes its root to bind, or they call bind on
 * a root they inflated themselves. bind looks up each required child by id in a fixed order and
 * builds the binding only when every one is found; otherwise it throws an exception that names the
 * first id it could not find. All fields are final and set once in the private constructor, so a
 * binding stays tied to the view tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class EducationLessonsFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed out by getRoot; bind fills it by casting the view it was
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the lookup of R.id._header, so the field name and the id name differ; search by
   * the id when tracing this view in the layout.
   */
  @NonNull
  public final NestedScrollView Header;

  @NonNull
  public final FrameLayout eduLessonsToolbar;

  @NonNull
  public final ExtendedFloatingActionButton educationAddFB;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final MaterialButton lessonsDescEditFAB;

  @NonNull
  public final ConstraintLayout lessonsDescriptionContainerCL;

  @NonNull
  public final AppCompatImageView lessonsDescriptionShowMoreIV;

  @NonNull
  public final AppCompatTextView lessonsDescriptionTV;

  @NonNull
  public final LinearLayout lessonsDividerHeaderLL;

  @NonNull
  public final ConstraintLayout lessonsItemPicContainerCL;

  @NonNull
  public final AppCompatImageView lessonsItemPicIV;

  @NonNull
  public final AppCompatTextView lessonsItemsInfoExamsTV;

  @NonNull
  public final LinearLayout lessonsItemsInfoLL;

  @NonNull
  public final AppCompatTextView lessonsItemsInfoLessonsTV;

  @NonNull
  public final AppCompatTextView lessonsItemsInfoSectionsTV;

  /**
   * Drag-and-drop list from the draglistview library, held here as a plain reference with no
   * adapter or listeners attached.
   */
  @NonNull
  public final DragListView lessonsItemsLV;

  @NonNull
  public final MaterialButton lessonsPicEditFAB;

  @NonNull
  public final AppCompatTextView lessonsRegisterTV;

  @NonNull
  public final AppCompatTextView lessonsTitleTV;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the tree; the constructor just stores them.
   */
  private EducationLessonsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView Header, @NonNull FrameLayout eduLessonsToolbar,
      @NonNull ExtendedFloatingActionButton educationAddFB,
      @NonNull AppCompatImageView emptyImage, @NonNull MaterialButton lessonsDescEditFAB,
      @NonNull ConstraintLayout lessonsDescriptionContainerCL,
      @NonNull AppCompatImageView lessonsDescriptionShowMoreIV,
      @NonNull AppCompatTextView lessonsDescriptionTV,
      @NonNull LinearLayout lessonsDividerHeaderLL,
      @NonNull ConstraintLayout lessonsItemPicContainerCL,
      @NonNull AppCompatImageView lessonsItemPicIV,
      @NonNull AppCompatTextView lessonsItemsInfoExamsTV,
      @NonNull LinearLayout lessonsItemsInfoLL,
      @NonNull AppCompatTextView lessonsItemsInfoLessonsTV,
      @NonNull AppCompatTextView lessonsItemsInfoSectionsTV,
      @NonNull DragListView lessonsItemsLV,
      @NonNull MaterialButton lessonsPicEditFAB,
      @NonNull AppCompatTextView lessonsRegisterTV,
      @NonNull AppCompatTextView lessonsTitleTV) {
    this.rootView = rootView;
    this.Header = Header;
    this.eduLessonsToolbar = eduLessonsToolbar;
    this.educationAddFB = educationAddFB;
    this.emptyImage = emptyImage;
    this.lessonsDescEditFAB = lessonsDescEditFAB;
    this.lessonsDescriptionContainerCL = lessonsDescriptionContainerCL;
    this.lessonsDescriptionShowMoreIV = lessonsDescriptionShowMoreIV;
    this.lessonsDescriptionTV = lessonsDescriptionTV;
    this.lessonsDividerHeaderLL = lessonsDividerHeaderLL;
    this.lessonsItemPicContainerCL = lessonsItemPicContainerCL;
    this.lessonsItemPicIV = lessonsItemPicIV;
    this.lessonsItemsInfoExamsTV = lessonsItemsInfoExamsTV;
    this.lessonsItemsInfoLL = lessonsItemsInfoLL;
    this.lessonsItemsInfoLessonsTV = lessonsItemsInfoLessonsTV;
    this.lessonsItemsInfoSectionsTV = lessonsItemsInfoSectionsTV;
    this.lessonsItemsLV = lessonsItemsLV;
    this.lessonsPicEditFAB = lessonsPicEditFAB;
    this.lessonsRegisterTV = lessonsRegisterTV;
    this.lessonsTitleTV = lessonsTitleTV;
  }

  /**
   * The covariant LinearLayout return lets callers use LinearLayout methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static EducationLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attachToRoot stays
    // false so inflate returns the layout's own root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.education_lessons_fragment, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from inflate or one inflated elsewhere; rootView must be this layout's
   * LinearLayout root.
   */
  @NonNull
  public static EducationLessonsFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Any lookup that returns null leaves the block through break, skipping the return and
    // reaching the exception below; the checks run in field order and stop at the first miss.
    // Example: if the tree has the header, toolbar and add button but no emptyImage, id is
    // R.id.emptyImage at the break, none of the later views is looked up, and the message names
    // that resource.
    missingId: {
      id = R.id._header;
      // findChildViewById searches the descendants of rootView for the id, and its generic return
      // takes the declared variable type.
      NestedScrollView Header = ViewBindings.findChildViewById(rootView, id);
      if (Header == null) {
        break missingId;
      }

      id = R.id.eduLessonsToolbar;
      FrameLayout eduLessonsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonsToolbar == null) {
        break missingId;
      }

      id = R.id.educationAddFB;
      ExtendedFloatingActionButton educationAddFB = ViewBindings.findChildViewById(rootView, id);
      if (educationAddFB == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.lessonsDescEditFAB;
      MaterialButton lessonsDescEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescEditFAB == null) {
        break missingId;
      }

      id = R.id.lessonsDescriptionContainerCL;
      ConstraintLayout lessonsDescriptionContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescriptionContainerCL == null) {
        break missingId;
      }

      id = R.id.lessonsDescriptionShowMoreIV;
      AppCompatImageView lessonsDescriptionShowMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescriptionShowMoreIV == null) {
        break missingId;
      }

      id = R.id.lessonsDescriptionTV;
      AppCompatTextView lessonsDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescriptionTV == null) {
        break missingId;
      }

      id = R.id.lessonsDividerHeaderLL;
      LinearLayout lessonsDividerHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDividerHeaderLL == null) {
        break missingId;
      }

      id = R.id.lessonsItemPicContainerCL;
      ConstraintLayout lessonsItemPicContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemPicContainerCL == null) {
        break missingId;
      }

      id = R.id.lessonsItemPicIV;
      AppCompatImageView lessonsItemPicIV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemPicIV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoExamsTV;
      AppCompatTextView lessonsItemsInfoExamsTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoExamsTV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoLL;
      LinearLayout lessonsItemsInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoLL == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoLessonsTV;
      AppCompatTextView lessonsItemsInfoLessonsTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoLessonsTV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoSectionsTV;
      AppCompatTextView lessonsItemsInfoSectionsTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoSectionsTV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsLV;
      DragListView lessonsItemsLV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsLV == null) {
        break missingId;
      }

      id = R.id.lessonsPicEditFAB;
      MaterialButton lessonsPicEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (lessonsPicEditFAB == null) {
        break missingId;
      }

      id = R.id.lessonsRegisterTV;
      AppCompatTextView lessonsRegisterTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRegisterTV == null) {
        break missingId;
      }

      id = R.id.lessonsTitleTV;
      AppCompatTextView lessonsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsTitleTV == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new EducationLessonsFragmentBinding((LinearLayout) rootView, Header, eduLessonsToolbar,
          educationAddFB, emptyImage, lessonsDescEditFAB, lessonsDescriptionContainerCL,
          lessonsDescriptionShowMoreIV, lessonsDescriptionTV, lessonsDividerHeaderLL,
          lessonsItemPicContainerCL, lessonsItemPicIV, lessonsItemsInfoExamsTV,
          lessonsItemsInfoLL, lessonsItemsInfoLessonsTV, lessonsItemsInfoSectionsTV,
          lessonsItemsLV, lessonsPicEditFAB, lessonsRegisterTV, lessonsTitleTV);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException, in keeping with the @NonNull promise
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
