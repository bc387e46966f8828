/*
 * Turns the exam_info_fragment layout into a ViewBinding holding its root RelativeLayout, a
 * DividerView, a RecyclerView and a save button. Callers either inflate a fresh view tree,
 * optionally attaching it to a parent, or bind one that already exists. Both paths go through
 * bind, which looks up each child once and throws if any is missing. After that the public fields
 * can be used directly, with no further lookups or null checks.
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

/**
 * Binds the exam_info_fragment layout: a divider, a list and a save button under a
 * RelativeLayout root. All three are required.
 */
public final class ExamInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DividerView examInformationDV;

  @NonNull
  public final RecyclerView examInformationRV;

  @NonNull
  public final MaterialButton examInformationSaveBT;

  private ExamInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DividerView examInformationDV, @NonNull RecyclerView examInformationRV,
      @NonNull MaterialButton examInformationSaveBT) {
    this.rootView = rootView;
    this.examInformationDV = examInformationDV;
    this.examInformationRV = examInformationRV;
    this.examInformationSaveBT = examInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes are not turned into layout parameters, so
    // sizing is left to whichever container the root is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, which is what bind expects; attaching happens on the next step.
    View root = inflater.inflate(R.layout.exam_info_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent despite the @Nullable annotation, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamInfoFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.examInformationDV;
      DividerView examInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDV == null) {
        // Breaking out of the labeled block skips the return and falls through to the throw, with
        // id still set to the failed lookup; for example, a missing RecyclerView leaves id equal
        // to R.id.examInformationRV, and the save button is never searched for.
        break missingId;
      }

      id = R.id.examInformationRV;
      RecyclerView examInformationRV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationRV == null) {
        break missingId;
      }

      id = R.id.examInformationSaveBT;
      MaterialButton examInformationSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (examInformationSaveBT == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ExamInfoFragmentBinding((RelativeLayout) rootView, examInformationDV,
          examInformationRV, examInformationSaveBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
