/*
 * Inflates the entity_picker_assignee layout and keeps its cancel and ok buttons, a progress bar,
 * a RecyclerView and a toolbar row under a LinearLayout root. inflate creates the tree, optionally
 * adds it to a parent, and calls bind. bind resolves the five children by ID in a fixed order and
 * builds the holder only when all five are found. The fields are final and non-null once an
 * instance exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EntityPickerAssigneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar filterAssigneePickerPB;

  @NonNull
  public final RecyclerView filterAssigneePickerRV;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  private EntityPickerAssigneeBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ProgressBar filterAssigneePickerPB, @NonNull RecyclerView filterAssigneePickerRV,
      @NonNull Button ok, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filterAssigneePickerPB = filterAssigneePickerPB;
    this.filterAssigneePickerRV = filterAssigneePickerRV;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerAssigneeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not turned into parameters and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerAssigneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here. Attaching goes through
    // addView so that the inflated LinearLayout is what reaches bind.
    View root = inflater.inflate(R.layout.entity_picker_assignee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerAssigneeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go cancel, filterAssigneePickerPB, filterAssigneePickerRV, ok, toolbar. If both the
    // progress bar and the list are absent, the progress bar's ID is reported, because the break
    // happens at the first null.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filterAssigneePickerPB;
      ProgressBar filterAssigneePickerPB = ViewBindings.findChildViewById(rootView, id);
      if (filterAssigneePickerPB == null) {
        break missingId;
      }

      id = R.id.filterAssigneePickerRV;
      RecyclerView filterAssigneePickerRV = ViewBindings.findChildViewById(rootView, id);
      if (filterAssigneePickerRV == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose outer element is another class throws
      // a ClassCastException here.
      return new EntityPickerAssigneeBinding((LinearLayout) rootView, cancel,
          filterAssigneePickerPB, filterAssigneePickerRV, ok, toolbar);
    }
    // The integer ID is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
