/*
 * Binds the activity_terms_privacy resource, whose root is a SwipeRefreshLayout that holds a text
 * view. inflate creates the view and passes it to bind. bind needs only one child lookup, because
 * the swipe container is the root itself.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActivityTermsPrivacyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root, not by searching for it.
   */
  @NonNull
  public final SwipeRefreshLayout termsPrivacyContainerSRL;

  @NonNull
  public final AppCompatTextView termsPrivacyTextTV;

  private ActivityTermsPrivacyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout termsPrivacyContainerSRL,
      @NonNull AppCompatTextView termsPrivacyTextTV) {
    this.rootView = rootView;
    this.termsPrivacyContainerSRL = termsPrivacyContainerSRL;
    this.termsPrivacyTextTV = termsPrivacyTextTV;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made for the container: it is the root view cast to SwipeRefreshLayout, so a
      // root of any other type fails with ClassCastException before any ID is checked.
      SwipeRefreshLayout termsPrivacyContainerSRL = (SwipeRefreshLayout) rootView;

      id = R.id.termsPrivacyTextTV;
      AppCompatTextView termsPrivacyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyTextTV == null) {
        break missingId;
      }

      return new ActivityTermsPrivacyBinding((SwipeRefreshLayout) rootView,
          termsPrivacyContainerSRL, termsPrivacyTextTV);
    }
    // Only the termsPrivacyTextTV lookup can break to this point, so the message always names that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
