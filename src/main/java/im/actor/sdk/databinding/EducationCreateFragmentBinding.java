/*
 * Wraps the view tree of the education item editing screen: a ConstraintLayout root with 15 typed
 * child references, covering title and description inputs, a section spinner with a banner, and
 * image views. The inflate overloads build the tree and pass it to bind. Bind looks up each child
 * by id in a fixed order and either builds the binding through the private constructor or throws,
 * naming the first id it could not find. Instances hold only final references to one inflated
 * tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class EducationCreateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id _topHandleIV, so this field's name does not match its id; searching the
   * layout for the field name will not find the view.
   */
  @NonNull
  public final AppCompatImageView TopHandleIV;

  @NonNull
  public final AppCompatImageView educationEditItemDeleteIV;

  @NonNull
  public final TextInputEditText educationEditItemDescET;

  @NonNull
  public final TextInputLayout educationEditItemDescTIL;

  @NonNull
  public final AppCompatImageView educationEditItemDoneIV;

  @NonNull
  public final ConstraintLayout educationEditItemSectionBannerCL;

  @NonNull
  public final AppCompatImageView educationEditItemSectionBannerIV;

  @NonNull
  public final AppCompatImageView educationEditItemSectionBannerInfoIV;

  @NonNull
  public final LinearLayout educationEditItemSectionLL;

  @NonNull
  public final AppCompatSpinner educationEditItemSectionSP;

  @NonNull
  public final AppCompatTextView educationEditItemSectionTV;

  @NonNull
  public final TextInputEditText educationEditItemTitleET;

  @NonNull
  public final TextInputLayout educationEditItemTitleTIL;

  @NonNull
  public final AppCompatTextView educationEditItemTypeDescTV;

  @NonNull
  public final AppCompatTextView educationEditItemTypeTitleTV;

  private EducationCreateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView TopHandleIV,
      @NonNull AppCompatImageView educationEditItemDeleteIV,
      @NonNull TextInputEditText educationEditItemDescET,
      @NonNull TextInputLayout educationEditItemDescTIL,
      @NonNull AppCompatImageView educationEditItemDoneIV,
      @NonNull ConstraintLayout educationEditItemSectionBannerCL,
      @NonNull AppCompatImageView educationEditItemSectionBannerIV,
      @NonNull AppCompatImageView educationEditItemSectionBannerInfoIV,
      @NonNull LinearLayout educationEditItemSectionLL,
      @NonNull AppCompatSpinner educationEditItemSectionSP,
      @NonNull AppCompatTextView educationEditItemSectionTV,
      @NonNull TextInputEditText educationEditItemTitleET,
      @NonNull TextInputLayout educationEditItemTitleTIL,
      @NonNull AppCompatTextView educationEditItemTypeDescTV,
      @NonNull AppCompatTextView educationEditItemTypeTitleTV) {
    this.rootView = rootView;
    this.TopHandleIV = TopHandleIV;
    this.educationEditItemDeleteIV = educationEditItemDeleteIV;
    this.educationEditItemDescET = educationEditItemDescET;
    this.educationEditItemDescTIL = educationEditItemDescTIL;
    this.educationEditItemDoneIV = educationEditItemDoneIV;
    this.educationEditItemSectionBannerCL = educationEditItemSectionBannerCL;
    this.educationEditItemSectionBannerIV = educationEditItemSectionBannerIV;
    this.educationEditItemSectionBannerInfoIV = educationEditItemSectionBannerInfoIV;
    this.educationEditItemSectionLL = educationEditItemSectionLL;
    this.educationEditItemSectionSP = educationEditItemSectionSP;
    this.educationEditItemSectionTV = educationEditItemSectionTV;
    this.educationEditItemTitleET = educationEditItemTitleET;
    this.educationEditItemTitleTIL = educationEditItemTitleTIL;
    this.educationEditItemTypeDescTV = educationEditItemTypeDescTV;
    this.educationEditItemTypeTitleTV = educationEditItemTypeTitleTV;
  }

  /**
   * Returns the ConstraintLayout given to bind, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not fitted to any container, and the caller
   * attaches the root.
   */
  @NonNull
  public static EducationCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent only so the root's layout parameters suit that container. Attaching is kept
   * out of LayoutInflater, because with attachToRoot true it returns the parent, and bind would
   * then search and cast the wrong view.
   */
  @NonNull
  public static EducationCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_create_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root that holds all 15 ids; views that exist but have another class
   * than the field type are not checked by the null tests.
   */
  @NonNull
  public static EducationCreateFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup exit with id still set to the failing id; the only
    // successful exit is the return inside it.
    missingId: {
      // For example, if the top handle is found but educationEditItemDeleteIV is not, id holds
      // R.id.educationEditItemDeleteIV when the block is left, and later ids are never looked up.
      id = R.id._topHandleIV;
      AppCompatImageView TopHandleIV = ViewBindings.findChildViewById(rootView, id);
      if (TopHandleIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemDeleteIV;
      AppCompatImageView educationEditItemDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDeleteIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemDescET;
      TextInputEditText educationEditItemDescET = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDescET == null) {
        break missingId;
      }

      id = R.id.educationEditItemDescTIL;
      TextInputLayout educationEditItemDescTIL = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDescTIL == null) {
        break missingId;
      }

      id = R.id.educationEditItemDoneIV;
      AppCompatImageView educationEditItemDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDoneIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerCL;
      ConstraintLayout educationEditItemSectionBannerCL = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionBannerCL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerIV;
      AppCompatImageView educationEditItemSectionBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionBannerIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerInfoIV;
      AppCompatImageView educationEditItemSectionBannerInfoIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionBannerInfoIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionLL;
      LinearLayout educationEditItemSectionLL = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionLL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionSP;
      AppCompatSpinner educationEditItemSectionSP = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionSP == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionTV;
      AppCompatTextView educationEditItemSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemTitleET;
      TextInputEditText educationEditItemTitleET = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTitleET == null) {
        break missingId;
      }

      id = R.id.educationEditItemTitleTIL;
      TextInputLayout educationEditItemTitleTIL = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTitleTIL == null) {
        break missingId;
      }

      id = R.id.educationEditItemTypeDescTV;
      AppCompatTextView educationEditItemTypeDescTV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTypeDescTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemTypeTitleTV;
      AppCompatTextView educationEditItemTypeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTypeTitleTV == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a root of the wrong type,
      // which would raise a ClassCastException here.
      return new EducationCreateFragmentBinding((ConstraintLayout) rootView, TopHandleIV,
          educationEditItemDeleteIV, educationEditItemDescET, educationEditItemDescTIL,
          educationEditItemDoneIV, educationEditItemSectionBannerCL, educationEditItemSectionBannerIV,
          educationEditItemSectionBannerInfoIV, educationEditItemSectionLL, educationEditItemSectionSP,
          educationEditItemSectionTV, educationEditItemTitleET, educationEditItemTitleTIL,
          educationEditItemTypeDescTV, educationEditItemTypeTitleTV);
    }
    // Resolves the failing id to its resource name, such as package:id/educationEditItemSectionSP,
    // so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
