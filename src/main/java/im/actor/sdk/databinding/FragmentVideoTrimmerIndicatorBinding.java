/*
 * Wraps the fragment_video_trimmer_indicator layout, a ConstraintLayout root holding one view with
 * id bar. bind finds bar and returns the binding, or throws naming bar's resource when it is
 * absent. FragmentVideoTrimmerBinding calls bind on its indicator view, so these same checks apply
 * there.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentVideoTrimmerIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar;

  private FragmentVideoTrimmerIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bar) {
    this.rootView = rootView;
    this.bar = bar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching happens below only when requested, and a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_video_trimmer_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and otherwise throws ClassCastException.
      return new FragmentVideoTrimmerIndicatorBinding((ConstraintLayout) rootView, bar);
    }
    // Reachable only when bar is missing, so id here is always R.id.bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
