/*
 * Gives typed access to the views of the education_create_item layout. inflate builds the view
 * tree and passes its root to bind. bind looks up each of the eight child IDs and hands the
 * results to the private constructor. If any ID is absent, or the root is not a ScrollView, bind
 * throws before an instance exists, so a returned binding never holds a null view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class EducationCreateItemBinding implements ViewBinding {
  /**
   * Private top of the tree. getRoot returns it typed as a ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is assigned once in the constructor and points into the tree under rootView.
   * Showing a fresh copy of the layout needs a new binding.
   */
  @NonNull
  public final MaterialButton educationItemAvatarBT;

  @NonNull
  public final AppCompatImageView educationItemAvatarIV;

  @NonNull
  public final TextInputEditText educationItemDescET;

  @NonNull
  public final TextInputLayout educationItemDescLayout;

  @NonNull
  public final AppCompatSpinner educationItemSectionSP;

  @NonNull
  public final TextView educationItemSectionTV;

  @NonNull
  public final TextInputEditText educationItemTitleET;

  @NonNull
  public final TextInputLayout educationItemTitleLayout;

  /**
   * Private so that instances come only from bind, after every argument has been found.
   */
  private EducationCreateItemBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton educationItemAvatarBT,
      @NonNull AppCompatImageView educationItemAvatarIV,
      @NonNull TextInputEditText educationItemDescET,
      @NonNull TextInputLayout educationItemDescLayout,
      @NonNull AppCompatSpinner educationItemSectionSP,
      @NonNull TextView educationItemSectionTV,
      @NonNull TextInputEditText educationItemTitleET,
      @NonNull TextInputLayout educationItemTitleLayout) {
    this.rootView = rootView;
    this.educationItemAvatarBT = educationItemAvatarBT;
    this.educationItemAvatarIV = educationItemAvatarIV;
    this.educationItemDescET = educationItemDescET;
    this.educationItemDescLayout = educationItemDescLayout;
    this.educationItemSectionSP = educationItemSectionSP;
    this.educationItemSectionTV = educationItemSectionTV;
    this.educationItemTitleET = educationItemTitleET;
    this.educationItemTitleLayout = educationItemTitleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into LayoutParams and the view
   * stays detached. Use the three-argument form when the target ViewGroup is known.
   */
  @NonNull
  public static EducationCreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become LayoutParams for that parent type.
    // attachToRoot stays false so the inflater returns the layout root and not the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.education_create_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view already inflated from this layout. The lookups run in a fixed order and
   * stop at the first ID that is not found.
   */
  @NonNull
  public static EducationCreateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks out of this block with id still holding the failing ID. Reaching the return
    // inside means all eight lookups succeeded.
    missingId: {
      id = R.id.educationItemAvatarBT;
      MaterialButton educationItemAvatarBT = ViewBindings.findChildViewById(rootView, id);
      if (educationItemAvatarBT == null) {
        break missingId;
      }

      id = R.id.educationItemAvatarIV;
      AppCompatImageView educationItemAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (educationItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.educationItemDescET;
      TextInputEditText educationItemDescET = ViewBindings.findChildViewById(rootView, id);
      if (educationItemDescET == null) {
        break missingId;
      }

      id = R.id.educationItemDescLayout;
      TextInputLayout educationItemDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (educationItemDescLayout == null) {
        break missingId;
      }

      id = R.id.educationItemSectionSP;
      AppCompatSpinner educationItemSectionSP = ViewBindings.findChildViewById(rootView, id);
      if (educationItemSectionSP == null) {
        break missingId;
      }

      id = R.id.educationItemSectionTV;
      TextView educationItemSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (educationItemSectionTV == null) {
        break missingId;
      }

      id = R.id.educationItemTitleET;
      TextInputEditText educationItemTitleET = ViewBindings.findChildViewById(rootView, id);
      if (educationItemTitleET == null) {
        break missingId;
      }

      id = R.id.educationItemTitleLayout;
      TextInputLayout educationItemTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (educationItemTitleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView, but only after every
      // ID check has passed.
      return new EducationCreateItemBinding((ScrollView) rootView, educationItemAvatarBT,
          educationItemAvatarIV, educationItemDescET, educationItemDescLayout,
          educationItemSectionSP, educationItemSectionTV, educationItemTitleET,
          educationItemTitleLayout);
    }
    // Reached only through a break. For example, if educationItemDescET is absent, id is that ID
    // and the message names it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
