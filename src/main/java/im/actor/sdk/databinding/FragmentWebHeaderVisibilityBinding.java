/*
 * Inflates or binds the header-visibility layout and exposes its root LinearLayout plus five
 * children: a toolbar LinearLayout, a CheckBox, a cancel image view, a container LinearLayout and
 * a title text view. Both inflate overloads end in bind, which looks up the five views by ID in
 * order. bind builds the binding only if all of them exist, and otherwise throws a
 * NullPointerException that names the first missing resource. Reading or setting the CheckBox
 * state is left to callers; the binding only holds the references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Stores only view references, so a fresh binding is needed for each inflation of the layout.
 */
public final class FragmentWebHeaderVisibilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  /**
   * A platform CheckBox; the binding neither reads nor stores its checked state.
   */
  @NonNull
  public final CheckBox webHeaderVisibilityCB;

  @NonNull
  public final AppCompatImageView webHeaderVisibilityCancelIV;

  @NonNull
  public final LinearLayout webHeaderVisibilityContainerLL;

  @NonNull
  public final AppCompatTextView webHeaderVisibilityTitleTV;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private FragmentWebHeaderVisibilityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetToolbar, @NonNull CheckBox webHeaderVisibilityCB,
      @NonNull AppCompatImageView webHeaderVisibilityCancelIV,
      @NonNull LinearLayout webHeaderVisibilityContainerLL,
      @NonNull AppCompatTextView webHeaderVisibilityTitleTV) {
    this.rootView = rootView;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.webHeaderVisibilityCB = webHeaderVisibilityCB;
    this.webHeaderVisibilityCancelIV = webHeaderVisibilityCancelIV;
    this.webHeaderVisibilityContainerLL = webHeaderVisibilityContainerLL;
    this.webHeaderVisibilityTitleTV = webHeaderVisibilityTitleTV;
  }

  /**
   * Returns the LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebHeaderVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached and without LayoutParams from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebHeaderVisibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned root is this layout and not the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_web_header_visibility, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at construction requires a LinearLayout root, even when the view was inflated
   * elsewhere.
   */
  @NonNull
  public static FragmentWebHeaderVisibilityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first child that is absent.
    missingId: {
      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.webHeaderVisibilityCB;
      CheckBox webHeaderVisibilityCB = ViewBindings.findChildViewById(rootView, id);
      if (webHeaderVisibilityCB == null) {
        break missingId;
      }

      id = R.id.webHeaderVisibilityCancelIV;
      AppCompatImageView webHeaderVisibilityCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (webHeaderVisibilityCancelIV == null) {
        break missingId;
      }

      id = R.id.webHeaderVisibilityContainerLL;
      LinearLayout webHeaderVisibilityContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (webHeaderVisibilityContainerLL == null) {
        break missingId;
      }

      id = R.id.webHeaderVisibilityTitleTV;
      AppCompatTextView webHeaderVisibilityTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (webHeaderVisibilityTitleTV == null) {
        break missingId;
      }

      // Reached only when all five children were found.
      return new FragmentWebHeaderVisibilityBinding((LinearLayout) rootView, bottomSheetToolbar,
          webHeaderVisibilityCB, webHeaderVisibilityCancelIV, webHeaderVisibilityContainerLL,
          webHeaderVisibilityTitleTV);
    }
    // Example: if webHeaderVisibilityCB is missing, the toolbar lookup has already succeeded, id
    // is R.id.webHeaderVisibilityCB, and the thrown message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
