/*
 * Binds the fragment_finance_filter_select_item layout: a LinearLayout root with a handle, a
 * toolbar, two image views, a RecyclerView and two text views. inflate produces the tree and
 * delegates to bind, which resolves the seven children by id in field order and constructs the
 * binding only when all are present. On the first absent id, bind throws a NullPointerException
 * carrying that id's resource name, so a partly filled binding never reaches callers.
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

public final class FragmentFinanceFilterSelectItemBinding implements ViewBinding {
  /**
   * The layout root handed back by getRoot. The public fields are all descendants of it, found
   * below this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView financeFilterSelectItemFragCancelBT;

  @NonNull
  public final RecyclerView financeFilterSelectItemFragCollectionRV;

  @NonNull
  public final AppCompatImageView financeFilterSelectItemFragDoneBT;

  @NonNull
  public final AppCompatTextView financeFilterSelectItemFragEmptyTV;

  @NonNull
  public final AppCompatTextView financeFilterSelectItemFragTitleTV;

  private FragmentFinanceFilterSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView financeFilterSelectItemFragCancelBT,
      @NonNull RecyclerView financeFilterSelectItemFragCollectionRV,
      @NonNull AppCompatImageView financeFilterSelectItemFragDoneBT,
      @NonNull AppCompatTextView financeFilterSelectItemFragEmptyTV,
      @NonNull AppCompatTextView financeFilterSelectItemFragTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.financeFilterSelectItemFragCancelBT = financeFilterSelectItemFragCancelBT;
    this.financeFilterSelectItemFragCollectionRV = financeFilterSelectItemFragCollectionRV;
    this.financeFilterSelectItemFragDoneBT = financeFilterSelectItemFragDoneBT;
    this.financeFilterSelectItemFragEmptyTV = financeFilterSelectItemFragEmptyTV;
    this.financeFilterSelectItemFragTitleTV = financeFilterSelectItemFragTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceFilterSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceFilterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens through addView and only
    // when attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_finance_filter_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceFilterSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSheetHandle;
      // Because the generic result is cast to the declared variable type, a view of the wrong
      // class under this id raises ClassCastException here rather than reaching the missing-view
      // message.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragCancelBT;
      AppCompatImageView financeFilterSelectItemFragCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragCancelBT == null) {
        break missingId;
      }

      // Example: with the handle, toolbar and cancel view present but no view under this id, the
      // block exits with id equal to R.id.financeFilterSelectItemFragCollectionRV. The three
      // remaining lookups are skipped.
      id = R.id.financeFilterSelectItemFragCollectionRV;
      RecyclerView financeFilterSelectItemFragCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragCollectionRV == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragDoneBT;
      AppCompatImageView financeFilterSelectItemFragDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragDoneBT == null) {
        break missingId;
      }

      id = R.id.financeFilterSelectItemFragEmptyTV;
      AppCompatTextView financeFilterSelectItemFragEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragEmptyTV == null) {
        break missingId;
      }

      // The last lookup, so its id is reported only when all six earlier children were found.
      id = R.id.financeFilterSelectItemFragTitleTV;
      AppCompatTextView financeFilterSelectItemFragTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (financeFilterSelectItemFragTitleTV == null) {
        break missingId;
      }

      // The root is cast unchecked after every child lookup has passed; a non-LinearLayout root
      // fails here with ClassCastException.
      return new FragmentFinanceFilterSelectItemBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, financeFilterSelectItemFragCancelBT,
          financeFilterSelectItemFragCollectionRV, financeFilterSelectItemFragDoneBT,
          financeFilterSelectItemFragEmptyTV, financeFilterSelectItemFragTitleTV);
    }
    // Only break statements reach this line, and id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
