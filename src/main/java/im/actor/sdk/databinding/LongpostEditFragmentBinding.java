/*
 * Holds typed references to the views of the longpost_edit_fragment layout, so callers avoid
 * repeated id lookups. Callers get an instance in one of two ways: through an inflate method,
 * which builds the view tree and passes it to bind, or by calling bind on a tree that is already
 * inflated. bind finds the seven child views in a fixed order. It either builds the instance or
 * throws, naming the first id it could not find. getRoot returns the LinearLayout at the top of
 * the tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

public final class LongpostEditFragmentBinding implements ViewBinding {
  /**
   * Set only from bind's cast of the given view to LinearLayout, so it is never another type at
   * runtime.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once in the constructor, and none is null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final AztecToolbar formattingToolbar;

  @NonNull
  public final AztecText longpostEditorET;

  @NonNull
  public final TextInputEditText longpostRawHtmlET;

  @NonNull
  public final TextInputLayout longpostRawHtmlIL;

  @NonNull
  public final TextInputEditText longpostSourceLinkET;

  @NonNull
  public final TextInputEditText longpostSourceTitleET;

  @NonNull
  public final TextInputEditText longpostTitleET;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private LongpostEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AztecToolbar formattingToolbar, @NonNull AztecText longpostEditorET,
      @NonNull TextInputEditText longpostRawHtmlET, @NonNull TextInputLayout longpostRawHtmlIL,
      @NonNull TextInputEditText longpostSourceLinkET,
      @NonNull TextInputEditText longpostSourceTitleET,
      @NonNull TextInputEditText longpostTitleET) {
    this.rootView = rootView;
    this.formattingToolbar = formattingToolbar;
    this.longpostEditorET = longpostEditorET;
    this.longpostRawHtmlET = longpostRawHtmlET;
    this.longpostRawHtmlIL = longpostRawHtmlIL;
    this.longpostSourceLinkET = longpostSourceLinkET;
    this.longpostSourceTitleET = longpostSourceTitleET;
    this.longpostTitleET = longpostTitleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against;
   * the caller attaches and sizes the root later.
   */
  @NonNull
  public static LongpostEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpostEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout parameters and
    // the addView below does the attaching. parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.longpost_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpostEditFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the failed resource id. Only a complete set of views reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported, for example formatting_toolbar ahead of longpostTitleET.
      id = R.id.formatting_toolbar;
      AztecToolbar formattingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (formattingToolbar == null) {
        break missingId;
      }

      id = R.id.longpostEditorET;
      AztecText longpostEditorET = ViewBindings.findChildViewById(rootView, id);
      if (longpostEditorET == null) {
        break missingId;
      }

      id = R.id.longpostRawHtmlET;
      TextInputEditText longpostRawHtmlET = ViewBindings.findChildViewById(rootView, id);
      if (longpostRawHtmlET == null) {
        break missingId;
      }

      id = R.id.longpostRawHtmlIL;
      TextInputLayout longpostRawHtmlIL = ViewBindings.findChildViewById(rootView, id);
      if (longpostRawHtmlIL == null) {
        break missingId;
      }

      id = R.id.longpostSourceLinkET;
      TextInputEditText longpostSourceLinkET = ViewBindings.findChildViewById(rootView, id);
      if (longpostSourceLinkET == null) {
        break missingId;
      }

      id = R.id.longpostSourceTitleET;
      TextInputEditText longpostSourceTitleET = ViewBindings.findChildViewById(rootView, id);
      if (longpostSourceTitleET == null) {
        break missingId;
      }

      id = R.id.longpostTitleET;
      TextInputEditText longpostTitleET = ViewBindings.findChildViewById(rootView, id);
      if (longpostTitleET == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found, so a root of the wrong type
      // shows up as ClassCastException rather than as a missing-id error.
      return new LongpostEditFragmentBinding((LinearLayout) rootView, formattingToolbar,
          longpostEditorET, longpostRawHtmlET, longpostRawHtmlIL, longpostSourceLinkET,
          longpostSourceTitleET, longpostTitleET);
    }
    // Turns the numeric id into the package:type/entry form, so a missing title field gives a
    // message ending in id/longpostTitleET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
