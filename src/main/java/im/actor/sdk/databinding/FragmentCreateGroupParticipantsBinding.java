/*
 * Binds the fragment_create_group_participants layout, rooted at a ConstraintLayout, to six
 * required views: a RecyclerView, a TextInputLayout with a TextInputEditText, and a LinearLayout,
 * image and text under the IDs empty, empty_image and empty_text. inflate builds the tree and
 * passes its root to bind, which looks each one up by ID and throws with the first missing ID, so
 * a built binding always has all six.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentCreateGroupParticipantsBinding implements ViewBinding {
  /**
   * Private root handed out by getRoot; bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextInputEditText searchField;

  private FragmentCreateGroupParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collection, @NonNull LinearLayout empty,
      @NonNull AppCompatImageView emptyImage, @NonNull TextView emptyText,
      @NonNull TextInputLayout input, @NonNull TextInputEditText searchField) {
    this.rootView = rootView;
    this.collection = collection;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.input = input;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the layout root rather than parent; attaching
   * happens afterward only when asked, and then parent must not be null.
   */
  @NonNull
  public static FragmentCreateGroupParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_group_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupParticipantsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Field names are camelCase forms of the IDs, so empty_image and empty_text are read into
    // emptyImage and emptyText, while the error message uses the ID form.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.searchField;
      TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even after every
      // child was found.
      return new FragmentCreateGroupParticipantsBinding((ConstraintLayout) rootView, collection,
          empty, emptyImage, emptyText, input, searchField);
    }
    // The message names the entry through getResourceName, for example ending in id/searchField
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
