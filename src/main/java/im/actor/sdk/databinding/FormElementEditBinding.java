/*
 * Binds the form_element_edit layout, whose root is a LinearLayout, to 29 typed view fields. These
 * are five TextInputEditText fields, four TextInputLayout wrappers, seven check boxes, nine inner
 * LinearLayouts, one spinner and three buttons. inflate builds the tree detached, optionally
 * attaches it, and then delegates to bind. bind resolves each id in field order and builds the
 * binding only once all 29 are found. A missing view aborts the whole bind with a
 * NullPointerException that names its resource, so a partly filled binding never exists. Fields
 * are public and final: callers can use the views directly but cannot replace them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * Created only through bind or inflate, because the constructor is private.
 */
public final class FormElementEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox canChooseFromGallery;

  @NonNull
  public final LinearLayout canChooseFromGalleryContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextInputEditText code;

  /**
   * Each TextInputLayout is bound separately from the TextInputEditText it wraps, so wrapper state
   * such as an error message and the field's text are reached through two references.
   */
  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final Button delete;

  @NonNull
  public final LinearLayout flags;

  @NonNull
  public final CheckBox forAdmin;

  @NonNull
  public final LinearLayout formAdminContainer;

  @NonNull
  public final TextInputEditText hint;

  @NonNull
  public final TextInputLayout hintLayout;

  @NonNull
  public final CheckBox inSummary;

  @NonNull
  public final LinearLayout inSummaryContainer;

  @NonNull
  public final CheckBox isPrice;

  @NonNull
  public final CheckBox justShowForNonAdmin;

  @NonNull
  public final LinearLayout justShowForNonAdminContainer;

  @NonNull
  public final TextInputEditText options;

  @NonNull
  public final TextInputLayout optionsLayout;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final CheckBox readOnlyForNonAdmins;

  @NonNull
  public final LinearLayout readOnlyForNonAdminsContainer;

  @NonNull
  public final CheckBox required;

  @NonNull
  public final LinearLayout requiredContainer;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputEditText title;

  /**
   * Bound as a LinearLayout, so only ViewGroup operations are available on it, not a Toolbar API.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * The chosen entry is read through Spinner methods on this field, for example its selected
   * position.
   */
  @NonNull
  public final AppCompatSpinner type;

  @NonNull
  public final TextInputEditText userExtKeyTET;

  @NonNull
  public final TextInputLayout userExtKeyTL;

  /**
   * Parameters follow the field order, and many share a type: ten LinearLayout counting the root,
   * seven CheckBox, five TextInputEditText. Two same-typed arguments can therefore be swapped and
   * still compile while binding the wrong views.
   */
  private FormElementEditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox canChooseFromGallery,
      @NonNull LinearLayout canChooseFromGalleryContainer, @NonNull Button cancel,
      @NonNull TextInputEditText code, @NonNull TextInputLayout codeLayout,
      @NonNull Button delete, @NonNull LinearLayout flags, @NonNull CheckBox forAdmin,
      @NonNull LinearLayout formAdminContainer, @NonNull TextInputEditText hint,
      @NonNull TextInputLayout hintLayout, @NonNull CheckBox inSummary,
      @NonNull LinearLayout inSummaryContainer, @NonNull CheckBox isPrice,
      @NonNull CheckBox justShowForNonAdmin, @NonNull LinearLayout justShowForNonAdminContainer,
      @NonNull TextInputEditText options, @NonNull TextInputLayout optionsLayout,
      @NonNull LinearLayout priceContainer, @NonNull CheckBox readOnlyForNonAdmins,
      @NonNull LinearLayout readOnlyForNonAdminsContainer, @NonNull CheckBox required,
      @NonNull LinearLayout requiredContainer, @NonNull Button save,
      @NonNull TextInputEditText title, @NonNull LinearLayout toolbar,
      @NonNull AppCompatSpinner type, @NonNull TextInputEditText userExtKeyTET,
      @NonNull TextInputLayout userExtKeyTL) {
    this.rootView = rootView;
    this.canChooseFromGallery = canChooseFromGallery;
    this.canChooseFromGalleryContainer = canChooseFromGalleryContainer;
    this.cancel = cancel;
    this.code = code;
    this.codeLayout = codeLayout;
    this.delete = delete;
    this.flags = flags;
    this.forAdmin = forAdmin;
    this.formAdminContainer = formAdminContainer;
    this.hint = hint;
    this.hintLayout = hintLayout;
    this.inSummary = inSummary;
    this.inSummaryContainer = inSummaryContainer;
    this.isPrice = isPrice;
    this.justShowForNonAdmin = justShowForNonAdmin;
    this.justShowForNonAdminContainer = justShowForNonAdminContainer;
    this.options = options;
    this.optionsLayout = optionsLayout;
    this.priceContainer = priceContainer;
    this.readOnlyForNonAdmins = readOnlyForNonAdmins;
    this.readOnlyForNonAdminsContainer = readOnlyForNonAdminsContainer;
    this.required = required;
    this.requiredContainer = requiredContainer;
    this.save = save;
    this.title = title;
    this.toolbar = toolbar;
    this.type = type;
    this.userExtKeyTET = userExtKeyTET;
    this.userExtKeyTL = userExtKeyTL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated LinearLayout rather than the
    // parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.form_element_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, starting here. When several views are missing, only the first
      // in this sequence is reported and the later ones are never checked.
      id = R.id.canChooseFromGallery;
      CheckBox canChooseFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (canChooseFromGallery == null) {
        break missingId;
      }

      id = R.id.canChooseFromGalleryContainer;
      LinearLayout canChooseFromGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (canChooseFromGalleryContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.code;
      TextInputEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.flags;
      LinearLayout flags = ViewBindings.findChildViewById(rootView, id);
      if (flags == null) {
        break missingId;
      }

      id = R.id.forAdmin;
      CheckBox forAdmin = ViewBindings.findChildViewById(rootView, id);
      if (forAdmin == null) {
        break missingId;
      }

      id = R.id.formAdminContainer;
      LinearLayout formAdminContainer = ViewBindings.findChildViewById(rootView, id);
      if (formAdminContainer == null) {
        break missingId;
      }

      id = R.id.hint;
      TextInputEditText hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      TextInputLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.inSummary;
      CheckBox inSummary = ViewBindings.findChildViewById(rootView, id);
      if (inSummary == null) {
        break missingId;
      }

      id = R.id.inSummaryContainer;
      LinearLayout inSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (inSummaryContainer == null) {
        break missingId;
      }

      id = R.id.isPrice;
      CheckBox isPrice = ViewBindings.findChildViewById(rootView, id);
      if (isPrice == null) {
        break missingId;
      }

      id = R.id.justShowForNonAdmin;
      CheckBox justShowForNonAdmin = ViewBindings.findChildViewById(rootView, id);
      if (justShowForNonAdmin == null) {
        break missingId;
      }

      id = R.id.justShowForNonAdminContainer;
      LinearLayout justShowForNonAdminContainer = ViewBindings.findChildViewById(rootView, id);
      if (justShowForNonAdminContainer == null) {
        break missingId;
      }

      id = R.id.options;
      TextInputEditText options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      TextInputLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.readOnlyForNonAdmins;
      CheckBox readOnlyForNonAdmins = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyForNonAdmins == null) {
        break missingId;
      }

      id = R.id.readOnlyForNonAdminsContainer;
      LinearLayout readOnlyForNonAdminsContainer = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyForNonAdminsContainer == null) {
        break missingId;
      }

      id = R.id.required;
      CheckBox required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.requiredContainer;
      LinearLayout requiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (requiredContainer == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type;
      // Declared as AppCompatSpinner, so the view with this id in the layout must be of that class
      // or a subclass.
      AppCompatSpinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.userExtKeyTET;
      TextInputEditText userExtKeyTET = ViewBindings.findChildViewById(rootView, id);
      if (userExtKeyTET == null) {
        break missingId;
      }

      id = R.id.userExtKeyTL;
      TextInputLayout userExtKeyTL = ViewBindings.findChildViewById(rootView, id);
      if (userExtKeyTL == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException even when all 29 children were found.
      return new FormElementEditBinding((LinearLayout) rootView, canChooseFromGallery,
          canChooseFromGalleryContainer, cancel, code, codeLayout, delete, flags, forAdmin,
          formAdminContainer, hint, hintLayout, inSummary, inSummaryContainer, isPrice,
          justShowForNonAdmin, justShowForNonAdminContainer, options, optionsLayout,
          priceContainer, readOnlyForNonAdmins, readOnlyForNonAdminsContainer, required,
          requiredContainer, save, title, toolbar, type, userExtKeyTET, userExtKeyTL);
    }
    // Only reached by a break, so id is the failing lookup. For example, if the spinner alone is
    // missing, lookups 1 to 26 succeed, the 27th leaves id at R.id.type, and userExtKeyTET and
    // userExtKeyTL are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
