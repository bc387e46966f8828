/*
 * Binds the dialog_form_condition_edit_condition layout, whose root is a LinearLayout, to nine
 * typed view fields. These include two spinners, an edit text, a RecyclerView and a DividerView
 * from the SDK's own view package. inflate builds the view tree and passes its root to bind. bind
 * resolves each id in turn and builds the binding only when all nine views are present. Otherwise
 * it throws a NullPointerException that carries the resource name of the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Holds no state beyond final view references, so a binding stays valid only as long as the view
 * tree it was built from.
 */
public final class DialogFormConditionEditConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton formConditionAcceptBTN;

  @NonNull
  public final MaterialButton formConditionCancelBTN;

  @NonNull
  public final AppCompatSpinner formConditionChooseFieldSP;

  /**
   * Typed as im.actor.sdk.view.DividerView, so the layout must use that class under this id or
   * bind fails on the cast.
   */
  @NonNull
  public final DividerView formConditionChooseOperatorDV;

  @NonNull
  public final AppCompatSpinner formConditionChooseOperatorSP;

  @NonNull
  public final AppCompatTextView formConditionChooseOperatorTV;

  @NonNull
  public final AppCompatEditText formConditionRegexET;

  /**
   * Only the view is bound here. No adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView formConditionValueRV;

  @NonNull
  public final AppCompatTextView formConditionValueTV;

  private DialogFormConditionEditConditionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton formConditionAcceptBTN,
      @NonNull MaterialButton formConditionCancelBTN,
      @NonNull AppCompatSpinner formConditionChooseFieldSP,
      @NonNull DividerView formConditionChooseOperatorDV,
      @NonNull AppCompatSpinner formConditionChooseOperatorSP,
      @NonNull AppCompatTextView formConditionChooseOperatorTV,
      @NonNull AppCompatEditText formConditionRegexET, @NonNull RecyclerView formConditionValueRV,
      @NonNull AppCompatTextView formConditionValueTV) {
    // Arguments are stored as given. They are already non-null, because bind returns early with an
    // exception before reaching the constructor otherwise.
    this.rootView = rootView;
    this.formConditionAcceptBTN = formConditionAcceptBTN;
    this.formConditionCancelBTN = formConditionCancelBTN;
    this.formConditionChooseFieldSP = formConditionChooseFieldSP;
    this.formConditionChooseOperatorDV = formConditionChooseOperatorDV;
    this.formConditionChooseOperatorSP = formConditionChooseOperatorSP;
    this.formConditionChooseOperatorTV = formConditionChooseOperatorTV;
    this.formConditionRegexET = formConditionRegexET;
    this.formConditionValueRV = formConditionValueRV;
    this.formConditionValueTV = formConditionValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormConditionEditConditionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormConditionEditConditionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so root is the layout's own LinearLayout
    // and not the parent.
    View root = inflater.inflate(R.layout.dialog_form_condition_edit_condition, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormConditionEditConditionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // The first null lookup breaks out with id still set to that lookup's id.
    missingId: {
      id = R.id.formConditionAcceptBTN;
      MaterialButton formConditionAcceptBTN = ViewBindings.findChildViewById(rootView, id);
      if (formConditionAcceptBTN == null) {
        break missingId;
      }

      id = R.id.formConditionCancelBTN;
      MaterialButton formConditionCancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (formConditionCancelBTN == null) {
        break missingId;
      }

      id = R.id.formConditionChooseFieldSP;
      AppCompatSpinner formConditionChooseFieldSP = ViewBindings.findChildViewById(rootView, id);
      if (formConditionChooseFieldSP == null) {
        break missingId;
      }

      id = R.id.formConditionChooseOperatorDV;
      DividerView formConditionChooseOperatorDV = ViewBindings.findChildViewById(rootView, id);
      if (formConditionChooseOperatorDV == null) {
        break missingId;
      }

      id = R.id.formConditionChooseOperatorSP;
      // Both spinners use the same AppCompatSpinner type, so if the two ids were swapped in the
      // layout, the views would still bind without error.
      AppCompatSpinner formConditionChooseOperatorSP = ViewBindings.findChildViewById(rootView, id);
      if (formConditionChooseOperatorSP == null) {
        break missingId;
      }

      id = R.id.formConditionChooseOperatorTV;
      AppCompatTextView formConditionChooseOperatorTV = ViewBindings.findChildViewById(rootView, id);
      if (formConditionChooseOperatorTV == null) {
        break missingId;
      }

      id = R.id.formConditionRegexET;
      AppCompatEditText formConditionRegexET = ViewBindings.findChildViewById(rootView, id);
      if (formConditionRegexET == null) {
        break missingId;
      }

      id = R.id.formConditionValueRV;
      RecyclerView formConditionValueRV = ViewBindings.findChildViewById(rootView, id);
      if (formConditionValueRV == null) {
        break missingId;
      }

      id = R.id.formConditionValueTV;
      AppCompatTextView formConditionValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formConditionValueTV == null) {
        break missingId;
      }

      // Reached only after all nine lookups are non-null. The cast requires the view passed to
      // bind to be a LinearLayout.
      return new DialogFormConditionEditConditionBinding((LinearLayout) rootView,
          formConditionAcceptBTN, formConditionCancelBTN, formConditionChooseFieldSP,
          formConditionChooseOperatorDV, formConditionChooseOperatorSP,
          formConditionChooseOperatorTV, formConditionRegexET, formConditionValueRV,
          formConditionValueTV);
    }
    // id is the first failing id in lookup order. For example, if only formConditionRegexET is
    // absent, the message ends with id/formConditionRegexET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
