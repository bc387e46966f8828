/*
 * Binds the fragment_edit_custom_filter_item layout, a LinearLayout root holding an
 * AppCompatTextView, a RecyclerView and a Material TextInputEditText. The root comes either from
 * the inflate overloads, which inflate the layout and pass it on, or from a caller that already
 * holds it. In both cases bind resolves the three children in turn and throws a
 * NullPointerException naming the first missing ID; otherwise it returns a binding whose fields
 * are all non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FragmentEditCustomFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView customFilterEditSubSet;

  @NonNull
  public final RecyclerView customFilterSubset;

  @NonNull
  public final TextInputEditText customFilterTitle;

  private FragmentEditCustomFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView customFilterEditSubSet,
      @NonNull RecyclerView customFilterSubset,
      @NonNull TextInputEditText customFilterTitle) {
    this.rootView = rootView;
    this.customFilterEditSubSet = customFilterEditSubSet;
    this.customFilterSubset = customFilterSubset;
    this.customFilterTitle = customFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are dropped and the view is returned
    // unattached, so the caller is responsible for placing getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this point; attaching happens in the next
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_custom_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.customFilterEditSubSet;
      AppCompatTextView customFilterEditSubSet = ViewBindings.findChildViewById(rootView, id);
      if (customFilterEditSubSet == null) {
        break missingId;
      }

      id = R.id.customFilterSubset;
      // The RecyclerView is only located here; this class gives it no adapter or layout manager.
      RecyclerView customFilterSubset = ViewBindings.findChildViewById(rootView, id);
      if (customFilterSubset == null) {
        break missingId;
      }

      id = R.id.customFilterTitle;
      TextInputEditText customFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFilterTitle == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a LinearLayout throws ClassCastException even
      // after every child was found.
      return new FragmentEditCustomFilterItemBinding((LinearLayout) rootView,
          customFilterEditSubSet, customFilterSubset, customFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
