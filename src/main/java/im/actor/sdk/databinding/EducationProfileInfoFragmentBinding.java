/*
 * Binds the profile info screen, a LinearLayout holding two FrameLayouts, one for content and one
 * for the toolbar. inflate builds the layout and bind looks up both frames, throwing an exception
 * naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EducationProfileInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Empty FrameLayout container; the binding holds only the reference and adds nothing to it.
   */
  @NonNull
  public final FrameLayout eduProInfoContent;

  /**
   * Toolbar container, also a FrameLayout, kept only as a reference.
   */
  @NonNull
  public final FrameLayout eduProInfoToolbar;

  private EducationProfileInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout eduProInfoContent, @NonNull FrameLayout eduProInfoToolbar) {
    this.rootView = rootView;
    this.eduProInfoContent = eduProInfoContent;
    this.eduProInfoToolbar = eduProInfoToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToRoot stays false so bind gets the layout root
    // itself.
    View root = inflater.inflate(R.layout.education_profile_info_fragment, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationProfileInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the id that failed; the content frame is
    // checked before the toolbar frame.
    missingId: {
      id = R.id.eduProInfoContent;
      FrameLayout eduProInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (eduProInfoContent == null) {
        break missingId;
      }

      id = R.id.eduProInfoToolbar;
      FrameLayout eduProInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eduProInfoToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EducationProfileInfoFragmentBinding((LinearLayout) rootView, eduProInfoContent,
          eduProInfoToolbar);
    }
    // The resource name of the failing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
