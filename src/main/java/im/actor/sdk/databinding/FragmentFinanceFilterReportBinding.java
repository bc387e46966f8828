/*
 * Binds the fragment_finance_filter_report layout: a LinearLayout root holding a handle, a
 * toolbar, two image views, a title text view, and three text views each followed by a
 * RecyclerView. inflate creates the tree and passes it to bind, which resolves eleven children by
 * id in the order they are declared and only then builds the object. Callers get either a binding
 * with every public field set or a NullPointerException naming the first id that could not be
 * found. The instance holds only final references, so it never changes after bind returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentFinanceFilterReportBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is kept private, so callers reach children only through the
   * public fields resolved in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView financeFilterFragCancelBT;

  @NonNull
  public final AppCompatImageView financeFilterFragDoneBT;

  @NonNull
  public final AppCompatTextView financeFilterFragFilterByCategoryCB;

  @NonNull
  public final RecyclerView financeFilterFragFilterByCategoryRV;

  @NonNull
  public final AppCompatTextView financeFilterFragFilterBySourceCB;

  @NonNull
  public final RecyclerView financeFilterFragFilterBySourceRV;

  @NonNull
  public final AppCompatTextView financeFilterFragFilterByTagCB;

  @NonNull
  public final RecyclerView financeFilterFragFilterByTagRV;

  @NonNull
  public final AppCompatTextView financeFilterFragTitleTV;

  private FragmentFinanceFilterReportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView financeFilterFragCancelBT,
      @NonNull AppCompatImageView financeFilterFragDoneBT,
      @NonNull AppCompatTextView financeFilterFragFilterByCategoryCB,
      @NonNull RecyclerView financeFilterFragFilterByCategoryRV,
      @NonNull AppCompatTextView financeFilterFragFilterBySourceCB,
      @NonNull RecyclerView financeFilterFragFilterBySourceRV,
      @NonNull AppCompatTextView financeFilterFragFilterByTagCB,
      @NonNull RecyclerView financeFilterFragFilterByTagRV,
      @NonNull AppCompatTextView financeFilterFragTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.financeFilterFragCancelBT = financeFilterFragCancelBT;
    this.financeFilterFragDoneBT = financeFilterFragDoneBT;
    this.financeFilterFragFilterByCategoryCB = financeFilterFragFilterByCategoryCB;
    this.financeFilterFragFilterByCategoryRV = financeFilterFragFilterByCategoryRV;
    this.financeFilterFragFilterBySourceCB = financeFilterFragFilterBySourceCB;
    this.financeFilterFragFilterBySourceRV = financeFilterFragFilterBySourceRV;
    this.financeFilterFragFilterByTagCB = financeFilterFragFilterByTagCB;
    this.financeFilterFragFilterByTagRV = financeFilterFragFilterByTagRV;
    this.financeFilterFragTitleTV = financeFilterFragTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceFilterReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no container layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceFilterReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false here; attaching is done separately with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_filter_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceFilterReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSheetHandle;
      // The generic lookup takes its type from the variable it is assigned to. A view of another
      // class under this id therefore throws ClassCastException at this assignment instead of
      // being treated as missing.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      // Each step first stores the id it is about to look up, so the failure path below can report
      // exactly which one was absent.
      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.financeFilterFragCancelBT;
      AppCompatImageView financeFilterFragCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragCancelBT == null) {
        break missingId;
      }

      id = R.id.financeFilterFragDoneBT;
      AppCompatImageView financeFilterFragDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragDoneBT == null) {
        break missingId;
      }

      // Example: if the handle, toolbar and both image views exist but this text view does not,
      // the block exits here. id then holds R.id.financeFilterFragFilterByCategoryCB, and the
      // seven later lookups never run.
      id = R.id.financeFilterFragFilterByCategoryCB;
      AppCompatTextView financeFilterFragFilterByCategoryCB = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByCategoryCB == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByCategoryRV;
      RecyclerView financeFilterFragFilterByCategoryRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByCategoryRV == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterBySourceCB;
      AppCompatTextView financeFilterFragFilterBySourceCB = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterBySourceCB == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterBySourceRV;
      RecyclerView financeFilterFragFilterBySourceRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterBySourceRV == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByTagCB;
      AppCompatTextView financeFilterFragFilterByTagCB = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByTagCB == null) {
        break missingId;
      }

      id = R.id.financeFilterFragFilterByTagRV;
      RecyclerView financeFilterFragFilterByTagRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragFilterByTagRV == null) {
        break missingId;
      }

      // The title is checked last, so it is reported missing only when all ten earlier lookups
      // succeeded.
      id = R.id.financeFilterFragTitleTV;
      AppCompatTextView financeFilterFragTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterFragTitleTV == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A root that is not a LinearLayout
      // then fails with ClassCastException rather than the missing-view error.
      return new FragmentFinanceFilterReportBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, financeFilterFragCancelBT, financeFilterFragDoneBT,
          financeFilterFragFilterByCategoryCB, financeFilterFragFilterByCategoryRV,
          financeFilterFragFilterBySourceCB, financeFilterFragFilterBySourceRV,
          financeFilterFragFilterByTagCB, financeFilterFragFilterByTagRV, financeFilterFragTitleTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
