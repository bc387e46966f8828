/*
 * Inflates or binds the URL-editing layout and exposes its root LinearLayout plus eight children:
 * a handle image, a toolbar LinearLayout, two AppCompatEditTexts each paired with a
 * TextInputLayout, and cancel and done image views. Both inflate overloads delegate to bind. bind
 * resolves each child by ID in order and constructs the binding only if none is missing; otherwise
 * it throws a NullPointerException that names the missing resource. The binding holds references
 * only, and reading the edit texts or handling the image taps is left to callers.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * Once bind has succeeded, every field is final and non-null, and none is changed afterward.
 */
public final class FragmentWebEditUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  /**
   * The edit text and its TextInputLayout are separate required lookups, so the XML must give both
   * of them IDs even though one usually wraps the other.
   */
  @NonNull
  public final AppCompatEditText webEditSecretKeyET;

  @NonNull
  public final TextInputLayout webEditSecretKeyTIL;

  @NonNull
  public final AppCompatImageView webEditUrlCancelIV;

  @NonNull
  public final AppCompatImageView webEditUrlDoneIV;

  @NonNull
  public final AppCompatEditText webEditUrlET;

  @NonNull
  public final TextInputLayout webEditUrlTIL;

  /**
   * Private, so instances come only from bind, which supplies views it has already checked.
   */
  private FragmentWebEditUrlBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatEditText webEditSecretKeyET,
      @NonNull TextInputLayout webEditSecretKeyTIL,
      @NonNull AppCompatImageView webEditUrlCancelIV,
      @NonNull AppCompatImageView webEditUrlDoneIV, @NonNull AppCompatEditText webEditUrlET,
      @NonNull TextInputLayout webEditUrlTIL) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.webEditSecretKeyET = webEditSecretKeyET;
    this.webEditSecretKeyTIL = webEditSecretKeyTIL;
    this.webEditUrlCancelIV = webEditUrlCancelIV;
    this.webEditUrlDoneIV = webEditUrlDoneIV;
    this.webEditUrlET = webEditUrlET;
    this.webEditUrlTIL = webEditUrlTIL;
  }

  /**
   * Returns the LinearLayout passed to bind; after the one-argument inflate it still has no
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebEditUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored and the caller must attach the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebEditUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this layout's root; the parent only supplies the
    // LayoutParams type.
    View root = inflater.inflate(R.layout.fragment_web_edit_url, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires the root view to be a LinearLayout, whatever the caller passes.
   */
  @NonNull
  public static FragmentWebEditUrlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Leaving this block by break skips the constructor, and id then names the lookup that
    // returned null.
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

      id = R.id.webEditSecretKeyET;
      AppCompatEditText webEditSecretKeyET = ViewBindings.findChildViewById(rootView, id);
      if (webEditSecretKeyET == null) {
        break missingId;
      }

      id = R.id.webEditSecretKeyTIL;
      // The lookup result is assigned to the Material TextInputLayout type, so another class with
      // this ID raises ClassCastException.
      TextInputLayout webEditSecretKeyTIL = ViewBindings.findChildViewById(rootView, id);
      if (webEditSecretKeyTIL == null) {
        break missingId;
      }

      id = R.id.webEditUrlCancelIV;
      AppCompatImageView webEditUrlCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlCancelIV == null) {
        break missingId;
      }

      id = R.id.webEditUrlDoneIV;
      AppCompatImageView webEditUrlDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlDoneIV == null) {
        break missingId;
      }

      id = R.id.webEditUrlET;
      AppCompatEditText webEditUrlET = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlET == null) {
        break missingId;
      }

      id = R.id.webEditUrlTIL;
      TextInputLayout webEditUrlTIL = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlTIL == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new FragmentWebEditUrlBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, webEditSecretKeyET, webEditSecretKeyTIL, webEditUrlCancelIV,
          webEditUrlDoneIV, webEditUrlET, webEditUrlTIL);
    }
    // Example: if webEditUrlDoneIV is missing, id equals R.id.webEditUrlDoneIV, and the message
    // names that resource; webEditUrlET and webEditUrlTIL are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
