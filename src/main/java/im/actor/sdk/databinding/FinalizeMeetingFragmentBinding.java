/*
 * Binds the finalize_meeting_fragment layout: a ConstraintLayout root containing an accept
 * MaterialButton, a cancel AppCompatImageView and a LinearLayout toolbar. The inflate overloads
 * create the view tree and bind it. bind checks the three ids in the order accept, cancel,
 * toolbar, and builds the binding through the private constructor only when all are found. The
 * binding sets no listeners and only hands out the views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FinalizeMeetingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton finalizeMeetingAcceptBTN;

  @NonNull
  public final AppCompatImageView finalizeMeetingCancelIV;

  @NonNull
  public final LinearLayout finalizeMeetingToolbarLL;

  /**
   * Only bind calls this, after each argument has been checked against null.
   */
  private FinalizeMeetingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton finalizeMeetingAcceptBTN,
      @NonNull AppCompatImageView finalizeMeetingCancelIV,
      @NonNull LinearLayout finalizeMeetingToolbarLL) {
    this.rootView = rootView;
    this.finalizeMeetingAcceptBTN = finalizeMeetingAcceptBTN;
    this.finalizeMeetingCancelIV = finalizeMeetingCancelIV;
    this.finalizeMeetingToolbarLL = finalizeMeetingToolbarLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalizeMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinalizeMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root LayoutParams from the
    // parent. Attaching afterwards with addView keeps the inflated root as the value passed to
    // bind.
    View root = inflater.inflate(R.layout.finalize_meeting_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalizeMeetingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the throw, with id naming the view whose
    // lookup came back null.
    missingId: {
      id = R.id.finalizeMeetingAcceptBTN;
      MaterialButton finalizeMeetingAcceptBTN = ViewBindings.findChildViewById(rootView, id);
      if (finalizeMeetingAcceptBTN == null) {
        break missingId;
      }

      id = R.id.finalizeMeetingCancelIV;
      AppCompatImageView finalizeMeetingCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (finalizeMeetingCancelIV == null) {
        break missingId;
      }

      id = R.id.finalizeMeetingToolbarLL;
      LinearLayout finalizeMeetingToolbarLL = ViewBindings.findChildViewById(rootView, id);
      if (finalizeMeetingToolbarLL == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FinalizeMeetingFragmentBinding((ConstraintLayout) rootView,
          finalizeMeetingAcceptBTN, finalizeMeetingCancelIV, finalizeMeetingToolbarLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
