/*
 * Binds form_table_entry_editor, a LinearLayout root with one required RecyclerView named
 * collection. Inflation goes through bind, which finds the RecyclerView or throws a
 * NullPointerException naming its id, then returns the binding holding both views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_table_entry_editor: the columns of one table record.
 */
public final class FormTableEntryEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private FormTableEntryEditorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableEntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableEntryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params. addView does the
    // attaching, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.form_table_entry_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableEntryEditorBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the code after a break can still read which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // Reached only when collection was found. The root cast follows the check, so a missing
      // RecyclerView is reported first.
      return new FormTableEntryEditorBinding((LinearLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
