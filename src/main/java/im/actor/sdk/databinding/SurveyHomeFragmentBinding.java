/*
 * Gives typed access to the ten child views of the survey_home_fragment layout, whose root is a
 * ConstraintLayout. A caller gets an instance from inflate, which builds the layout and passes its
 * root to bind, or by calling bind directly on a view that is already inflated. bind resolves each
 * child by id in a fixed order and returns only when all ten are found; otherwise it throws a
 * NullPointerException naming the first missing id. The fields never change after construction, so
 * the binding keeps these views for as long as it is referenced.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.PhotoView;

/**
 * Only bind can create an instance, and every public field is non-null once bind returns.
 */
public final class SurveyHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout surveyFooterLL;

  @NonNull
  public final MaterialButton surveyStartBT;

  @NonNull
  public final AppCompatTextView surveyStartDescTV;

  @NonNull
  public final AppCompatTextView surveyStartEmptyDescTV;

  @NonNull
  public final MaterialCardView surveyStartEmptyRootCV;

  @NonNull
  public final PhotoView surveyStartPV;

  @NonNull
  public final ScrollView surveyStartRootSV;

  @NonNull
  public final LinearLayout surveyTimerContainerLL;

  @NonNull
  public final AppCompatTextView surveyTimerDescTV;

  @NonNull
  public final AppCompatTextView surveyTimerTV;

  /**
   * Receives views that bind has already resolved and does no checks of its own.
   */
  private SurveyHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout surveyFooterLL, @NonNull MaterialButton surveyStartBT,
      @NonNull AppCompatTextView surveyStartDescTV,
      @NonNull AppCompatTextView surveyStartEmptyDescTV,
      @NonNull MaterialCardView surveyStartEmptyRootCV, @NonNull PhotoView surveyStartPV,
      @NonNull ScrollView surveyStartRootSV, @NonNull LinearLayout surveyTimerContainerLL,
      @NonNull AppCompatTextView surveyTimerDescTV, @NonNull AppCompatTextView surveyTimerTV) {
    this.rootView = rootView;
    this.surveyFooterLL = surveyFooterLL;
    this.surveyStartBT = surveyStartBT;
    this.surveyStartDescTV = surveyStartDescTV;
    this.surveyStartEmptyDescTV = surveyStartEmptyDescTV;
    this.surveyStartEmptyRootCV = surveyStartEmptyRootCV;
    this.surveyStartPV = surveyStartPV;
    this.surveyStartRootSV = surveyStartRootSV;
    this.surveyTimerContainerLL = surveyTimerContainerLL;
    this.surveyTimerDescTV = surveyTimerDescTV;
    this.surveyTimerTV = surveyTimerTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView does the attach step below; passing attachToParent as
    // true with a null parent throws a NullPointerException at that step.
    View root = inflater.inflate(R.layout.survey_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyHomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookups run in this order, which decides which id is reported when several are
      // missing: if both surveyStartBT and surveyTimerTV are absent, the block breaks at
      // surveyStartBT and never checks surveyTimerTV.
      id = R.id.surveyFooterLL;
      LinearLayout surveyFooterLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyFooterLL == null) {
        break missingId;
      }

      id = R.id.surveyStartBT;
      MaterialButton surveyStartBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyStartBT == null) {
        break missingId;
      }

      id = R.id.surveyStartDescTV;
      AppCompatTextView surveyStartDescTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyStartDescTV == null) {
        break missingId;
      }

      id = R.id.surveyStartEmptyDescTV;
      AppCompatTextView surveyStartEmptyDescTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.surveyStartEmptyRootCV;
      MaterialCardView surveyStartEmptyRootCV = ViewBindings.findChildViewById(rootView, id);
      if (surveyStartEmptyRootCV == null) {
        break missingId;
      }

      id = R.id.surveyStartPV;
      PhotoView surveyStartPV = ViewBindings.findChildViewById(rootView, id);
      if (surveyStartPV == null) {
        break missingId;
      }

      id = R.id.surveyStartRootSV;
      ScrollView surveyStartRootSV = ViewBindings.findChildViewById(rootView, id);
      if (surveyStartRootSV == null) {
        break missingId;
      }

      id = R.id.surveyTimerContainerLL;
      LinearLayout surveyTimerContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyTimerContainerLL == null) {
        break missingId;
      }

      id = R.id.surveyTimerDescTV;
      AppCompatTextView surveyTimerDescTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyTimerDescTV == null) {
        break missingId;
      }

      id = R.id.surveyTimerTV;
      AppCompatTextView surveyTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyTimerTV == null) {
        break missingId;
      }

      // This line runs only when every lookup succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, and it happens after all children were found.
      return new SurveyHomeFragmentBinding((ConstraintLayout) rootView, surveyFooterLL,
          surveyStartBT, surveyStartDescTV, surveyStartEmptyDescTV, surveyStartEmptyRootCV,
          surveyStartPV, surveyStartRootSV, surveyTimerContainerLL, surveyTimerDescTV,
          surveyTimerTV);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
