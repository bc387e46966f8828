/*
 * Wraps the survey_setting_info_fragment view tree in a binding whose fields give typed access to
 * a DragListView, a DividerView, a LinearLayout and a save button. The inflate overloads build the
 * tree and pass its root to bind. bind resolves the children in a fixed order and either returns
 * the finished binding or throws, naming the first id it could not find. Each call to inflate or
 * bind constructs a new binding instance.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Holds the four views of survey_setting_info_fragment. Every field is non-null once built, because
 * bind never constructs an instance while any of these views is missing.
 */
public final class SurveySettingInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragListView surveyInformationDLV;

  @NonNull
  public final DividerView surveyInformationDV;

  @NonNull
  public final LinearLayout surveyInformationEmptyLL;

  @NonNull
  public final MaterialButton surveyInformationSaveBT;

  /**
   * Private, so an instance can only come from bind, after every argument has passed its null
   * check.
   */
  private SurveySettingInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DragListView surveyInformationDLV, @NonNull DividerView surveyInformationDV,
      @NonNull LinearLayout surveyInformationEmptyLL, @NonNull MaterialButton surveyInformationSaveBT) {
    this.rootView = rootView;
    this.surveyInformationDLV = surveyInformationDLV;
    this.surveyInformationDV = surveyInformationDV;
    this.surveyInformationEmptyLL = surveyInformationEmptyLL;
    this.surveyInformationSaveBT = surveyInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the returned root is detached and must be added to
    // a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's root rather than the
    // parent, which is what bind casts and searches.
    View root = inflater.inflate(R.layout.survey_setting_info_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent despite the @Nullable annotation; with a
      // null parent this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingInfoFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups run in the order DLV, DV, EmptyLL, SaveBT. If both the divider and the save button
    // are missing, id stops at R.id.surveyInformationDV, and only that name appears in the
    // message.
    missingId: {
      id = R.id.surveyInformationDLV;
      DragListView surveyInformationDLV = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationDLV == null) {
        break missingId;
      }

      id = R.id.surveyInformationDV;
      DividerView surveyInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationDV == null) {
        break missingId;
      }

      id = R.id.surveyInformationEmptyLL;
      LinearLayout surveyInformationEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationEmptyLL == null) {
        break missingId;
      }

      id = R.id.surveyInformationSaveBT;
      MaterialButton surveyInformationSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyInformationSaveBT == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new SurveySettingInfoFragmentBinding((RelativeLayout) rootView, surveyInformationDLV,
          surveyInformationDV, surveyInformationEmptyLL, surveyInformationSaveBT);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
