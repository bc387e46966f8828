/*
 * Wraps the bottom-sheet form layout and exposes its eight named child views as typed final
 * fields, so callers reach them without their own lookups or casts. A binding comes from inflate,
 * which builds the view tree from R.layout.dialog_bottomsheet_form, or from bind, which takes a
 * tree that already exists. Both paths end in bind, which looks up each view in a fixed order and
 * fails on the first one absent. The private constructor only stores what bind found, so every
 * instance holds all eight views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.core.modules.showcase.view.ExpandableHeightGridView;
import im.actor.sdk.R;

public final class DialogBottomsheetFormBinding implements ViewBinding {
  /**
   * The top-level view of the inflated tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetFormDescHeaderLL;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementHeaderTV;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementHelpPhotoTV;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementHelpVideoTV;

  @NonNull
  public final AppCompatTextView bottomSheetFormElementNoteTV;

  @NonNull
  public final ExpandableHeightGridView bottomSheetFormGV;

  @NonNull
  public final NestedScrollView bottomSheetFormNestedSV;

  @NonNull
  public final TextView bottomSheetFormTitleTV;

  /**
   * Reached only from bind, after every lookup has returned a non-null view, so none of the stored
   * fields can be null.
   */
  private DialogBottomsheetFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetFormDescHeaderLL,
      @NonNull AppCompatTextView bottomSheetFormElementHeaderTV,
      @NonNull AppCompatTextView bottomSheetFormElementHelpPhotoTV,
      @NonNull AppCompatTextView bottomSheetFormElementHelpVideoTV,
      @NonNull AppCompatTextView bottomSheetFormElementNoteTV,
      @NonNull ExpandableHeightGridView bottomSheetFormGV,
      @NonNull NestedScrollView bottomSheetFormNestedSV,
      @NonNull TextView bottomSheetFormTitleTV) {
    this.rootView = rootView;
    this.bottomSheetFormDescHeaderLL = bottomSheetFormDescHeaderLL;
    this.bottomSheetFormElementHeaderTV = bottomSheetFormElementHeaderTV;
    this.bottomSheetFormElementHelpPhotoTV = bottomSheetFormElementHelpPhotoTV;
    this.bottomSheetFormElementHelpVideoTV = bottomSheetFormElementHelpVideoTV;
    this.bottomSheetFormElementNoteTV = bottomSheetFormElementNoteTV;
    this.bottomSheetFormGV = bottomSheetFormGV;
    this.bottomSheetFormNestedSV = bottomSheetFormNestedSV;
    this.bottomSheetFormTitleTV = bottomSheetFormTitleTV;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view a dialog or container
   * should show.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no layout parameters for the root, so the root's
   * own width and height attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static DialogBottomsheetFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot as false and attaches by hand below, so the result is
    // the layout's own top view rather than parent. The parent is still passed so the root gets
    // layout parameters from it.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_form, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetFormBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Each lookup writes its id into id before searching, so when a search returns null the break
    // carries exactly that id to the error below. The search stops at the first miss. If both the
    // note text view and the grid are absent, only the note's id is reported and the grid is never
    // searched.
    missingId: {
      id = R.id.bottomSheetFormDescHeaderLL;
      LinearLayout bottomSheetFormDescHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormDescHeaderLL == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementHeaderTV;
      AppCompatTextView bottomSheetFormElementHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormElementHeaderTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementHelpPhotoTV;
      AppCompatTextView bottomSheetFormElementHelpPhotoTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormElementHelpPhotoTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementHelpVideoTV;
      AppCompatTextView bottomSheetFormElementHelpVideoTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormElementHelpVideoTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormElementNoteTV;
      AppCompatTextView bottomSheetFormElementNoteTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormElementNoteTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormGV;
      ExpandableHeightGridView bottomSheetFormGV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormGV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormNestedSV;
      NestedScrollView bottomSheetFormNestedSV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormNestedSV == null) {
        break missingId;
      }

      id = R.id.bottomSheetFormTitleTV;
      TextView bottomSheetFormTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFormTitleTV == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new DialogBottomsheetFormBinding((LinearLayout) rootView,
          bottomSheetFormDescHeaderLL, bottomSheetFormElementHeaderTV,
          bottomSheetFormElementHelpPhotoTV, bottomSheetFormElementHelpVideoTV,
          bottomSheetFormElementNoteTV, bottomSheetFormGV, bottomSheetFormNestedSV,
          bottomSheetFormTitleTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
