/*
 * Wraps the fragment_create_form_category layout: inflate creates the view tree and hands its root
 * to bind, which finds six required children by ID and stores them in final fields next to the
 * root LinearLayout. Code that owns the screen reads those fields instead of repeating lookups,
 * and getRoot returns the top view to show. The constructor is private, so instances come only
 * from inflate or bind, and every instance holds a full set of non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FragmentCreateFormCategoryBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; typed as LinearLayout because bind casts the
   * passed root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final TextInputEditText titleET;

  /**
   * Only bind calls this, after it has checked that every argument was found.
   */
  private FragmentCreateFormCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView cancelBtn, @NonNull AppCompatImageView deleteBtn,
      @NonNull AppCompatImageView nextBtn, @NonNull TextInputEditText titleET) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.nextBtn = nextBtn;
    this.titleET = titleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFormCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given attachToRoot false so it returns the layout's own root rather than
   * parent, which is what bind needs; the add is then done by hand. A true attachToParent needs a
   * non-null parent, which is why the one-argument overload passes null together with false.
   */
  @NonNull
  public static FragmentCreateFormCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_form_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFormCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the ID that was not found.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.titleET;
      TextInputEditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all six
      // children exist.
      return new FragmentCreateFormCategoryBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, cancelBtn, deleteBtn, nextBtn, titleET);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry, so a
    // missing titleET is reported by its entry name titleET rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
