/*
 * Gives typed access to the views of the info_bottom_sheet_dialog layout, whose root is a
 * LinearLayout holding AppCompat text and image views. The inflate overloads load the layout and
 * then call bind, which finds five required descendants by ID and builds the binding; bind also
 * accepts a root inflated elsewhere. A view missing from the tree makes bind throw instead of
 * returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds three text views and two image views as final references fixed at construction. All are
 * non-null because the only constructor is private and called from bind alone.
 */
public final class InfoBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView infoBottomSheetActionTV;

  @NonNull
  public final AppCompatImageView infoBottomSheetCustomIV;

  @NonNull
  public final AppCompatImageView infoBottomSheetIV;

  @NonNull
  public final AppCompatTextView infoBottomSheetSkipTV;

  @NonNull
  public final AppCompatTextView infoBottomSheetTV;

  private InfoBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView infoBottomSheetActionTV,
      @NonNull AppCompatImageView infoBottomSheetCustomIV,
      @NonNull AppCompatImageView infoBottomSheetIV,
      @NonNull AppCompatTextView infoBottomSheetSkipTV,
      @NonNull AppCompatTextView infoBottomSheetTV) {
    this.rootView = rootView;
    this.infoBottomSheetActionTV = infoBottomSheetActionTV;
    this.infoBottomSheetCustomIV = infoBottomSheetCustomIV;
    this.infoBottomSheetIV = infoBottomSheetIV;
    this.infoBottomSheetSkipTV = infoBottomSheetSkipTV;
    this.infoBottomSheetTV = infoBottomSheetTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned root is always the layout's own
    // LinearLayout rather than the parent, which bind then casts.
    View root = inflater.inflate(R.layout.info_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still set to the ID
    // it was searching for. For instance, id is infoBottomSheetIV if that image view is the first
    // one absent.
    missingId: {
      id = R.id.infoBottomSheetActionTV;
      AppCompatTextView infoBottomSheetActionTV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetActionTV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetCustomIV;
      AppCompatImageView infoBottomSheetCustomIV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetCustomIV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetIV;
      AppCompatImageView infoBottomSheetIV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetIV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetSkipTV;
      AppCompatTextView infoBottomSheetSkipTV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetSkipTV == null) {
        break missingId;
      }

      id = R.id.infoBottomSheetTV;
      AppCompatTextView infoBottomSheetTV = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetTV == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type would be.
      return new InfoBottomSheetDialogBinding((LinearLayout) rootView, infoBottomSheetActionTV,
          infoBottomSheetCustomIV, infoBottomSheetIV, infoBottomSheetSkipTV, infoBottomSheetTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
