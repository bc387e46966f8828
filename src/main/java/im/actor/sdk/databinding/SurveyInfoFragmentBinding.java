/*
 * Gives typed access to the survey_info_fragment layout, a RelativeLayout root with a divider, a
 * RecyclerView and a save button. inflate builds the layout and hands its root to bind. bind looks
 * up the three children by id and throws a NullPointerException naming the first one missing, so a
 * returned binding has all three set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SurveyInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DividerView surveyInformationDV;

  @NonNull
  public final RecyclerView surveyInformationRV;

  @NonNull
  public final MaterialButton surveyInformationSaveBT;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private SurveyInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DividerView surveyInformationDV, @NonNull RecyclerView surveyInformationRV,
      @NonNull MaterialButton surveyInformationSaveBT) {
    this.rootView = rootView;
    this.surveyInformationDV = surveyInformationDV;
    this.surveyInformationRV = surveyInformationRV;
    this.surveyInformationSaveBT = surveyInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps attachment optional; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.survey_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyInfoFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The divider is checked first, so a layout missing both the divider and the save button
      // reports the divider.
      id = R.id.surveyInformationDV;
      DividerView surveyInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationDV == null) {
        break missingId;
      }

      id = R.id.surveyInformationRV;
      RecyclerView surveyInformationRV = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationRV == null) {
        break missingId;
      }

      id = R.id.surveyInformationSaveBT;
      MaterialButton surveyInformationSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationSaveBT == null) {
        break missingId;
      }

      // The root cast comes after the lookups and throws ClassCastException if the root is not a
      // RelativeLayout.
      return new SurveyInfoFragmentBinding((RelativeLayout) rootView, surveyInformationDV,
          surveyInformationRV, surveyInformationSaveBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
