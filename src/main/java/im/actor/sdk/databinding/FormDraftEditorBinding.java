/*
 * Turns the form_draft_editor layout, rooted at a RelativeLayout, into typed references to a
 * RecyclerView, a LinearLayout and a text view. inflate creates the tree and delegates to bind,
 * which checks the three ids in order. bind builds the immutable holder only when all three are
 * found and otherwise throws with the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormDraftEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView formDraftCollectionRV;

  /**
   * The LinearLayout and the text view are separate references; bind does not check that the text
   * view sits inside the LinearLayout.
   */
  @NonNull
  public final LinearLayout formDraftSubmitLL;

  @NonNull
  public final AppCompatTextView formDraftSubmitTV;

  private FormDraftEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView formDraftCollectionRV, @NonNull LinearLayout formDraftSubmitLL,
      @NonNull AppCompatTextView formDraftSubmitTV) {
    this.rootView = rootView;
    this.formDraftCollectionRV = formDraftCollectionRV;
    this.formDraftSubmitLL = formDraftSubmitLL;
    this.formDraftSubmitTV = formDraftSubmitTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDraftEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDraftEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater; passing attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.form_draft_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDraftEditorBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, breaks out with that view's id.
    int id;
    missingId: {
      id = R.id.formDraftCollectionRV;
      RecyclerView formDraftCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (formDraftCollectionRV == null) {
        break missingId;
      }

      id = R.id.formDraftSubmitLL;
      LinearLayout formDraftSubmitLL = ViewBindings.findChildViewById(rootView, id);
      if (formDraftSubmitLL == null) {
        break missingId;
      }

      id = R.id.formDraftSubmitTV;
      AppCompatTextView formDraftSubmitTV = ViewBindings.findChildViewById(rootView, id);
      if (formDraftSubmitTV == null) {
        break missingId;
      }

      // All three children exist at this point; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FormDraftEditorBinding((RelativeLayout) rootView, formDraftCollectionRV,
          formDraftSubmitLL, formDraftSubmitTV);
    }
    // The message carries the full resource name of the first missing id, in the order collection
    // list, then the LinearLayout, then the text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
