/*
 * Binds the fragment_custom_browser layout, rooted at a ConstraintLayout, to its ProgressBar and
 * NestedWebView. inflate builds the tree and passes the root to bind, which finds both views by ID
 * and throws naming the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.browser.NestedWebView;

public final class FragmentCustomBrowserBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar customBrowserProgressbarPB;

  @NonNull
  public final NestedWebView customBrowserWebViewWV;

  private FragmentCustomBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar customBrowserProgressbarPB,
      @NonNull NestedWebView customBrowserWebViewWV) {
    this.rootView = rootView;
    this.customBrowserProgressbarPB = customBrowserProgressbarPB;
    this.customBrowserWebViewWV = customBrowserWebViewWV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach, so bind receives the layout root; attachToParent true then adds
   * it to parent, which must not be null.
   */
  @NonNull
  public static FragmentCustomBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBrowserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The ProgressBar is checked before the NestedWebView, so when both are absent the message
    // names customBrowserProgressbarPB.
    missingId: {
      id = R.id.customBrowserProgressbarPB;
      ProgressBar customBrowserProgressbarPB = ViewBindings.findChildViewById(rootView, id);
      if (customBrowserProgressbarPB == null) {
        break missingId;
      }

      id = R.id.customBrowserWebViewWV;
      NestedWebView customBrowserWebViewWV = ViewBindings.findChildViewById(rootView, id);
      if (customBrowserWebViewWV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new FragmentCustomBrowserBinding((ConstraintLayout) rootView,
          customBrowserProgressbarPB, customBrowserWebViewWV);
    }
    // getResourceName yields a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
