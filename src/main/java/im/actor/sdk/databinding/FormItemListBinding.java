/*
 * Binds the form_item_list layout, rooted at a LinearLayout, to five required children: two text
 * views, a RecyclerView, an image view and a MediaViewFlexible from the SDK's media controllers.
 * Both inflate overloads inflate without attaching and call bind, which looks the children up in
 * field order. The instance is built only if all five are found. A missing child stops the lookups
 * at once and raises a NullPointerException whose message carries that child's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;

public final class FormItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formEntryDescriptionTV;

  @NonNull
  public final RecyclerView formEntryDetailRV;

  @NonNull
  public final MediaViewFlexible formEntryHelpMV;

  @NonNull
  public final AppCompatImageView formEntryLocationIV;

  @NonNull
  public final AppCompatTextView formEntryTitleTV;

  /**
   * Private, so instances come only from bind, and every field refers to a view found in the same
   * tree.
   */
  private FormItemListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView formEntryDescriptionTV,
      @NonNull RecyclerView formEntryDetailRV, @NonNull MediaViewFlexible formEntryHelpMV,
      @NonNull AppCompatImageView formEntryLocationIV,
      @NonNull AppCompatTextView formEntryTitleTV) {
    this.rootView = rootView;
    this.formEntryDescriptionTV = formEntryDescriptionTV;
    this.formEntryDetailRV = formEntryDetailRV;
    this.formEntryHelpMV = formEntryHelpMV;
    this.formEntryLocationIV = formEntryLocationIV;
    this.formEntryTitleTV = formEntryTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching is always false so that this call returns the new LinearLayout rather than root;
    // when attachToRoot is true, root must be non-null for addView.
    View view = inflater.inflate(R.layout.form_item_list, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.formEntryDescriptionTV;
      AppCompatTextView formEntryDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryDescriptionTV == null) {
        break missingId;
      }

      id = R.id.formEntryDetailRV;
      RecyclerView formEntryDetailRV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryDetailRV == null) {
        break missingId;
      }

      id = R.id.formEntryHelpMV;
      // MediaViewFlexible is found the same way as the platform widgets, and a view with this id
      // but another class fails with ClassCastException at this assignment.
      MediaViewFlexible formEntryHelpMV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryHelpMV == null) {
        break missingId;
      }

      id = R.id.formEntryLocationIV;
      AppCompatImageView formEntryLocationIV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryLocationIV == null) {
        break missingId;
      }

      id = R.id.formEntryTitleTV;
      AppCompatTextView formEntryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryTitleTV == null) {
        break missingId;
      }

      return new FormItemListBinding((LinearLayout) rootView, formEntryDescriptionTV,
          formEntryDetailRV, formEntryHelpMV, formEntryLocationIV, formEntryTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
