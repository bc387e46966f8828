/*
 * Binds the form_require_element_error_dialog layout: a ConstraintLayout root holding a
 * LinearLayout, a MaxHeightNestedScrollView from the SDK's view package and a text view. inflate
 * produces the view without attaching and passes it to bind. bind requires all three views by id
 * and otherwise throws NullPointerException naming the first one missing. Each instance keeps
 * fixed references to the views of one inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.MaxHeightNestedScrollView;

public final class FormRequireElementErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The LinearLayout and the MaxHeightNestedScrollView are looked up and stored separately; the
   * binding itself does not check how they are nested.
   */
  @NonNull
  public final LinearLayout reqEleErItemsContainerLL;

  @NonNull
  public final MaxHeightNestedScrollView reqEleErItemsContainerMHNSV;

  @NonNull
  public final AppCompatTextView reqEleErSkipTV;

  private FormRequireElementErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout reqEleErItemsContainerLL,
      @NonNull MaxHeightNestedScrollView reqEleErItemsContainerMHNSV,
      @NonNull AppCompatTextView reqEleErSkipTV) {
    this.rootView = rootView;
    this.reqEleErItemsContainerLL = reqEleErItemsContainerLL;
    this.reqEleErItemsContainerMHNSV = reqEleErItemsContainerMHNSV;
    this.reqEleErSkipTV = reqEleErSkipTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRequireElementErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no LayoutParams from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRequireElementErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching is done afterwards through root.addView, so the inflated view rather than root
    // reaches bind; a null root with attachToRoot true throws NullPointerException.
    View view = inflater.inflate(R.layout.form_require_element_error_dialog, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FormRequireElementErrorDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.reqEleErItemsContainerLL;
      LinearLayout reqEleErItemsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (reqEleErItemsContainerLL == null) {
        break missingId;
      }

      id = R.id.reqEleErItemsContainerMHNSV;
      MaxHeightNestedScrollView reqEleErItemsContainerMHNSV = ViewBindings.findChildViewById(rootView, id);
      if (reqEleErItemsContainerMHNSV == null) {
        break missingId;
      }

      id = R.id.reqEleErSkipTV;
      AppCompatTextView reqEleErSkipTV = ViewBindings.findChildViewById(rootView, id);
      if (reqEleErSkipTV == null) {
        break missingId;
      }

      return new FormRequireElementErrorDialogBinding((ConstraintLayout) rootView,
          reqEleErItemsContainerLL, reqEleErItemsContainerMHNSV, reqEleErSkipTV);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
