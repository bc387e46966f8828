/*
 * Holds typed references to the three views of activity_intro under its ConstraintLayout root.
 * inflate expands the layout and passes it to bind, which looks each id up below the root in field
 * order and fails on the first one absent; the private constructor is reached only through bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of activity_intro: the app version and the loading progress shown while dialogs load.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView introAppInfoVersionTV;

  @NonNull
  public final ProgressBar introProgressPB;

  @NonNull
  public final AppCompatTextView introProgressPercentTV;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView introAppInfoVersionTV, @NonNull ProgressBar introProgressPB,
      @NonNull AppCompatTextView introProgressPercentTV) {
    this.rootView = rootView;
    this.introAppInfoVersionTV = introAppInfoVersionTV;
    this.introProgressPB = introProgressPB;
    this.introProgressPercentTV = introProgressPercentTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards; with attachToParent true the parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so after a break it names the missing view for the message
    // below.
    missingId: {
      id = R.id.introAppInfoVersionTV;
      AppCompatTextView introAppInfoVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (introAppInfoVersionTV == null) {
        break missingId;
      }

      id = R.id.introProgressPB;
      ProgressBar introProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (introProgressPB == null) {
        break missingId;
      }

      id = R.id.introProgressPercentTV;
      AppCompatTextView introProgressPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (introProgressPercentTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityIntroBinding((ConstraintLayout) rootView, introAppInfoVersionTV,
          introProgressPB, introProgressPercentTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not an inflation error, carrying the resource name of the first
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
