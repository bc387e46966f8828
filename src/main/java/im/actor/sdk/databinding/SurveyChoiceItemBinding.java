/*
 * Holds typed references to the views of the survey_choice_item layout, so callers reach them
 * without repeated findViewById calls. Callers get an instance either from inflate, which builds
 * the layout and passes its root to bind, or by calling bind on a view that is already inflated.
 * bind resolves each required child by id and throws a NullPointerException naming the first child
 * it cannot find, so a returned binding has every field set. The root LinearLayout also serves as
 * the container field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Only bind creates instances, since the constructor is private, and the fields are final, so a
 * binding stays tied to the views it was built with.
 */
public final class SurveyChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout surveyChoiceItemContainerLL;

  @NonNull
  public final AppCompatImageView surveyChoiceItemDeleteBT;

  @NonNull
  public final FileView surveyChoiceItemFV;

  @NonNull
  public final RadioButton surveyChoiceItemRB;

  @NonNull
  public final TextView surveyChoiceItemTitleTV;

  private SurveyChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout surveyChoiceItemContainerLL,
      @NonNull AppCompatImageView surveyChoiceItemDeleteBT, @NonNull FileView surveyChoiceItemFV,
      @NonNull RadioButton surveyChoiceItemRB, @NonNull TextView surveyChoiceItemTitleTV) {
    this.rootView = rootView;
    this.surveyChoiceItemContainerLL = surveyChoiceItemContainerLL;
    this.surveyChoiceItemDeleteBT = surveyChoiceItemDeleteBT;
    this.surveyChoiceItemFV = surveyChoiceItemFV;
    this.surveyChoiceItemRB = surveyChoiceItemRB;
    this.surveyChoiceItemTitleTV = surveyChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while this method
    // controls attachment; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.survey_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyChoiceItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout surveyChoiceItemContainerLL = (LinearLayout) rootView;

      id = R.id.surveyChoiceItemDeleteBT;
      AppCompatImageView surveyChoiceItemDeleteBT = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemFV;
      FileView surveyChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemRB;
      RadioButton surveyChoiceItemRB = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.surveyChoiceItemTitleTV;
      TextView surveyChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (surveyChoiceItemTitleTV == null) {
        break missingId;
      }

      return new SurveyChoiceItemBinding((LinearLayout) rootView, surveyChoiceItemContainerLL,
          surveyChoiceItemDeleteBT, surveyChoiceItemFV, surveyChoiceItemRB, surveyChoiceItemTitleTV);
    }
    // id still holds the child whose lookup failed: if the delete button is found but
    // surveyChoiceItemFV is not, the message names surveyChoiceItemFV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
