/*
 * Binds the form_page_board_header layout: a ConstraintLayout root with a plain View, an image
 * view and a text view. inflate produces the view without attaching, adds it to root by hand when
 * asked, and passes it to bind. bind fills the three fields or throws NullPointerException for the
 * first id it cannot find.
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

import im.actor.sdk.R;

public final class FormPageBoardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class with the id _divider satisfies the lookup; the field is
   * named Divider while the id is _divider.
   */
  @NonNull
  public final View Divider;

  @NonNull
  public final AppCompatImageView formPageHeaderMoreIV;

  @NonNull
  public final AppCompatTextView formPageHeaderTitleTV;

  private FormPageBoardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View Divider, @NonNull AppCompatImageView formPageHeaderMoreIV,
      @NonNull AppCompatTextView formPageHeaderTitleTV) {
    this.rootView = rootView;
    this.Divider = Divider;
    this.formPageHeaderMoreIV = formPageHeaderMoreIV;
    this.formPageHeaderTitleTV = formPageHeaderTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPageBoardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPageBoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated with attachToRoot false so that bind receives this layout's top view; root may be
    // null only when attachToRoot is false.
    View view = inflater.inflate(R.layout.form_page_board_header, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormPageBoardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order _divider, formPageHeaderMoreIV, formPageHeaderTitleTV, so when
      // more than one view is missing the earliest is reported.
      id = R.id._divider;
      View Divider = ViewBindings.findChildViewById(rootView, id);
      if (Divider == null) {
        break missingId;
      }

      id = R.id.formPageHeaderMoreIV;
      AppCompatImageView formPageHeaderMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (formPageHeaderMoreIV == null) {
        break missingId;
      }

      id = R.id.formPageHeaderTitleTV;
      AppCompatTextView formPageHeaderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formPageHeaderTitleTV == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's top view is a ConstraintLayout.
      return new FormPageBoardHeaderBinding((ConstraintLayout) rootView, Divider,
          formPageHeaderMoreIV, formPageHeaderTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
